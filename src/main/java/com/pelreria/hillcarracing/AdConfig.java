package com.pelreria.hillcarracing;

/**
 * Update and ad settings for this app, set by the exit page from the game-list server's entry for
 * this package and read by the game screen.
 */
public class AdConfig {
    // Empty until the server names this app, so the update check after the list finds no prompt.
    public static String updateStatus = "";
    public static String updatePackage, updateMessage;
    public static String admobAppId, admobBanner, admobInterstitial, admobRewardedVideo;
    public static String facebookInterstitial, facebookBanner, admobFacebook;
}
