// Stand-in for AdMob's ad listener: told when an ad has loaded or failed to load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
