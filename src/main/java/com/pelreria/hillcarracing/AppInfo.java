/*
 * Holds one app's data as public string fields: display values (title, icon URL, rating) with
 * getters and setters, and package, download, category, version and ad-unit values that have
 * setters only.
 */
package com.pelreria.hillcarracing;

public class AppInfo {
    public String title, iconUrl, rating;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * These fields are declared after setPackageName uses one of them, which Java allows because a
     * member can refer to any field of its class.
     */
    public String packageName, downloadUrl, category, version;

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * These four fields have setters but no getters, so callers have to read them directly.
     */
    public String admobFacebook, admobBanner, admobInterstitial, admobRewardedVideo;

    public void setAdmobFacebook(String admobFacebook) {
        this.admobFacebook = admobFacebook;
    }

    public void setAdmobBanner(String admobBanner) {
        this.admobBanner = admobBanner;
    }

    public void setAdmobInterstitial(String admobInterstitial) {
        this.admobInterstitial = admobInterstitial;
    }

    public void setAdmobRewardedVideo(String admobRewardedVideo) {
        this.admobRewardedVideo = admobRewardedVideo;
    }
}
