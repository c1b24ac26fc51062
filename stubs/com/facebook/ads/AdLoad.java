// Part of the Facebook Audience Network stand-in: finishes a load later on the main looper, with
// an error when no placement id was given.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

class AdLoad {
    private static final Handler mainLooper = new Handler(Looper.getMainLooper());

    interface Target {
        AdListener listener();

        void loaded();
    }

    static void finishLater(final Ad ad, final String placementId, final Target target) {
        mainLooper.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = target.listener();
                if (TextUtils.isEmpty(placementId)) {
                    if (listener != null) {
                        listener.onError(ad, new AdError());
                    }
                    return;
                }
                target.loaded();
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
