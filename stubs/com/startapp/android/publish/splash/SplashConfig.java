/*
 * Stand-in for the StartApp ad SDK's SplashConfig: the stand-in StartAppAd shows no splash ad,
 * so the settings that Main chains here are taken and not kept.
 */
package com.startapp.android.publish.splash;

public class SplashConfig
{
	public enum Theme { DEEP_BLUE }

	public enum Orientation { PORTRAIT }

	public SplashConfig setTheme(Theme theme)
	{
		return this;
	}

	public SplashConfig setLogo(int logo)
	{
		return this;
	}

	public SplashConfig setOrientation(Orientation orientation)
	{
		return this;
	}
}
