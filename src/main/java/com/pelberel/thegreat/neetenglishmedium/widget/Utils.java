package com.pelberel.thegreat.neetenglishmedium.widget;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.pelberel.thegreat.neetenglishmedium.R;

/**
 * Helpers shared by the screens.
 */
public class Utils {

    /**
     * Puts an adaptive banner, as wide as the container, into the container.
     */
    public static void loadBanner(Activity activity, FrameLayout frameLayout) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.Banner));
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        float density = activity.getResources().getDisplayMetrics().density;
        int widthPixels = frameLayout.getWidth() == 0 ? activity.getResources().getDisplayMetrics().widthPixels : frameLayout.getWidth();
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (widthPixels / density)));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads a native ad for the container, which is hidden when none comes.
     */
    public static void LoadNativeAd(Activity activity, FrameLayout frameLayout) {
        new AdLoader.Builder(activity, activity.getString(R.string.native_unit_id))
                .forNativeAd(nativeAd -> frameLayout.setVisibility(View.VISIBLE))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        frameLayout.setVisibility(View.GONE);
                    }
                }).build().loadAds(new AdRequest.Builder().build(), 1);
    }
}
