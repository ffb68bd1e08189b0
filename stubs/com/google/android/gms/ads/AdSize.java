package com.google.android.gms.ads;

/** Stand-in for the ads SDK's banner size, in dp. */
public final class AdSize {

    /** BANNER, 320x50. */
    public static final AdSize i = new AdSize(320, 50);
    /** INVALID, 0x0. */
    public static final AdSize m = new AdSize(0, 0);

    public final int width;
    public final int height;
    /** Set for an adaptive (screen-fitted) size. */
    public boolean d;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }
}
