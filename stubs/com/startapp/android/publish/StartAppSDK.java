/*
 * Stand-in for the StartApp ad SDK's StartAppSDK: init registers nothing and fetches nothing,
 * since this build shows no ads.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK
{
	public static void init(Context context, String developerId, String appId, boolean returnAds)
	{
	}
}
