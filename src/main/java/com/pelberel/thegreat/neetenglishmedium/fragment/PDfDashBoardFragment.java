/*
 * Shows a list of topic cards and sends each tap to SubCategoryActivity or ShowPdfActivity, for
 * some topics behind an interstitial ad. onViewCreated attaches TopicAdapter to topiclist,
 * registers the click router, then fills topiclist and notifies the adapter. onResume requests an
 * interstitial into mInterstitialAd. The two showInterstitial methods read that field: when an ad
 * is loaded they show it and open the target activity once it is dismissed or fails to show; when
 * none is loaded they open the target at once. A banner is added to frameLayout after layout so
 * that its width can size an adaptive ad. Back and the home menu item both call
 * MainActivity.goToHome.
 */
package com.pelberel.thegreat.neetenglishmedium.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;
import com.pelberel.thegreat.neetenglishmedium.activties.ShowPdfActivity;
import com.pelberel.thegreat.neetenglishmedium.activties.SubCategoryActivity;
import com.pelberel.thegreat.neetenglishmedium.adapter.TopicAdapter;
import com.pelberel.thegreat.neetenglishmedium.model.TabsModel;
import com.pelberel.thegreat.neetenglishmedium.model.TopicModel;

import java.util.ArrayList;

public class PDfDashBoardFragment extends Fragment {


    /**
     * Null until a load succeeds and set back to null when a load fails; both showInterstitial
     * methods branch on it.
     */
    private InterstitialAd mInterstitialAd;
    RewardedAd rewardedAd;

    /**
     * Shared with TopicAdapter; its entries are added in onViewCreated after the adapter is built.
     */
    public ArrayList<TopicModel> topiclist = new ArrayList<>();
    private FrameLayout frameLayout;



    public PDfDashBoardFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pdf_dashboard, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        frameLayout = view.findViewById(R.id.frameLayout);
        // post runs loadBanner after the layout pass, so getAdSize can read a measured frameLayout
        // width instead of falling back to the screen width.
        frameLayout.post(this::loadBanner);
        setHasOptionsMenu(true);
        ((MainActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.app_name));

        requireActivity().setTitle(getString(R.string.app_name));

        TopicAdapter mAdapter = new TopicAdapter(requireActivity(), topiclist);

        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        // Routes a tap by exact title match, and any title not matched falls to the final else.
        // For example, "Formulae" opens ShowPdfActivity behind an interstitial, while "Biology
        // Topic-wise" opens SubCategoryActivity with Type set to that title.
        mAdapter.setOnItemClickListener(topicModel ->
        {

            if (topicModel.getTitle().equals("dico")) {
                showInterstitial(topicModel);

            } else if(topicModel.getTitle().equals("पशुपालन-विज्ञान")) {
                // Each direct ShowPdfActivity launch passes the same six extras: CNum as Type, the
                // title both as title and as mainCat, and tabs, pdfName and subTitle from the
                // model.
                Intent intent = new Intent(requireActivity(), ShowPdfActivity.class);
                intent.putExtra("Type", topicModel.getCNum());
                intent.putExtra("title", topicModel.getTitle());
                intent.putExtra("tabs", topicModel.getTabsModel());
                intent.putExtra("pdfName", topicModel.getPdfName());
                intent.putExtra("subTitle", topicModel.getSubTitle());
                intent.putExtra("mainCat", topicModel.getTitle());
                startActivity(intent);

            }
            else if(topicModel.getTitle().equals("कृषि-विज्ञान")) {
                showInterstitial_withoutsubcategory(topicModel);
            }
            else if(topicModel.getTitle().equals("Formulae")) {
                showInterstitial_withoutsubcategory(topicModel);
            }
            else if(topicModel.getTitle().equals("हरियाणा एक दृष्टि में")) {
                Intent intent = new Intent(requireActivity(), ShowPdfActivity.class);
                intent.putExtra("Type", topicModel.getCNum());
                intent.putExtra("title", topicModel.getTitle());
                intent.putExtra("tabs", topicModel.getTabsModel());
                intent.putExtra("pdfName", topicModel.getPdfName());
                intent.putExtra("subTitle", topicModel.getSubTitle());
                intent.putExtra("mainCat", topicModel.getTitle());
                startActivity(intent);

            }


            else if(topicModel.getTitle().equals("UPSSSC ग्राम-समाज एवं विकास MCQs")) {
                Intent intent = new Intent(requireActivity(), ShowPdfActivity.class);
                intent.putExtra("Type", topicModel.getCNum());
                intent.putExtra("title", topicModel.getTitle());
                intent.putExtra("pdfName", topicModel.getPdfName());
                intent.putExtra("subTitle", topicModel.getSubTitle());
                intent.putExtra("tabs", topicModel.getTabsModel());
                intent.putExtra("mainCat", topicModel.getTitle());
                startActivity(intent);

            }else if(topicModel.getTitle().equals("उत्तर-प्रदेश वस्तुनिष्ठ प्रश्न-उत्तर")) {
                Intent intent = new Intent(requireActivity(), ShowPdfActivity.class);
                intent.putExtra("Type", topicModel.getCNum());
                intent.putExtra("title", topicModel.getTitle());
                intent.putExtra("pdfName", topicModel.getPdfName());
                intent.putExtra("tabs", topicModel.getTabsModel());

                intent.putExtra("subTitle", topicModel.getSubTitle());
                intent.putExtra("mainCat", topicModel.getTitle());
                startActivity(intent);
            }else if (topicModel.getTitle().equals("UPPSC GS Paper-2  (CSAT)")){
                Intent intent = new Intent(requireActivity(), ShowPdfActivity.class);
                intent.putExtra("Type", topicModel.getCNum());
                intent.putExtra("title", topicModel.getTitle());
                intent.putExtra("pdfName", topicModel.getPdfName());
                intent.putExtra("tabs", topicModel.getTabsModel());

                intent.putExtra("subTitle", topicModel.getSubTitle());
                intent.putExtra("mainCat", topicModel.getTitle());
                startActivity(intent);

            }else if (topicModel.getTitle().equals("Live-Updates")){

                // Uses the same extras as the other direct ShowPdfActivity branches, only under a
                // different variable name.
                Intent updateIntent = new Intent(requireActivity(), ShowPdfActivity.class);
                updateIntent.putExtra("Type", topicModel.getCNum());
                updateIntent.putExtra("title", topicModel.getTitle());
                updateIntent.putExtra("pdfName", topicModel.getPdfName());
                updateIntent.putExtra("tabs", topicModel.getTabsModel());

                updateIntent.putExtra("subTitle", topicModel.getSubTitle());
                updateIntent.putExtra("mainCat", topicModel.getTitle());
                startActivity(updateIntent);

            }
            else {
                // SubCategoryActivity receives only the title, as its Type extra.
                Intent intent = new Intent(requireActivity(), SubCategoryActivity.class);
                intent.putExtra("Type", topicModel.getTitle());
                startActivity(intent);
            }

        });

        // Entries are added after setAdapter, so they appear only because of notifyDataSetChanged
        // below.
        topiclist.add(new TopicModel("Biology Topic-wise", "1", "", "1", R.drawable.a_a));
        topiclist.add(new TopicModel("Chemistry Topic-wise", "2", "", "2",R.drawable.a_b));
        topiclist.add(new TopicModel("", "", "", "",0));
        topiclist.add(new TopicModel("Physics Topic-wise", "3", "", "3",R.drawable.a_c));
        topiclist.add(new TopicModel("Previous Years Solved Papers", "4", "", "4", R.drawable.a_d));
        topiclist.add(new TopicModel("Mock-Test-Papers(New-Pattern)", "5", "", "5", R.drawable.a_e));
        topiclist.add(new TopicModel("MindMaps and Notes", "6", "", "6", R.drawable.a_f));
        // The only entry built with a TabsModel argument; getTabsModel is what is passed on as the
        // "tabs" extra.
        topiclist.add(new TopicModel("Formulae", "7", "", "KeyFormulae", R.drawable.a_g,new TabsModel("Formulae","Blank:","https://content.example/bookservice/uploads/neet_english_mcq/other_files/formulae.pdf","","link","assets",true,false,false)));

        // A full refresh is needed because the items were added without per-item notifications.
        mAdapter.notifyDataSetChanged();


    }

    @Override
    public void onResume() {
        super.onResume();
        // A new interstitial is requested on every resume, and mInterstitialAd is replaced when it
        // loads or cleared when it fails.
        initialInterstitial();

    }

    private void initialInterstitial() {
        // The ad unit id comes from the FullScreen string resource.
        InterstitialAd.load(requireContext(), getString(R.string.FullScreen), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                PDfDashBoardFragment.this.mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                PDfDashBoardFragment.this.mInterstitialAd = null;
            }
        });
    }

    /**
     * Opens SubCategoryActivity with the topic title as Type, showing the loaded interstitial
     * first when there is one. The failure callback and the dismissal callback both start the
     * activity, so navigation happens whether or not the ad is actually seen.
     */
    private void showInterstitial(TopicModel topicModel) {

        if (mInterstitialAd != null) {
            mInterstitialAd.show(requireActivity());
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    Intent paperIntent = new Intent(requireActivity(), SubCategoryActivity.class);
                    paperIntent.putExtra("Type", topicModel.getTitle());
                    startActivity(paperIntent);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    Intent paperIntent = new Intent(requireActivity(), SubCategoryActivity.class);
                    paperIntent.putExtra("Type", topicModel.getTitle());
                    startActivity(paperIntent);
                }
            });


        } else {
            Intent paperIntent = new Intent(requireActivity(), SubCategoryActivity.class);
            paperIntent.putExtra("Type", topicModel.getTitle());
            startActivity(paperIntent);

        }

    }
    /**
     * Works like showInterstitial, but its target is ShowPdfActivity with the six extras that the
     * click router's direct branches use.
     */
    private void showInterstitial_withoutsubcategory(TopicModel topicModel) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(requireActivity());
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    Intent intent = new Intent(requireActivity(), ShowPdfActivity.class);
                    intent.putExtra("Type", topicModel.getCNum());
                    intent.putExtra("title", topicModel.getTitle());
                    intent.putExtra("pdfName", topicModel.getPdfName());
                    intent.putExtra("subTitle", topicModel.getSubTitle());
                    intent.putExtra("mainCat", topicModel.getTitle());
                    intent.putExtra("tabs", topicModel.getTabsModel());
                    startActivity(intent);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    Intent intent = new Intent(requireActivity(), ShowPdfActivity.class);
                    intent.putExtra("Type", topicModel.getCNum());
                    intent.putExtra("title", topicModel.getTitle());
                    intent.putExtra("pdfName", topicModel.getPdfName());
                    intent.putExtra("subTitle", topicModel.getSubTitle());
                    intent.putExtra("mainCat", topicModel.getTitle());
                    intent.putExtra("tabs", topicModel.getTabsModel());
                    startActivity(intent);
                }
            });


        } else {

            // With no interstitial loaded, the activity opens at once with the same extras.
            Intent intent = new Intent(requireActivity(), ShowPdfActivity.class);
            intent.putExtra("Type", topicModel.getCNum());
            intent.putExtra("title", topicModel.getTitle());
            intent.putExtra("pdfName", topicModel.getPdfName());
            intent.putExtra("subTitle", topicModel.getSubTitle());
            intent.putExtra("mainCat", topicModel.getTitle());
            intent.putExtra("tabs", topicModel.getTabsModel());
            startActivity(intent);

        }
    }


    /**
     * Builds a new AdView each call; removeAllViews drops any earlier banner so the container
     * holds only one.
     */
    private void loadBanner() {
        // Create a new ad view.
        AdView adView = new AdView(requireContext());

        // The ad unit id comes from the Banner string resource.
        adView.setAdUnitId(getString(R.string.Banner));

        // Replace ad container with new ad view.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);

        // Start loading the ad in the background.
        adView.setAdSize(getAdSize());
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Determine the adaptive ad size from the ad container width.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Converts pixels to density-independent units, which the adaptive size API expects.
        float density = outMetrics.density;

        // Still zero if the container has not been laid out yet, which is the case the fallback
        // below handles.
        float adWidthPixels = frameLayout.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

       // Example: 1080 pixels at density 2.625 gives 411.43, which the int cast truncates to 411.
       int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }



    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The inflated home_menu supplies go_to_home, which onOptionsItemSelected handles.
        inflater.inflate(R.menu.home_menu, menu);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Other items fall through to super, and super's result is returned in every case.
        if (item.getItemId() == R.id.go_to_home) {
            ((MainActivity) requireActivity()).goToHome();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tied to this fragment's lifecycle; the first back press disables the callback and
        // returns home, so a later press goes to the dispatcher's other handlers.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* Enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event.

                if (isEnabled()) {
                    setEnabled(false); // Disable the callback
                    ((MainActivity) requireActivity()).goToHome();
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

    }
}
