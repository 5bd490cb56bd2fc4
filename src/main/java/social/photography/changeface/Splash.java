/*
 * Shows a full-screen splash, fills the photo table on a background task, then opens Main after
 * 2000 ms.
 */
package social.photography.changeface;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class Splash extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.splashscreen);
		

		new DoInBackground().execute("");
		// The delay does not wait for the background load.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Intent i = new Intent(Splash.this, Main.class);
				startActivity(i);
				// Finishing removes the splash, so Back from Main does not return to it.
				finish();
			}
		}, 2000);
	}
	public class DoInBackground extends AsyncTask<String, Integer, Integer> 
	{	
		protected Integer doInBackground(String[] params )
		{
			PhotoArray.LoadPhotos();
			return 1;

		}    }
}
