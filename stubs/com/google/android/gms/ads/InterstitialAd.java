// Stand-in for AdMob's interstitial: a load finishes later on the main looper and tells the
// listener set by then, failing when no network is connected; show records the ad unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {
    /** Ad unit ids of the interstitials shown, in order. */
    public static final List<String> shown = new ArrayList<>();
    private final Handler mainLooper = new Handler(Looper.getMainLooper());
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean online = network != null && network.isConnected();
        mainLooper.post(new Runnable() {
            @Override
            public void run() {
                if (!online) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(2); // ERROR_CODE_NETWORK_ERROR
                    }
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            shown.add(adUnitId);
        }
    }
}
