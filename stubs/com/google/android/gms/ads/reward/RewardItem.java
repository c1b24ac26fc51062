// Stand-in for AdMob's reward of a watched video.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    int getAmount();
}
