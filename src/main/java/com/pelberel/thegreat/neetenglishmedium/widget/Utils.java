package com.pelberel.thegreat.neetenglishmedium.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.pelberel.thegreat.neetenglishmedium.R;

import java.io.IOException;
import java.io.InputStream;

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

    /**
     * Clears the dialog window's own background, so only the layout's shows.
     */
    public static void setDialogBg(AlertDialog dialog) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The picture in the file, or null when it cannot be read.
     */
    public static Bitmap getBitmapFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The picture in the asset file.
     */
    public static Bitmap getBitmapFromAssets(Context context, String fileName) throws IOException {
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(inputStream);
        }
    }
}
