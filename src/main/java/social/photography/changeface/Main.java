/*
 * Launcher activity that sets up the StartApp SDK, shows a splash and an ad, runs
 * PhotoArray.LoadPhotos in a background task and opens Crop from a button. The ad object is told
 * of pause, resume and back-press events, and back opens an exit dialog instead of closing the
 * activity.
 */
package social.photography.changeface;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

public class Main extends Activity
{
	StartAppAd startAppAd;
	public static final String CROP_VERSION_SELECTED_KEY = "crop";
	public static final int VERSION_1 = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		startAppAd = new StartAppAd(this);
		
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		StartAppAd.showSplash(this, savedInstanceState, new SplashConfig()
				.setTheme(
						SplashConfig.Theme.DEEP_BLUE)
				.setLogo(R.drawable.ic_launcher)
				.setOrientation(SplashConfig.Orientation.PORTRAIT));
		
		setContentView(R.layout.activity_main);
		
		startAppAd.showAd();
		startAppAd.loadAd();	
		
		// Loading runs off the main thread and onCreate goes on without waiting for it.
		new DoInBackground().execute("");
		
	}

	public class DoInBackground extends AsyncTask<String, Integer, Integer>
	{
		@Override
		protected Integer doInBackground(String... params)
		{
			PhotoArray.LoadPhotos();		
			return 1;
		}	
	}	
	

	public void onStartCropButton(View v)
	{
		Intent mIntent = new Intent(this, Crop.class);
		// Crop is started for any view, but only the enter button also shows an ad and adds the
		// crop key with VERSION_1.
		switch (v.getId())
		{
			case (R.id.enter):
			{
				startAppAd.loadAd();
				startAppAd.showAd();
				mIntent.putExtra(CROP_VERSION_SELECTED_KEY, VERSION_1);				
				break;
			}			
		}
		this.startActivity(mIntent);
	}
	@Override
	  public void onPause() {
	    startAppAd.onPause();
	    super.onPause();
	  }


	  @Override
	  public void onResume() {
	    super.onResume();
	    startAppAd.onResume();
	  }


	  @Override
	  public void onBackPressed() {
	    startAppAd.onBackPressed();
	    new AppExitAlertDialog(this).show();
	    //no super - don't close activity on back
	  }
}
