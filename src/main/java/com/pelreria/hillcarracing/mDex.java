/*
 * Application subclass that installs MultiDex as the base context attaches. In onCreate it opens
 * the private CarHillRacing preferences into the static prefs and prefsEditor fields. The static
 * accessors share those fields, so they work only after onCreate has run, and each setter commits
 * synchronously.
 */
package com.pelreria.hillcarracing;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class mDex extends Application {



	static SharedPreferences prefs;
	static SharedPreferences.Editor prefsEditor;


	@Override
	public void onCreate() {
		super.onCreate();
		prefs = this.getSharedPreferences(
				"CarHillRacing", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.commit();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		android.support.multidex.MultiDex.install(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}


	public static void setVideoPlayMidAds(int midAds) {
		prefsEditor.putInt("VideoPlayMidAds", midAds);
		prefsEditor.commit();
	}


	public static void setVideoPlayOnActResult(int midAds) {
		prefsEditor.putInt("VideoPlayOnActResult", midAds);
		prefsEditor.commit();
	}

	public static String getAdsType() {
		// Returns an empty string when AdsType was never stored.
		return prefs.getString("AdsType", "");
	}

	public static void setAdsType(String adsType) {
		prefsEditor.putString("AdsType", adsType);
		prefsEditor.commit();
	}
}
