/*
 * Drives the theory section through the real screens under Robolectric. Each test starts a fresh
 * MainActivity, opens the theory tile or the bookmarks tile, and clicks rows and menu items. The
 * question screen is built by hand from the intent MainActivity started, so the extras a row click
 * puts in are exactly what TheoryQuestionActivity reads. Results are checked in list rows, started
 * intents, the clipboard, the bookmark table, a written PDF and the default shared preferences.
 */
package com.pelberel.thegreat.neetenglishmedium.activties;

import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.await;
import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.drainDisk;
import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.openTile;
import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.row;
import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.TestHelpers;
import com.pelberel.thegreat.neetenglishmedium.database.PdfDatabase;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Theory questions: reading, bookmarks, printing and the text size. */
@RunWith(RobolectricTestRunner.class)
public class TheoryTest {
    /**
     * Rebuilt for every test; the helpers, started-intent checks and clipboard lookups all go
     * through this activity.
     */
    private MainActivity main;

    @Before
    public void startApp() {
        // No storage permission is granted, as on recent Android: the PDFs go to the app's own folder.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void reset() throws Exception {
        // JUnit runs this after every test, failed ones included, so the next test does not
        // inherit what this one changed.
        TestHelpers.resetApp();
    }

    /**
     * Casts whatever the id finds to TextView, so an id for another view kind throws
     * ClassCastException and a missing id throws NullPointerException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens the theory list, and its first question. */
    private TheoryQuestionActivity openFirstQuestion() {
        // The click needs row 0 to exist, so the three theory questions of the first subcategory
        // are awaited first.
        openTile(main, 11);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        row(list, 0).performClick();
        // getNextStartedActivity hands over the row click's intent, and setup takes the new
        // activity through to resumed with those extras.
        return Robolectric.buildActivity(TheoryQuestionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void readsSharesCopiesAndOpensTheoryQuestions() {
        openTile(main, 11);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View first = row(list, 0);
        // The list row adds a "Question: " prefix; the question screen shows the bare text.
        assertEquals("Question: What is the cell theory?", text(first, R.id.question));
        first.findViewById(R.id.share_question).performClick();
        // Sharing starts a chooser, and the text to share sits in the Intent nested under
        // EXTRA_INTENT.
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Shared text puts the labels and values on separate lines: "Question:", question,
        // "Answer:", answer.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Question:\nWhat is the cell theory?\nAnswer:\nAll living organisms"));
        first.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("pre-existing cells"));

        // Each getNextStartedActivity call takes one intent off the queue, so the share intent is
        // already gone and this one comes from the row click.
        first.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("Biology", open.getStringExtra("category"));
        assertEquals("Cell: The Unit of Life", open.getStringExtra("subCategory"));
        TheoryQuestionActivity question = Robolectric.buildActivity(TheoryQuestionActivity.class, open).setup().get();
        assertEquals("What is the cell theory?", text(question.getWindow().getDecorView(), R.id.question));
        assertTrue(text(question.getWindow().getDecorView(), R.id.textView).contains("All cells arise from pre-existing cells."));
    }

    @Test
    public void bookmarksAQuestionAndListsOpensCopiesSharesAndDeletesIt() throws Exception {
        TheoryQuestionActivity question = openFirstQuestion();
        // The menu item toggles. The first click saves, the second removes, and the third saves
        // again, leaving one bookmark for the list below.
        shadowOf(question).clickMenuItem(R.id.book_mark);
        // drainDisk comes before each count, so the asserted size reflects the click just made.
        drainDisk();
        assertEquals(1, await(PdfDatabase.getInstance(main).getBookMarkedDao().getAllTheoryBookmark()).size());
        shadowOf(question).clickMenuItem(R.id.book_mark);
        drainDisk();
        assertEquals(0, await(PdfDatabase.getInstance(main).getBookMarkedDao().getAllTheoryBookmark()).size());
        shadowOf(question).clickMenuItem(R.id.book_mark);
        drainDisk();

        // Back to the home grid first, so the bookmarks tile can be opened from the same activity.
        main.goToHome();
        openTile(main, 12);
        RecyclerView bookmarks = main.findViewById(R.id.recycler_view);
        // Polling can begin before the adapter is set, so the null check comes before the count.
        waitFor(() -> bookmarks.getAdapter() != null && bookmarks.getAdapter().getItemCount() == 1);
        View saved = row(bookmarks, 0);
        assertEquals("SubCategory: Cell: The Unit of Life", text(saved, R.id.subcategory));
        saved.performClick();
        assertEquals("What is the cell theory?", shadowOf(main).getNextStartedActivity().getStringExtra("question"));
        saved.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("Question:\nWhat is the cell theory?"));
        saved.findViewById(R.id.share_question).performClick();
        // Only the action is checked here, since the payload format is covered in the first test.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        saved.findViewById(R.id.delete_row).performClick();
        drainDisk();
        // Deleting the only bookmark empties the list, and the empty-state view must come up.
        waitFor(() -> main.findViewById(R.id.nothing_to_show).getVisibility() == View.VISIBLE);
    }

    @Test
    public void printsTheAnswerAsAPdf() throws Exception {
        TheoryQuestionActivity question = openFirstQuestion();
        shadowOf(question).clickMenuItem(R.id.print_document);
        drainDisk();
        // The PDF is expected in the "files" folder under the app's external files dir. listFiles
        // returns null if that folder was never made, and the length check then fails with a
        // NullPointerException.
        File[] written = new File(question.getExternalFilesDir(null), "files").listFiles();
        assertEquals(1, written.length);
        // PDFBox-Android needs its resource loader initialised before a document can be loaded.
        PDFBoxResourceLoader.init(question);
        try (PDDocument document = PDDocument.load(written[0])) {
            String text = new PDFTextStripper().getText(document);
            // The printed answer numbers each question ("1. ") and puts "Answer: " before the
            // text.
            assertTrue(text.contains("1. What is the cell theory?"));
            assertTrue(text.contains("Answer: All living organisms are made of cells and their products."));
        }
    }

    @Test
    public void theChosenTextSizeAppliesAndIsKept() {
        TheoryQuestionActivity question = openFirstQuestion();
        shadowOf(question).clickMenuItem(R.id.textsize);
        AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 4 of the size list is the 20 sp choice, as the asserts below show.
        sizes.getListView().performItemClick(null, 4, 4);
        // getTextSize reports pixels, so 20 sp is converted with the same display metrics. The
        // 0.01 delta absorbs float rounding.
        float twenty = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, question.getResources().getDisplayMetrics());
        assertEquals(twenty, ((TextView) question.findViewById(R.id.textView)).getTextSize(), 0.01);
        assertEquals(twenty, ((TextView) question.findViewById(R.id.question)).getTextSize(), 0.01);
        // The choice is stored as the string "20", not as a number.
        assertEquals("20", PreferenceManager.getDefaultSharedPreferences(question).getString("fontSizePref", null));

        // A second question screen reads the kept preference, so it starts at 20 sp without any
        // menu click.
        TheoryQuestionActivity again = openFirstQuestion();
        assertEquals(twenty, ((TextView) again.findViewById(R.id.textView)).getTextSize(), 0.01);
    }
}
