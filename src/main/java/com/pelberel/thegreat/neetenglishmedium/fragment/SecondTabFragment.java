/*
 * Displays the second tab of a study item and adds reading tools on top of it. The tab's content
 * comes from app assets, a local file, a cached download, a remote page, bundled HTML or a JSON
 * blog post, depending on tabsModel's second tab type. onViewCreated reads the fragment arguments,
 * picks the password and sets up one viewer. PDF page callbacks keep currentPage zero-based, while
 * bookmarks, the bottom sheet and the state saved on back all use currentPage + 1.
 * onCreateOptionsMenu sets flagMenu so that load and page callbacks refresh the bookmark icon only
 * once the menu items exist. Database reads and writes run on the disk executor, and their UI
 * changes return through the main-thread executor.
 */
package com.pelberel.thegreat.neetenglishmedium.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.divyanshu.draw.widget.CircleView;
import com.divyanshu.draw.widget.DrawView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.activties.ShowPdfActivity;
import com.pelberel.thegreat.neetenglishmedium.adapter.BottomTitleAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.BookMarked;
import com.pelberel.thegreat.neetenglishmedium.database.PdfDatabase;
import com.pelberel.thegreat.neetenglishmedium.model.FabModel;
import com.pelberel.thegreat.neetenglishmedium.model.TabsModel;
import com.pelberel.thegreat.neetenglishmedium.widget.FileDownloader;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by ShowPdfActivity. Every PDF page-change callback casts requireActivity() to
 * that class to set the action bar title, so any other host throws ClassCastException on the first
 * page change.
 */
public class SecondTabFragment extends Fragment {

    public static String path = "Android/data/1Goalfree/";
    /**
     * A new callback is built on every onResume and registered with this fragment as its lifecycle
     * owner.
     */
    OnBackPressedCallback callback;
    /**
     * Zero-based page index as reported by PDFView. onViewCreated overwrites the initial 1 before
     * any PDF loads. Every value written to the database or preferences is currentPage + 1.
     */
    int currentPage = 1;
    String title;
    LinearLayout colorDrawPalette;
    MaterialTextView drawText;
    DrawView drawView;
    ConstraintLayout layout;
    ConstraintLayout drawTools;
    ImageView drawEraser;
    ImageView drawWidth;
    ImageView drawColor;
    ImageView drawOpacity;
    ImageView drawUndo;
    ImageView drawRedo;
    SeekBar seekBarOpacity;
    SeekBar seekBarWidth;
    CircleView circleViewOpacity;
    CircleView circleViewWidth;
    ImageView colorBlack;
    ImageView colorRed;
    ImageView colorYellow;
    ImageView colorGreen;
    ImageView colorBlue;
    ImageView colorPink;
    ImageView colorBrown;
    private MaterialTextView noPdfShowing;
    /**
     * The private "PDF" preferences file. It supplies the "PDFSalt" password and receives the
     * last-read state when back is pressed.
     */
    SharedPreferences preferences;
    /**
     * Request code passed with the storage permission request in verifyStoragePermission.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSION_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    AdView adView;


    /**
     * Null until onCreateOptionsMenu runs. refreshBookmarkMenu sets its icon without a null check,
     * so callbacks that fire before the menu exists must check flagMenu first.
     */
    MenuItem bookMark;
    String password;
    String filePath;
    TabsModel tabsModel;
    String mainCat;
    /**
     * Becomes true once the options menu has been inflated. PDF and HTML callbacks check it before
     * touching bookMark.
     */
    boolean flagMenu = false;
    /**
     * Read from the arguments. It decides whether the password comes from the arguments (reopened
     * bookmark) or from preferences.
     */
    boolean isBookMarked = false;
    WebView webView;
    private ProgressBar progressBar;
    PDFView pdfView;
    SwipeRefreshLayout swipeRefreshLayout;
    String chapter;
    /**
     * Holds the night-mode item, while itemToShow holds the day-mode item. The day/night menu
     * cases swap their visibility so that only the opposite mode is offered.
     */
    private MenuItem itemToHide;
    private MenuItem itemToShow;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without this call the fragment would never receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_tabs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noPdfShowing = view.findViewById(R.id.noPdfTextView);
        // Same file name as the back-press handler writes to, so the "PDFSalt" read here and the
        // saved reading state live together.
        preferences = requireContext().getSharedPreferences("PDF", Context.MODE_PRIVATE);
        layout = view.findViewById(R.id.constraint);
        drawView = view.findViewById(R.id.custom_view);

        drawTools = view.findViewById(R.id.draw_tools);
        drawEraser = view.findViewById(R.id.image_draw_eraser);
        drawWidth = view.findViewById(R.id.image_draw_width);
        drawColor = view.findViewById(R.id.image_draw_color);
        drawOpacity = view.findViewById(R.id.image_draw_opacity);
        drawUndo = view.findViewById(R.id.image_draw_undo);
        drawRedo = view.findViewById(R.id.image_draw_redo);
        seekBarOpacity = view.findViewById(R.id.seekBar_opacity);
        seekBarWidth = view.findViewById(R.id.seekBar_width);
        circleViewOpacity = view.findViewById(R.id.circle_view_opacity);
        circleViewWidth = view.findViewById(R.id.circle_view_width);
        colorBlack = view.findViewById(R.id.image_color_black);
        colorRed = view.findViewById(R.id.image_color_red);
        colorYellow = view.findViewById(R.id.image_color_yellow);
        colorGreen = view.findViewById(R.id.image_color_green);
        colorBlue = view.findViewById(R.id.image_color_blue);
        colorPink = view.findViewById(R.id.image_color_pink);
        colorBrown = view.findViewById(R.id.image_color_brown);
        colorDrawPalette = view.findViewById(R.id.draw_color_palette);
        drawText = view.findViewById(R.id.draw_text);

        pdfView = view.findViewById(R.id.Pdview);
        webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progress_bar);
        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        View view1 = view.findViewById(R.id.view);

        adView = view.findViewById(R.id.frameLayout);
        // Requests an ad straight into the AdView declared in the layout.
        adView.loadAd(new AdRequest.Builder().build());

        // Asks for storage permission each time the view is built if write access is not granted.
        // The request is asynchronous, so loading below continues without waiting for the answer.
        verifyStoragePermission(requireActivity());
        // "tabs" must be present. tabsModel is dereferenced right away, so a missing parcel throws
        // NullPointerException here.
        title = requireArguments().getString("title");
        tabsModel = requireArguments().getParcelable("tabs");
        mainCat = requireArguments().getString("mainCat");
        isBookMarked = requireArguments().getBoolean("isBookMarked");
        // Zero-based, as ShowPdfActivity passes it; an absent "pageNumber" opens the first page.
        int pageNo = requireArguments().getInt("pageNumber", 0);
        // Both branches leave currentPage equal to the argument. For example, pageNumber 4 gives
        // currentPage 4, which is then passed to defaultPage(4).
        if (pageNo != 0) {
            currentPage = requireArguments().getInt("pageNumber", 0);
        } else {
            currentPage = 0;
        }

        ExtendedFloatingActionButton showBottomSheet = view.findViewById(R.id.showBottomSheet);
        // The extended FAB appears only when the tab model enables it. Tapping it opens the
        // chapter list in showBottomSheet.
        if (tabsModel.isShowSecondFabTab())
            showBottomSheet.setVisibility(View.VISIBLE);
        else
            showBottomSheet.setVisibility(View.GONE);

        showBottomSheet.setOnClickListener(view12 -> showBottomSheet());

        // Default layout is the PDF viewer alone. The weblink, webhtml and blog branches flip
        // these visibilities.
        webView.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);

        // An item reopened from a bookmark carries its stored password, falling back to the
        // literal "password". Any other item uses the "PDFSalt" preference, falling back to
        // "PDFSALT".
        if (isBookMarked) {
            password = requireArguments().getString("password", "password");
        } else {
            password = preferences.getString("PDFSalt", "PDFSALT");
        }

        // Types are matched case-insensitively: assets, link, weblink, webhtml, file and blog. Any
        // other value leaves the PDF view visible with nothing loaded.
        if (tabsModel.getSecondTabType().equalsIgnoreCase("assets")) {
            chapter = title;

            // The asset name comes from the second tab's pdf field. A password is sent only when
            // the model marks the PDF as protected; otherwise an empty string is sent.
            pdfView.fromAsset(tabsModel.getSecondTabPdf())
                    .scrollHandle(new DefaultScrollHandle(requireContext()))
                    .defaultPage(currentPage)
                    .password(tabsModel.isPasswordProtected() ? password : "")
                    .autoReleasingWhenDetachedFromWindow(false)
                    .onLoad((OnLoadCompleteListener) nbPages -> {
                        // On first load the icon reflects the bookmark state of defaultPage, but
                        // only if the menu already exists.
                        if (flagMenu) {
                            refreshBookmarkMenu();
                        }
                    })
                    .onPageChange((page, pageCount) -> {
                        // The title shows the page one-based. For example, page 0 of 12 gives
                        // "1/12" and page 11 gives "12/12".
                        currentPage = page;
                        if (noPdfShowing.getVisibility() == View.VISIBLE) {
                            noPdfShowing.setVisibility(View.GONE);
                        }

                        ActionBar actionBar = ((ShowPdfActivity) requireActivity()).getSupportActionBar();
                        String titleGo = (page + 1) + "/" + pageCount;
                        actionBar.setTitle(titleGo);

                        // The spinner is cleared on the first page change, not on load, because
                        // the opening page also triggers this callback.
                        progressBar.setVisibility(View.GONE);
                        if (flagMenu) {
                            refreshBookmarkMenu();
                        }
                    })
                    .onError(t -> {
                        // Swaps the viewer for the "no PDF" text. A later successful page change
                        // hides that text again.
                        pdfView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        noPdfShowing.setVisibility(View.VISIBLE);
                    }).load();
        } else if (tabsModel.getSecondTabType().equalsIgnoreCase("link")) {
            // Downloads are cached as <filesDir>/<mainCat>_<tab name>_<title>.pdf. For example,
            // mainCat "Bio", tab "Notes" and title "Cell" give Bio_Notes_Cell.pdf. A cached copy
            // opens offline. Without a copy or a network, only a toast is shown and nothing loads.
            chapter = title;
            filePath = tabsModel.getSecondTabPdf();
            if (getFileList(mainCat + "_" + tabsModel.getSecondTabName() + "_" + title)) {
                openPdf(mainCat + "_" + tabsModel.getSecondTabName() + "_" + title);
            } else {
                if (isNetworkAvailable())
                    downloadFile(tabsModel.getSecondTabPdf());
                else
                    Toast.makeText(requireActivity(), getString(R.string.checkInternetConnection), Toast.LENGTH_SHORT).show();
            }
        } else if (tabsModel.getSecondTabType().equalsIgnoreCase("weblink")) {
            // For this type the tab's pdf field holds a URL, which is shown in the WebView.
            chapter = title;
            pdfView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);

            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setDomStorageEnabled(true);

            // Returning true after loading the URL ourselves keeps every link click inside this
            // WebView instead of handing it to another app.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    webView.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Clears both the spinner and the pull-to-refresh indicator, which is why the
                    // refresh listener below can set refreshing without clearing it.
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            webView.loadUrl(tabsModel.getSecondTabPdf());

            // Refresh always reloads the original tab URL, not whatever page the user has
            // navigated to.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                swipeRefreshLayout.setRefreshing(true);
                webView.loadUrl(tabsModel.getSecondTabPdf());
            });

        } else if (tabsModel.getSecondTabType().equalsIgnoreCase("webhtml")) {
            // Bundled HTML read from the assets folder. Unlike the other branches, chapter is not
            // set here.
            pdfView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);

            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(true);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                    if (flagMenu) {
                        refreshBookmarkMenu();
                    }
                }

                // Returning true for every request cancels navigation, so links inside the bundled
                // page do nothing.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return true;
                }
            });

            // readLine strips line endings, so each line is re-appended with '\n' to keep the text
            // intact. On IOException the error is only logged and the WebView stays blank.
            AssetManager assetManager = requireActivity().getAssets();
            String html = null;
            try {
                InputStream in = assetManager.open(tabsModel.getSecondTabPdf());
                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                StringBuilder text = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    text.append(line).append('\n');
                }
                html = text.toString();
                r.close();
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            } catch (IOException e) {
                Log.e("MSG", String.valueOf(e));
            }
        } else if (tabsModel.getSecondTabType().equalsIgnoreCase("file")) {
            chapter = title;

            // The tab's pdf field is treated as an absolute file path. The callbacks match the
            // assets branch.
            pdfView.fromFile(new File(tabsModel.getSecondTabPdf()))
                    .scrollHandle(new DefaultScrollHandle(requireContext()))
                    .defaultPage(currentPage)
                    .password(tabsModel.isPasswordProtected() ? password : "")
                    .autoReleasingWhenDetachedFromWindow(false)
                    .onLoad((OnLoadCompleteListener) nbPages -> {
                        if (flagMenu) {
                            refreshBookmarkMenu();
                        }
                    })
                    .onPageChange((page, pageCount) -> {
                        currentPage = page;
                        if (noPdfShowing.getVisibility() == View.VISIBLE) {
                            noPdfShowing.setVisibility(View.GONE);
                        }

                        ActionBar actionBar = ((ShowPdfActivity) requireActivity()).getSupportActionBar();
                        String titleGo = (page + 1) + "/" + pageCount;
                        actionBar.setTitle(titleGo);

                        progressBar.setVisibility(View.GONE);
                        if (flagMenu) {
                            refreshBookmarkMenu();
                        }
                    })
                    .onError(t -> {
                        pdfView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        noPdfShowing.setVisibility(View.VISIBLE);
                    }).load();
        } else if (tabsModel.getSecondTabType().equalsIgnoreCase("blog")) {
            // A fresh Volley queue is built for each view creation. Its single GET reports back on
            // the main thread.
            RequestQueue queue = Volley.newRequestQueue(requireContext());
            progressBar.setVisibility(View.VISIBLE);

            // The response is parsed as a JSON object with "content" HTML and an optional "title".
            // optString returns "" for a missing key, so a missing title keeps the current bar
            // title and missing content loads an empty page.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, tabsModel.getSecondTabPdf(), response -> {
                if (response != null) {
                    webView.setVisibility(View.VISIBLE);
                    pdfView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);

                    webView.getSettings().setAllowContentAccess(true);
                    webView.getSettings().setBuiltInZoomControls(true);
                    webView.getSettings().setDisplayZoomControls(true);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String content = jsonObject.optString("content");
                        String ttl = jsonObject.optString("title");
                        if (!ttl.isEmpty()) {
                            ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
                            actionBar.setTitle(ttl);
                        }
                        webView.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "utf-8", null);
                        // Refresh reloads the already-fetched content string rather than fetching
                        // again, so the spinner is cleared immediately afterwards.
                        swipeRefreshLayout.setOnRefreshListener(() -> {
                            swipeRefreshLayout.setRefreshing(true);
                            webView.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "utf-8", null);
                            swipeRefreshLayout.setRefreshing(false);
                        });
                    } catch (JSONException jsonException) {
                        Log.e("JSONException", jsonException.toString());
                    }
                }
            }, error -> {
                progressBar.setVisibility(View.GONE);
                noPdfShowing.setVisibility(View.VISIBLE);
            });
            queue.add(stringRequest);
        }

        // Tapping the label leaves drawing mode and clears the canvas, so unsaved strokes are
        // lost.
        drawText.setOnClickListener(view13 -> {
            if (drawView.getVisibility() == View.VISIBLE) {
                drawView.setVisibility(View.GONE);
                drawText.setVisibility(View.GONE);
                drawTools.setVisibility(View.GONE);
                drawView.clearCanvas();
            }

        });
        // These four calls only attach listeners. They run after the content branch, so drawing
        // setup is the same for every type.
        setUpDrawTool();
        colorSelector();
        setPaintAlpha();
        setPaintWidth();
    }

    /**
     * Returns true only when <filesDir>/<title>.pdf exists. The argument is the cache key built by
     * the caller, not the bare title. Any exception, for example from requireActivity() on a
     * detached fragment, yields false.
     */
    public boolean getFileList(String title) {
        try {
            File yourDir = new File(requireActivity().getFilesDir() + File.separator + title + ".pdf");
            if (yourDir.exists()) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Opens the cached copy via a file Uri and records its path in filePath. Unlike the assets and
     * file branches, an unprotected PDF gets a null password here. Errors also toast the library's
     * message.
     */
    public void openPdf(String title) {
        File file = new File(requireActivity().getFilesDir() + File.separator + title + ".pdf");
        Uri uri = Uri.fromFile(file);
        filePath = uri.getPath();
        pdfView.fromUri(uri)
                .scrollHandle(new DefaultScrollHandle(requireContext()))
                .defaultPage(currentPage)
                .password(tabsModel.isPasswordProtected() ? password : null)
                .autoReleasingWhenDetachedFromWindow(false)
                .onLoad((OnLoadCompleteListener) nbPages -> {
                    if (flagMenu) {
                        refreshBookmarkMenu();
                    }
                })
                .onPageChange((page, pageCount) -> {
                    currentPage = page;
                    if (noPdfShowing.getVisibility() == View.VISIBLE) {
                        noPdfShowing.setVisibility(View.GONE);
                    }

                    ActionBar actionBar = ((ShowPdfActivity) requireActivity()).getSupportActionBar();
                    String titleGo = (page + 1) + "/" + pageCount;
                    actionBar.setTitle(titleGo);

                    progressBar.setVisibility(View.GONE);
                    if (flagMenu) {
                        refreshBookmarkMenu();
                    }
                })
                .onError(t -> {
                    Toast.makeText(requireActivity(), " " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    pdfView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    noPdfShowing.setVisibility(View.VISIBLE);
                }).load();
    }

    /**
     * True only when an active network exists and reports itself connected. A null active network
     * means offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows a non-cancelable dialog, downloads on the network executor to the same cache path that
     * getFileList checks, then dismisses and calls openPdf on the main thread. openPdf runs once
     * the download call returns; if no file was written, its onError shows the "no PDF" text.
     */
    public void downloadFile(String url) {
        ProgressDialog progressDialog = new ProgressDialog(requireContext());
        progressDialog.setTitle("First Time Downloading Require, Once Downloaded use Offline");
        progressDialog.setCancelable(false);
        progressDialog.show();


        AppExecutors.getInstance().networkIO().execute(() -> {
            FileDownloader.downloadFile(url, new File(requireActivity().getFilesDir() + File.separator + mainCat + "_" + tabsModel.getSecondTabName() + "_" + title + ".pdf"), progressDialog);

            AppExecutors.getInstance().mainThread().execute(() -> {
                progressDialog.dismiss();
                openPdf(mainCat + "_" + tabsModel.getSecondTabName() + "_" + title);
            });
        });

    }

    /**
     * Builds an adaptive banner inside the layout's AdView, removing any earlier child first. The
     * size must be set before loadAd is called.
     */
    private void loadBanner() {
        // Create a new ad view.
        AdView adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.Banner));

        this.adView.removeAllViews();
        this.adView.addView(adView);

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);


        // Start loading the ad in the background.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The banner width in dp is the pixel width divided by density. For example, 1080 px at
     * density 2.625 gives 411 dp. If the container has not been laid out yet and reports 0, the
     * full screen width is used instead.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                requireContext(), adWidth);
    }


    /**
     * Both menu files are merged into one menu, and flagMenu tells pending callbacks that bookMark
     * now exists. Web types hide the reading tools. Every other type, including blog, shows night
     * mode, search and bookmark, and immediately syncs the bookmark icon for currentPage.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
        inflater.inflate(R.menu.pdf_menu, menu);
        itemToHide = menu.findItem(R.id.action_nightmode);
        itemToShow = menu.findItem(R.id.action_daymode);
        bookMark = menu.findItem(R.id.book_mark);
        flagMenu = true;

        if (tabsModel.getSecondTabType().equalsIgnoreCase("weblink")) {
            itemToHide.setVisible(false);
            itemToShow.setVisible(false);
            bookMark.setVisible(false);
            // itemToHide already refers to this same night-mode item, so this repeats the line
            // above.
            menu.findItem(R.id.action_nightmode).setVisible(false);
            menu.findItem(R.id.action_search).setVisible(false);
        } else if (tabsModel.getSecondTabType().equalsIgnoreCase("webhtml")) {
            itemToHide.setVisible(false);
            itemToShow.setVisible(false);
            bookMark.setVisible(false);
            menu.findItem(R.id.action_nightmode).setVisible(false);
            menu.findItem(R.id.action_search).setVisible(false);
        } else {
            menu.findItem(R.id.action_nightmode).setVisible(true);
            menu.findItem(R.id.action_search).setVisible(true);
            bookMark.setVisible(true);
            refreshBookmarkMenu();
        }
    }

    /**
     * Looks up a bookmark for one-based page currentPage + 1 with the same title, mainCat and tab
     * name on the disk executor. The icon is then set filled or outlined on the main thread, since
     * menu items must not be touched off it.
     */
    private void refreshBookmarkMenu() {
        AppExecutors.getInstance().diskIO().execute(() -> {
            Log.e("BookMark Refresh", " " + currentPage);
            BookMarked bookMarked = PdfDatabase.getInstance(requireContext()).getBookMarkedDao().getSingleBookMarked(currentPage + 1, title, mainCat, tabsModel.getSecondTabName());
            AppExecutors.getInstance().mainThread().execute(() -> {
                if (bookMarked != null) {
                    bookMark.setIcon(R.drawable.ic_baseline_bookmark);
                } else {
                    bookMark.setIcon(R.drawable.ic_baseline_bookmark_border);
                }
            });
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Routes the Up button through the dispatcher so the callback from onResume saves
            // state and finishes the activity, exactly like a hardware back press.
            case android.R.id.home: {
                requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            }

            // Toggles the bookmark for the current page. The full tab model and password are
            // stored so the item can be reopened from the bookmark list. An existing row matching
            // page, title, mainCat and tab name is deleted; otherwise a new row is inserted.
            case R.id.book_mark: {
                AppExecutors.getInstance().diskIO().execute(() -> {
                    PdfDatabase database = PdfDatabase.getInstance(requireContext().getApplicationContext());
                    BookMarked bookMarked = new BookMarked();
                    bookMarked.setChapter(title);
                    bookMarked.setFirstPageType(tabsModel.getFirstTabType());
                    bookMarked.setFirstTabName(tabsModel.getFirstTabName());
                    bookMarked.setFirstTabPdf(tabsModel.getFirstTabPdf());
                    bookMarked.setSecondTabName(tabsModel.getSecondTabName());
                    bookMarked.setSecondPageType(tabsModel.getSecondTabType());
                    bookMarked.setSecondTabPdf(tabsModel.getSecondTabPdf());
                    bookMarked.setPassword(password);
                    bookMarked.setShowSecondFab(tabsModel.isShowSecondFabTab());
                    bookMarked.setShowFirstFab(tabsModel.isShowFirstTabFab());
                    bookMarked.setPasswordProtected(tabsModel.isPasswordProtected());
                    Log.e("CurrentPage", " " + currentPage);
                    bookMarked.setPageNumber(currentPage + 1);
                    bookMarked.setMainCat(mainCat);
                    bookMarked.setQueAns(tabsModel.getSecondTabName());
                    BookMarked bookMarked1 = database.getBookMarkedDao().getSingleBookMarked(currentPage + 1, title, mainCat, tabsModel.getSecondTabName());
                    if (bookMarked1 != null) {
                        database.getBookMarkedDao().deleteBookMark(bookMarked1);
                        AppExecutors.getInstance().mainThread().execute(() -> {
                            Snackbar.make(pdfView, "You have deleted bookmarked for this page!", Snackbar.LENGTH_SHORT).setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE).show();
                        });
                    } else {
                        database.getBookMarkedDao().insertBookMark(bookMarked);
                        AppExecutors.getInstance().mainThread().execute(() -> {
                            Snackbar.make(pdfView, "Page Bookmarked!", Snackbar.LENGTH_SHORT).setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE).show();
                        });
                    }
                });

                // Queued after the toggle task on the same disk executor. The icon therefore
                // reflects the insert or delete when that executor runs tasks one at a time.
                refreshBookmarkMenu();
                break;
            }

            // Shows the canvas over the page together with its close label and the tool panel.
            case R.id.draw_over_pdf: {
                drawView.setDrawingCacheEnabled(true);
                drawText.setVisibility(View.VISIBLE);
                drawView.setVisibility(View.VISIBLE);
                drawTools.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.action_rate: {
                rating();
                break;
            }
            case R.id.action_share: {
                shareAppLink(requireActivity());
                break;
            }

            case R.id.action_search: {
                jumpToPageOfPdf();
                break;
            }

            // Night mode changes only PDFView's rendering. Web content is unaffected.
            case R.id.action_daymode: {
                itemToShow.setVisible(false);
                itemToHide.setVisible(true);
                pdfView.setNightMode(false);
                break;
            }

            case R.id.action_nightmode: {
                itemToShow.setVisible(true);
                itemToHide.setVisible(false);
                pdfView.setNightMode(true);
                break;
            }
            // The tool panel is hidden first so it does not appear in the captured layout. The
            // file is named "1Goal" followed by the current time in milliseconds.
            case R.id.action_sharepic: {
                if (drawTools.getVisibility() == View.VISIBLE) {
                    drawTools.setVisibility(View.GONE);
                }
                takeScreenshot(layout, "1Goal" + System.currentTimeMillis());
                break;
            }
            // Feedback returns true directly. The other handled cases fall through to the
            // superclass result.
            case R.id.action_feedback: {
                showFeedbackDialog(requireActivity());
                return true;
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The tool panel rests at translationY 56 dp (collapsed) or 0 (open). Width, opacity and color
     * each open a collapsed panel, collapse an open panel already showing their own control, and
     * then show only their control. So tapping width twice opens and then closes it. Eraser, undo
     * and redo always collapse the panel.
     */
    private void setUpDrawTool() {
        // Initial size of the opacity preview circle, before any seek bar movement.
        circleViewOpacity.setCircleRadius(100);

        drawEraser.setOnClickListener(view -> {
            drawView.toggleEraser();
            drawEraser.setSelected(drawView.isEraserOn());
            toggleDrawTools(drawTools, false);
        });
        // A long press on the eraser wipes the whole canvas instead of toggling the eraser.
        drawEraser.setOnLongClickListener(view -> {
            drawView.clearCanvas();
            toggleDrawTools(drawTools, false);
            return true;
        });

        drawWidth.setOnClickListener(view -> {
            // Exact float comparisons work because toggleDrawTools animates to exactly these two
            // values. While an animation is running, neither matches, so only the visible control
            // is switched.
            if (drawTools.getTranslationY() == dp2px(56)) {
                toggleDrawTools(drawTools, true);
            } else if (drawTools.getTranslationY() == dp2px(0) && seekBarWidth.getVisibility() == View.VISIBLE) {
                toggleDrawTools(drawTools, false);
            }

            circleViewWidth.setVisibility(View.VISIBLE);
            circleViewOpacity.setVisibility(View.GONE);
            seekBarWidth.setVisibility(View.VISIBLE);
            seekBarOpacity.setVisibility(View.GONE);
            colorDrawPalette.setVisibility(View.GONE);
        });

        drawOpacity.setOnClickListener(view -> {
            if (drawTools.getTranslationY() == dp2px(56)) {
                toggleDrawTools(drawTools, true);
            } else if (drawTools.getTranslationY() == dp2px(0) && seekBarOpacity.getVisibility() == View.VISIBLE) {
                toggleDrawTools(drawTools, false);
            }

            circleViewWidth.setVisibility(View.GONE);
            circleViewOpacity.setVisibility(View.VISIBLE);
            seekBarWidth.setVisibility(View.GONE);
            seekBarOpacity.setVisibility(View.VISIBLE);
            colorDrawPalette.setVisibility(View.GONE);
        });

        drawColor.setOnClickListener(view -> {
            if (drawTools.getTranslationY() == dp2px(56)) {
                toggleDrawTools(drawTools, true);
            } else if (drawTools.getTranslationY() == dp2px(0) && colorDrawPalette.getVisibility() == View.VISIBLE) {
                toggleDrawTools(drawTools, false);
            }

            circleViewWidth.setVisibility(View.GONE);
            circleViewOpacity.setVisibility(View.GONE);
            seekBarWidth.setVisibility(View.GONE);
            seekBarOpacity.setVisibility(View.GONE);
            colorDrawPalette.setVisibility(View.VISIBLE);
        });

        drawUndo.setOnClickListener(view -> {
            drawView.undo();
            toggleDrawTools(drawTools, false);
        });

        drawRedo.setOnClickListener(view -> {
            drawView.redo();
            toggleDrawTools(drawTools, false);
        });
    }

    /**
     * Converts dp to pixels with densityDpi / 160, in float arithmetic. For example, 56 dp at 440
     * dpi gives 56 × 2.75 = 154 px.
     */
    public float dp2px(float dp) {
        float px = 0;
        float densityDpi = requireActivity().getResources().getDisplayMetrics().densityDpi;
        px = dp * (densityDpi / 160);
        return px;
    }

    /**
     * Animates rather than jumps, so translationY passes through intermediate values before
     * settling.
     */
    private void toggleDrawTools(View view, Boolean up) {
        if (up) {
            view.animate().translationY(dp2px(0));
        } else {
            view.animate().translationY(dp2px(56));
        }
    }

    /**
     * Each swatch applies the same color to the stroke and to both preview circles, then enlarges
     * itself through scaleColorView.
     */
    @SuppressLint("ResourceAsColor")
    private void colorSelector() {
        colorBlack.setOnClickListener(view -> {
            int color = ResourcesCompat.getColor(getResources(), R.color.color_black, null);
            drawView.setColor(color);
            circleViewOpacity.setColor(color);
            circleViewWidth.setColor(color);
            scaleColorView(colorBlack);
        });
        colorRed.setOnClickListener(view -> {
            int color = ResourcesCompat.getColor(getResources(), R.color.color_red, null);
            drawView.setColor(color);
            circleViewOpacity.setColor(color);
            circleViewWidth.setColor(color);
            scaleColorView(colorRed);
        });
        colorYellow.setOnClickListener(view -> {
            int color = ResourcesCompat.getColor(getResources(), R.color.color_yellow, null);
            drawView.setColor(color);
            circleViewOpacity.setColor(color);
            circleViewWidth.setColor(color);
            scaleColorView(colorYellow);
        });
        colorGreen.setOnClickListener(view -> {
            int color = ResourcesCompat.getColor(getResources(), R.color.color_green, null);
            drawView.setColor(color);
            circleViewOpacity.setColor(color);
            circleViewWidth.setColor(color);
            scaleColorView(colorGreen);
        });
        colorBlue.setOnClickListener(view -> {
            int color = ResourcesCompat.getColor(getResources(), R.color.color_blue, null);
            drawView.setColor(color);
            circleViewOpacity.setColor(color);
            circleViewWidth.setColor(color);
            scaleColorView(colorBlue);
        });
        colorPink.setOnClickListener(view -> {
            int color = ResourcesCompat.getColor(getResources(), R.color.color_pink, null);
            drawView.setColor(color);
            circleViewOpacity.setColor(color);
            circleViewWidth.setColor(color);
            scaleColorView(colorPink);
        });
        colorBrown.setOnClickListener(view -> {
            int color = ResourcesCompat.getColor(getResources(), R.color.color_brown, null);
            drawView.setColor(color);
            circleViewOpacity.setColor(color);
            circleViewWidth.setColor(color);
            scaleColorView(colorBrown);
        });
    }

    /**
     * Resets all seven swatches to normal size, then enlarges the chosen one to 1.5×, so exactly
     * one swatch appears selected.
     */
    private void scaleColorView(View view) {
        colorBlack.setScaleX(1f);
        colorBlack.setScaleY(1f);

        colorRed.setScaleX(1f);
        colorRed.setScaleY(1f);

        colorBrown.setScaleX(1f);
        colorBrown.setScaleY(1f);

        colorPink.setScaleX(1f);
        colorPink.setScaleY(1f);

        colorGreen.setScaleX(1f);
        colorGreen.setScaleY(1f);

        colorYellow.setScaleX(1f);
        colorYellow.setScaleY(1f);

        colorBlue.setScaleX(1f);
        colorBlue.setScaleY(1f);

        view.setScaleX(1.5f);
        view.setScaleY(1.5f);
    }

    /**
     * The raw seek bar progress becomes both the stroke width and the preview circle radius. The
     * range is therefore the bar's configured max.
     */
    private void setPaintWidth() {
        seekBarWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                drawView.setStrokeWidth(i);
                circleViewWidth.setCircleRadius(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * The raw progress is passed as alpha to both the DrawView and the opacity preview, so the
     * bar's max decides the opacity range.
     */
    private void setPaintAlpha() {
        seekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                drawView.setAlpha(i);
                circleViewOpacity.setAlpha(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Static so it can be used with any Activity. The dialog window must exist, or requireNonNull
     * throws. Submit closes the dialog and starts the mail intent only for non-empty text;
     * otherwise it shows a toast and leaves the dialog open.
     */
    public static void showFeedbackDialog(Activity activity) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
        View mView = LayoutInflater.from(activity).inflate(R.layout.dialog_feedback, null);
        mBuilder.setView(mView);
        EditText edt_subject = mView.findViewById(R.id.edt_feedback);
        TextView btn_submit = mView.findViewById(R.id.btn_submit);
        TextView btn_cancel = mView.findViewById(R.id.btn_cancel);
        AlertDialog dialog = mBuilder.create();
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimationTheme;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        btn_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        btn_submit.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(edt_subject.getText().toString())) {
                dialog.dismiss();
                sendFeedbackFromUser(activity, edt_subject.getText().toString());
            } else {
                Toast.makeText(activity, activity.getString(R.string.empty_feedback) + "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a mailto URI with the feedback address, an empty cc, and the app name and feedback
     * text URI-encoded as subject and body. ACTION_SENDTO with mailto targets mail apps, and if
     * none exists a toast is shown.
     */
    private static void sendFeedbackFromUser(Activity activity, String feedback) {

        String uriText = "mailto:" + activity.getString(R.string.feedback_mail) +
                "?cc=" + "" +
                "&subject=" + Uri.encode(activity.getString(R.string.app_name)) +
                "&body=" + Uri.encode(feedback);

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(uriText));

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No mail app found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves a PNG of the given view in the app-specific external files directory, then shares it.
     * PNG ignores the quality value of 100 because it is lossless. An IOException is only logged,
     * and nothing is shared.
     */
    public void takeScreenshot(View view, String screenshotPath) {

        try {
            String path = requireContext().getExternalFilesDir(null).getPath();
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String imageName = screenshotPath + ".png";
            path += "/" + imageName;

            // createBitmap copies the cache so the bitmap stays valid after the drawing cache is
            // disabled on the next line.
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);

            File imageFile = new File(path);

            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();


            openScreenshot(imageFile);
        } catch (IOException e) {
            Log.e("IOException", e.toString());
        }
    }

    /**
     * The FileProvider authority is the package name plus ".provider" and must match the provider
     * declared by the app. The share intent carries the image plus subject and link text. If no
     * app can receive it, the exception is swallowed.
     */
    public void openScreenshot(File imageFile) {

        Toast.makeText(requireContext(), "Screenshot captured. Now you can share the screenshot.", Toast.LENGTH_LONG).show();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        String filepath = imageFile.getAbsolutePath();
        Log.e("File Path", filepath);
        Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", imageFile);

        requireContext().grantUriPermission(requireContext().getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setDataAndType(uri, "image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check Out this Application!");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "For it click on link: https://play.google.com/store/apps/details?id=" + requireContext().getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            startActivity(Intent.createChooser(shareIntent, "Share image to.."));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * The positive button's listener is attached after show() so the dialog stays open on invalid
     * input. A listener passed to setPositiveButton would dismiss it automatically. Input is
     * one-based; "5" jumps to page index 4. The padding is 24, 8, 24 and 5 dp converted to pixels.
     */
    public void jumpToPageOfPdf() {
        float density = getResources().getDisplayMetrics().density;
        final EditText edittext = new EditText(requireContext());
        edittext.setHint("Enter Page Number");
        edittext.setInputType(InputType.TYPE_CLASS_PHONE);
        AlertDialog.Builder alert = new AlertDialog.Builder(requireContext());
        alert.setTitle("Jump To Page")
                .setPositiveButton("ok", null)
                .setNegativeButton("cancel", null);
        AlertDialog dialog = alert.create();
        dialog.setView(edittext, (int) (24 * density), (int) (8 * density), (int) (24 * density), (int) (5 * density));
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String value = edittext.getText().toString();
            if (isValidPageNumber(value)) {
                dialog.dismiss();
                pdfView.jumpTo(Integer.parseInt(value) - 1, true);
            } else {
                edittext.setError("invalid_page_number");
            }
        });
    }

    /**
     * Rejects empty or non-digit text. Values too large for int, such as "99999999999", fail to
     * parse and return false. A number is accepted only within 1 to the page count. With nothing
     * loaded the count is 0, so every number is rejected.
     */
    public boolean isValidPageNumber(String pageNumber) {
        if (TextUtils.isEmpty(pageNumber) || !TextUtils.isDigitsOnly(pageNumber)) {
            return false;
        }

        int pageNo = 0;
        int pageCount = pdfView.getPageCount();

        try {
            pageNo = Integer.valueOf(pageNumber);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return pageNo > 0 && pageNo <= pageCount;
    }

    /**
     * Shares plain text made of the about_app string followed by the package name.
     */
    public void shareAppLink(Activity activity) {
        String pkg = requireContext().getApplicationContext().getPackageName();
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.about_app) + pkg);
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }

    public void rating() {
        String directLink = "market://details?id=" + requireContext().getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(directLink));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String link = "https://play.google.com/store/apps/details?id=" + requireContext().getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }

    /**
     * Checks only write permission but requests both read and write together when it is missing.
     */
    public static void verifyStoragePermission(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSION_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }

    }

    /**
     * Fills the chapter list by comparing the title, case-insensitively, with three fixed titles;
     * any other title gives an empty list. The entry whose page equals currentPage + 1 is
     * highlighted. Tapping an entry jumps to its zero-based page and closes the sheet.
     */
    private void showBottomSheet() {
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
        dialog.setCancelable(true);
        dialog.setTitle("Choose title");
        dialog.setDismissWithAnimation(true);
        LayoutInflater layoutInflater = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.layout_bottom_sheet, null, false);
        dialog.setContentView(view);
        MaterialTextView titleMain = view.findViewById(R.id.title);
        titleMain.setText(title);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        ArrayList<FabModel> listBApp = new ArrayList<>();
        if (title.equalsIgnoreCase("कांस्टेबल-आरक्षी 2017 All-Sets")) {
            listBApp.addAll(Utils.loadFabBottomList4());
        } else if (title.equalsIgnoreCase("UPPSC General Studies Papers-1: 2017 to 1991")) {
            listBApp.addAll(Utils.loadFabBottomList6());
        } else if (title.equalsIgnoreCase("Chapter 1 Relations--firebase-test")) {
            listBApp.addAll(Utils.loadFabBottomList1());
        }

        BottomTitleAdapter bottomTitleAdapter = new BottomTitleAdapter(listBApp);
        recyclerView.setAdapter(bottomTitleAdapter);

        // Highlight the entry that matches the page currently shown
        if (title.equalsIgnoreCase("कांस्टेबल-आरक्षी 2017 All-Sets")) {
            for (FabModel modelA : listBApp) {
                if (currentPage + 1 == modelA.getPageNumber()) {
                    int i = listBApp.indexOf(modelA);
                    bottomTitleAdapter.selectedPosition = i;
                    bottomTitleAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (title.equalsIgnoreCase("UPPSC General Studies Papers-1: 2017 to 1991")) {
            for (FabModel modelA : listBApp) {
                if (currentPage + 1 == modelA.getPageNumber()) {
                    int i = listBApp.indexOf(modelA);
                    bottomTitleAdapter.selectedPosition = i;
                    bottomTitleAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (title.equalsIgnoreCase("Chapter 1 Relations--firebase-test")) {
            for (FabModel modelA : listBApp) {
                if (currentPage + 1 == modelA.getPageNumber()) {
                    int i = listBApp.indexOf(modelA);
                    bottomTitleAdapter.selectedPosition = i;
                    bottomTitleAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        bottomTitleAdapter.setOnItemClickListener((model, position) -> {
            pdfView.jumpTo(model.getPageNumber() - 1);
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Each resume adds another callback tied to this fragment's lifecycle; the most recently added
     * enabled one handles back. It writes the last-read state into "PDF" preferences with a
     * one-based page number, then disables itself so it cannot run twice, and finishes the
     * activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Log.e("CurrentPage", " " + currentPage);
                preferences.edit().putString("mainCat", mainCat).apply();
                preferences.edit().putString("title", title).apply();
                preferences.edit().putString("firstTabName", tabsModel.getFirstTabName()).apply();
                preferences.edit().putString("firstTabPdf", tabsModel.getFirstTabPdf()).apply();
                preferences.edit().putString("firstTabType", tabsModel.getFirstTabType()).apply();
                preferences.edit().putString("secondTabName", tabsModel.getSecondTabName()).apply();
                preferences.edit().putString("secondTabPdf", tabsModel.getSecondTabPdf()).apply();
                preferences.edit().putString("secondTabType", tabsModel.getSecondTabType()).apply();
                // Stored one-based. For example, zero-based page 6 is saved as 7, matching the
                // numbering used for bookmarks.
                preferences.edit().putInt("pageNumber", currentPage + 1).apply();
                preferences.edit().putString("queAns", tabsModel.getSecondTabName()).apply();
                preferences.edit().putBoolean("isPasswordProtected", tabsModel.isPasswordProtected()).apply();
                preferences.edit().putString("password", password).apply();
                preferences.edit().putBoolean("showFirstFab", tabsModel.isShowFirstTabFab()).apply();
                preferences.edit().putBoolean("showSecondFab", tabsModel.isShowSecondFabTab()).apply();

                if (isEnabled()) {
                    setEnabled(false);
                    requireActivity().finish();
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

}
