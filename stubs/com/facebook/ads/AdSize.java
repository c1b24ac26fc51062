// Stand-in for Facebook Audience Network's banner sizes, under the names that the game calls.
package com.facebook.ads;

public class AdSize {
    /** The phone banner, 50 dp high. */
    public static final AdSize c = new AdSize(50);
    /** The tablet banner, 90 dp high. */
    public static final AdSize d = new AdSize(90);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
