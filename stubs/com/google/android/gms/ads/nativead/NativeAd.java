/* Stand-in for Google Mobile Ads (an ad service, not rebuilt here): every load answers "no fill". */
package com.google.android.gms.ads.nativead;

/** Never handed out: every load answers "no fill". */
public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
