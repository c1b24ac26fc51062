// Stand-in for AdMob's entry point: one rewarded video per activity.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;
    private static Context rewardedVideoContext;

    /**
     * Does nothing here; AdMob's initialize starts the SDK.
     */
    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoContext != context) {
            rewardedVideoContext = context;
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }
}
