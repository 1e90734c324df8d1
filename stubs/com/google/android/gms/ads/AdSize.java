// Stand-in for the ads SDK's ad size; only the banner size constant the app uses.
package com.google.android.gms.ads;

public final class AdSize {
    /** Standard banner, 320x50 dp. */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int widthDp;
    private final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public int getHeight() {
        return heightDp;
    }
}
