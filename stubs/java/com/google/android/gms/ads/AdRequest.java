// Stand-in for com.google.android.gms.ads.AdRequest of Google Mobile Ads: an empty request.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
