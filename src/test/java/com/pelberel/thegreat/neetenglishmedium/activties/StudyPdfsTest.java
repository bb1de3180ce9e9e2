/*
 * Exercises the study-PDF screens under Robolectric: the dashboard's books, a book's chapter list,
 * and ShowPdfActivity with its two tabs, menu tools, drawing layer, bookmarks and resume-reading
 * offer. Most tests skip the dashboard and build the viewer from chapterIntent, which copies the
 * extras a chapter row sends. They open it through open, which idles the main looper so the
 * pager's tab fragments exist. Tabs are looked up by ViewPager2's fragment tags, and menu actions
 * go through the toolbar's Menu and onMenuItemSelected. reset tears the app down after every test.
 */
package com.pelberel.thegreat.neetenglishmedium.activties;

import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.drainDisk;
import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.onDisk;
import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.openTile;
import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.row;
import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.divyanshu.draw.widget.DrawView;
import com.google.android.material.tabs.TabLayout;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.TestHelpers;
import com.pelberel.thegreat.neetenglishmedium.database.BookMarked;
import com.pelberel.thegreat.neetenglishmedium.database.PdfDatabase;
import com.pelberel.thegreat.neetenglishmedium.model.SubCategoryModel;
import com.pelberel.thegreat.neetenglishmedium.model.TabsModel;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/** Study PDFs: dashboard, chapters, and the two-tab viewer with its tools. */
@RunWith(RobolectricTestRunner.class)
public class StudyPdfsTest {
    @After
    public void reset() throws Exception {
        TestHelpers.resetApp();
    }

    /**
     * The book loaders return a Collection, so it is copied into a list to pick a chapter by
     * position.
     */
    private static SubCategoryModel chapter(Collection<SubCategoryModel> book, int index) {
        return new ArrayList<>(book).get(index);
    }

    /** The viewer's intent, as SubCategoryActivity sends it. */
    private static Intent chapterIntent(String mainCat, SubCategoryModel chapter) {
        // Carries the title, tabs model, subtitle and book name; tests add queAns, password or
        // isBookMarked where they need them.
        return new Intent(RuntimeEnvironment.getApplication(), ShowPdfActivity.class)
                .putExtra("title", chapter.getTitle()).putExtra("tabs", chapter.getTabsModel())
                .putExtra("subTitle", chapter.getSubTitle()).putExtra("mainCat", mainCat);
    }

    private static ShowPdfActivity open(Intent intent) {
        ShowPdfActivity viewer = Robolectric.buildActivity(ShowPdfActivity.class, intent).setup().get();
        // Idling after setup lets posted work, such as creating the tab fragments, run before the
        // test inspects them.
        shadowOf(viewer.getMainLooper()).idle();
        return viewer;
    }

    private static Fragment tab(ShowPdfActivity viewer, int position) {
        // FragmentStateAdapter tags each fragment "f" plus its item id, which by default equals
        // its position, so 0 is the first tab and 1 the second.
        return viewer.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static String title(ShowPdfActivity viewer) {
        CharSequence title = viewer.getSupportActionBar().getTitle();
        // The action-bar title can be null; returning an empty string keeps waitFor's equals
        // checks from throwing.
        return title == null ? "" : title.toString();
    }

    private static void menu(ShowPdfActivity viewer, int id) {
        MenuItem item = ((Toolbar) viewer.findViewById(R.id.toolbar)).getMenu().findItem(id);
        // Goes through the activity's own menu handling, the same path a toolbar tap takes, then
        // idles so the results are visible.
        viewer.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        shadowOf(viewer.getMainLooper()).idle();
    }

    private static MenuItem item(ShowPdfActivity viewer, int id) {
        return ((Toolbar) viewer.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    @Test
    public void dashboardOpensABookThenAChapterWithBothTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tile 0 is the study dashboard with 8 books, and row 2 has an empty title.
        openTile(main, 0);
        RecyclerView topics = main.findViewById(R.id.recycler_view);
        assertEquals(8, topics.getAdapter().getItemCount());
        assertEquals("", ((TextView) row(topics, 2).findViewById(R.id.title)).getText().toString());
        row(topics, 0).performClick();
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals("Biology Topic-wise", book.getStringExtra("Type"));

        // The first book has two chapters. Its first chapter opens with Questions and Answers tabs
        // and a four-page first tab.
        SubCategoryActivity chapters = Robolectric.buildActivity(SubCategoryActivity.class, book).setup().get();
        RecyclerView list = chapters.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Cell: The Unit of Life", ((TextView) row(list, 1).findViewById(R.id.title)).getText().toString());
        row(list, 0).performClick();
        ShowPdfActivity viewer = open(shadowOf(chapters).getNextStartedActivity());
        TabLayout tabs = viewer.findViewById(R.id.tabLayout);
        assertEquals("Questions", tabs.getTabAt(0).getText().toString());
        assertEquals("Answers", tabs.getTabAt(1).getText().toString());
        // The title reads current page over page count.
        assertEquals("1/4", title(viewer));
    }

    @Test
    public void readsAnAssetChapterAndAProtectedOneOnlyWithItsPassword() {
        // Chapter 0 has 4 pages, and chapter 1 has 3 and opens without any password extra.
        assertEquals("1/4", title(open(chapterIntent("Biology Topic-wise", chapter(Utils.LoadBook1(), 0)))));
        assertEquals("1/3", title(open(chapterIntent("Biology Topic-wise", chapter(Utils.LoadBook1(), 1)))));

        // With isBookMarked and a wrong password, the viewer shows its no-PDF message and hides
        // the PDF view.
        ShowPdfActivity wrong = open(chapterIntent("Biology Topic-wise", chapter(Utils.LoadBook1(), 1))
                .putExtra("isBookMarked", true).putExtra("password", "wrong"));
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.noPdfTextView).getVisibility());
        assertEquals(View.GONE, wrong.findViewById(R.id.Pdview).getVisibility());
    }

    @Test
    public void jumpsToAValidPageOnlyAndSwitchesNightMode() {
        ShowPdfActivity viewer = open(chapterIntent("Biology Topic-wise", chapter(Utils.LoadBook1(), 0)));
        // The empty, non-numeric, past-the-end (9 of 4) and 0 entries are each rejected with an
        // error on the field. Only 3 is accepted: it closes the dialog and moves to page 3.
        for (String entry : new String[]{"", "x2", "9", "0", "3"}) {
            menu(viewer, R.id.action_search);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The dialog's input is found by walking its view tree for the first EditText.
            EditText pageField = (EditText) findEditText(dialog.getWindow().getDecorView());
            pageField.setText(entry);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(viewer.getMainLooper()).idle();
            if (entry.equals("3")) {
                assertFalse(dialog.isShowing());
            } else {
                assertEquals("invalid_page_number", pageField.getError().toString());
                dialog.dismiss();
            }
        }
        assertEquals("3/4", title(viewer));

        // The night and day items swap visibility, so only one of them shows at a time.
        menu(viewer, R.id.action_nightmode);
        assertTrue(item(viewer, R.id.action_daymode).isVisible());
        assertFalse(item(viewer, R.id.action_nightmode).isVisible());
        menu(viewer, R.id.action_daymode);
        assertFalse(item(viewer, R.id.action_daymode).isVisible());
        assertTrue(item(viewer, R.id.action_nightmode).isVisible());
    }

    /**
     * Depth-first search that returns the first EditText in the tree, or null if there is none.
     */
    private static View findEditText(View view) {
        if (view instanceof EditText) return view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void downloadsALinkedChapterOnceThenReadsItOffline() {
        SubCategoryModel linked = chapter(Utils.LoadBook2(), 1);
        // A downloaded chapter is kept in filesDir under the book, tab and chapter names joined by
        // underscores.
        File cached = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Chemistry Topic-wise_Questions_Structure of Atom.pdf");
        ShowPdfActivity first = open(chapterIntent("Chemistry Topic-wise", linked));
        waitFor(() -> title(first).equals("1/3"));
        assertTrue(cached.length() > 0);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the cached copy still opens at 1/3.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("1/3", title(open(chapterIntent("Chemistry Topic-wise", linked))));

        // With neither a cache nor a network, the viewer toasts the connection message and writes
        // no file.
        assertTrue(cached.delete());
        ShowPdfActivity offline = open(chapterIntent("Chemistry Topic-wise", linked));
        assertEquals(offline.getString(R.string.checkInternetConnection), ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void formulaeComeFromTheServerAndAFailedDownloadLeavesNoFile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTile(main, 0);
        // Row 7 is the formulae entry; its PDF is fetched from a link and shows two pages.
        row(main.findViewById(R.id.recycler_view), 7).performClick();
        ShowPdfActivity formulae = open(shadowOf(main).getNextStartedActivity());
        waitFor(() -> title(formulae).equals("1/2"));

        // A link tab with no PDF behind it: the viewer shows its no-PDF message and leaves no
        // partial file under the name it would have used.
        TabsModel missing = new TabsModel("Questions", "Answers", "https://content.example/bookservice/missing.pdf", "", "link", "assets", false, false, false);
        ShowPdfActivity failed = open(new Intent(main, ShowPdfActivity.class).putExtra("title", "Missing").putExtra("mainCat", "Formulae").putExtra("tabs", missing));
        waitFor(() -> failed.findViewById(R.id.noPdfTextView).getVisibility() == View.VISIBLE);
        assertFalse(new File(main.getFilesDir(), "Formulae_Questions_Missing.pdf").exists());
    }

    @Test
    public void webTabsLoadTheHtmlAssetTheLinkAndTheBlogPost() {
        // queAns "Notes" makes the second tab load an HTML asset as data.
        ShowPdfActivity units = open(chapterIntent("Physics Topic-wise", chapter(Utils.LoadBook3(), 0)).putExtra("queAns", "Notes"));
        WebView notes = tab(units, 1).requireView().findViewById(R.id.webView);
        assertTrue(shadowOf(notes).getLastLoadDataWithBaseURL().data.contains("SI base units"));

        // The first tab of chapter 1 loads its web link as a URL.
        ShowPdfActivity motion = open(chapterIntent("Physics Topic-wise", chapter(Utils.LoadBook3(), 1)));
        WebView page = tab(motion, 0).requireView().findViewById(R.id.webView);
        assertEquals("https://content.example/physics/motion.html", shadowOf(page).getLastLoadedUrl());

        // The Blog tab fetches a post and loads it as data, and the title shows the chapter name
        // instead of a page count.
        ShowPdfActivity blog = open(chapterIntent("Physics Topic-wise", chapter(Utils.LoadBook3(), 1)).putExtra("queAns", "Blog"));
        WebView post = tab(blog, 1).requireView().findViewById(R.id.webView);
        waitFor(() -> shadowOf(post).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(post).getLastLoadDataWithBaseURL().data.contains("rate of change of velocity"));
        assertEquals("Motion in a Straight Line", title(blog));

        // When a blog source is missing, the tab ends with its progress bar hidden and the no-PDF
        // message shown.
        TabsModel missing = new TabsModel("Notes", "Blog", "https://content.example/physics/motion.html", "https://content.example/bookservice/blog/missing.json", "weblink", "blog", false, false, false);
        ShowPdfActivity failed = open(new Intent(blog, ShowPdfActivity.class).putExtra("title", "Missing").putExtra("mainCat", "Physics Topic-wise").putExtra("tabs", missing).putExtra("queAns", "Blog"));
        View failedTab = tab(failed, 1).requireView();
        waitFor(() -> failedTab.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, failedTab.findViewById(R.id.noPdfTextView).getVisibility());
    }

    @Test
    public void bookmarksThePageOfTheTabAndRemovesItAgain() throws Exception {
        ShowPdfActivity viewer = open(chapterIntent("Biology Topic-wise", chapter(Utils.LoadBook1(), 0)).putExtra("queAns", "Answers"));
        // The bookmark row is keyed by page 1, chapter title, book and tab name. Its second-tab
        // asset path shows which chapter was stored.
        menu(viewer, R.id.book_mark);
        drainDisk();
        BookMarked saved = onDisk(() -> PdfDatabase.getInstance(viewer).getBookMarkedDao().getSingleBookMarked(1, "The Living World", "Biology Topic-wise", "Answers"));
        assertEquals("pdf/answers.pdf", saved.getSecondTabPdf());
        // After saving, the icon switches to the filled bookmark; the second tap deletes the row
        // and restores the border icon.
        waitFor(() -> shadowOf(item(viewer, R.id.book_mark).getIcon()).getCreatedFromResId() == R.drawable.ic_baseline_bookmark);
        menu(viewer, R.id.book_mark);
        drainDisk();
        assertNull(onDisk(() -> PdfDatabase.getInstance(viewer).getBookMarkedDao().getSingleBookMarked(1, "The Living World", "Biology Topic-wise", "Answers")));
        waitFor(() -> shadowOf(item(viewer, R.id.book_mark).getIcon()).getCreatedFromResId() == R.drawable.ic_baseline_bookmark_border);
    }

    @Test
    public void backSavesThePageAndHomeReopensItOnItsTab() {
        ShowPdfActivity viewer = open(chapterIntent("Biology Topic-wise", chapter(Utils.LoadBook1(), 1)).putExtra("queAns", "Answers"));
        waitFor(() -> title(viewer).equals("1/3"));
        ((com.github.barteksc.pdfviewer.PDFView) tab(viewer, 1).requireView().findViewById(R.id.Pdview)).jumpTo(1);
        viewer.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(viewer.isFinishing());

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ArrayList<View> offers = new ArrayList<>();
        // The rebuilt home screen offers exactly one continue-reading entry, naming the chapter
        // and the one-based page.
        home.get().getWindow().getDecorView().findViewsWithText(offers, "Continue reading Cell: The Unit of Life, page 2", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, offers.size());
        // continueReading resends pageNumber 2 with the chapter's password extra, and the reopened
        // viewer restores the Answers tab as pager item 1.
        home.get().continueReading();
        Intent again = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(2, again.getIntExtra("pageNumber", 0));
        assertEquals("PDFSALT", again.getStringExtra("password"));
        ShowPdfActivity reopened = open(again);
        assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) reopened.findViewById(R.id.view_pager)).getCurrentItem());
        waitFor(() -> title(reopened).equals("2/3"));
    }

    @Test
    public void drawsOverThePageWithTheChosenPenThenClears() {
        ShowPdfActivity viewer = open(chapterIntent("Biology Topic-wise", chapter(Utils.LoadBook1(), 0)));
        View page = tab(viewer, 0).requireView();
        // Draw mode shows the DrawView and its tool bar over the page.
        menu(viewer, R.id.draw_over_pdf);
        DrawView drawView = page.findViewById(R.id.custom_view);
        assertEquals(View.VISIBLE, drawView.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.draw_tools).getVisibility());

        page.findViewById(R.id.image_draw_color).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.draw_color_palette).getVisibility());
        // The chosen colour's swatch is scaled to 1.5.
        page.findViewById(R.id.image_color_red).performClick();
        assertEquals(1.5f, page.findViewById(R.id.image_color_red).getScaleX(), 0);
        ((SeekBar) page.findViewById(R.id.seekBar_width)).setProgress(30);
        ((SeekBar) page.findViewById(R.id.seekBar_opacity)).setProgress(50);
        // One down-move-up gesture adds one path.
        stroke(drawView);
        assertEquals(1, strokes(drawView));

        // Eraser strokes are stored as paths too, so the count rises to 2. Undo and redo then step
        // it between 1 and 2.
        page.findViewById(R.id.image_draw_eraser).performClick();
        assertTrue(page.findViewById(R.id.image_draw_eraser).isSelected());
        stroke(drawView);
        assertEquals(2, strokes(drawView));
        page.findViewById(R.id.image_draw_undo).performClick();
        assertEquals(1, strokes(drawView));
        page.findViewById(R.id.image_draw_redo).performClick();
        assertEquals(2, strokes(drawView));

        // Leaving draw mode hides the view and clears every path.
        page.findViewById(R.id.draw_text).performClick();
        assertEquals(View.GONE, drawView.getVisibility());
        assertEquals(0, strokes(drawView));
    }

    private static void stroke(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 90, 90, 0));
    }

    /**
     * Draws the view onto a 100x100 bitmap and counts the path draws recorded by the shadow
     * canvas, one per stored stroke.
     */
    private static int strokes(DrawView view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas).getPathPaintHistoryCount();
    }

    @Test
    public void sharesThePageTheAppRatingAndFeedback() {
        ShowPdfActivity viewer = open(chapterIntent("Biology Topic-wise", chapter(Utils.LoadBook1(), 0)));
        // Sharing the page writes an image into the external files dir and shares that file's Uri
        // through a chooser.
        menu(viewer, R.id.action_sharepic);
        Intent image = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = image.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(viewer.getExternalFilesDir(null), uri.getLastPathSegment()).length() > 0);

        menu(viewer, R.id.action_share);
        // App sharing ends its text with the package name, and rating opens the store's market URI
        // for the same package.
        assertTrue(shadowOf(viewer).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(viewer.getPackageName()));
        menu(viewer, R.id.action_rate);
        assertEquals("market://details?id=" + viewer.getPackageName(), shadowOf(viewer).getNextStartedActivity().getDataString());

        menu(viewer, R.id.action_feedback);
        Dialog feedback = ShadowDialog.getLatestDialog();
        // An empty submission only toasts. With text, Submit starts an ACTION_SENDTO mail whose
        // body is URL-encoded, so the space becomes %20.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals(viewer.getString(R.string.empty_feedback), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edt_feedback)).setText("Great notes");
        feedback.findViewById(R.id.btn_submit).performClick();
        Intent mail = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:feedback@app.example"));
        assertTrue(mail.getDataString().endsWith("body=Great%20notes"));
    }

    @Test
    public void sectionIndexJumpsToTheSectionPage() {
        ShowPdfActivity viewer = open(chapterIntent("Previous Years Solved Papers", chapter(Utils.LoadBook4(), 1)));
        // This chapter has a section index, so the first tab shows its floating button.
        View fab = tab(viewer, 0).requireView().findViewById(R.id.showBottomSheet);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView sections = sheet.findViewById(R.id.recycler_view);
        assertEquals(3, sections.getAdapter().getItemCount());
        // Picking the third of the three sections jumps to page 4 and closes the sheet.
        row(sections, 2).performClick();
        shadowOf(viewer.getMainLooper()).idle();
        assertEquals("4/4", title(viewer));
        assertFalse(sheet.isShowing());
    }
}
