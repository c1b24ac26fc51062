// Stand-in for Facebook Audience Network's banner sizes.
package com.facebook.ads;

public class AdSize {
    /** The phone banner, 50 dp high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    /** The tablet banner, 90 dp high. */
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
