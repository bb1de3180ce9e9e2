/*
 * Lists the topics of one subject or paper set chosen by the "Type" extra and opens
 * ShowPdfActivity with the tapped topic's title, tabs, subtitle and that Type string. Ten fixed
 * list positions first try a full-screen interstitial ad, which is loaded again on every resume;
 * the PDF screen then opens once the ad is dismissed or fails to show, or at once when no ad is
 * loaded. A banner ad sized to its container's width fills the frame layout. The options menu
 * rates the app in the store, shares the package name as text, or opens a feedback dialog that
 * builds a mailto intent.
 */
package com.pelberel.thegreat.neetenglishmedium.activties;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.adapter.DividerItemDecoration;
import com.pelberel.thegreat.neetenglishmedium.adapter.SubCategoryAdapter;
import com.pelberel.thegreat.neetenglishmedium.model.SubCategoryModel;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SubCategoryActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate and given to the adapter; the click handlers index it by the
     * adapter's position, so each position must be the index of that model in this list.
     */
    public List<SubCategoryModel> topiclist = new ArrayList<>();

    SubCategoryAdapter mAdapter;
    Toolbar toolbar;
    FrameLayout frameLayout;

    /**
     * The raw "Type" extra, passed on unchanged to ShowPdfActivity as "mainCat".
     */
    String mainCat;
    /**
     * Null until a load succeeds and set back to null when a load fails; interstitialAds uses this
     * to choose between showing an ad and opening the topic directly.
     */
    InterstitialAd mInterstitialAd;
    RewardedAd rewardedAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        frameLayout=findViewById(R.id.frameLayout);
        // Deferred with post so loadBanner runs after onCreate, when frameLayout is more likely to
        // have a measured width for getAdSize.
        frameLayout.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mainCat = getIntent().getStringExtra("Type");

        // A missing "Type" extra makes getStringExtra return null and this call throw
        // NullPointerException. Matching ignores case, so "biology topic-wise" also selects this
        // branch. If no branch matches, topiclist stays empty and the toolbar keeps its default
        // title.
        if (getIntent().getStringExtra("Type").equalsIgnoreCase("Biology Topic-wise")) {
            getSupportActionBar().setTitle("Biology");
            if (!topiclist.isEmpty()) {
                topiclist.clear();
            }
            topiclist.addAll(Utils.LoadBook1());
        } else if (getIntent().getStringExtra("Type").equalsIgnoreCase("Chemistry Topic-wise")) {
            getSupportActionBar().setTitle("Chemistry");
            if (!topiclist.isEmpty()) {
                topiclist.clear();
            }
            topiclist.addAll(Utils.LoadBook2());
        } else if (getIntent().getStringExtra("Type").equalsIgnoreCase("Physics Topic-wise")) {

            getSupportActionBar().setTitle("Physics");

            if (!topiclist.isEmpty()) {
                topiclist.clear();
            }
            topiclist.addAll(Utils.LoadBook3());
        } else if (getIntent().getStringExtra("Type").equalsIgnoreCase("Previous Years Solved Papers")) {
            getSupportActionBar().setTitle("PYSP");

            if (!topiclist.isEmpty()) {
                topiclist.clear();
            }
            topiclist.addAll(Utils.LoadBook4());
        } else if (getIntent().getStringExtra("Type").equalsIgnoreCase("Mock-Test-Papers(New-Pattern)")) {
            getSupportActionBar().setTitle("Mock-Test");
            if (!topiclist.isEmpty()) {
                topiclist.clear();
            }
            topiclist.addAll(Utils.LoadBook5());
        } else if (getIntent().getStringExtra("Type").equalsIgnoreCase("MindMaps and Notes")) {
            getSupportActionBar().setTitle("MindMaps|Notes");
            if (!topiclist.isEmpty()) {
                topiclist.clear();
            }
            topiclist.addAll(Utils.LoadBook6());
        }


        // Built after the branch above has filled topiclist.
        mAdapter = new SubCategoryAdapter(this, topiclist);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(mAdapter);
        // Positions 2, 5, 8, 13, 17, 21, 29, 34, 39 and 44 go through interstitialAds; for
        // example, tapping position 5 opens the topic only after the ad path finishes, while
        // tapping 6 opens it at once with the same four extras.
        mAdapter.setOnItemClickListener((model,position)-> {
                if (position == 2) {
                    interstitialAds(position);
                } else if (position == 5) {
                    interstitialAds(position);
                } else if (position == 8) {
                    interstitialAds(position);
                } else if (position == 13) {
                    interstitialAds(position);
                } else if (position == 17) {
                    interstitialAds(position);
                } else if (position == 21) {
                    interstitialAds(position);
                } else if (position == 29) {
                    interstitialAds(position);
                } else if (position == 34) {
                    interstitialAds(position);
                } else if (position == 39) {
                    interstitialAds(position);
                } else if (position == 44) {
                    interstitialAds(position);
                } else {
                    Intent intent = new Intent(SubCategoryActivity.this, ShowPdfActivity.class);
                    intent.putExtra("title", model.getTitle());
                    intent.putExtra("tabs", model.getTabsModel());
                    intent.putExtra("subTitle", model.getSubTitle());
                    intent.putExtra("mainCat",mainCat);
                    startActivity(intent);
                }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads a new ad whenever the activity resumes, including on return from ShowPdfActivity,
        // so a later gated tap may have an ad ready.
        initialiseInterstitialAds();
    }

    private void initialiseInterstitialAds(){
        // The load is asynchronous; a gated tap before it completes finds mInterstitialAd null and
        // opens the topic directly.
        InterstitialAd.load(this, getString(R.string.FullScreen), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        mInterstitialAd=interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        mInterstitialAd=null;
                    }
                });
    }
    public void interstitialAds(final int position){
        if (mInterstitialAd != null) {
            // The callback is set right after show; the failure and dismissal handlers both read
            // topiclist at the saved position and open the same screen as the direct path.
            mInterstitialAd.show(this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    SubCategoryModel model = topiclist.get(position);
                    Intent intent = new Intent(SubCategoryActivity.this, ShowPdfActivity.class);
                    intent.putExtra("title", model.getTitle());
                    intent.putExtra("tabs", model.getTabsModel());
                    intent.putExtra("subTitle", model.getSubTitle());
                    intent.putExtra("mainCat", mainCat);
                    startActivity(intent);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // Only the dismissal path starts a new load here; after a failed show,
                    // mInterstitialAd keeps its current value until the next onResume load
                    // completes.
                    initialiseInterstitialAds();
                    SubCategoryModel model = topiclist.get(position);
                    Intent intent = new Intent(SubCategoryActivity.this, ShowPdfActivity.class);
                    intent.putExtra("title", model.getTitle());
                    intent.putExtra("tabs", model.getTabsModel());
                    intent.putExtra("subTitle", model.getSubTitle());
                    intent.putExtra("mainCat", mainCat);
                    startActivity(intent);
                }
            });
        }else {
            // With no ad loaded, this behaves exactly like an ungated tap.
            SubCategoryModel model = topiclist.get(position);
            Intent intent = new Intent(SubCategoryActivity.this, ShowPdfActivity.class);
            intent.putExtra("title", model.getTitle());
            intent.putExtra("tabs", model.getTabsModel());
            intent.putExtra("subTitle", model.getSubTitle());
            intent.putExtra("mainCat", mainCat);
            startActivity(intent);


        }
    }

    private void loadBanner() {
        // Create a new ad view.
        final AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Banner));

        // Replace ad container with new ad view.
        frameLayout.removeAllViews();
        // Clearing the container first leaves only the new ad view in it each time loadBanner
        // runs.
        frameLayout.addView(adView);

        // Start loading the ad in the background.
        adView.setAdSize(getAdSize());
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth is in pixels and returns 0 before layout. In that case the screen width is used
        // instead, e.g. a 1080 px wide screen.
        float adWidthPixels = frameLayout.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp, truncating: 1080 px at density 2.75 gives 392.7, cast down to 392
        // dp.
        int adWidth = (int) (adWidthPixels / density);

        // The SDK picks the banner height for the current orientation from this dp width.
        return  AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home calls finish but does not return, so control still reaches the switch, which
        // matches none of its cases, and then the super call.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        switch (item.getItemId()) {
            case R.id.action_rate:
                rating();
                break;
            case R.id.action_share:
                shareAppLink(this);
                break;
            case R.id.action_feedback:
                // Feedback returns true to consume the event, while rate and share break out and
                // fall through to super.
                showFeedbackDialog(this);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.my_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Static, so it works with any Activity passed in. The window animation is set before show(),
     * and the transparent background lets the inflated layout draw its own.
     */
    public static void showFeedbackDialog(final Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_feedback, null);
        builder.setView(rootView);
        final EditText edtFeedback = rootView.findViewById(R.id.edt_feedback);
        TextView btnSubmit = rootView.findViewById(R.id.btn_submit);
        TextView btnCancel = rootView.findViewById(R.id.btn_cancel);
        final AlertDialog alertDialog = builder.create();
        // requireNonNull throws NullPointerException if the dialog has no window.
        Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimationTheme;
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
        btnCancel.setOnClickListener(view -> alertDialog.dismiss());
        btnSubmit.setOnClickListener(view -> {
            // TextUtils.isEmpty only checks for zero length, so whitespace-only input such as "  "
            // is accepted and sent. The dialog is dismissed before the mail intent is started.
            if (!TextUtils.isEmpty(edtFeedback.getText().toString())) {
                alertDialog.dismiss();
                sendFeedbackFromUser(activity, edtFeedback.getText().toString());
            } else {
                Toast.makeText(activity, "" + activity.getString(R.string.empty_feedback), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void sendFeedbackFromUser(final Activity activity, String emailBody) {
        // Builds the mailto URI from the feedback_mail address, an empty cc, the app name as
        // subject and the user's text as body. Uri.encode percent-encodes spaces and ampersands,
        // so text like "a & b" stays in the body instead of starting a new query parameter.
        String mailto = "mailto:" + activity.getString(R.string.feedback_mail) +
                "?cc=" + "&subject=" + Uri.encode(activity.getString(R.string.app_name)) +
                "&body=" + Uri.encode(emailBody);

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse(mailto));

        // If no app handles ACTION_SENDTO, the user is told so. The dialog has already been
        // dismissed by then.
        try {
            activity.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No mail app found!", Toast.LENGTH_SHORT).show();
        }
    }
    public void shareAppLink(Activity activity) {

        // The package name is appended directly after the about_app text with no separator added
        // here.
        String applink = getApplicationContext().getPackageName();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        sendIntent.putExtra(
                Intent.EXTRA_TEXT, activity.getString(R.string.about_app) + applink
        );
        sendIntent.setType("text/plain");
        // Started directly as a plain-text ACTION_SEND, without a chooser.
        startActivity(sendIntent);
    }
    public void rating() {

        String applink = getPackageName();

        try {
            // Tries the market: scheme first and falls back to the web store URL when no app
            // handles it. FLAG_ACTIVITY_NO_HISTORY keeps the store screen out of the history stack
            // once the user leaves it.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + applink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + applink)));
        }
    }
}
