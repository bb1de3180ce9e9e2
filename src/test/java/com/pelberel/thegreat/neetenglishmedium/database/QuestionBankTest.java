/*
 * Reads the bundled question bank through SingleLineDao after MainActivity's startup has opened
 * it. The read tests walk category, subcategory, topic and question in that order, passing 1-based
 * ids such as (1, 1) for the first subcategory of Biology. The write tests insert bookmarks,
 * answer history and test records, look them up by their keys and delete or update them.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.await;
import static com.pelberel.thegreat.neetenglishmedium.TestHelpers.onDisk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelberel.thegreat.neetenglishmedium.TestHelpers;
import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/** The question bank shipped as quiz.db, opened as MainActivity opens it at start. */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {
    /**
     * Taken from the database MainActivity opened, so it exists only after the setup call in
     * startApp.
     */
    private SingleLineDao dao;

    @Before
    public void startApp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Both static handles must be the same instance, so what the dao reads matches what the
        // worksheet query reads.
        assertSame(MainActivity.mcqDatabase, MainActivity.sheetDatabase);
        dao = MainActivity.mcqDatabase.singleLineDao();
    }

    @After
    public void reset() throws Exception {
        TestHelpers.resetApp();
    }

    @Test
    public void readsTheMcqBankLevelByLevel() throws Exception {
        List<MCQCategory> categories = await(dao.getAllMCQCategory());
        // Biology comes before Chemistry, and their ids are 1 and 2, as the Chemistry lookup by id
        // 2 below confirms.
        assertEquals(Arrays.asList("Biology", "Chemistry"), Arrays.asList(categories.get(0).getCategory(), categories.get(1).getCategory()));
        List<MCQSubCategory> subCategories = await(dao.getAllSubCategory(1));
        assertEquals(2, subCategories.size());
        assertEquals("Cell Biology", subCategories.get(0).getSubCategory());
        // The count stored on the subcategory (12) agrees with the 12 questions the worksheet
        // reads and with getTotalQuestionFromTable.
        assertEquals(12, subCategories.get(0).getNoQues());
        List<MCQTopic> topics = await(dao.getAllMcqTopic(1, 1));
        assertEquals(2, topics.size());
        // The first topic holds 6 questions, and the subcategory holds 12 across its two topics.
        assertEquals(6, topics.get(0).getNoQuestionTopic());

        // The worksheet reads a whole subcategory; a test draws at most five per topic.
        List<MCQQuestions> all = await(MainActivity.sheetDatabase.singleLineDao().getAllMCQQuestions(1, 1));
        assertEquals(12, all.size());
        MCQQuestions first = all.get(0);
        assertEquals("Which organelle is known as the powerhouse of the cell?", first.getQuestions());
        assertEquals("Mitochondria", first.getOptionB());
        assertEquals("B", first.getAnswer());
        // getTopicText on a question holds its topic's id, not the topic's text.
        assertEquals(topics.get(0).getId(), first.getTopicText());
        List<MCQQuestions> drawn = onDisk(() -> dao.getAllQuestionsByTopic(new ArrayList<>(Arrays.asList(topics.get(0).getId(), topics.get(1).getId())), 1, 1));
        // At most five per topic from two topics of six each gives min(6,5) + min(6,5) = 10.
        assertEquals(10, drawn.size());
        // Ten distinct ids show no question is drawn twice.
        assertEquals(10, new HashSet<>(Arrays.asList(drawn.stream().map(MCQQuestions::getId).toArray())).size());

        assertEquals("Chemistry", onDisk(() -> dao.getSingleMCQCategory(2)).getCategory());
        assertEquals("Human Physiology", onDisk(() -> dao.getSingleMCQSubCategory(2)).getSubCategory());
        assertEquals("Cell Division", onDisk(() -> dao.getSingleMcqTopic(topics.get(1).getId())).getTopicText());
        assertEquals(12, (int) onDisk(() -> dao.getTotalQuestionFromTable(1, 1)));
    }

    @Test
    public void readsOneLinersUpToTheAskedNumber() {
        assertEquals(2, await(dao.getAllSingleLineCategory()).size());
        List<SingleLineSubCategory> subCategories = await(dao.getAllSingleLineSubCategory(1));
        assertEquals("Plant Kingdom", subCategories.get(0).getSubcatname());
        assertEquals(22, subCategories.get(0).getNoQuestions());
        // The third argument caps the rows: 20 gives 20 of the 22, and -1 gives all 22.
        assertEquals(20, await(dao.getAllSingleLineQuestions(1, 1, 20)).size());
        List<SingleLine> all = await(dao.getAllSingleLineQuestions(1, 1, -1));
        assertEquals(22, all.size());
        assertEquals("Bryophytes", all.get(1).getAnswers());
    }

    @Test
    public void readsTheoryQuestionsAndAnswers() {
        assertEquals("Chemistry", await(dao.getAllTheoryCategory()).get(1).getCatname());
        assertEquals(2, await(dao.getAllTheorySubCategory(1)).size());
        List<Theory> theory = await(dao.getAllTheoryQuestions(1, 1));
        assertEquals(3, theory.size());
        // Answers keep HTML line breaks, so screens showing them must render HTML.
        assertTrue(theory.get(0).getAnswers().contains("<br />"));
        // The overload with a question id returns that question first.
        assertEquals(theory.get(1).getQuestions(), await(dao.getAllTheoryQuestions(1, 1, theory.get(1).getId())).get(0).getQuestions());
    }

    @Test
    public void mcqBookmarkIsFoundByTheKeysOfEachScreenAndDeleted() throws Exception {
        MCQBookMark bookMark = new MCQBookMark();
        bookMark.setQuestion("Ribosomes are the site of");
        bookMark.setCategory("Biology");
        bookMark.setSubCategory("Cell Biology");
        bookMark.setCat(1);
        bookMark.setSubCat(1);
        bookMark.setTopicId(1);
        bookMark.setOptionsA("Protein synthesis");
        bookMark.setCorrectAns("Protein synthesis");
        long id = onDisk(() -> dao.insertMCQBookMark(bookMark));
        // Insert returns the new row id, which is positive once a row is written.
        assertTrue(id > 0);

        // The test screen's lookup keys on text, category name, subcategory name and topic id.
        // Topic 2 finds nothing, as checked below.
        MCQBookMark fromTest = onDisk(() -> dao.getBookMark("Ribosomes are the site of", "Biology", "Cell Biology", 1));
        assertEquals(id, fromTest.getId());
        assertEquals("Protein synthesis", fromTest.getCorrectAns());
        // The other lookup keys on text plus the numeric category and subcategory, and finds the
        // same row.
        assertEquals(id, onDisk(() -> dao.getBookMark("Ribosomes are the site of", 1, 1)).getId());
        assertNull(onDisk(() -> dao.getBookMark("Ribosomes are the site of", "Biology", "Cell Biology", 2)));
        assertEquals(1, await(dao.getAllMCQBookMark(1, 1, 1)).size());

        onDisk(() -> {
            dao.deleteMCQBookMark(fromTest);
            return null;
        });
        assertNull(onDisk(() -> dao.getBookMark("Ribosomes are the site of", 1, 1)));
    }

    @Test
    public void answerHistoryIsUpdatedInPlaceAndCounted() throws Exception {
        History history = new History();
        history.setCategory(1);
        history.setSubCategory(1);
        history.setQuestion(7);
        history.setIsRight(0);
        // Insert and read back run in one onDisk call, so the read sees the insert. It also
        // returns the stored row with its key, which the update below needs.
        History wrong = onDisk(() -> {
            dao.insertHistory(history);
            return dao.getSingleHistory(1, 1, 7);
        });
        assertEquals(0, wrong.getIsRight());
        assertEquals(1, (int) onDisk(() -> dao.getCountOfWrongAnswers(1, 1)));

        // The update matches by primary key, so the one row changes in place: right answers become
        // 1 and wrong answers 0, not one of each.
        wrong.setIsRight(1);
        onDisk(() -> {
            dao.updateHistory(wrong);
            return null;
        });
        assertEquals(1, (int) onDisk(() -> dao.getCountOfRightAnswers(1, 1)));
        assertEquals(0, (int) onDisk(() -> dao.getCountOfWrongAnswers(1, 1)));
        // Counts are per subcategory; subcategory 2 has none.
        assertEquals(0, (int) onDisk(() -> dao.getCountOfRightAnswers(1, 2)));
    }

    @Test
    public void testRecordsComeBackNewestFirstWithTheirDate() throws Exception {
        // A fixed timestamp lets the round trip be checked with Date.equals, which compares
        // milliseconds.
        Date date = new Date(1_700_000_000_000L);
        for (String chapter : new String[]{"first", "second"}) {
            MCQHistory record = new MCQHistory();
            record.setChapterName(chapter);
            record.setTestDate(date);
            record.setCorrect(3);
            record.setInCorrect(1);
            record.setSkipped(1);
            record.setTopicId("[1, 2]");
            onDisk(() -> {
                dao.insertTestRecord(record);
                return null;
            });
        }
        List<MCQHistory> records = await(dao.getAllTestRecords());
        // Both records share one date, so "second" coming first shows the later insert leads.
        assertEquals("second", records.get(0).getChapterName());
        assertEquals(date, records.get(0).getTestDate());
        assertEquals(1, records.get(0).getInCorrect());
        // Topic ids are kept as the literal text "[1, 2]".
        assertEquals("[1, 2]", records.get(0).getTopicId());

        onDisk(() -> {
            dao.deleteTestRecords(records.get(0));
            return null;
        });
        List<MCQHistory> left = await(dao.getAllTestRecords());
        assertEquals(1, left.size());
        assertEquals("first", left.get(0).getChapterName());
    }

    @Test
    public void oneLinerBookmarksAreFoundByTheirTextAndListedNewestFirst() throws Exception {
        for (String question : new String[]{"Q1", "Q2"}) {
            SingleLineBookMark bookMark = new SingleLineBookMark();
            bookMark.setCatId(1);
            bookMark.setSubCatId(2);
            bookMark.setCategory("Biology");
            bookMark.setSubCategory("Animal Kingdom");
            bookMark.setQuestion(question);
            bookMark.setAnswer("A");
            onDisk(() -> {
                dao.insertSingleLineBookMark(bookMark);
                return null;
            });
        }
        // Filtered by category 1 and subcategory 2, the later insert Q2 comes first.
        assertEquals("Q2", await(dao.getSingleLineBookMarkFilter(1, 2)).get(0).getQuestion());
        // The lookup needs all four texts to match.
        SingleLineBookMark found = onDisk(() -> dao.getOneSingleLinerBookMark("Biology", "Animal Kingdom", "Q1", "A"));
        assertNotNull(found);
        onDisk(() -> {
            dao.deleteSingleLineBookMark(found);
            return null;
        });
        assertNull(onDisk(() -> dao.getOneSingleLinerBookMark("Biology", "Animal Kingdom", "Q1", "A")));
        assertEquals(1, await(dao.getAllSingleLineBookMark()).size());
    }
}
