// Stand-in for com.google.android.gms.ads.rewarded.RewardItem of Google Mobile Ads: the reward a
// rewarded ad reports (this app reads none of its members).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
