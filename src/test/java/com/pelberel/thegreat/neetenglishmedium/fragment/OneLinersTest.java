/*
 * Runs the one-liner screens under Robolectric. Tile 1 picks a chapter and a question count, then
 * starts SingleLineQuestionActivity. Tile 2 lists saved one-liner bookmarks by category and
 * subcategory. startQuiz checks the offered counts and refuses to start without a choice, and
 * readQuiz builds the quiz from the resulting intent. Bookmarks are seeded and checked through the
 * DAO of the database MainActivity opened at setup.
 */
package com.pelberel.thegreat.neetenglishmedium.fragment;

import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.await;
import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.drainDisk;
import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.onDisk;
import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.openTile;
import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.row;
import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.TestHelpers;
import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;
import com.pelberel.thegreat.neetenglishmedium.activties.SingleLineQuestionActivity;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLineBookMark;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLineDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** One-liners: the quiz by chapter, reading it, and the one-liner bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class OneLinersTest {
    private MainActivity main;
    private SingleLineDao dao;

    @Before
    public void startApp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only valid after setup, since MainActivity assigns mcqDatabase during its startup.
        dao = MainActivity.mcqDatabase.singleLineDao();
    }

    @After
    public void reset() throws Exception {
        TestHelpers.resetApp();
    }

    private Intent startQuiz() {
        openTile(main, 1);
        RecyclerView counts = main.findViewById(R.id.questionView);
        // Plant Kingdom has 22 questions, so two counts are offered.
        waitFor(() -> counts.getAdapter() != null && counts.getAdapter().getItemCount() == 2);
        assertEquals("Plant Kingdom", ((TextView) main.findViewById(R.id.tvSubCateName)).getText().toString());
        assertEquals("20", ((TextView) row(counts, 0).findViewById(R.id.tvSelect)).getText().toString());
        // With 22 questions the choices are 20 and 22, the full total.
        assertEquals("22", ((TextView) row(counts, 1).findViewById(R.id.tvSelect)).getText().toString());

        main.findViewById(R.id.tvStartChallenge).performClick();
        // Starting with nothing picked only shows a toast, and no activity is started.
        assertEquals("please select questions", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Picks the first count (20), and the intent then carries it as the string extra "limit".
        row(counts, 0).findViewById(R.id.tvSelect).performClick();
        main.findViewById(R.id.tvStartChallenge).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private SingleLineQuestionActivity readQuiz(Intent intent) {
        SingleLineQuestionActivity quiz = Robolectric.buildActivity(SingleLineQuestionActivity.class, intent).setup().get();
        RecyclerView list = quiz.findViewById(R.id.recyclerView);
        // The rows arrive after setup, so any positive count is awaited before the caller reads
        // rows.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return quiz;
    }

    @Test
    public void startsAQuizWithThePickedNumberOfQuestions() {
        Intent intent = startQuiz();
        assertEquals(SingleLineQuestionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("20", intent.getStringExtra("limit"));
        SingleLineQuestionActivity quiz = readQuiz(intent);
        // The quiz shows 20 rows, the chosen limit, not the chapter's 22.
        assertEquals(20, ((RecyclerView) quiz.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Plant Kingdom", quiz.getSupportActionBar().getTitle());
    }

    @Test
    public void aChapterOfFewerThanTwentyOffersOnlyItsTotal() {
        openTile(main, 1);
        Spinner subCategories = main.findViewById(R.id.subCateSpinner);
        waitFor(() -> subCategories.getAdapter() != null);
        // Position 1 is the second subcategory, which holds 5 questions.
        subCategories.setSelection(1);
        RecyclerView counts = main.findViewById(R.id.questionView);
        waitFor(() -> counts.getAdapter().getItemCount() == 1);
        // With 5 questions the only choice offered is "5".
        assertEquals("5", ((TextView) row(counts, 0).findViewById(R.id.tvSelect)).getText().toString());
    }

    @Test
    public void aCategoryWithoutSubcategoriesOffersNoCountAndStartsNothing() throws Exception {
        // The count picked inside the lambda must not carry into a category without subcategories.
        // The alert then shows, and start only toasts.
        TestHelpers.pickCategoryWithoutSubcategories(main, 1, "INSERT INTO single_line_category (catname) VALUES ('Chemistry')",
                "INSERT INTO single_line_subcategory (subcatname, catid, noQuestions) VALUES ('Genetics', 1, 0)", () -> {
                    RecyclerView counts = main.findViewById(R.id.questionView);
                    waitFor(() -> counts.getAdapter() != null && counts.getAdapter().getItemCount() == 2);
                    row(counts, 0).findViewById(R.id.tvSelect).performClick();
                });
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvAlert).getVisibility());
        main.findViewById(R.id.tvStartChallenge).performClick();
        assertEquals("please select questions", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void readsHidesSharesCopiesAndBookmarksOneLiners() throws Exception {
        SingleLineQuestionActivity quiz = readQuiz(startQuiz());
        RecyclerView list = quiz.findViewById(R.id.recyclerView);
        View first = row(list, 0);
        assertEquals("Who proposed the five kingdom classification?", ((TextView) first.findViewById(R.id.question)).getText().toString());
        assertEquals("R. H. Whittaker", ((TextView) first.findViewById(R.id.answer)).getText().toString());

        // The menu item toggles the answers. The first click hides them and the second shows them
        // again.
        shadowOf(quiz).clickMenuItem(R.id.view_oneliner);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.answer).getVisibility());
        shadowOf(quiz).clickMenuItem(R.id.view_oneliner);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.answer).getVisibility());

        row(list, 0).findViewById(R.id.share_question).performClick();
        Intent shared = shadowOf(quiz).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The whole shared text is checked, so nothing may be appended after the answer.
        assertEquals("Question:\nWho proposed the five kingdom classification?\nAnswer:\nR. H. Whittaker", shared.getStringExtra(Intent.EXTRA_TEXT));
        row(list, 0).findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) quiz.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("R. H. Whittaker"));

        // The row's bookmark button toggles. The first click saves the row with ids 1, 1 of the
        // open chapter, and the second removes it.
        row(list, 0).findViewById(R.id.bookMark).performClick();
        drainDisk();
        SingleLineBookMark saved = onDisk(() -> dao.getOneSingleLinerBookMark("Biology", "Plant Kingdom", "Who proposed the five kingdom classification?", "R. H. Whittaker"));
        assertEquals(1, saved.getCatId());
        assertEquals(1, saved.getSubCatId());
        row(list, 0).findViewById(R.id.bookMark).performClick();
        drainDisk();
        assertEquals(0, await(dao.getAllSingleLineBookMark()).size());
    }

    /**
     * Seeds a bookmark under category 1, subcategory 2, and derives the answer from the question
     * so each row can be told apart.
     */
    private void saveBookMark(String question) throws Exception {
        SingleLineBookMark bookMark = new SingleLineBookMark();
        bookMark.setCatId(1);
        bookMark.setSubCatId(2);
        bookMark.setCategory("Biology");
        bookMark.setSubCategory("Animal Kingdom");
        bookMark.setQuestion(question);
        bookMark.setAnswer("Answer of " + question);
        onDisk(() -> {
            dao.insertSingleLineBookMark(bookMark);
            return null;
        });
    }

    @Test
    public void listsSharesCopiesAndDeletesOneLinerBookmarks() throws Exception {
        // The insert order matters: "Newer" is saved last and must be listed first.
        saveBookMark("Older");
        saveBookMark("Newer");
        openTile(main, 2);
        Spinner categories = main.findViewById(R.id.cateSpinner);
        waitFor(() -> categories.getAdapter() != null);
        // The spinner holds one more entry than there are categories (two categories, three
        // entries; one more category makes four), so position 1 is the first category.
        categories.setSelection(1);
        Spinner subCategories = main.findViewById(R.id.subCateSpinner);
        waitFor(() -> subCategories.getAdapter() != null && subCategories.getAdapter().getCount() == 3);
        // Position 2 is the entry whose list holds the two bookmarks saved under subcategory id 2.
        subCategories.setSelection(2);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Question: Newer", ((TextView) row(list, 0).findViewById(R.id.question)).getText().toString());

        row(list, 0).findViewById(R.id.share_question).performClick();
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Question:\nNewer\nAnswer:\nAnswer of Newer", shared.getStringExtra(Intent.EXTRA_TEXT));
        row(list, 0).findViewById(R.id.copy).performClick();
        // Copying confirms with the toast "Data Copied".
        assertEquals("Data Copied", ShadowToast.getTextOfLatestToast());

        row(list, 0).findViewById(R.id.delete_row).performClick();
        drainDisk();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Question: Older", ((TextView) row(list, 0).findViewById(R.id.question)).getText().toString());
        // The empty-state view stays hidden while one row is left.
        assertEquals(View.GONE, main.findViewById(R.id.nothing_to_show).getVisibility());
        row(list, 0).findViewById(R.id.delete_row).performClick();
        drainDisk();
        waitFor(() -> main.findViewById(R.id.nothing_to_show).getVisibility() == View.VISIBLE);

        // A category without subcategories: no earlier category refills their list.
        TestHelpers.bankSql("INSERT INTO single_line_category (catname) VALUES ('Chemistry')");
        // The new category appears in the spinner without reopening the screen.
        waitFor(() -> categories.getAdapter().getCount() == 4);
        categories.setSelection(3);
        // A category with no subcategories hides the whole subcategory layout.
        waitFor(() -> main.findViewById(R.id.subCateLyt).getVisibility() == View.GONE);
        TestHelpers.stillAfter(main, "INSERT INTO single_line_subcategory (subcatname, catid, noQuestions) VALUES ('Genetics', 1, 0)");
    }

    @Test
    public void homeComesBackFromASection() {
        openTile(main, 2);
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.container));
        main.getOnBackPressedDispatcher().onBackPressed();
        // The back press removes the fragment only once the main looper runs its queued work.
        shadowOf(main.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.container));
        assertTrue(main.findViewById(R.id.homeRecyclerView).isShown());
        // Coming home also resets the action bar title to the app name.
        assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle());
    }
}
