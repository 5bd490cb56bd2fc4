/*
 * Stand-in for the StartApp ad SDK's StartAppAd: it shows no ads and fetches nothing. It holds
 * only the members that this app calls, so the app's own code runs without the ad service.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd
{
	public StartAppAd(Context context)
	{
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config)
	{
	}

	public void showAd()
	{
	}

	public void loadAd()
	{
	}

	public void onPause()
	{
	}

	public void onResume()
	{
	}

	public void onBackPressed()
	{
	}
}
