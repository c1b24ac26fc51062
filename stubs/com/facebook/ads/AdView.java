// Stand-in for Facebook Audience Network's banner: a plain view as high as its size.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AdView extends View implements Ad {
    /** What this banner was asked to do, in order ("load:" + placement id, "destroy"). */
    public final List<String> calls = new ArrayList<>();
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setMinimumHeight(Math.round(adSize.height * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        calls.add("load:" + placementId);
        AdLoad.finishLater(this, placementId, new AdLoad.Target() {
            @Override
            public AdListener listener() {
                return calls.contains("destroy") ? null : listener;
            }

            @Override
            public void loaded() {
            }
        });
    }

    public void destroy() {
        calls.add("destroy");
    }
}
