/*
 * Checks the bookmark DAO of PdfDatabase directly, with no activity running. Each test inserts an
 * entity through onDisk, finds it by its lookup keys, deletes it and confirms it is gone. List
 * queries are read through await, while single-row queries and deletes go through onDisk.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.await;
import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.onDisk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelberel.thegreat.neetenglishmedium.TestHelpers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Page bookmarks, generated PDFs and theory bookmarks in the app's own PdfDatabase. */
@RunWith(RobolectricTestRunner.class)
public class PdfDatabaseTest {
    /**
     * JUnit makes a new instance per test, so this lookup runs again for each test against the
     * shared getInstance database.
     */
    private final BookMarkDao dao = PdfDatabase.getInstance(RuntimeEnvironment.getApplication()).getBookMarkedDao();

    @After
    public void reset() throws Exception {
        TestHelpers.resetApp();
    }

    @Test
    public void pageBookmarkIsFoundByPageAndTabThenDeleted() throws Exception {
        BookMarked bookMarked = new BookMarked();
        bookMarked.setPageNumber(3);
        bookMarked.setChapter("Cell");
        bookMarked.setMainCat("Biology");
        bookMarked.setQueAns("first");
        // Only the first flag is set. The second one then reads back as null, not false, as
        // asserted below.
        bookMarked.setShowFirstFab(true);
        onDisk(() -> {
            dao.insertBookMark(bookMarked);
            return null;
        });
        // All four keys must match. Changing only the last one from "first" to "second" finds
        // nothing.
        BookMarked found = onDisk(() -> dao.getSingleBookMarked(3, "Cell", "Biology", "first"));
        assertTrue(found.getShowFirstFab());
        assertNull(found.getShowSecondFab());
        assertNull(onDisk(() -> dao.getSingleBookMarked(3, "Cell", "Biology", "second")));
        assertEquals(1, await(dao.getAllBookMarked()).size());
        onDisk(() -> {
            dao.deleteBookMark(found);
            return null;
        });
        assertNull(onDisk(() -> dao.getSingleBookMarked(3, "Cell", "Biology", "first")));
    }

    @Test
    public void generatedPdfIsListedAndDeletedByItsId() throws Exception {
        GeneratePdf pdf = new GeneratePdf();
        pdf.setPdfName("MCQ_Biology.pdf");
        pdf.setPdfPath("/files/MCQ_Biology.pdf");
        onDisk(() -> {
            dao.insertGeneratedPdf(pdf);
            return null;
        });
        List<GeneratePdf> list = await(dao.getAllGeneratedPdf());
        assertEquals("/files/MCQ_Biology.pdf", list.get(0).getPdfPath());
        // Delete matches by primary key. The object handed to insert does not match any row, so 0
        // rows go, while the copy read back carries the stored key and removes 1.
        assertEquals(0, (int) onDisk(() -> dao.deleteGeneratedPdf(pdf)));
        assertEquals(1, (int) onDisk(() -> dao.deleteGeneratedPdf(list.get(0))));
    }

    @Test
    public void theoryBookmarkIsFoundByItsTextThenDeleted() throws Exception {
        TheoryBookmark bookmark = new TheoryBookmark();
        bookmark.setCategory("Biology");
        bookmark.setSubCategory("Biomolecules");
        bookmark.setQuestion("What are enzymes?");
        bookmark.setAnswer("Biological catalysts");
        onDisk(() -> {
            dao.insertTheoryBookMark(bookmark);
            return null;
        });
        TheoryBookmark found = onDisk(() -> dao.getTheoryBookMark("Biology", "Biomolecules", "What are enzymes?", "Biological catalysts"));
        assertEquals("Biomolecules", await(dao.getAllTheoryBookmark()).get(0).getSubCategory());
        // The same deleteBookMark name takes a TheoryBookmark here and reports the one row
        // removed.
        assertEquals(1, (int) onDisk(() -> dao.deleteBookMark(found)));
        assertNull(onDisk(() -> dao.getTheoryBookMark("Biology", "Biomolecules", "What are enzymes?", "Biological catalysts")));
    }
}
