// Stand-in for Facebook Audience Network's interstitial: a load finishes later on the main looper
// and tells the listener set by then; show reports it displayed.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd implements Ad {
    /** Placement ids of the interstitials shown, in order. */
    public static final List<String> shown = new ArrayList<>();
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        AdLoad.finishLater(this, placementId, new AdLoad.Target() {
            @Override
            public AdListener listener() {
                return listener;
            }

            @Override
            public void loaded() {
                loaded = true;
            }
        });
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Shows the loaded interstitial; false when none is loaded. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        shown.add(placementId);
        listener.onInterstitialDisplayed(this);
        return true;
    }
}
