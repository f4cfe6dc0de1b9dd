package com.valnoria.radiounivates;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

/**
 * Screen that shows a page in a WebView above a button menu. Only the radio button has an action,
 * and it closes this screen.
 */
public class ActivityFace extends Activity implements OnClickListener{

	private ProgressDialog pd;
	private TextView title;
	private WebView webView;
	private Drawable icon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requisita ao android que não mostre a barrar de título
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Esconde a barra de status com data, bateria, wifi, entre outros
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Clearing this flag keeps it from overriding the fullscreen flag set just above.
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// Mantém a tela sempre ligada
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Configura para que o volume da mídia seja o padrão nos botões de
		// aumento e diminuição de volume do seu aparelho
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Especifica o layout que será usado
		setContentView(R.layout.activity_face);

		// The dialog is indeterminate and cancelable, so the user can dismiss it with BACK before
		// the page finishes loading.
		pd = ProgressDialog.show(this, "Carregando..","Carregando Página", true, true);

		webView = (WebView) findViewById(R.id.site);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl("http://m.facebook.com/campusradio");
		// The progress dialog opened above is closed only when the page reports it has finished
		// loading.
		webView.setWebViewClient(new WebViewClient() {
		
			@Override
			public void onPageFinished(WebView view, String url) {
				pd.dismiss();
			}

		});
		
		/**
		 * Botões do menu
		 */
		
		Button bt_radio = (Button) findViewById(R.id.radio);
		bt_radio.setOnClickListener(this);		
		Button bt_face = (Button) findViewById(R.id.face);
		bt_face.setOnClickListener(this);
		Button bt_mapa = (Button) findViewById(R.id.mapa);
		bt_mapa.setOnClickListener(this);
		
		icon = getResources().getDrawable(R.drawable.icone);
		TextView tv = (TextView) findViewById(R.id.title);
		// The icon is drawn left of the title text at its intrinsic size.
		tv.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		tv.setGravity(Gravity.CENTER);
	}

	@Override
	public void onClick(View v) {

		// Only the radio button is handled here. Clicks on face and mapa fall through and do
		// nothing.
		switch (v.getId()) {
			case R.id.radio:
			
				finish();
			break;
		}
	}
}
