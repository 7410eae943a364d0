// Stand-in for com.google.android.gms.ads.AdSize of Google Mobile Ads: the banner size.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
