package com.valnoria.radiounivates;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WifiLock;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import libs.Internet;
import libs.ScreenSize;

/**
 * Main screen: one button starts and stops the audio stream, two buttons open external links, and
 * two WebViews show pages from the station.
 */
public class MainActivity extends Activity implements OnClickListener {

	private MediaPlayer player;
	private static final String RADIO_STATION_URL = "http://203.0.113.10:8024/live";
	private InputStream recordingStream;
	private WifiLock wifiLock;
	/**
	 * tocando means a start was requested or the stream is playing. waiting means a start is in
	 * progress and makes further clicks on the play button do nothing until it is cleared.
	 */
	private boolean tocando = false;
	private boolean isRecording = false;
	private WebView webView;
	private WebView webView2;
	private ProgressDialog pd;
	private Drawable icon;
	private boolean conectado = false;
	private boolean waiting = false;
	private Handler myHandler;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Requisita ao android que não mostre a barrar de título
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Esconde a barra de status com data, bateria, wifi, entre outros
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// Mantém a tela sempre ligada
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Configura para que o volume da mídia seja o padrão nos botões de
		// aumento e diminuição de volume do seu aparelho
		setVolumeControlStream(AudioManager.STREAM_MUSIC);    
		// Especifica o layout que será usado
		setContentView(R.layout.activity_main);
		
		// Captura a escala da tela
		new ScreenSize(this);
				
		webView = (WebView) findViewById(R.id.tocadas);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl("https://www.campusradio.example/radio/app/applist");
		webView.setWebViewClient(new WebViewClient() {
		
			@Override
			public void onPageFinished(WebView view, String url) {
				
			}

		});
		
		webView2 = (WebView) findViewById(R.id.musica);
		WebSettings webSettings2 = webView2.getSettings();
		webSettings2.setJavaScriptEnabled(true);
		webView2.loadUrl("https://www.campusradio.example/radio/app/noar");
		webView2.setWebViewClient(new WebViewClient() {
		
			@Override
			public void onPageFinished(WebView view, String url) {
				
			}

		});
		
		// Indica que a activity irá trabalhar com os eventos dos botões
		((ImageButton) findViewById(R.id.face)).setOnClickListener(this);
		((ImageButton) findViewById(R.id.site)).setOnClickListener(this);
		((ImageButton) findViewById(R.id.fundo)).setOnClickListener(this);

		// Verifica se o Smartphone está conectado a internet
		// caso não esteja conectado o metódo abre uma caixa
		// de diálogo informando sobre a situação
		if(Internet.isOnline(this)){
			// The player is created only when online. When offline, boxInternet ends the process
			// once OK is pressed.
			this.conectado = true;			
			initializeMediaPlayer();
		}else{
			boxInternet();
		}

		// The lock is only created here. startPlaying acquires it and stopPlaying releases it.
		this.wifiLock = ((WifiManager)getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
		myHandler = new Handler();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.face:
				Uri uri = Uri.parse("https://www.facebook.com/campusradio");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
			break;
			case R.id.site:
				uri = Uri.parse("http://www.campusradio.example/radio");
				i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
			break;
			case R.id.fundo:
				// Clicking the play button either starts or stops the stream. Both paths are
				// ignored while waiting is true.
				if(!tocando) {  
					if(this.conectado){
						if(!waiting){
							((ImageButton) findViewById(R.id.fundo)).setImageResource(R.drawable.new_load);						
							this.waiting = true;
							startPlaying();		
							// Drops any pending clear of waiting, so it stays true until
							// onPrepared runs.
							myHandler.removeCallbacks(notification);
							tocando = true;
						}
					}else{
						if(Internet.isOnline(this)){
							if(!waiting){
								this.conectado = true;
								((ImageButton) findViewById(R.id.fundo)).setImageResource(R.drawable.new_load);
								this.waiting = true;
								// When the app was offline at creation, no player exists yet, so
								// it has to be built before startPlaying.
								initializeMediaPlayer();
								startPlaying();
								myHandler.removeCallbacks(notification);
								tocando = true;
							}
						}else{ 
							boxInternet();
						}
					}
				}else{ 
					if(!waiting){
						stopPlaying();
						myHandler.removeCallbacks(notification);
						// After a stop, waiting is cleared again 700 ms later.
						myHandler.postDelayed(notification, 700);	
						((ImageButton) findViewById(R.id.fundo)).setImageResource(R.drawable.new_play);
						this.waiting = false;
						tocando = false;
					}
				}
			break;
		}

	}

	/**
	 * Returns true when at least one contact matches the number, and false for a null number or no
	 * match.
	 */
	public boolean contactExists(Activity _activity, String number)
	{
	    /// number is the phone number
	    if (number == null)
	        return false;
	    Uri lookupUri = Uri.withAppendedPath(
	            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
	            Uri.encode(number));
	    String[] mPhoneNumberProjection = 
	    		{ 
	    			ContactsContract.PhoneLookup._ID,
	    		    ContactsContract.PhoneLookup.NUMBER,
	    		    ContactsContract.PhoneLookup.DISPLAY_NAME 
	    		};
	    Cursor cur = _activity.getContentResolver().query(lookupUri,mPhoneNumberProjection, null, null, null);
	    try 
	    {
	        if (cur.moveToFirst()) 
	        {
	            return true;
	        }
	    } finally 
	    {
	        if (cur != null)
	            cur.close();
	    }
	    return false;
	}
	/**
	 * aplica as configurações necessárias para iniciar o
	 * streaming de áudio
	 */
	private void startPlaying() {

		// Holds the Wi-Fi lock so Wi-Fi stays on while streaming. It is released only in
		// stopPlaying.
		this.wifiLock.acquire();
		player.prepareAsync();
		player.setOnPreparedListener(new OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {

				player.start();
			 
				((ImageButton) findViewById(R.id.fundo)).setImageResource(R.drawable.new_pause);				
				waiting = false;	
				// waiting is cleared again 10 ms after playback starts.
				myHandler.postDelayed(notification, 10);
							
			}
			
		});
	}
	
	/*
	 * para o streaming do áudio
	 */
	private void stopPlaying() {
				
		// Stop, release and lock release happen whenever startPlaying holds the lock, even if the
		// stream is still preparing or has dropped. The released player is then replaced with a
		// new one, because a released MediaPlayer cannot be reused.
		if (player != null && this.wifiLock.isHeld()) {
			player.stop();
			player.release();
			this.wifiLock.release();

			((ImageButton) findViewById(R.id.fundo)).setImageResource(R.drawable.new_play);
			this.waiting = false;	
			initializeMediaPlayer();
		}

		// paraliza a gravação da stream de áudio
		stopRecording();
	}

	/**
	 * instanciação do objeto responsável pelo player de áudio
	 */
	private void initializeMediaPlayer() {
		
		player = new MediaPlayer();
		player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
		// Failures here are only logged, and the player is kept either way.
		try {
			player.setDataSource(RADIO_STATION_URL);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
            	// The value i is the buffered percentage, from 0 to 100.
            	Log.i("Buffering", "" + i);
                
            }
        });
	}

	/**
	 * Closes recordingStream only if it was set. The method can be called more than once.
	 */
	private void stopRecording() {

		try {
			this.isRecording = false;
			
			if (recordingStream != null)
				recordingStream.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Quando apertar BACK, uma caixa de Diálogo aparece
	 * perguntando se deseja realmente fechar a aplicação,
	 * caso positivo a aplicação é fechada e a stream é parada.
	 */
	public void boxOut(){

		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("Atenção!");

		alertDialogBuilder.setMessage("Você realmente deseja sair?");
		alertDialogBuilder.setPositiveButton("Sim",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {

				// The stream is stopped before the activity finishes, so playback does not outlive
				// the screen.
				stopPlaying();
				dialog.cancel(); 
				stopPlaying();	
				finish();
			}
		});

		alertDialogBuilder.setNegativeButton("Não",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create(); 
		alertDialog.show();
		
	}
	
public void boxInternet(){
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("Atenção!");

		alertDialogBuilder.setMessage("É necessário estar conectado a internet para abrir o aplicativo.");
		alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {

				dialog.cancel();
				finish();	
				 // The process is killed right after finish, so nothing else in the app keeps
				 // running.
				 android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create(); 
		alertDialog.show();
		
	}
	
	/*
	 * Caixa de diálogo com uma mensagem sobre a internet
	 */
	public void internett(String msg){
		
		final Dialog dialog = new Dialog(this); 
		dialog.setContentView(R.layout.dialog_message);
		dialog.setTitle("Internet:");
		TextView texto = (TextView) dialog.findViewById(R.id.texto);
		texto.setText(msg);
		Button ok = (Button) dialog.findViewById(R.id.bt_ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    dialog.dismiss();
			}
		
		});
		dialog.show();
		
	}
	
	/*
	 * Caixa de diálogo ao sair do programa usando o botão sair
	 */
	public void sair(){
		
		final Dialog dialog = new Dialog(this); 
		dialog.setContentView(R.layout.dialog_sair);
		dialog.setTitle("SAIR?");
		Button ok = (Button) dialog.findViewById(R.id.bt_ok);
		Button cancelar = (Button) dialog.findViewById(R.id.bt_cancelar);
		cancelar.setText("CANCELAR");
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    dialog.dismiss();
			    // Like boxInternet, this finishes and then kills the whole process.
			    finish();
			    android.os.Process.killProcess(android.os.Process.myPid());
			}
		
		});
		
		cancelar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    dialog.dismiss();
			}
		
		});
		dialog.show();
		
	}
	
	@Override
	public void onBackPressed() {

		// BACK always asks for confirmation through boxOut instead of closing directly.
		boxOut();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Runs on the UI thread through myHandler and only clears waiting. It is posted after playback
	 * starts and after a stop.
	 */
	private Runnable notification = new Runnable() {
		
	    public void run() {

	    	try {
	    		waiting = false;
	    	} catch (Exception e) {
	    		e.printStackTrace();
			}
	    }	    
	};
}
