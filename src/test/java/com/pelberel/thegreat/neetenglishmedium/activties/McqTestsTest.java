/*
 * Drives the timed MCQ flow under Robolectric against the question bank that MainActivity opens as
 * mcqDatabase. The flow runs from picking a challenge on a home tile, to answering in
 * SelfChallengeActivity, to ResultActivity, ReviewActivity, the test-record list, MCQ bookmarks
 * and the progress grid. Each next screen is built from the intent the previous one started, so
 * every step checks both the extras and what the new screen shows. Reads and writes run on the
 * app's disk executor, so assertions wait first with waitFor, drainDisk or await.
 * SelfChallengeActivity keeps its timer, times and questionList in statics, and Constant holds the
 * challenge and taken times, so the set-up and tear-down reset state that outlives each activity.
 */
package com.pelberel.thegreat.neetenglishmedium.activties;

import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.await;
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

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.chip.ChipGroup;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.TestHelpers;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.History;
import com.pelberel.thegreat.neetenglishmedium.database.MCQBookMark;
import com.pelberel.thegreat.neetenglishmedium.database.MCQHistory;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLineDao;
import com.pelberel.thegreat.neetenglishmedium.model.Question;
import com.pelberel.thegreat.neetenglishmedium.widget.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** Timed MCQ tests: set-up, the test, result, review, test records, MCQ bookmarks and progress. */
@RunWith(RobolectricTestRunner.class)
public class McqTestsTest {
    /**
     * Built fresh for each test; every DAO call and bankSql here goes through its static
     * mcqDatabase.
     */
    private MainActivity main;
    private SingleLineDao dao;

    @Before
    public void startApp() {
        // These are static on SelfChallengeActivity and outlive any one activity, so they are
        // zeroed before a test starts a challenge.
        SelfChallengeActivity.leftTime = 0;
        SelfChallengeActivity.resumeTime = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Taken after the new activity is set up, since resetApp dropped the previous test's
        // database instance.
        dao = MainActivity.mcqDatabase.singleLineDao();
    }

    @After
    public void reset() throws Exception {
        // The static timer outlives the activity. Cancelling it keeps an earlier countdown from
        // ticking or ending a test during the next one.
        if (SelfChallengeActivity.timer != null) SelfChallengeActivity.timer.cancel();
        TestHelpers.resetApp();
    }

    /** The view of the pager page at this index. */
    private static View page(FragmentActivity activity, int index) {
        // Pages are matched by their arguments, which hold the position under "index" or
        // "question_index", whichever key the bundle has. Only fragments whose view exists count,
        // so a page the ViewPager has not built yet ends in the AssertionError.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getView() != null
                    && fragment.getArguments().getInt(fragment.getArguments().containsKey("index") ? "index" : "question_index") == index) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    private static int backgroundOf(View view) {
        // Robolectric's drawable shadow reports the resource a background was inflated from.
        // Option and number states are therefore compared by drawable id, e.g.
        // R.drawable.ic_answerd.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        // Searches the whole window, so ids in both the toolbar and the content are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Walks the picker behind home tile 3 as a user would and returns the intent it starts without
     * launching it, so callers build SelfChallengeActivity themselves. Each missing choice is
     * tried first: no topic gives "please select Topic", no minutes gives "please select minutes",
     * and neither starts an activity.
     */
    private Intent setUpChallenge() {
        openTile(main, 3);
        ChipGroup topics = main.findViewById(R.id.chip_group_main);
        // The topic chips appear only after a background read; the default subcategory "Cell
        // Biology" has two.
        waitFor(() -> topics.getChildCount() == 2);
        assertEquals("Cell Biology", text(main, R.id.tvSubCateName));
        main.findViewById(R.id.tvStartChallenge).performClick();
        assertEquals("please select Topic", ShadowToast.getTextOfLatestToast());
        // Both chips are selected, and the intent later carries them as topicIds [1, 2].
        topics.getChildAt(0).performClick();
        topics.getChildAt(1).performClick();
        main.findViewById(R.id.tvStartChallenge).performClick();
        assertEquals("please select minutes", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        RecyclerView minutes = main.findViewById(R.id.timeView);
        // There are MAX_MINUTES / 3 minute rows; row 0 is chosen and puts a time of 3 in the
        // intent.
        assertEquals(Constant.MAX_MINUTES / 3, minutes.getAdapter().getItemCount());
        // row() measures and lays out the list first, because a RecyclerView has no view holders
        // before layout.
        row(minutes, 0).findViewById(R.id.tvSelect).performClick();
        main.findViewById(R.id.tvStartChallenge).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private SelfChallengeActivity startTest() {
        SelfChallengeActivity test = Robolectric.buildActivity(SelfChallengeActivity.class, setUpChallenge()).setup().get();
        ViewPager pager = test.findViewById(R.id.viewPager);
        // The pager's adapter is set only after the questions load, hence the wait.
        waitFor(() -> pager.getAdapter() != null);
        return test;
    }

    @Test
    public void setsUpAChallengeFromCategorySubcategoryTopicsAndMinutes() {
        // The picker sends topics [1, 2], 3 minutes from row 0, subcategory 1 and the category
        // name "Biology".
        Intent intent = setUpChallenge();
        assertEquals(SelfChallengeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList(1, 2), intent.getIntegerArrayListExtra("topicIds"));
        assertEquals(3, intent.getIntExtra("time", 0));
        assertEquals(1, intent.getIntExtra("subCatId", 0));
        assertEquals("Biology", intent.getStringExtra("category"));
    }

    @Test
    public void aCategoryWithoutSubcategoriesDropsTheEarlierTopics() throws Exception {
        // The helper adds a Physics category with no subcategories and taps topic chip 0 under
        // Biology before switching. Adding a Genetics subcategory to category 1 must then leave
        // the hidden subcategory list alone.
        TestHelpers.pickCategoryWithoutSubcategories(main, 3, "INSERT INTO tbl_category (category) VALUES ('Physics')",
                "INSERT INTO tbl_subCategory (category, subCategory, noQuestions) VALUES (1, 'Genetics', 0)", () -> {
                    ChipGroup topics = main.findViewById(R.id.chip_group_main);
                    waitFor(() -> topics.getChildCount() == 2);
                    topics.getChildAt(0).performClick();
                });
        // The earlier topic choice goes with the chips, so starting is refused as if no topic had
        // been picked.
        assertEquals(0, ((ChipGroup) main.findViewById(R.id.chip_group_main)).getChildCount());
        main.findViewById(R.id.tvStartChallenge).performClick();
        assertEquals("please select Topic", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takesTheTestAnsweringMovingAndBookmarking() throws Exception {
        SelfChallengeActivity test = startTest();
        ViewPager pager = test.findViewById(R.id.viewPager);
        // Ten questions from the two chosen topics fill the pager.
        assertEquals(10, pager.getAdapter().getCount());

        View first = page(test, 0);
        String optionA = text(first, R.id.btnOpt1);
        // Tapping a_layout answers with option A. The static questionList marks the question
        // attended with that text, and correct only when it equals the true answer ignoring case.
        first.findViewById(R.id.a_layout).performClick();
        Question answered = SelfChallengeActivity.questionList.get(0);
        assertTrue(answered.isAttended());
        assertEquals(optionA, answered.getSelectedOpt());
        assertEquals(optionA.equalsIgnoreCase(answered.getTrueAns()), answered.isCorrect());
        // The answer is kept as a History row keyed by category 1, subcategory 1 and question id.
        // Draining the disk thread lets that write run before it is read back.
        drainDisk();
        History history = onDisk(() -> dao.getSingleHistory(1, 1, answered.getId()));
        assertEquals(answered.isCorrect() ? 1 : 0, history.getIsRight());

        // The navigation handlers take the tapped View, but null is passed here, so they must not
        // read it.
        test.nextQuestion(null);
        assertEquals(1, pager.getCurrentItem());
        test.previousQuestion(null);
        assertEquals(0, pager.getCurrentItem());
        // bottomResult shows a sheet of question numbers: number 0 has the answered background and
        // number 1 the unanswered one.
        test.bottomResult(null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView numbers = sheet.findViewById(R.id.recyclerView);
        assertEquals(R.drawable.ic_answerd, backgroundOf(row(numbers, 0).findViewById(R.id.tvNumber)));
        assertEquals(R.drawable.ic_not_answerd, backgroundOf(row(numbers, 1).findViewById(R.id.tvNumber)));
        // Tapping number 3 jumps the pager there and closes the sheet.
        row(numbers, 3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertFalse(sheet.isShowing());

        shadowOf(test.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds into the 3-minute countdown the clock reads about 02:58. The pattern accepts
        // 02:50 to 02:59, so exact tick timing does not matter.
        assertTrue(text(test, R.id.tvTime).matches("02:5\\d"));

        // The bookmark toggle acts on the current question, 3 after the jump. The first tap saves
        // it under Biology, Cell Biology and its topic with the true answer, and the second tap
        // deletes it.
        Question current = SelfChallengeActivity.questionList.get(3);
        test.imgMark.performClick();
        drainDisk();
        MCQBookMark saved = onDisk(() -> dao.getBookMark(current.getQuestion(), "Biology", "Cell Biology", current.getTopicId()));
        assertEquals(current.getTrueAns(), saved.getCorrectAns());
        test.imgMark.performClick();
        drainDisk();
        assertNull(onDisk(() -> dao.getBookMark(current.getQuestion(), "Biology", "Cell Biology", current.getTopicId())));

        // A test with no questions has nothing to bookmark, and the tap breaks nothing.
        SelfChallengeActivity empty = Robolectric.buildActivity(SelfChallengeActivity.class, new Intent(main, SelfChallengeActivity.class)
                .putExtra("catId", 1).putExtra("subCatId", 1).putIntegerArrayListExtra("topicIds", new ArrayList<>())).setup().get();
        // An empty topic list still gets an adapter, with no pages.
        waitFor(() -> ((ViewPager) empty.findViewById(R.id.viewPager)).getAdapter() != null);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // An exception on the disk thread would not reach this test thread. The default handler is
        // swapped for one that records it, and restored in finally for later tests.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failure.set(e));
        try {
            empty.imgMark.performClick();
            drainDisk();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertNull(failure.get());
    }

    @Test
    public void leavingAsksFirstAndResumeGoesOn() {
        SelfChallengeActivity test = startTest();
        shadowOf(test.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Back during a test asks first: Resume keeps the activity, Leave finishes it.
        test.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        leave.findViewById(R.id.btnResume).performClick();
        assertFalse(test.isFinishing());
        test.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeave).performClick();
        assertTrue(test.isFinishing());

        // Sent away and back with the dialog up, then resumed and left: no timer is left to end it.
        ActivityController<SelfChallengeActivity> again = Robolectric.buildActivity(SelfChallengeActivity.class, setUpChallenge()).setup();
        waitFor(() -> ((ViewPager) again.get().findViewById(R.id.viewPager)).getAdapter() != null);
        shadowOf(again.get().getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With the leave dialog up, the activity is paused and resumed underneath it, as when the
        // user switches away and back.
        again.get().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        again.pause().resume();
        dialog.findViewById(R.id.btnResume).performClick();
        again.get().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeave).performClick();
        // Four minutes is past the 3-minute challenge, which on its own opens the result (see the
        // timeout test). No activity may start, so no countdown survived Leave.
        shadowOf(again.get().getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertNull(shadowOf(again.get()).getNextStartedActivity());
    }

    @Test
    public void questionPagesComeBackWhenTheScreenIsRecreated() {
        ActivityController<SelfChallengeActivity> test = Robolectric.buildActivity(SelfChallengeActivity.class, setUpChallenge()).setup();
        waitFor(() -> ((ViewPager) test.get().findViewById(R.id.viewPager)).getAdapter() != null);
        // Recreation rebuilds the activity and its fragments; the first page must show question
        // number "1" again.
        test.recreate();
        waitFor(() -> ((ViewPager) test.get().findViewById(R.id.viewPager)).getAdapter() != null);
        assertEquals("1", text(page(test.get(), 0), R.id.tvIndex));

        ResultActivity result = showResult();
        // The same must hold for ReviewActivity, built from the intent ReviewAnswers starts.
        result.ReviewAnswers(null);
        ActivityController<ReviewActivity> review = Robolectric.buildActivity(ReviewActivity.class, shadowOf(result).getNextStartedActivity()).setup();
        waitFor(() -> ((ViewPager) review.get().findViewById(R.id.viewPager)).getAdapter() != null);
        review.recreate();
        waitFor(() -> ((ViewPager) review.get().findViewById(R.id.viewPager)).getAdapter() != null);
        assertEquals("1", text(page(review.get(), 0), R.id.tvIndex));
    }

    @Test
    public void submittingAndTimingOutBothOpenTheResult() {
        SelfChallengeActivity test = startTest();
        // Submitting 30 seconds in and confirming Yes opens ResultActivity with all ten questions.
        // It leaves about 30 000 ms in the static TAKE_TIME, allowing a second either way for
        // ticks, while CHALLENGE_TIME stays at 3 minutes, 180 000 ms.
        shadowOf(test.getMainLooper()).idleFor(Duration.ofSeconds(30));
        test.submitTest(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(10, result.getParcelableArrayListExtra("QuestionArray").size());
        assertEquals(180_000, Constant.CHALLENGE_TIME);
        assertTrue(Constant.TAKE_TIME >= 29_000 && Constant.TAKE_TIME <= 31_000);

        ActivityController<SelfChallengeActivity> timed = Robolectric.buildActivity(SelfChallengeActivity.class, setUpChallenge()).setup();
        // Left past its 3 minutes plus two seconds of slack, the test ends itself. It opens the
        // result, finishes, and records the full 180 000 ms as taken.
        shadowOf(timed.get().getMainLooper()).idleFor(Duration.ofMinutes(3).plusSeconds(2));
        Intent timeout = shadowOf(timed.get()).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), timeout.getComponent().getClassName());
        assertTrue(timed.get().isFinishing());
        assertEquals(180_000, Constant.CHALLENGE_TIME);
        assertEquals(180_000, Constant.TAKE_TIME);
        // The timed-out screen is destroyed before another starts. The new test must not be ended
        // by anything the old one left, and its clock starts again from 03:00.
        timed.pause().stop().destroy();

        SelfChallengeActivity next = startTest();
        shadowOf(next.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(next.isFinishing());
        assertTrue(text(next, R.id.tvTime).matches("02:5\\d"));
    }

    /** Three questions: one right, one wrong, one skipped. */
    private static ArrayList<Question> answeredQuestions() {
        ArrayList<Question> questions = new ArrayList<>();
        // Each row holds the question, the true answer and the chosen answer. Row 1 picks Pancreas
        // instead of Liver, so it is wrong. Row 2 has no choice: selectedOpt is "none", it is not
        // attended, and it is not correct because equals(null) is false.
        String[][] rows = {{"Ribosomes are the site of", "Protein synthesis", "Protein synthesis"},
                {"Bile is produced by the", "Liver", "Pancreas"}, {"Sister chromatids separate during", "Anaphase", null}};
        for (int i = 0; i < rows.length; i++) {
            Question question = new Question();
            question.setId(i + 1);
            question.setCategory(1);
            question.setSubCategory(1);
            question.setTopicId(1);
            question.setQueType("Text");
            question.setQuestion(rows[i][0]);
            // Every question gets the same four options, so in review A is Protein synthesis, B
            // Liver and C Pancreas.
            question.setOptions(new ArrayList<>(Arrays.asList("Protein synthesis", "Liver", "Pancreas", "Anaphase")));
            question.setTrueAns(rows[i][1]);
            question.setNote("Note " + i);
            question.setSelectedOpt(rows[i][2] == null ? "none" : rows[i][2]);
            question.setSelectedAns(rows[i][2]);
            question.setAttended(rows[i][2] != null);
            question.setCorrect(rows[i][1].equals(rows[i][2]));
            questions.add(question);
        }
        return questions;
    }

    private ResultActivity showResult() {
        // Constant's times are static and set directly, as a finished test would leave them. 180
        // 000 ms of challenge and 90 000 ms taken read as 03:00 and 01:30.
        Constant.CHALLENGE_TIME = 180_000;
        Constant.TAKE_TIME = 90_000;
        Intent intent = new Intent(main, ResultActivity.class);
        intent.putExtra("QuestionArray", answeredQuestions());
        // "SelfChallengeQuestions" marks a timed challenge, as against "BookMarkPlay" in the
        // bookmark test.
        intent.putExtra("from", "SelfChallengeQuestions");
        intent.putExtra("category", "Biology");
        intent.putExtra("catId", 1);
        intent.putExtra("subCatId", 1);
        intent.putExtra("topicIds", new ArrayList<>(Arrays.asList(1, 2)));
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    @Test
    public void resultCountsRightWrongAndSkippedAndSavesATestRecord() throws Exception {
        ResultActivity result = showResult();
        assertEquals("1", text(result, R.id.right));
        assertEquals("1", text(result, R.id.wrong));
        assertEquals("1", text(result, R.id.unAttempted));
        assertEquals("01:30", text(result, R.id.tvTime));
        assertTrue(text(result, R.id.tvChallengeTime).endsWith("03:00"));
        drainDisk();
        // The saved record has chapter "Cell Biology" for subcategory 1 and attempted 2 (right
        // plus wrong). Topics [1, 2] are joined as "1,2", and the static times are formatted as
        // mm:ss.
        MCQHistory record = await(dao.getAllTestRecords()).get(0);
        assertEquals("Cell Biology", record.getChapterName());
        assertEquals(2, record.getAttemptedQues());
        assertEquals(1, record.getCorrect());
        assertEquals(1, record.getInCorrect());
        assertEquals(1, record.getSkipped());
        assertEquals("1,2", record.getTopicId());
        assertEquals("01:30", record.getTimeTaken());
        assertEquals("03:00", record.getTotalTime());

        // With storage permission granted, shareScore starts a chooser. The chooser wraps a send
        // intent whose stream URI's last segment names a non-empty file in the app's external
        // files directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        result.shareScore(null);
        Intent share = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(result.getExternalFilesDir(null), image.getLastPathSegment()).length() > 0);

        result.Home(null);
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Checked by bit mask, since other flags may be set as well.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void homeFromTheResultShowsTheHomeGridAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Tile 4 puts a fragment in the container. A new intent with type "default" must remove it
        // and show the home grid again.
        openTile(controller.get(), 4);
        controller.newIntent(new Intent(controller.get(), MainActivity.class).putExtra("type", "default"));
        shadowOf(controller.get().getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentById(R.id.container));
        assertTrue(controller.get().findViewById(R.id.homeRecyclerView).isShown());
    }

    @Test
    public void reviewMarksTheChosenAndTheRightAnswerAndBookmarks() throws Exception {
        ResultActivity result = showResult();
        result.ReviewAnswers(null);
        // Built from the intent ReviewAnswers started, which carries the three answered questions.
        ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        ViewPager pager = review.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        // imgNext moves to question 1, the wrong answer.
        review.findViewById(R.id.imgNext).performClick();
        shadowOf(review.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        View wrong = page(review, 1);
        // The topic name is read in the background; topic 1 is "Cell Organelles".
        waitFor(() -> text(wrong, R.id.tvTopic).length() > 0);
        assertEquals("Topic:-Cell Organelles", text(wrong, R.id.tvTopic));
        // The chosen Pancreas (C) is marked wrong and the true Liver (B) right, while the unchosen
        // A keeps the plain border.
        assertEquals(R.drawable.wrong_gradient, backgroundOf(wrong.findViewById(R.id.c_layout)));
        assertEquals(R.drawable.right_gradient, backgroundOf(wrong.findViewById(R.id.b_layout)));
        assertEquals(R.drawable.option_bg_border, backgroundOf(wrong.findViewById(R.id.a_layout)));
        wrong.findViewById(R.id.tvExtraNote).performClick();
        // The note shown is "Note 1" from answeredQuestions.
        assertEquals("Note 1", text(wrong, R.id.noteText));

        MenuItem bookmark = ((Toolbar) review.findViewById(R.id.toolbar)).getMenu().findItem(R.id.bookmark);
        // The call dispatches as a toolbar tap would. The first call bookmarks the question under
        // category 1 and subcategory 1, and the second deletes it.
        review.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, bookmark);
        drainDisk();
        assertNotNull(onDisk(() -> dao.getBookMark("Bile is produced by the", 1, 1)));
        // The bookmark list for category 1, subcategory 1 and topic 1 then holds just this one.
        assertEquals(1, await(dao.getAllMCQBookMark(1, 1, 1)).size());
        review.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, bookmark);
        drainDisk();
        assertNull(onDisk(() -> dao.getBookMark("Bile is produced by the", 1, 1)));

        MenuItem share = ((Toolbar) review.findViewById(R.id.toolbar)).getMenu().findItem(R.id.shareme_mcq);
        review.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, share);
        // The share item starts a chooser wrapping a send intent with a stream attached.
        Intent shared = shadowOf(review).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Stores a finished-test record directly. Only the chapter name and the date vary, and the
     * dates set the order the list shows.
     */
    private void saveRecord(String chapter, long time) throws Exception {
        MCQHistory record = new MCQHistory();
        record.setChapterName(chapter);
        record.setCategory("Biology");
        record.setCatId(1);
        record.setSubCatId(1);
        record.setTopicId("1,2");
        // Play again turns this 06:00 total into 6 minutes.
        record.setTotalTime("06:00");
        record.setTimeTaken("04:10");
        record.setCorrect(2);
        record.setTestDate(new Date(time));
        onDisk(() -> {
            dao.insertTestRecord(record);
            return null;
        });
    }

    @Test
    public void testRecordsListNewestFirstAndPlayAgainCheckAndDelete() throws Exception {
        saveRecord("Cell Biology", 1_000_000L);
        // This record's date is later, so it is listed first.
        saveRecord("BookMark Played", 2_000_000L);
        openTile(main, 4);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("BookMark Played", text(row(list, 0), R.id.chaptertxt));
        // The "BookMark Played" record hides Play again, while the Cell Biology record below
        // offers it.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.playAgain).getVisibility());

        // Play again restarts with the record's topics "1,2" as [1, 2] and 6 minutes from "06:00".
        row(list, 1).findViewById(R.id.playAgain).performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(SelfChallengeActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(Arrays.asList(1, 2), again.getIntegerArrayListExtra("topicIds"));
        assertEquals(6, again.getIntExtra("time", 0));

        // Check answer reads the record's questions on the disk thread, then opens ReviewActivity
        // with ten of them.
        row(list, 1).findViewById(R.id.checkAnswer).performClick();
        drainDisk();
        Intent check = shadowOf(main).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(10, check.getParcelableArrayListExtra("questionArray").size());

        // Deleting the newest row leaves only Cell Biology.
        row(list, 0).findViewById(R.id.delete_row).performClick();
        drainDisk();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Cell Biology", text(row(list, 0), R.id.chaptertxt));

        // Left before the record's questions are read: nothing opens.
        CountDownLatch gate = new CountDownLatch(1);
        // The latch keeps the disk thread busy. The question read queued by Check answer cannot
        // run until after goToHome has left the records screen.
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        row(list, 0).findViewById(R.id.checkAnswer).performClick();
        main.goToHome();
        shadowOf(main.getMainLooper()).idle();
        // Releasing the gate lets the read finish after its screen is gone, so no ReviewActivity
        // may start.
        gate.countDown();
        drainDisk();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void mcqBookmarksAreFilteredPlayedAndDeleted() throws Exception {
        // Three bookmarks under Biology and Cell Biology: two in topic 1 and the Mitosis one in
        // topic 2, all with Protein synthesis as the right answer.
        for (String question : new String[]{"Ribosomes are the site of", "Proteins are made at the", "Mitosis ends with"}) {
            MCQBookMark bookMark = new MCQBookMark();
            bookMark.setQuestion(question);
            bookMark.setOptionsA("Protein synthesis");
            bookMark.setOptionsB("Lipid synthesis");
            bookMark.setOptionsC("Photosynthesis");
            bookMark.setOptionsD("Respiration");
            bookMark.setCorrectAns("Protein synthesis");
            bookMark.setCategory("Biology");
            bookMark.setSubCategory("Cell Biology");
            bookMark.setCat(1);
            bookMark.setSubCat(1);
            bookMark.setTopicId(question.startsWith("Mitosis") ? 2 : 1);
            onDisk(() -> dao.insertMCQBookMark(bookMark));
        }

        openTile(main, 5);
        waitFor(() -> main.findViewById(R.id.nothing_to_show).getVisibility() == View.VISIBLE);
        Spinner categories = main.findViewById(R.id.cateSpinner);
        waitFor(() -> categories.getAdapter() != null);
        // Index 0 of each spinner is a placeholder; index 1 picks Biology, then Cell Biology, then
        // topic 1.
        categories.setSelection(1);
        Spinner subCategories = main.findViewById(R.id.subCateSpinner);
        waitFor(() -> subCategories.getAdapter() != null);
        subCategories.setSelection(1);
        Spinner topics = main.findViewById(R.id.topicSpinner);
        waitFor(() -> topics.getAdapter() != null);
        topics.setSelection(1);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Topic 1 holds the two non-Mitosis bookmarks.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Correct Answer : [Protein synthesis]", text(row(list, 0), R.id.answer));

        main.findViewById(R.id.frameLayout).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(BookMarkPlayActivity.class.getName(), play.getComponent().getClassName());
        BookMarkPlayActivity player = Robolectric.buildActivity(BookMarkPlayActivity.class, play).setup().get();
        // Page 0 is answered with A, the right answer, and page 1 with B, Lipid synthesis, which
        // is wrong. That gives 1 right, 1 wrong and none skipped.
        page(player, 0).findViewById(R.id.a_layout).performClick();
        ((ViewPager) player.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(player.getMainLooper()).idle();
        page(player, 1).findViewById(R.id.b_layout).performClick();
        // Submitting starts ResultActivity with from "BookMarkPlay" and the category name.
        player.findViewById(R.id.tvSubmit).performClick();
        drainDisk();
        Intent resultIntent = shadowOf(player).getNextStartedActivity();
        assertEquals("BookMarkPlay", resultIntent.getStringExtra("from"));
        assertEquals("Biology", resultIntent.getStringExtra("category"));
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, resultIntent).setup().get();
        assertEquals(View.GONE, result.findViewById(R.id.progressBar).getVisibility());
        assertEquals("1", text(result, R.id.right));
        assertEquals("1", text(result, R.id.wrong));
        assertEquals("0", text(result, R.id.unAttempted));
        drainDisk();
        // The result screen saves this play as a record named "BookMark Played".
        assertEquals("BookMark Played", await(dao.getAllTestRecords()).get(0).getChapterName());

        // Deleting a row leaves one bookmark in topic 1.
        row(list, 0).findViewById(R.id.delete_row).performClick();
        drainDisk();
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // Back on a placeholder, the list empties with the play list; each play sends its own topics.
        subCategories.setSelection(0);
        waitFor(() -> main.findViewById(R.id.nothing_to_show).getVisibility() == View.VISIBLE);
        // The old topics adapter is kept so the wait below can tell when choosing Cell Biology
        // again has replaced it. Selecting before then would act on the stale list.
        SpinnerAdapter earlierTopics = topics.getAdapter();
        subCategories.setSelection(1);
        waitFor(() -> topics.getAdapter() != earlierTopics);
        topics.setSelection(1);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        main.findViewById(R.id.frameLayout).performClick();
        // Play sends only the chosen topic's id as topicIdList: [1] here, and [2] once topic 2
        // lists its Mitosis bookmark.
        assertEquals(Arrays.asList(1), shadowOf(main).getNextStartedActivity().getIntegerArrayListExtra("topicIdList"));
        topics.setSelection(2);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && text(row(list, 0), R.id.question).contains("Mitosis"));
        main.findViewById(R.id.frameLayout).performClick();
        assertEquals(Arrays.asList(2), shadowOf(main).getNextStartedActivity().getIntegerArrayListExtra("topicIdList"));

        // A category without subcategories: no earlier category refills their list.
        TestHelpers.bankSql("INSERT INTO tbl_category (category) VALUES ('Physics')");
        // Physics arrives as the fourth and last entry of the category spinner.
        waitFor(() -> categories.getAdapter().getCount() == 4);
        categories.setSelection(3);
        waitFor(() -> main.findViewById(R.id.subCateLyt).getVisibility() == View.GONE);
        TestHelpers.stillAfter(main, "INSERT INTO tbl_subCategory (category, subCategory, noQuestions) VALUES (1, 'Genetics', 0)");
    }

    @Test
    public void progressCountsRightAndWrongAnswersPerSubcategory() throws Exception {
        // Three History rows for category 1 and subcategory 1: questions 1 and 2 right, question 3
        // wrong.
        for (int question = 1; question <= 3; question++) {
            History history = new History();
            history.setCategory(1);
            history.setSubCategory(1);
            history.setQuestion(question);
            history.setIsRight(question == 3 ? 0 : 1);
            onDisk(() -> {
                dao.insertHistory(history);
                return null;
            });
        }
        openTile(main, 6);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Tile 6 lists one cell per subcategory, and the bank has two.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View cell = row(list, 0);
        // Counts load in the background. Cell Biology holds 12 questions, so 12 minus 2 right
        // minus 1 wrong leaves 9 unattempted.
        waitFor(() -> text(cell, R.id.rightQuestions).length() > 0);
        assertEquals("Cell Biology", text(cell, R.id.title));
        assertEquals("2", text(cell, R.id.rightQuestions));
        assertEquals("1", text(cell, R.id.wrongQuestions));
        assertEquals("12 Question", text(cell, R.id.totalQuestions));
        assertEquals("9 UnAttempted", text(cell, R.id.leftQuestions));
        View other = row(list, 1);
        waitFor(() -> text(other, R.id.rightQuestions).length() > 0);
        // The second subcategory has no History rows, so its right count is 0.
        assertEquals("0", text(other, R.id.rightQuestions));
    }
}
