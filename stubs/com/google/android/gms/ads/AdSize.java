/*
 * Stand-in for Google Mobile Ads' AdSize, which no registry here serves: the standard banner,
 * 320 x 50 dp.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    /** The height in dp. */
    public int getHeight() {
        return height;
    }
}
