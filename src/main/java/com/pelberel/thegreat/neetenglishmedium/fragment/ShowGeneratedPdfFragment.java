/*
 * Lists the PDFs recorded in the local PDF database, places native ads between them, and offers
 * view, share, print and delete actions for each file. The observer on the database query owns the
 * list: each emission replaces arrayList with the PDF rows, clears the ad list and asks
 * loadNativeAds for a batch sized to half the rows. When that batch finishes, addAdsInObjects
 * splices the ads into the same arrayList the adapter shows. A tap on an item opens a dialog whose
 * buttons start the viewer, a share chooser or a print job, and a delete removes the file and its
 * row on the disk executor.
 */
package com.pelberel.thegreat.neetenglishmedium.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;
import com.pelberel.thegreat.neetenglishmedium.activties.ShowPdfActivity;
import com.pelberel.thegreat.neetenglishmedium.adapter.PdfDocumentAdapter;
import com.pelberel.thegreat.neetenglishmedium.adapter.ShowGeneratedPdfAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.GeneratePdf;
import com.pelberel.thegreat.neetenglishmedium.database.PdfDatabase;
import com.pelberel.thegreat.neetenglishmedium.model.TabsModel;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import java.io.File;
import java.util.ArrayList;

public class ShowGeneratedPdfFragment extends Fragment{
    ImageView imageview;
    RecyclerView recyclerView;
    ShowGeneratedPdfAdapter adapter;
    PdfDatabase database;
    FrameLayout frameLayout;
    AdLoader adLoader;
    /**
     * Mixed list given to the adapter: GeneratePdf rows, plus NativeAd objects spliced in at fixed
     * spacing; after every change the code calls notifyDataSetChanged.
     */
    ArrayList<Object> arrayList = new ArrayList<>();
    /**
     * Ads received for the current list emission; cleared on every rebuild so ads from an older
     * batch are not spliced in again.
     */
    ArrayList<NativeAd> nativeAdArrayList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_show_generated_pdf, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity) requireActivity()).getSupportActionBar().setTitle("PDF Files");
        requireActivity().setTitle("PDF Files");

        database = PdfDatabase.getInstance(requireContext());
        setHasOptionsMenu(true);

        recyclerView = view.findViewById(R.id.recyclerView);
        imageview = view.findViewById(R.id.noGeneratedPdf);
        frameLayout = view.findViewById(R.id.frameLayout);

        // post queues the banner load on the view's message queue, so it runs after this method
        // returns and the container is attached.
        frameLayout.post(() -> Utils.loadBanner(requireActivity(), frameLayout));
        Glide.with(imageview)
                .asGif()
                .load(R.drawable.data_not_found)
                .into(imageview);
        adapter = new ShowGeneratedPdfAdapter(arrayList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ShowGeneratedPdfAdapter.onItemClickListener() {
            @Override
            public void onItemClick(GeneratePdf generatePdf) {
                AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                View view = LayoutInflater
                        .from(requireContext())
                        .inflate(R.layout.dialog_pdf_generated, null, false);
                builder.setView(view);
                AlertDialog dialog  = builder.create();
                dialog.show();
                // Clears the dialog window's default background so only the inflated layout's own
                // shape shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                ProgressBar progressBar = view.findViewById(R.id.progressBar);
                AppCompatButton btnView = view.findViewById(R.id.btnView);
                AppCompatButton btnShare = view.findViewById(R.id.btnShare);
                AppCompatButton btnCancel = view.findViewById(R.id.btnCancel);
                progressBar.setVisibility(View.GONE);


                // Built once per dialog and used by the share button; the authority is the package
                // name plus .provider, and FileProvider throws IllegalArgumentException if the
                // file lies outside the paths configured for it.
                Uri pdfUri = FileProvider.getUriForFile(requireActivity(),
                        requireContext().getPackageName() + ".provider", new File(generatePdf.getPdfPath()));

                btnView.setOnClickListener(v -> {
                    Intent intent = new Intent(requireContext(), ShowPdfActivity.class);
                    // The name must split on underscores into at least three parts: a name like
                    // a_Biology_Test1 gives mainCat Biology and title Test1, while a name with
                    // fewer than two underscores makes these lookups throw
                    // ArrayIndexOutOfBoundsException.
                    intent.putExtra("mainCat", generatePdf.getPdfName().split("_")[1]);
                    intent.putExtra("pageNumber", 0);
                    intent.putExtra("title", generatePdf.getPdfName().split("_")[2]);
                    intent.putExtra("isBookMarked", false);
                    intent.putExtra("tabs", new TabsModel(generatePdf.getPdfName().split("_")[1],
                            "Nothing to show",
                            generatePdf.getPdfPath(), "", "file", "file",
                            false, false, false));
                    startActivity(intent);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                });

                // Sends the PDF as the stream together with a text line that carries a store link
                // built from the package name; a missing handler is only logged, and the dialog is
                // closed either way.
                btnShare.setOnClickListener(v -> {
                    String link = "  https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("application/pdf");
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "I have finished test of following questions, can you? " + " " + link);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);

                    try {
                        startActivity(Intent.createChooser(shareIntent, "Share"));
                    } catch (ActivityNotFoundException ex) {
                        Log.e("ActivityNotFound", ex.toString());
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                });

                // This button hands the file to the system print service through
                // PdfDocumentAdapter, under the job name Document with default attributes.
                btnCancel.setOnClickListener(v -> {
                    PrintManager printManager = (PrintManager) requireActivity().getSystemService(Context.PRINT_SERVICE);
                    String jobName = "Document";
                    PrintDocumentAdapter printDocumentAdapter = new PdfDocumentAdapter(requireActivity(),
                            generatePdf.getPdfPath(), false);
                    PrintAttributes.Builder builder1 = new PrintAttributes.Builder();
                    printManager.print(jobName, printDocumentAdapter, builder1.build());
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                });

            }

            @Override
            public void onDelete(GeneratePdf generatePdf) {
                // Runs off the main thread; a missing file is skipped, the row is deleted whether
                // or not the file existed, and arrayList is not touched here, so the screen
                // changes only when the observed query emits again.
                AppExecutors.getInstance().diskIO().execute(() -> {
                    File file = new File(generatePdf.getPdfPath());
                    if (file.exists()) {
                        file.delete();
                    }
                    database.getBookMarkedDao().deleteGeneratedPdf(generatePdf);
                });
            }
        });

        // Every emission rebuilds the list from scratch, which drops previously inserted and loaded
        // ads, then requests a new batch of ads for the new size.
        database.getBookMarkedDao().getAllGeneratedPdf().observe(getViewLifecycleOwner(), generatedPdf-> {
            if (generatedPdf.isEmpty()) {
                imageview.setVisibility(View.VISIBLE);
            } else {
                imageview.setVisibility(View.GONE);
            }

            arrayList.clear();
            arrayList.addAll(generatedPdf);
            nativeAdArrayList.clear();
            adapter.notifyDataSetChanged();
            // For example, 7 PDFs give a request for 7 / 2 = 3 ads, which are spliced in once the
            // loader finishes.
            loadNativeAds();
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enabled from the start; on the first back press it disables itself and sends
        // MainActivity home, and because it is registered with this fragment as owner it is only
        // active while the fragment is started.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isEnabled()) {
                    setEnabled(false);
                    ((MainActivity) requireActivity()).goToHome();
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }
    private void loadNativeAds() {
        // Integer division: 5 rows ask for 2 ads, and 0 or 1 rows ask for 0.
        int adLimit = (arrayList.size() / 2);
        adLoader = new AdLoader.Builder(requireActivity(), getString(R.string.native_unit_id))
                .forNativeAd(nativeAd -> {
                    nativeAdArrayList.add(nativeAd);
                    if (!adLoader.isLoading()) {
                        addAdsInObjects();
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failure that ends the batch still triggers the splice, so ads that did
                        // arrive are shown.
                        if (!adLoader.isLoading()) {
                            addAdsInObjects();
                        }
                    }
                }).build();
        adLoader.loadAds(new AdRequest.Builder().build(), adLimit);
    }

    private void addAdsInObjects() {
        // With no ads the list stays PDFs only and no refresh is needed.
        if (nativeAdArrayList.size() <= 0) {
            return;
        }
        // Worked example with 6 PDFs and 2 ads: ads go in at 2 (size 7, next slot 5) and at 5
        // (size 8, next slot 8), giving P P A P P A P P; if the ads run out before the end, the
        // for loop starts again and the same ad objects are inserted again.
        int offset = 2;
        int i = offset;
        // cycles through the loaded ads, placing one after every two list items
        while (i < arrayList.size()) {
            for (NativeAd nativeAd : nativeAdArrayList) {
                arrayList.add(i, nativeAd);
                i = i + offset + 1;
                // Returns only when the next slot lies past the end; a slot equal to the size
                // still gets an ad appended if the for loop has one left.
                if (i > arrayList.size()) {
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.home_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The home item sends MainActivity home, and the call to the superclass still runs for
        // every item.
        if (id == R.id.go_to_home) {
            ((MainActivity) requireActivity()).goToHome();
        }
        return super.onOptionsItemSelected(item);
    }
}
