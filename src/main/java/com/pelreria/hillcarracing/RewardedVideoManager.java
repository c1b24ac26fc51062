/*
 * Wraps one rewarded video ad from the Google Mobile Ads SDK for a single activity.
 * loadRewardedVideo must run first: it stores the unit id and callback, attaches a listener to the
 * SDK's rewarded instance and starts a load. showRewardedVideo then shows the ad if one has
 * loaded. Each close of the ad starts the next load with the same unit id and shows a thanks toast
 * when a reward was granted during that view. Exceptions from the SDK calls are caught and
 * dropped.
 */
package com.pelreria.hillcarracing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/*
 * Loads and shows AdMob rewarded video ads for an activity
 * */
public class RewardedVideoManager  {
    /**
     * Every SDK call and UI-thread post needs this; while it is null, load and show return at
     * once.
     */
    protected Activity activity = null;
    protected AdView bannerAd = null;
    protected AdView secondBannerAd = null;
    protected InterstitialAd interstitialAd = null;
    private int adState = 0;
    /**
     * Kept so that loadAdRequest can reload after each close without the caller passing the id
     * again.
     */
    protected String adUnitId;
    private RewardCallback callback = null;
    private boolean adRequested = false;
    /**
     * Set by onRewarded, and cleared both by loadRewardedVideo and when the close handler shows
     * the thanks toast, so at most one toast follows each rewarded view.
     */
    private boolean rewardGranted = false;
    protected RewardedVideoAd rewardedVideoAd = null;
    private boolean adsEnabled = false;
    public RewardedVideoManager(Activity context) {
        activity = context;
        bannerAd = null;
        secondBannerAd = null;
        interstitialAd = null;
        rewardedVideoAd = null;
        callback = null;
    }
    public void loadRewardedVideo(String unitId, RewardCallback listener) {
        if (activity == null) {
            return;
        }
        // Cleared first so that if getting the instance throws, showRewardedVideo sees null and
        // does nothing.
        rewardedVideoAd = null;
        adUnitId = unitId;
        callback = listener;
        rewardGranted = false;
        try {
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
            // The listener set here replaces any listener set by an earlier call.
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    AppLogger.logError("msg", "onRewardedVideoAdLoaded()");
                    if (callback != null) {
                        callback.onRewardedVideoAdLoaded();
                    }
                }
                @Override
                public void onRewardedVideoAdOpened() {
                    AppLogger.logError("msg", "onRewardedVideoAdOpened()");
                }
                @Override
                public void onRewardedVideoStarted() {
                    AppLogger.logError("msg", "onRewardedVideoStarted()");
                }
                @Override
                public void onRewardedVideoAdClosed() {
                    AppLogger.logError("msg", "onRewardedVideoAdClosed()");
                    // The next ad is requested on every close, rewarded or not, so a later
                    // showRewardedVideo can find one loaded.
                    loadAdRequest();
                    if (rewardGranted) {
                        rewardGranted = false;
                        try {
                            activity.runOnUiThread(new ThanksToast());
                        } catch (Exception ex) { }
                    }
                }
                @Override
                public void onRewarded(RewardItem rewardItem) {
                    AppLogger.logError("msg", "onRewarded()");
                    // Without a callback the reward is not recorded, so no thanks toast follows
                    // the close.
                    if (callback != null) {
                        rewardGranted = true;
                        callback.onRewarded(rewardItem.getAmount());
                    }
                }
                @Override
                public void onRewardedVideoAdLeftApplication() {
                    AppLogger.logError("msg", "onRewardedVideoAdLeftApplication()");
                }
                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    // A failed load is only logged, and nothing here retries it.
                    AppLogger.logError("msg", "onRewardedVideoAdFailedToLoad()");
                }
                class ThanksToast implements Runnable {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void run() {
                        Toast.makeText(activity, "Thanks for watch video Ads", Toast.LENGTH_LONG).show();
                    }
                }
            });
            loadAdRequest();
        } catch (Exception ex) {
        }
    }
    /**
     * Does nothing unless loadRewardedVideo has set an instance. On the UI thread it shows a
     * fullscreen transparent progress dialog and two toasts, shows the ad only if one has loaded,
     * and dismisses the dialog straight after. With no ad loaded, the call only flashes the dialog
     * and the toasts.
     */
    public void showRewardedVideo() {
        if (rewardedVideoAd == null || activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Dialog dialog = new Dialog(activity,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.design_ads_progress_dialog);
                    dialog.setCancelable(false);
                    if(dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    dialog.show();
                    Toast.makeText(activity, "Revord Video Ads Loading...", Toast.LENGTH_SHORT).show();
                    Toast.makeText(activity, "Watch Video Ads upto end...", Toast.LENGTH_SHORT).show();

                    // The progress dialog is dismissed whether or not an ad was ready to show.
                    if (rewardedVideoAd.isLoaded()) {
                        rewardedVideoAd.show();
                    }
                    dialog.dismiss();
                } catch (Exception ex) {

                }
            }
        });
    }
    /**
     * Reuses the stored unit id, and is skipped while no instance exists.
     */
    private void loadAdRequest() {
        try {
            if (rewardedVideoAd != null) {
                rewardedVideoAd.loadAd(adUnitId, buildAdRequest());
            }
        } catch (Exception ex) {
        }
    }
    /**
     * Each ad object is destroyed only if it is set.
     */
    public void destroyAds() {
        if (secondBannerAd != null) {
            secondBannerAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(activity);
        }
    }
    /**
     * Implemented by the caller: the first method runs when an ad finishes loading, the second
     * receives the reward amount the SDK reports.
     */
    public interface RewardCallback {
        void onRewardedVideoAdLoaded();
        public void onRewarded(int rewardAmount);
    }
    /**
     * Every load uses a request built with the same fixed list of test-device ids.
     */
    protected AdRequest buildAdRequest() {
        return new AdRequest.Builder()
                .addTestDevice("DAF00DBCD7F8A0B25CFAE72778DB0755")
                .addTestDevice("0E629C2C71F86FF8EFED705AA650316F")
                .addTestDevice("F540611B778E28FFA91543D32756A5C2")
                .addTestDevice("B6B1E15FC0A7C936A63E60DAF13146E4")
                .addTestDevice("63905A96B9DE8D9453FF5FDD0C46930A")
                .addTestDevice("42FB03CAAAA59338A6EFB763F4E4B463")
                .addTestDevice("B6C0C5F2EAF052DA477FEB43B449EC03")
                .addTestDevice("3791C7E429FE02B909F69B4E645CA536")
                .addTestDevice("881ED572990F50D88805E576072AE698")
                .addTestDevice("C55AB0E6A321C6A8314EEECBFC49D6DD")
                .addTestDevice("372C43A4ADA91AE862B26EAF473290D2")
                .addTestDevice("3A3CF175C662E81069E2A77C2C9825CD")
                .addTestDevice("F27EE2A8DFE55E9AD7737897D2CC4C75")
                .addTestDevice("26F93AF81CE6BF644D4B1ED996213D40")
                .addTestDevice("62E8B63DF2DC887F5EE9D2E03557D416")
                .addTestDevice("34B4C44F063C9EA2A3D797B597157833")
                .addTestDevice("EED43FB18D8C33DE690515CB6DBA0FE9")
                .addTestDevice("1E1E7DC8455F45EA7033F2E85B545B81")
                .addTestDevice("A166ABD99FB1DD69F79D9A3983231D45")
                .addTestDevice("C8FCFD76610F1CD211E80F96F5331B79")
                .addTestDevice("7010C98BB6537FB620B55BAD48EA5AF7")
                .addTestDevice("A2D91A353BC6B2C44DBAA8E9EF87947B")
                .addTestDevice("B5F0AEAA1198AD450FE356CCEB24D5B6")
                .addTestDevice("18BBF423C08250AAB99451DE4AF78E1A")
                .addTestDevice("BE5B81063974EF320D586AEE47764DD2")
                .addTestDevice("58580C8449FD887CF31DE50F2765CAD1")
                .addTestDevice("25EBC8BF88E4AAE738F5DCAF5D2668CF")
                .addTestDevice("EC8FCC5CB92A897F0DBE2A60F73F4508")
                .addTestDevice("4D2B73EE084F9C62A61E400C7C67B2B3")
                .addTestDevice("BEE8E046BE506B861904F98F68DE53EF")
                .addTestDevice("CB4EABE22E5EEB7DE9399E5465C9CB6A")
                .addTestDevice("7AB6FE016CFF760E9804E6F6F9711904")
                .addTestDevice("9CE4D5706812C05616E27B516C8DE5A0")
                .addTestDevice("43EA5BBF237884E8F245A57A54C1ABFF")
                .addTestDevice("33BF090FC1232D0F7DC9D2E8BA00D05C")
                .addTestDevice("6957376E34DB7BE27288D6D49E2FB1A6")
                .addTestDevice("220E29AE2C3989E11025ED7F8A4122C2")
                .addTestDevice("26F93AF81CE6BF644D4B1ED996213D40")
                .addTestDevice("EBA9BEF9E730A86C3FA9A56776AA5CDB")
                .build();
    }
}
