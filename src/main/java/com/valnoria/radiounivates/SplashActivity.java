/*
 * Opens the main radio screen as soon as it is created and then closes itself, without setting any
 * layout of its own.
 */
package com.valnoria.radiounivates;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class SplashActivity extends Activity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        Intent intent = new Intent(this, com.valnoria.radiounivates.MainActivity.class);
        startActivity(intent);
        // Finishing here keeps this screen off the back stack, so closing the main screen does not
        // return to it.
        finish();
    }

}
