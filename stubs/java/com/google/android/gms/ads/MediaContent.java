// Stand-in for com.google.android.gms.ads.MediaContent of Google Mobile Ads: the media of a native
// ad (the stand-in native ad carries none).
package com.google.android.gms.ads;

public interface MediaContent {
}
