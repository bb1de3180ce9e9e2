/* Stand-in for Google Mobile Ads (an ad service, not rebuilt here): every load answers "no fill". */
package com.google.android.gms.ads.rewarded;

/** Never handed out: every load answers "no fill". */
public abstract class RewardedAd {
}
