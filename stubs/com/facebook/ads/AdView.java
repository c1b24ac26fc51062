// Stand-in for Facebook Audience Network's banner: a plain view as high as its size, whose
// obfuscated members the game calls as a() (load) and b() (destroy).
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

    /** Loads the banner. */
    public void a() {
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

    /** Destroys the banner. */
    public void b() {
        calls.add("destroy");
    }
}
