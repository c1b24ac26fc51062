// Stand-in for AdMob's banner view: a plain view that records what is asked of it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AdView extends View {
    /** What this banner was asked to do, in order ("load:" + unit id, "pause", "resume", "destroy"). */
    public final List<String> calls = new ArrayList<>();
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        calls.add("load:" + adUnitId);
    }

    public void pause() {
        calls.add("pause");
    }

    public void resume() {
        calls.add("resume");
    }

    public void destroy() {
        calls.add("destroy");
    }
}
