/*
 * Drives the app under Robolectric from the home screen's picker tiles into the three PDF
 * generator screens, ticks rows, generates, and checks the written file by extracting its text
 * with PdfBox. Each test starts from the MainActivity that startApp builds with the shared
 * Constant lists cleared, and reset tears the app down afterwards. The helpers run in a fixed
 * order: pick returns the intent that Start fires, list builds the target activity from it and
 * waits for rows, tick clicks rows, generate answers the add-more dialog and waits for the write,
 * and newestPdf finds the result by name prefix and modification time.
 */
package com.pelberel.thegreat.neetenglishmedium.activties;

import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.await;
import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.drainDisk;
import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.openTile;
import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.row;
import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.TestHelpers;
import com.pelberel.thegreat.neetenglishmedium.adapter.PdfDocumentAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.GeneratePdf;
import com.pelberel.thegreat.neetenglishmedium.database.PdfDatabase;
import com.pelberel.thegreat.neetenglishmedium.widget.Constant;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** PDFs made from the question bank, and the list of generated PDFs. */
@RunWith(RobolectricTestRunner.class)
public class PdfGeneratorsTest {
    /**
     * Home activity rebuilt before each test; the pickers and the generated-PDF list are all
     * opened from it.
     */
    private MainActivity main;

    @Before
    public void startApp() {
        // Constant.list carries picks from one generator screen to the next, as the add-more test
        // shows, so it is emptied here to keep one test's selections out of the next.
        Constant.list.clear();
        Constant.oneLinerList.clear();
        // No storage permission is granted, as on recent Android: the PDFs go to the app's own folder.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // PdfBox-Android needs its resource loader initialised with a context before text() can
        // use PDDocument.load and PDFTextStripper.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void reset() throws Exception {
        TestHelpers.resetApp();
    }

    /** Picks the first category and subcategory on the picker behind this tile, then Start. */
    private Intent pick(int tile, boolean addAnswers) {
        // The wait makes Start be clicked only after the picker has filled in the first
        // subcategory's name and made its row visible.
        openTile(main, tile);
        waitFor(() -> ((TextView) main.findViewById(R.id.tvSubCateName)).getText().length() > 0
                && main.findViewById(R.id.subCateLyt).getVisibility() == View.VISIBLE);
        // Ticking this checkbox is what sets the AddAnswers extra that the MCQ test reads back;
        // without it the generated PDF has no Answer lines.
        if (addAnswers) main.findViewById(R.id.checkboxAnswer).performClick();
        main.findViewById(R.id.tvStartChallenge).performClick();
        // Robolectric records started activities instead of launching them, so the caller gets the
        // intent back and builds the target activity itself.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Returns only once the RecyclerView has an adapter with at least one row, because the rows
     * arrive after setup returns.
     */
    private static <T extends Activity> T list(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static void tick(Activity activity, int... positions) {
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Clicks the rows in the given order; the same position given twice is clicked twice.
        for (int position : positions) row(rows, position).performClick();
    }

    /** Generate, answer the add-more dialog, and wait for the written file's dialog. */
    private static Dialog generate(Activity activity, boolean addMore) throws Exception {
        activity.findViewById(R.id.generatePdf).performClick();
        // Generate first asks whether to add more questions: positive finishes the screen and
        // keeps the picks, while negative goes on to write the file.
        AlertDialog addMoreDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        addMoreDialog.getButton(addMore ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idles the main looper so the button's handler runs before any dialog is inspected.
        shadowOf(activity.getMainLooper()).idle();
        // Adding more writes nothing, so there is no written-file dialog to return.
        if (addMore) return null;
        // The newest dialog now reports the write, and its progress bar goes to GONE once the file
        // is finished.
        Dialog written = ShadowDialog.getLatestDialog();
        // drainDisk runs before the wait so that the progress-bar check sees the outcome of the
        // write.
        drainDisk();
        waitFor(() -> written.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return written;
    }

    private static File newestPdf(String prefix) {
        // Generated PDFs go to a "files" folder under the app's external files dir. The prefix
        // selects the type, category and subcategory of the file.
        File[] files = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "files").listFiles((dir, name) -> name.startsWith(prefix));
        // Sorts files from oldest to newest by modification time, so the last entry is the most
        // recent write.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        return files[files.length - 1];
    }

    private static String text(File pdf) throws Exception {
        try (PDDocument document = PDDocument.load(pdf)) {
            // Extracts the text of every page, so assertions can look for question numbers and
            // answer lines.
            return new PDFTextStripper().getText(document);
        }
    }

    @Test
    public void mcqWorksheetWritesTheTickedQuestionsWithAnswersAndRecordsTheFile() throws Exception {
        // Tile 7 opens the MCQ picker, and true ticks the add-answers box.
        Intent intent = pick(7, true);
        assertTrue(intent.getBooleanExtra("AddAnswers", false));
        GeneratePdfActivity sheet = list(GeneratePdfActivity.class, intent);
        // With nothing ticked, Generate shows a message dialog instead of writing a file.
        sheet.findViewById(R.id.generatePdf).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("You have not choose any questions yet!", message.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // With two rows ticked the counter reads 2 and the PDF numbers them 1 and 2. The absent
        // "3. " shows that unticked rows are left out.
        tick(sheet, 0, 1);
        assertEquals("2", ((TextView) sheet.findViewById(R.id.selectedText)).getText().toString());
        generate(sheet, false);
        // File names begin with the sheet type, category and subcategory joined by underscores.
        File pdf = newestPdf("MCQ_Biology_Cell Biology_");
        String text = text(pdf);
        assertTrue(text.contains("1. Which organelle is known as the powerhouse of the cell?"));
        assertTrue(text.contains("(B) Mitochondria"));
        assertTrue(text.contains("Answer: B"));
        assertTrue(text.contains("2. Ribosomes are the site of"));
        assertFalse(text.contains("3. "));
        // Each write is also recorded in the PDF database, and the first recorded row points at
        // the file just found.
        List<GeneratePdf> recorded = await(PdfDatabase.getInstance(main).getBookMarkedDao().getAllGeneratedPdf());
        assertEquals(pdf.getAbsolutePath(), recorded.get(0).getPdfPath());
    }

    @Test
    public void aCategoryWithoutSubcategoriesSendsNoneOfTheEarlierOne() throws Exception {
        // Each row gives the tile number, the two SQL statements passed to
        // TestHelpers.pickCategoryWithoutSubcategories, and the subCatId the Start intent must
        // carry. The MCQ and theory pickers send 0, and the one-liner picker sends -1.
        String[][] pickers = {
                {"7", "INSERT INTO tbl_category (category) VALUES ('Physics')", "INSERT INTO tbl_subCategory (category, subCategory, noQuestions) VALUES (1, 'Genetics', 0)", "0"},
                {"8", "INSERT INTO theory_category (catname) VALUES ('Physics')", "INSERT INTO theory_subcategory (subcatname, catid, noQuestions) VALUES ('Genetics', 1, 0)", "0"},
                {"9", "INSERT INTO single_line_category (catname) VALUES ('Chemistry')", "INSERT INTO single_line_subcategory (subcatname, catid, noQuestions) VALUES ('Genetics', 1, 0)", "-1"}};
        for (String[] picker : pickers) {
            TestHelpers.pickCategoryWithoutSubcategories(main, Integer.parseInt(picker[0]), picker[1], picker[2], () -> { });
            main.findViewById(R.id.tvStartChallenge).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The default of 1 matches neither expected value, so a missing extra fails this
            // assertion.
            assertEquals(Integer.parseInt(picker[3]), intent.getIntExtra("subCatId", 1));
            assertEquals("Select SubCategory", intent.getStringExtra("subcategory"));
            // Goes back to the dashboard so the next picker tile starts from home.
            main.goToHome();
        }
    }

    @Test
    public void selectAllWithoutAnswersAndAddMoreKeepsThePicks() throws Exception {
        GeneratePdfActivity first = list(GeneratePdfActivity.class, pick(7, false));
        // Select All ticks every row of the picked subcategory, which is 12 here.
        first.findViewById(R.id.selectAll).performClick();
        assertEquals("12", ((TextView) first.findViewById(R.id.selectedText)).getText().toString());
        // Add more finishes the first screen and keeps all 12 picks in Constant.list.
        generate(first, true);
        assertTrue(first.isFinishing());
        assertEquals(12, Constant.list.size());

        // The second screen is opened directly with category and subcategory extras, bypassing the
        // picker.
        GeneratePdfActivity second = list(GeneratePdfActivity.class, new Intent(main, GeneratePdfActivity.class)
                .putExtra("catId", 2).putExtra("subCatId", 3).putExtra("category", "Chemistry").putExtra("subcategory", "Atomic Structure"));
        tick(second, 0);
        generate(second, false);
        File pdf = newestPdf("MCQ_Chemistry_Atomic Structure_");
        String text = text(pdf);
        // After 12 carried picks, one more tick numbers the questions 1 to 13, so both 12 and 13
        // appear. There are no Answer lines because answers were not requested, and the write
        // empties Constant.list.
        assertTrue(text.contains("12. "));
        assertTrue(text.contains("13. "));
        assertFalse(text.contains("Answer:"));
        assertTrue(Constant.list.isEmpty());
        try (PDDocument document = PDDocument.load(pdf)) {
            // With 13 questions the text runs onto a second page.
            assertTrue(document.getNumberOfPages() > 1);
        }
    }

    @Test
    public void theoryPdfWritesQuestionsAndTheirAnswers() throws Exception {
        // Tile 8 opens the theory picker with answers requested.
        TheoryPdfGeneratorActivity theory = list(TheoryPdfGeneratorActivity.class, pick(8, true));
        tick(theory, 0);
        generate(theory, false);
        File pdf = newestPdf("Theory_Biology_Cell: The Unit of Life_");
        String text = text(pdf);
        assertTrue(text.contains("1. What is the cell theory?"));
        assertTrue(text.contains("All cells arise from pre-existing cells."));
        // No "<br" markup reaches the PDF text.
        assertFalse(text.contains("<br"));

        // Select All keeps an answer's own line breaks too.
        assertTrue(pdf.delete());
        // Inserts a fourth theory question whose answer contains a newline; reopening with the
        // same intent then lists 4 rows.
        TestHelpers.bankSql("INSERT INTO theory (questions, answer, catid, subcatid) VALUES (?, ?, 1, 1)", "What is a cell?", "The unit of life.\nIt has a membrane.");
        TheoryPdfGeneratorActivity all = list(TheoryPdfGeneratorActivity.class, theory.getIntent());
        waitFor(() -> ((RecyclerView) all.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 4);
        all.findViewById(R.id.selectAll).performClick();
        generate(all, false);
        // The answer's newline survives into the extracted text.
        assertTrue(text(newestPdf("Theory_")).contains("Answer: The unit of life.\nIt has a membrane."));
    }

    @Test
    public void oneLinerPdfHidesAnswersInTheListAndWritesThePicks() throws Exception {
        // Tile 9 opens the one-liner picker, and its first subcategory lists 22 questions.
        OneLinerPdfGeneratorActivity oneLiners = list(OneLinerPdfGeneratorActivity.class, pick(9, true));
        RecyclerView rows = oneLiners.findViewById(R.id.recyclerView);
        assertEquals(22, rows.getAdapter().getItemCount());
        // The view_oneliner item hides the answer in each list row. The PDF still gets Answer
        // lines because AddAnswers was set.
        shadowOf(oneLiners).clickMenuItem(R.id.view_oneliner);
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.answer).getVisibility());
        tick(oneLiners, 0);
        generate(oneLiners, false);
        String text = text(newestPdf("OneLiner_Biology_Plant Kingdom_"));
        assertTrue(text.contains("1. Who proposed the five kingdom classification?"));
        assertTrue(text.contains("Answer: R. H. Whittaker"));
    }

    @Test
    public void aGeneratedPdfIsViewedSharedAndPrinted() throws Exception {
        GeneratePdfActivity sheet = list(GeneratePdfActivity.class, pick(7, true));
        tick(sheet, 0);
        Dialog written = generate(sheet, false);
        File pdf = newestPdf("MCQ_");

        // View starts ShowPdfActivity. The file holds a single question, so the viewer's title
        // reads 1/1.
        written.findViewById(R.id.btnView).performClick();
        ShowPdfActivity viewer = Robolectric.buildActivity(ShowPdfActivity.class, shadowOf(sheet).getNextStartedActivity()).setup().get();
        waitFor(() -> "1/1".equals(String.valueOf(viewer.getSupportActionBar().getTitle())));

        written.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser, and the wrapped intent in EXTRA_INTENT carries the PDF's Uri,
        // whose last segment is the file name.
        Intent share = shadowOf(sheet).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        assertEquals(pdf.getName(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        written.findViewById(R.id.btnCancel).performClick();
        assertFalse(written.isShowing());
        File printed = new File(sheet.getCacheDir(), "printed.pdf");
        // Driven through print(), PdfDocumentAdapter must copy the generated file byte for byte.
        print(new PdfDocumentAdapter(sheet, pdf.getAbsolutePath(), false), printed);
        assertTrue(Arrays.equals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(printed.toPath())));
    }

    /** Runs the print framework's layout and write steps into a file. */
    private static void print(PrintDocumentAdapter adapter, File into) throws Exception {
        PrintAttributes attributes = new PrintAttributes.Builder().build();
        // done[0] and done[1] record that the layout and write callbacks fired; both must have run
        // by the time onLayout and onWrite return, or the final assertion fails.
        boolean[] done = new boolean[2];
        // The old attributes are null, as on a first layout.
        adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                done[0] = true;
            }
        }, new Bundle());
        // The adapter's stream closes the descriptor.
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(into, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY);
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
            @Override
            public void onWriteFinished(PageRange[] pages) {
                done[1] = true;
            }
        });
        assertTrue(done[0] && done[1]);
    }

    @Test
    public void generatedPdfsAreListedOpenedAndDeleted() throws Exception {
        // Tile 10 shows the generated-PDF list, which starts empty.
        openTile(main, 10);
        waitFor(() -> main.findViewById(R.id.noGeneratedPdf).getVisibility() == View.VISIBLE);
        // Removes the fragment in the container before generating; the list is opened again from
        // its tile afterwards.
        main.getSupportFragmentManager().beginTransaction().remove(main.getSupportFragmentManager().findFragmentById(R.id.container)).commitNow();

        GeneratePdfActivity sheet = list(GeneratePdfActivity.class, pick(7, false));
        tick(sheet, 0);
        generate(sheet, false);
        File pdf = newestPdf("MCQ_");
        main.goToHome();
        openTile(main, 10);
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, main.findViewById(R.id.noGeneratedPdf).getVisibility());
        assertEquals(pdf.getName(), ((TextView) row(rows, 0).findViewById(R.id.pdfName)).getText().toString());

        // Tapping a row shows the view/share dialog. View passes the category and subcategory the
        // file was made from.
        row(rows, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnView).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals("Biology", view.getStringExtra("mainCat"));
        assertEquals("Cell Biology", view.getStringExtra("title"));

        // Deleting a row removes the file on disk and its list entry, and the empty-list message
        // shows again.
        row(rows, 0).findViewById(R.id.delete_row).performClick();
        drainDisk();
        waitFor(() -> main.findViewById(R.id.noGeneratedPdf).getVisibility() == View.VISIBLE);
        assertFalse(pdf.exists());
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
