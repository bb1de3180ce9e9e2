/*
 * Shows the first tab of a chapter and reads the tab's type from the "tabs" argument to choose
 * what to render. The six types are a PDF from app assets, a PDF downloaded once into internal
 * storage, a PDF from a file path, a remote web page, an HTML asset, or a JSON post fetched with
 * Volley. currentPage is shared state: PDFView page callbacks write it, and bookmark lookup, the
 * back-press save, the page dialog and the bottom sheet read it. onCreateOptionsMenu sets
 * flagMenu, and only after that do the load callbacks refresh the bookmark icon. A drawing overlay
 * with colour, width, opacity, undo and redo tools sits over the content, and its layout can be
 * captured and shared as a PNG.
 */
package com.pelberel.thegreat.neetenglishmedium.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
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
import com.pelberel.thegreat.neetenglishmedium.widget.ExtendedMovableFloatingActionButton;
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

public class FirstTabFragment extends Fragment{
    /**
     * Hidden once a PDF page is shown, a web page finishes, a blog response arrives, or loading
     * fails.
     */
    private ProgressBar progressBar;
    /**
     * Empty-state text shown by the error callbacks; the next page change of a PDF hides it again.
     */
    private MaterialTextView noPdfShowing;
    /**
     * Pull-to-refresh reloads content only for the web types; for "webhtml" it only stops the
     * spinner.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Zero-based page index reported by PDFView; every bookmark lookup, saved preference and
     * bottom-sheet match adds one to it. The initial 1 is always replaced in onViewCreated.
     */
    int currentPage =  1;
    PDFView pdfView;
    WebView webView;
    AdView adView;
    /**
     * Chapter title from the arguments. It is part of the downloaded file's name and of the
     * bookmark key, and it selects the bottom-sheet list.
     */
    String title;
    String chapter;
    /**
     * Category from the arguments, used as the first part of the downloaded file's name and as
     * part of the bookmark key.
     */
    String mainCat;
    /**
     * Becomes true only in onCreateOptionsMenu; until then bookMark is null, so the load and page
     * callbacks must not call refreshBookmarkMenu.
     */
    boolean flagMenu = false;
    TabsModel tabsModel;
    /**
     * The "PDF" preferences: read for the PDF password when not opened from a bookmark, written
     * with the whole tab description on back press.
     */
    SharedPreferences preferences;
    /**
     * Bookmarked openings take the password from the arguments, others from the "PDFSalt"
     * preference. PDFView receives it only when the tab is password protected, but it is always
     * stored in bookmarks and preferences.
     */
    String password;
    OnBackPressedCallback callback;
    /**
     * Holds the remote link for "link" tabs until openPdf replaces it with the local file path.
     */
    String filePath;
    /**
     * Request code handed to requestPermissions; the grant result comes back to the host activity
     * with this code.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSION_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * itemToHide is the night-mode item and itemToShow the day-mode item; choosing either swaps
     * their visibility so only the opposite mode is offered.
     */
    private MenuItem itemToHide;
    private MenuItem itemToShow;
    /**
     * Its icon is filled when the current page has a stored bookmark and outlined otherwise.
     */
    MenuItem bookMark;
    /**
     * The local variables named path in openPdf and takeScreenshot shadow this field inside those
     * methods.
     */
    public static String path = "Android/data/1Goalfree/";
    /**
     * Read from the arguments; it decides whether the password comes from the arguments or from
     * preferences.
     */
    boolean isBookMarked = false;

    /**
     * The framework recreates fragments through a public no-argument constructor, so every input
     * arrives through the arguments bundle instead.
     */
    public FirstTabFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, the framework never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_tabs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noPdfShowing =view.findViewById(R.id.noPdfTextView);
        // Same preferences file that the back-press callback writes into, so a saved password and
        // page survive to the next opening.
        preferences = requireContext().getSharedPreferences("PDF",Context.MODE_PRIVATE);

        // Root layout of the fragment, later passed to takeScreenshot so the capture includes both
        // the content and the drawing.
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
        drawText=view.findViewById(R.id.draw_text);


        pdfView = view.findViewById(R.id.Pdview);
        webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progress_bar);
        View viewDivider = view.findViewById(R.id.view);
        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        adView = view.findViewById(R.id.frameLayout);
        // Loads a banner into the AdView declared in the layout; loadBanner is the code path that
        // builds an adaptive banner instead.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Only asks for the permissions when write access is missing, and it does not wait for the
        // answer; loading continues at once.
        verifyStoragePermission(requireActivity());
        title = requireArguments().getString("title");
        // requireArguments throws when no bundle was set, and a bundle without "tabs" leaves
        // tabsModel null, which makes the next call on it throw a NullPointerException.
        tabsModel = requireArguments().getParcelable("tabs");

        mainCat = requireArguments().getString("mainCat");
        isBookMarked = requireArguments().getBoolean("isBookMarked");

        // ShowPdfActivity passes the page zero-based, as PDFView's defaultPage counts; an absent
        // "pageNumber" opens the first page.
        if (requireArguments().getInt("pageNumber", 0)!=0){
            currentPage = requireArguments().getInt("pageNumber", 0);
        }else currentPage =0;
        ExtendedMovableFloatingActionButton fabShowBottomSheetTab1 = view.findViewById(R.id.showBottomSheet);
        // The model decides whether the floating button that opens the title list appears at all.
        if (tabsModel.isShowFirstTabFab()){
            fabShowBottomSheetTab1.setVisibility(View.VISIBLE);
        }else {
            fabShowBottomSheetTab1.setVisibility(View.GONE);
        }


        fabShowBottomSheetTab1.setOnClickListener(view1 -> showBottomSheet());

            // Sets the default PDF layout; the "weblink" and "webhtml" branches swap it to show
            // the web view, and the "blog" branch does the same when its response arrives.
            webView.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);


        // Bookmarked openings carry their own password; other openings fall back to the stored
        // salt, with the given literal used when the key is absent.
        if(isBookMarked){
            password = requireArguments().getString("password", "password");
        }else password = preferences.getString("PDFSalt","PDFSALT");

        // Type names are compared case-insensitively; a type matching none of the six branches
        // leaves everything unloaded and only the drawing tools set up.
        if (tabsModel.getFirstTabType().equalsIgnoreCase("assets")) {
            chapter = title;
            // autoReleasingWhenDetachedFromWindow(false) keeps the document when the view leaves
            // its window. defaultPage uses the zero-based currentPage taken from the arguments.
            pdfView.fromAsset(tabsModel.getFirstTabPdf())
                    .scrollHandle(new DefaultScrollHandle(requireContext()))
                    .defaultPage(currentPage)
                    .password(tabsModel.isPasswordProtected()?password:null)
                    .autoReleasingWhenDetachedFromWindow(false)
                    .onLoad(nbPages -> {
                        // Fires once the document is parsed, so the icon reflects the opening
                        // page; it is skipped while the menu is not created yet.
                        if (flagMenu)
                            refreshBookmarkMenu();
                    })
                    .onPageChange((page, pageCount) -> {
                        // Storing the page here keeps every later bookmark and back-press save in
                        // step with scrolling. The title then shows a one-based count: page 0 of
                        // 12 reads "1/12". The cast requires the host activity to be
                        // ShowPdfActivity.
                        currentPage = page;

                        if(noPdfShowing.getVisibility() == View.VISIBLE)
                            noPdfShowing.setVisibility(View.GONE);

                        ((ShowPdfActivity) requireActivity()).getSupportActionBar().setTitle((page + 1) + "/" + pageCount);

                        progressBar.setVisibility(View.GONE);
                        if (flagMenu)
                            refreshBookmarkMenu();
                    })
                    .onError((Throwable t) -> {
                        // The message is prefixed with a space; for exceptions without a message
                        // the toast reads " null".
                        Toast.makeText(requireActivity(), " " + t.getMessage(), Toast.LENGTH_SHORT).show();
                        pdfView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        noPdfShowing.setVisibility(View.VISIBLE);
                    }).load();
        }//assets ends here...
        else if (tabsModel.getFirstTabType().equalsIgnoreCase("link")) {
            // "link" tabs are cached in internal storage under mainCat_tabName_title.pdf. For
            // example, mainCat "Physics", tab "Notes" and title "Ch1" give Physics_Notes_Ch1.pdf;
            // the same name is built in downloadFile and openPdf.
            chapter = title;
            filePath = tabsModel.getFirstTabPdf();
            // An existing cached copy is opened offline and the network is never contacted again
            // for it.
            if(getFileList(mainCat+"_"+tabsModel.getFirstTabName()+"_"+title)) {

                openPdf(mainCat+"_"+tabsModel.getFirstTabName()+"_"+title);

            }else {
                // Without a connection the user only gets a toast; the PDF view stays empty and
                // the progress bar keeps its layout state.
                if(isNetworkAvailable()){
                    downloadFile(tabsModel.getFirstTabPdf());
                }else Toast.makeText(requireActivity(), getString(R.string.checkInternetConnection), Toast.LENGTH_SHORT).show();
            }

        }//link ends here...
        else if (tabsModel.getFirstTabType().equalsIgnoreCase("weblink")) {
            // Swaps to the web view and shows the divider that the PDF layout hides.
            chapter = title;
            pdfView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);

            // JavaScript and DOM storage are turned on for the remote page; access to local files
            // is turned off.
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Returning true after loadUrl keeps every link inside this WebView instead of handing
            // it to an external browser.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    webView.loadUrl(url);
                    return true;
                }

                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                }

                // Ends both the initial spinner and a pull-to-refresh spinner when any page in
                // this view finishes.
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

            // The tab's "pdf" field holds the page URL for this type.
            webView.loadUrl(tabsModel.getFirstTabPdf());
            // Refresh reloads the tab's start URL, not the page the user navigated to.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                swipeRefreshLayout.setRefreshing(true);
                webView.loadUrl(tabsModel.getFirstTabPdf());
            });
        } else

        if (tabsModel.getFirstTabType().equalsIgnoreCase("webhtml")) {


                // Same layout swap as "weblink", but file access is allowed here, and the two
                // options for access from file URLs stay off.
                pdfView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                viewDivider.setVisibility(View.VISIBLE);
                webView.getSettings().setAllowContentAccess(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setAllowFileAccess(true);
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setDisplayZoomControls(true);
                // onPageFinished also refreshes the bookmark icon, though the menu hides that item
                // for this type.
                webView.setWebViewClient(new WebViewClient() {

                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        if (flagMenu)
                            refreshBookmarkMenu();
                    }

                    // Returning true without loading anything stops every navigation away from the
                    // asset HTML.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return true;
                    }
                });
                // The asset is read fully into a string and loaded with a null base URL, so
                // relative links in it have no base to resolve against.
                AssetManager assetManager = requireActivity().getAssets();
                try {
                    // For this type the tab's "pdf" field is an asset path; a missing asset throws
                    // and lands in the catch.
                    InputStream inputStream = assetManager.open(tabsModel.getFirstTabPdf());

                    // Read HTML content from the input stream
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder htmlContent = new StringBuilder();
                    String line;
                    // readLine strips line terminators, so each line gets its newline back.
                    while ((line = reader.readLine()) != null) {
                        htmlContent.append(line).append('\n');
                    }
                    reader.close();
                    // The string ends with a trailing newline, since every line, the last
                    // included, gets one appended.
                    String html = htmlContent.toString();

                    // Load HTML content into WebView
                    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                } catch (IOException e) {
                    // On a read failure only a log line is written; the web view stays empty.
                    Log.e("MSG",""+e);
                }



            // The asset was loaded once, so refresh only clears the spinner.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                swipeRefreshLayout.setRefreshing(false);
            });
        }
        else if (tabsModel.getFirstTabType().equalsIgnoreCase("file")) {
            // Opens a PDF from an absolute path in the model. Unlike the other PDF branches, it
            // passes an empty string as the password for unprotected tabs, and its error callback
            // shows no toast.
            chapter=title;
            pdfView.fromFile(new File(tabsModel.getFirstTabPdf()))
                    .scrollHandle(new DefaultScrollHandle(requireContext()))
                    .defaultPage(currentPage)
                    .password(tabsModel.isPasswordProtected()?password:"")
                    .autoReleasingWhenDetachedFromWindow(false)
                    .onLoad(nbPages -> {
                        if (flagMenu)
                            refreshBookmarkMenu();
                    })
                    .onPageChange((page, pageCount) -> {
                        // Same page bookkeeping as the assets branch, and the title shows the same
                        // one-based count.
                        currentPage = page;
                        if(noPdfShowing.getVisibility() == View.VISIBLE)
                            noPdfShowing.setVisibility(View.GONE);
                        ((ShowPdfActivity) requireActivity()).getSupportActionBar().setTitle((page + 1) + "/" + pageCount);
                        progressBar.setVisibility(View.GONE);
                        if (flagMenu)
                            refreshBookmarkMenu();
                    })
                    .onError((Throwable t) -> {
                        pdfView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        noPdfShowing.setVisibility(View.VISIBLE);
                    }).load();
        } //file ends here
        else if (tabsModel.getFirstTabType().equalsIgnoreCase("blog")) {
            // A new request queue is created for this one request.
            RequestQueue queue = Volley.newRequestQueue(requireContext());

            progressBar.setVisibility(View.VISIBLE);
            // Volley delivers both callbacks on the main thread, so the views can be changed
            // directly here.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, tabsModel.getFirstTabPdf(), response -> {
                // The web view and settings are only set up once a response arrives, so the PDF
                // layout stays until then.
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
                        // Expects a JSON object at the top level; any other response text throws a
                        // JSONException.
                        JSONObject jsonObject = new JSONObject(response);
                        String title;
                        String postData;

                        // optString returns "" for a missing key, so a response without "content"
                        // loads an empty page, and one without "title" keeps the title.
                        postData = jsonObject.optString("content");
                        title = jsonObject.optString("title");

                        // An empty title keeps whatever the action bar showed before.
                        if (!title.isEmpty()) {
                            ((AppCompatActivity)requireActivity()).getSupportActionBar().setTitle(title);
                        }

                        webView.loadDataWithBaseURL(null, postData, "text/html; charset=utf-8", "utf-8", null);
                        // Refresh reloads the post already in memory and does not fetch it again,
                        // so setRefreshing(false) can follow at once.
                        swipeRefreshLayout.setOnRefreshListener(() -> {
                            swipeRefreshLayout.setRefreshing(true);
                            webView.loadDataWithBaseURL(null, postData, "text/html; charset=utf-8", "utf-8", null);
                            swipeRefreshLayout.setRefreshing(false);
                        });
                    } catch (JSONException e) {
                        // The web view is already visible and the progress bar hidden by now, so
                        // invalid JSON leaves an empty page.
                        Log.e("JSONException",e.toString());
                    }
                }
            }, error -> {
                // A network or HTTP error hides the spinner and shows the empty-state text.
                progressBar.setVisibility(View.GONE);
                noPdfShowing.setVisibility(View.VISIBLE);
            });
            // The request starts only once it is queued; the response comes after onViewCreated
            // has returned.
            queue.add(stringRequest);
        }

        // The close label hides the overlay and tools and wipes the drawing, but only when the
        // overlay is showing.
        drawText.setOnClickListener(view1 -> {
            if(drawView.getVisibility()==View.VISIBLE){//remove draw view.
              drawView.setVisibility(View.GONE);
              drawText.setVisibility(View.GONE);
              drawTools.setVisibility(View.GONE);
              drawView.clearCanvas();
            }
        });
        // Each of these attaches listeners to views found at the top of onViewCreated, so they
        // must run after those lookups.
        setUpDrawTool();
        colorSelector();
        setPaintAlpha();
        setPaintWidth();
    }



    @Override
    public void onResume() {
        super.onResume();

        // Registering with this fragment as lifecycle owner makes the dispatcher apply the
        // callback only while the fragment is started, and remove it when the fragment is
        // destroyed.
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Saves the full tab description, so the next screen can reopen the same chapter
                // and tab without the original arguments.
                preferences.edit().putString("mainCat", mainCat).apply();
                preferences.edit().putString("title", title).apply();
                preferences.edit().putString("firstTabName", tabsModel.getFirstTabName()).apply();
                preferences.edit().putString("firstTabPdf", tabsModel.getFirstTabPdf()).apply();
                preferences.edit().putString("firstTabType", tabsModel.getFirstTabType()).apply();

                preferences.edit().putString("secondTabName", tabsModel.getSecondTabName()).apply();
                preferences.edit().putString("secondTabPdf", tabsModel.getSecondTabPdf()).apply();
                preferences.edit().putString("secondTabType", tabsModel.getSecondTabType()).apply();

                preferences.edit().putBoolean("showFirstFab", tabsModel.isShowFirstTabFab()).apply();
                preferences.edit().putBoolean("showSecondFab", tabsModel.isShowSecondFabTab()).apply();

                // Stored one-based: a currentPage of 4 is saved as 5. Any reader must subtract one
                // before using it as PDFView's defaultPage.
                preferences.edit().putInt("pageNumber", currentPage+1).apply();
                preferences.edit().putString("queAns", tabsModel.getFirstTabName()).apply();
                preferences.edit().putBoolean("isPasswordProtected", tabsModel.isPasswordProtected()).apply();
                preferences.edit().putString("password",password).apply();
                // Disabling the callback before finish keeps a second back event from running the
                // save and finish again.
                if (isEnabled()) {
                    setEnabled(false);
                    requireActivity().finish();
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

    }

    /**
     * Returns true only when filesDir holds <fileTiTle>.pdf; a missing file or any exception gives
     * false.
     */
    public boolean getFileList(String fileTiTle) {
        File file;
        try {
            File direct = new File(requireActivity().getFilesDir() + File.separator + fileTiTle + ".pdf");

            file = new File(String.valueOf(direct));

            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Loads the cached download through a file Uri with the same listener chain as the assets
     * branch. filePath is set to the local path before loading starts.
     */
    public void openPdf(String pdf) {
        File file = new File(requireActivity().getFilesDir() + File.separator + pdf + ".pdf");
        Uri path = Uri.fromFile(file);
        filePath = path.getPath();
        pdfView.fromUri(path)
                .scrollHandle(new DefaultScrollHandle(requireContext()))
                .defaultPage(currentPage)
                .password(tabsModel.isPasswordProtected()?password:null)
                .autoReleasingWhenDetachedFromWindow(false)
                .onLoad(nbPages -> {
                    if (flagMenu)
                        refreshBookmarkMenu();
                })
                .onPageChange((page, pageCount) -> {
                    // Same page bookkeeping as the assets branch, and the title shows the same
                    // one-based count.
                    currentPage = page;
                    if(noPdfShowing.getVisibility() == View.VISIBLE)
                        noPdfShowing.setVisibility(View.GONE);
                    ((ShowPdfActivity) requireActivity()).getSupportActionBar().setTitle((page + 1) + "/" + pageCount);
                    progressBar.setVisibility(View.GONE);

                    if (flagMenu)
                        refreshBookmarkMenu();
                })
                .onError((Throwable t) -> {
                    Toast.makeText(requireActivity(), " " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    pdfView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    noPdfShowing.setVisibility(View.VISIBLE);
                }).load();
    }

    /**
     * A null active network means no connection at all, and a connecting network counts as
     * unavailable until isConnected is true.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    public void downloadFile(String link) {
        // The dialog cannot be cancelled, which holds the user on it until the background task
        // returns.
        ProgressDialog progressDialog = new ProgressDialog(requireContext());
        progressDialog.setTitle("First Time Downloading Require, Once Downloaded use Offline");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The download runs on the network executor, then the UI steps are posted to the main
        // thread. The target name matches getFileList's key, so the next opening finds the file
        // offline.
        AppExecutors.getInstance().networkIO().execute(()->{
            FileDownloader.downloadFile(link, new File(requireActivity().getFilesDir() + File.separator + mainCat+"_"+tabsModel.getFirstTabName()+"_"+title + ".pdf"), progressDialog);
            AppExecutors.getInstance().mainThread().execute(()->{
                progressDialog.dismiss();
                // Opening is attempted once FileDownloader returns; an unreadable file goes to
                // openPdf's error callback.
                openPdf(mainCat+"_"+tabsModel.getFirstTabName()+"_"+title);
            });
        });
    }

    /**
     * The new banner is added inside the container field this.adView; the local adView shadows
     * that field within this method.
     */
    private void loadBanner() {

        AdView adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.Banner));
        this.adView.removeAllViews();
        this.adView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width to dp for an adaptive banner. If the container is not laid out
     * yet (width 0), the screen width is used. For example, 1080 px at density 2.75 gives 392.7,
     * truncated to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adView.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }



    /**
     * Both menu files are inflated into one menu, and the items are looked up once here for later
     * toggles.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
        inflater.inflate(R.menu.pdf_menu, menu);
        this.itemToHide = menu.findItem(R.id.action_nightmode);
        this.itemToShow = menu.findItem(R.id.action_daymode);
        this.bookMark = menu.findItem(R.id.book_mark);
        // From here on the load callbacks may touch bookMark, since it was just found.
        flagMenu = true;

        // Night mode, search and bookmark act on the PDF view, so the two web types hide them.
        if (tabsModel.getFirstTabType().equalsIgnoreCase("weblink")) {
                this.itemToHide.setVisible(false);
                itemToShow.setVisible(false);
                bookMark.setVisible(false);
                menu.findItem(R.id.action_nightmode).setVisible(false);
                menu.findItem(R.id.action_search).setVisible(false);

            }
            else if (tabsModel.getFirstTabType().equalsIgnoreCase("webhtml")){
                this.itemToHide.setVisible(false);
                itemToShow.setVisible(false);
                bookMark.setVisible(false);
                menu.findItem(R.id.action_nightmode).setVisible(false);
                menu.findItem(R.id.action_search).setVisible(false);
            }
            else {
                // PDF and blog types keep night mode, search and bookmark; the day-mode item keeps
                // its visibility from the menu file.
                menu.findItem(R.id.action_nightmode).setVisible(true);
                menu.findItem(R.id.action_search).setVisible(true);
                bookMark.setVisible(true);

                refreshBookmarkMenu();
            }
    }

    /**
     * Reads the bookmark for (currentPage + 1, title, mainCat, tab name) on the disk executor,
     * then sets the icon on the main thread. It needs bookMark to be non-null, which callers check
     * through flagMenu.
     */
    private void refreshBookmarkMenu() {
        AppExecutors.getInstance().diskIO().execute(()->{
            PdfDatabase database = PdfDatabase.getInstance(requireContext());
            BookMarked bookMark1 = database.getBookMarkedDao().getSingleBookMarked(currentPage + 1, title,mainCat,tabsModel.getFirstTabName());
            AppExecutors.getInstance().mainThread().execute(()-> {
                // A found row with a positive id counts as bookmarked; anything else shows the
                // outline icon.
                if (bookMark1 != null && bookMark1.getId() > 0) {
                    bookMark.setIcon(R.drawable.ic_baseline_bookmark);
                } else {
                    bookMark.setIcon(R.drawable.ic_baseline_bookmark_border);
                }
            });
        });

    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home goes through the back dispatcher, so the preference save and finish in the onResume
        // callback run just as for the system back key.
        if (item.getItemId()== android.R.id.home){
            requireActivity().getOnBackPressedDispatcher().onBackPressed();
        }
        if (item.getItemId() == R.id.book_mark) {
            // Toggles the bookmark on the disk executor: a row that exists for this page key is
            // deleted, otherwise the freshly built record is inserted. The record is built in both
            // cases.
            AppExecutors.getInstance().diskIO().execute(()->{
                PdfDatabase database = PdfDatabase.getInstance(requireContext().getApplicationContext());
                BookMarked fabModel = new BookMarked();
                fabModel.setChapter(title);
                fabModel.setFirstPageType(tabsModel.getFirstTabType());
                fabModel.setFirstTabName(tabsModel.getFirstTabName());
                fabModel.setFirstTabPdf(tabsModel.getFirstTabPdf());
                fabModel.setSecondTabName(tabsModel.getSecondTabName());
                fabModel.setSecondPageType(tabsModel.getSecondTabType());
                fabModel.setSecondTabPdf(tabsModel.getSecondTabPdf());
                fabModel.setPassword(password);
                fabModel.setPasswordProtected(tabsModel.isPasswordProtected());
                // Stored one-based, like the back-press save, so that refreshBookmarkMenu's
                // currentPage + 1 lookup finds it.
                fabModel.setPageNumber(currentPage + 1);
                fabModel.setMainCat(mainCat);
                fabModel.setQueAns(tabsModel.getFirstTabName());
                fabModel.setShowSecondFab(tabsModel.isShowSecondFabTab());
                fabModel.setShowFirstFab(tabsModel.isShowFirstTabFab());

                BookMarked bookMark1 = database.getBookMarkedDao().getSingleBookMarked(currentPage + 1, title,mainCat,tabsModel.getFirstTabName());
                if (bookMark1 != null) {
                    database.getBookMarkedDao().deleteBookMark(bookMark1);
                    AppExecutors.getInstance().mainThread().execute(()->{
                        // Snackbars must be shown on the main thread, hence the post back from the
                        // disk executor.
                        Snackbar.make(pdfView, "You have deleted bookmarked for this page!", Snackbar.LENGTH_SHORT).setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE).show();
                    });

                } else {
                    database.getBookMarkedDao().insertBookMark(fabModel);
                    AppExecutors.getInstance().mainThread().execute(()->{
                        Snackbar.make(pdfView, "Page Bookmarked!", Snackbar.LENGTH_SHORT).setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE).show();

                    });

                }

            });
            // Refreshes the icon after the toggle; the icon is right only if this lookup runs
            // after the toggle task has written.
            refreshBookmarkMenu();
        }
        // Opens the drawing overlay with its tools and close label; the overlay's drawing cache is
        // turned on too.
        if (item.getItemId() == R.id.draw_over_pdf) {
            drawView.setDrawingCacheEnabled(true);
            drawText.setVisibility(View.VISIBLE);
            drawView.setVisibility(View.VISIBLE);
            drawTools.setVisibility(View.VISIBLE);
        }

        // Apart from feedback, every branch falls through to the superclass call below.
        int id = item.getItemId();
        if (id == R.id.action_rate) {
            rating();
        } else if (id == R.id.action_share) {
            shareAppLink(requireActivity());
        } else if (id == R.id.action_search) {
            jumpToPageOfPdf();
        } else if (id == R.id.action_daymode) {
            // Day mode hides its own item and offers night mode again.
            itemToShow.setVisible(false);
            this.itemToHide.setVisible(true);
            pdfView.setNightMode(false);
        } else if (id == R.id.action_nightmode) {
            itemToShow.setVisible(true);
            this.itemToHide.setVisible(false);
            pdfView.setNightMode(true);
        } else if (id == R.id.action_sharepic) {
            // Hides the tool bar so it does not appear in the capture. The file name is "1Goal"
            // plus the current time in milliseconds, so each capture gets a new file.
            if (drawTools.getVisibility()==View.VISIBLE)
                drawTools.setVisibility(View.GONE);
            takeScreenshot(layout, "1Goal" + System.currentTimeMillis());

        } else if (id == R.id.action_feedback) {
            // Returning true marks the item as handled without calling the superclass.
            showFeedbackDialog(requireActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Drawing overlay views; all are looked up in onViewCreated before any listener uses them.
     */
    ConstraintLayout drawTools;
    ImageView drawEraser, drawWidth, drawColor, drawOpacity, drawUndo, drawRedo;
    SeekBar seekBarOpacity, seekBarWidth;
    DrawView drawView;
    LinearLayout colorDrawPalette;
    CircleView circleViewOpacity;
    CircleView circleViewWidth;
    ConstraintLayout layout;
    ImageView colorBlack, colorRed, colorYellow, colorGreen, colorBlue, colorPink, colorBrown;
    /**
     * Label that closes the overlay; it is shown only while drawing is active.
     */
    MaterialTextView drawText;

    /**
     * The tool bar sits either at translationY 0 (open) or 56 dp (slid down). The width, opacity
     * and colour buttons open it when it is down, close it when the same panel is already open,
     * and then show their panel.
     */
    private void setUpDrawTool() {
        // default paint properties
        circleViewOpacity.setCircleRadius(100f);

        // Switches the eraser on or off, marks the button as selected to match, and slides the
        // tool bar down.
        drawEraser.setOnClickListener(v -> {
            drawView.toggleEraser();
            drawEraser.setSelected(drawView.isEraserOn());
            toggleDrawTools(drawTools, false);

        });

        // A long press on the eraser clears the whole canvas instead of toggling.
        drawEraser.setOnLongClickListener(v -> {
            drawView.clearCanvas();
            toggleDrawTools(drawTools, false);

            return true;
        });

        drawWidth.setOnClickListener(v -> {
            // The check is exact float equality, so a tap during the slide animation matches
            // neither position and only switches the visible panel.
            if (drawTools.getTranslationY() == dp2px(56))
                toggleDrawTools(drawTools, true);
            else if (drawTools.getTranslationY() == dp2px(0) && seekBarWidth.getVisibility() == View.VISIBLE)
                toggleDrawTools(drawTools, false);

            circleViewWidth.setVisibility(View.VISIBLE);
            circleViewOpacity.setVisibility(View.GONE);

            seekBarWidth.setVisibility(View.VISIBLE);
            seekBarOpacity.setVisibility(View.GONE);

            colorDrawPalette.setVisibility(View.GONE);

        });

        // Same open-or-close logic as the width button, but it shows the opacity seek bar and its
        // preview circle.
        drawOpacity.setOnClickListener(v -> {
            if (drawTools.getTranslationY() == dp2px(56))
                toggleDrawTools(drawTools, true);
            else if (drawTools.getTranslationY() == dp2px(0) && seekBarOpacity.getVisibility() == View.VISIBLE)
                toggleDrawTools(drawTools, false);

            circleViewWidth.setVisibility(View.GONE);
            circleViewOpacity.setVisibility(View.VISIBLE);

            seekBarWidth.setVisibility(View.GONE);
            seekBarOpacity.setVisibility(View.VISIBLE);

            colorDrawPalette.setVisibility(View.GONE);

        });

        // Same open-or-close logic, but it shows the colour palette and hides both seek bars and
        // previews.
        drawColor.setOnClickListener(v -> {
            if (drawTools.getTranslationY() == dp2px(56))
                toggleDrawTools(drawTools, true);
            else if (drawTools.getTranslationY() == dp2px(0) && colorDrawPalette.getVisibility() == View.VISIBLE)
                toggleDrawTools(drawTools, false);

            circleViewWidth.setVisibility(View.GONE);
            circleViewOpacity.setVisibility(View.GONE);

            seekBarWidth.setVisibility(View.GONE);
            seekBarOpacity.setVisibility(View.GONE);

            colorDrawPalette.setVisibility(View.VISIBLE);

        });

        // Undo and redo act on the drawing's history and also slide the tool bar down.
        drawUndo.setOnClickListener(v -> {
            drawView.undo();
            toggleDrawTools(drawTools, false);

        });

        drawRedo.setOnClickListener(v -> {
            drawView.redo();
            toggleDrawTools(drawTools, false);
        });
    }

    /**
     * Converts dp to pixels from densityDpi over the 160 dpi baseline. At 480 dpi, 56 dp becomes
     * 56 × 3 = 168 px.
     */
    public float dp2px(float dp) {
        return dp * (requireActivity().getResources().getDisplayMetrics().densityDpi / 160f);
    }

    /**
     * true slides the tool bar up to 0 and false slides it down by 56 dp. It animates rather than
     * jumping, which is why exact position checks can miss mid-slide.
     */
    private void toggleDrawTools(View v, Boolean isDrawTools) {
        if (isDrawTools) v.animate().translationY(dp2px(0));
        else v.animate().translationY(dp2px(56));
    }

    /**
     * Each of the seven swatches applies its colour to the drawing and to both preview circles,
     * then marks itself as chosen.
     */
    private void colorSelector() {
        colorBlack.setOnClickListener(v -> {
            @ColorInt int color = ResourcesCompat.getColor(getResources(), R.color.color_black, null);
            drawView.setColor(color);
            circleViewOpacity.setColor(color);
            circleViewWidth.setColor(color);
            scaleColorView(colorBlack);
        });

        colorRed.setOnClickListener(v -> {
            @ColorInt int color = ResourcesCompat.getColor(getResources(), R.color.color_red, null);
            drawView.setColor(color);
            circleViewOpacity.setColor(color);
            circleViewWidth.setColor(color);
            scaleColorView(colorRed);
        });

        colorYellow.setOnClickListener(v -> {
            @ColorInt int color = ResourcesCompat.getColor(getResources(), R.color.color_yellow, null);
            drawView.setColor(color);
            circleViewOpacity.setColor(color);
            circleViewWidth.setColor(color);
            scaleColorView(colorYellow);
        });

        colorGreen.setOnClickListener(v -> {
            @ColorInt int color = ResourcesCompat.getColor(getResources(), R.color.color_green, null);
            drawView.setColor(color);
            circleViewOpacity.setColor(color);
            circleViewWidth.setColor(color);
            scaleColorView(colorGreen);
        });

        colorBlue.setOnClickListener(v -> {
            @ColorInt int color = ResourcesCompat.getColor(getResources(), R.color.color_blue, null);
            drawView.setColor(color);
            circleViewOpacity.setColor(color);
            circleViewWidth.setColor(color);
            scaleColorView(colorBlue);
        });

        colorPink.setOnClickListener(v -> {
            @ColorInt int color = ResourcesCompat.getColor(getResources(), R.color.color_pink, null);
            drawView.setColor(color);
            circleViewOpacity.setColor(color);
            circleViewWidth.setColor(color);
            scaleColorView(colorPink);
        });

        colorBrown.setOnClickListener(v -> {
            @ColorInt int color = ResourcesCompat.getColor(getResources(), R.color.color_brown, null);
            drawView.setColor(color);
            circleViewOpacity.setColor(color);
            circleViewWidth.setColor(color);
            scaleColorView(colorBrown);
        });

    }

    /**
     * Resets all seven swatches to normal size before enlarging the chosen one by 1.5, so only one
     * ever looks selected.
     */
    private void scaleColorView(View view) {
        colorBlack.setScaleX(1.0f);
        colorBlack.setScaleY(1.0f);

        colorRed.setScaleX(1.0f);
        colorRed.setScaleY(1.0f);

        colorBrown.setScaleX(1.0f);
        colorBrown.setScaleY(1.0f);

        colorPink.setScaleX(1.0f);
        colorPink.setScaleY(1.0f);

        colorGreen.setScaleX(1.0f);
        colorGreen.setScaleY(1.0f);

        colorYellow.setScaleX(1.0f);
        colorYellow.setScaleY(1.0f);

        colorBlue.setScaleX(1.0f);
        colorBlue.setScaleY(1.0f);

        view.setScaleX(1.5f);
        view.setScaleY(1.5f);
    }
    /**
     * The seek bar value is used directly as both the stroke width and the preview circle radius,
     * so its range comes from the layout's max.
     */
    private void setPaintWidth() {
        seekBarWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                drawView.setStrokeWidth(progress);
                circleViewWidth.setCircleRadius(progress);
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
     * The seek bar value goes unchanged to both the drawing's alpha and the preview circle's
     * alpha.
     */
    private void setPaintAlpha() {
        seekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                drawView.setAlpha(progress);

                circleViewOpacity.setAlpha(progress);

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
     * Static so that any activity can open it. The animation style and transparent background are
     * set on the dialog's window before show.
     */
    public static void showFeedbackDialog(Activity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams")
        View deleteDialogView = inflater.inflate(R.layout.dialog_feedback, null);
        alertDialog.setView(deleteDialogView);

        EditText editText = deleteDialogView.findViewById(R.id.edt_feedback);
        TextView btnSubmit = deleteDialogView.findViewById(R.id.btn_submit);
        TextView btnCancel = deleteDialogView.findViewById(R.id.btn_cancel);

        AlertDialog alertDialog1 = alertDialog.create();
        // getWindow is checked for null here; the next line relies on that check.
        Objects.requireNonNull(alertDialog1.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimationTheme;
        alertDialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog1.show();


        btnCancel.setOnClickListener(v -> {
            alertDialog1.dismiss();
        });

        btnSubmit.setOnClickListener(v -> {
            // TextUtils.isEmpty only rejects "", so feedback made only of spaces still gets sent.
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                alertDialog1.dismiss();
                sendFeedbackFromUser(activity, editText.getText().toString());
            } else {
                Toast.makeText(activity, ""+activity.getString(R.string.empty_feedback), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds a mailto URI with an empty cc and encoded subject and body. ACTION_SENDTO with mailto
     * offers only email apps, and a missing app gives a toast.
     */
    private static void sendFeedbackFromUser(Activity activity, String feedback) {
        String to = activity.getString(R.string.feedback_mail);
        String subject = activity.getString(R.string.app_name);

        String uriText = "mailto:" + to +
                "?cc=" + "" +
                "&subject=" + Uri.encode(subject) +
                "&body=" + Uri.encode(feedback);

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(uriText));
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Toast.makeText(activity, "No mail app found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes a PNG of rootView into the app's external files directory, then hands it to
     * openScreenshot for sharing. Only IOException is caught.
     */
    public void takeScreenshot(View rootView, String fileName) {
        try {
            String path = requireContext().getExternalFilesDir(null).getPath();
            File file = new File(path);

            if (!file.exists()) {
                file.mkdirs();
            }

            final String pathToImage = path + "/" + fileName + ".png";
            rootView.setDrawingCacheEnabled(true);
            // The bitmap is taken while the drawing cache is enabled, because the cache is
            // released as soon as it is disabled on the next line.
            Bitmap capturedBitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);

            File imageFile = new File(pathToImage);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value has no effect on the output.
            int quality = 100;
            capturedBitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            openScreenshot(imageFile);
        } catch (IOException e) {
          Log.e("IOException",e.toString());
        }

    }

    public void openScreenshot(File imageFile) {
        Toast.makeText(requireContext(), "Screenshot captured. Now you can share the screenshot.", Toast.LENGTH_LONG).show();
        // Replaces the process VM policy with one built from an empty builder, which checks
        // nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Log.e("File Path", imageFile.getAbsolutePath());
        // The authority is the package name plus ".provider"; it must match a FileProvider
        // declared in the manifest, or this call throws.
        Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", imageFile);

        requireContext().grantUriPermission(requireContext().getPackageName(), uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setDataAndType(uri, "image/*");
        // The read grant lets the receiving app open the content URI through EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Check Out this Application!");
        intent.putExtra(Intent.EXTRA_TEXT, "For it click on link: https://play.google.com/store/apps/details?id=" + requireContext().getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            // With no app able to share, the exception is ignored and nothing visible happens
            // after the toast.
            startActivity(Intent.createChooser(intent, "Share image to.."));
        } catch (android.content.ActivityNotFoundException anfe) {

        }
    }

    /**
     * Both buttons get null listeners, and the positive button's click is replaced after show, so
     * invalid input keeps the dialog open. getButton returns a button only once the dialog is
     * shown.
     */
    public void jumpToPageOfPdf() {
        final float scale = getResources().getDisplayMetrics().density;
        EditText editText = new EditText(requireContext());
        editText.setHint("Enter Page Number");

        // The phone keypad can enter characters such as '+' or '*'; isValidPageNumber rejects
        // them.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("Jump To Page")
                .setPositiveButton("ok", null)
                .setNegativeButton("cancel", null);

        AlertDialog dialog = builder.create();
        // Padding in dp scaled by density: at density 2, 24 dp becomes 48 px and 8 dp becomes 16
        // px.
        dialog.setView(editText, (int) (24 * scale), (int) (8 * scale), (int) (24 * scale), (int) (5 * scale));
        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            String pageNumber = editText.getText().toString();
            if (isValidPageNumber(pageNumber)) {
                dialog.dismiss();
                // The user types one-based pages and PDFView expects zero-based ones: entering 5
                // jumps to index 4, animated.
                pdfView.jumpTo(Integer.parseInt(pageNumber) - 1, true);
            } else {
                editText.setError("invalid_page_number");
            }
        });
    }

    /**
     * Accepts only a digit string from 1 to the document's page count. With 10 pages, "0" and "11"
     * fail and "10" passes. A digit string too long for an int, such as "99999999999", throws in
     * valueOf and is rejected.
     */
    public boolean isValidPageNumber(String input) {
        boolean isValid = true;
        if (TextUtils.isEmpty(input)) {
            isValid = false;
        } else if (!TextUtils.isDigitsOnly(input)) {
            isValid = false;
        } else {
            int pageCount = pdfView.getPageCount();
            try {
                int pageNumber = Integer.valueOf(input);
                if (pageNumber <= 0 || pageNumber > pageCount) {
                    isValid = false;
                }
            } catch (Exception e) {
                isValid = false;
                e.printStackTrace();
            }
        }
        return isValid;
    }


    public void shareAppLink(Activity activity) {
        // The "link" is only the package name, appended to the about text. It is sent as plain
        // text without a chooser.
        String appLink = requireContext().getApplicationContext().getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.about_app) + appLink);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    public void rating() {
        // Tries the store app through the market: scheme; if no app handles it, the catch opens
        // the store's web page instead.
        String url = "market://details?id=" + requireContext().getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            String pkg = requireContext().getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    /**
     * Only write access is checked, but both read and write are requested when it is missing.
     */
    public static void verifyStoragePermission(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSION_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }


    /**
     * Lists entries for one of three fixed titles and highlights the entry whose page matches the
     * current page. Any other title gets an empty list. A tap jumps to that entry's page and
     * closes the sheet.
     */
    private void showBottomSheet(){
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireActivity());
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setTitle("Choose title");
        bottomSheetDialog.setDismissWithAnimation(true);
        LayoutInflater inflater = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view1 = inflater.inflate(R.layout.layout_bottom_sheet, null, false);
        bottomSheetDialog.setContentView(view1);
        MaterialTextView mainTitle = view1.findViewById(R.id.title);
        mainTitle.setText(title);
        RecyclerView recyclerView = view1.findViewById(R.id.recycler_view);
        ArrayList<FabModel> fabModels = new ArrayList<>();
        if (title.equalsIgnoreCase("\u092d\u093e\u0930\u0924\u0940\u092f-\u0905\u0930\u094d\u0925\u0935\u094d\u092f\u0935\u0938\u094d\u0925\u093e")){
            fabModels.addAll(Utils.loadFabBottomList1());
        }else if (title.equalsIgnoreCase("UPSSSC \u0917\u094d\u0930\u093e\u092e-\u0938\u092e\u093e\u091c \u090f\u0935\u0902 \u0935\u093f\u0915\u093e\u0938 MCQs")){
            fabModels.addAll(Utils.loadFabBottomList2());
        }else if (title.equalsIgnoreCase("\u0915\u093e\u0902\u0938\u094d\u091f\u0947\u092c\u0932-\u0906\u0930\u0915\u094d\u0937\u0940 2017 All-Sets")){
            fabModels.addAll(Utils.loadFabBottomList3());
        }
        BottomTitleAdapter adapter = new BottomTitleAdapter(fabModels);
        recyclerView.setAdapter(adapter);


        // Each title branch runs the same check, so the first entry whose one-based page equals
        // currentPage + 1 is selected. For example, currentPage 9 matches an entry for page 10;
        // with no match nothing is highlighted.
        for (FabModel model :
                fabModels) {
            if(title.equalsIgnoreCase("\u092d\u093e\u0930\u0924\u0940\u092f-\u0905\u0930\u094d\u0925\u0935\u094d\u092f\u0935\u0938\u094d\u0925\u093e")){
                if ((currentPage + 1) == model.getPageNumber()){
                    // indexOf finds the model's position in the same list the adapter holds, so
                    // selectedPosition lines up with the row.
                    adapter.selectedPosition = fabModels.indexOf(model);
                    adapter.notifyDataSetChanged();
                    break;
                }
            } else if (title.equalsIgnoreCase("UPSSSC \u0917\u094d\u0930\u093e\u092e-\u0938\u092e\u093e\u091c \u090f\u0935\u0902 \u0935\u093f\u0915\u093e\u0938 MCQs")){
                if ((currentPage + 1) == model.getPageNumber()){
                    adapter.selectedPosition = fabModels.indexOf(model);
                    adapter.notifyDataSetChanged();
                    break;
                }
            } else if (title.equalsIgnoreCase("\u0915\u093e\u0902\u0938\u094d\u091f\u0947\u092c\u0932-\u0906\u0930\u0915\u094d\u0937\u0940 2017 All-Sets")){
                if ((currentPage + 1) == model.getPageNumber()){
                    adapter.selectedPosition = fabModels.indexOf(model);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        adapter.setOnItemClickListener((model, position) -> {
            // Entries hold one-based page numbers; page 10 becomes index 9 for PDFView.
            pdfView.jumpTo((model.getPageNumber()-1));
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.show();
    }
}
