// Stand-in for Google Mobile Ads' RewardItem (play-services-ads is served by no registry): the
// type only; the app reads nothing from it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
