/*
 * Declares Room queries over the quiz tables: MCQ categories, subcategories, topics and questions,
 * theory and single-line content, their bookmark tables, answer history in tbl_history, and test
 * records in tbl_test. Queries that return LiveData are observed and rerun when their tables
 * change. The others run synchronously on the calling thread. Extending WorkSheetDao adds its MCQ
 * queries, two of which are declared again here with the same SQL. History rows supply the right
 * and wrong counts.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface SingleLineDao extends WorkSheetDao {
    @Query("select * from single_line Where cat_id=:catId AND subcat_id=:subCatId")
    LiveData<List<SingleLine>> getAllSingleLineQuestions(int catId, int subCatId, int number);

    @Query("select * from mcqtopic Where cat_id=:catId AND subcat_id=:subcat")
    LiveData<List<MCQTopic>> getAllMcqTopic(int catId, int subcat);


    @Transaction
    default List<MCQQuestions> getAllQuestionsByTopic(ArrayList<Integer> topicId, int catId, int subCat) {
        List<MCQQuestions> mcqQuestions = new ArrayList<>();
        for (int i = 0; i < topicId.size(); i++) {
            mcqQuestions.addAll(getAllMCQQuestion(topicId.get(i),catId,subCat));
            Log.e("List Size",""+mcqQuestions.size());
        }
        return mcqQuestions;
    }


    /**
     * random() with limit 5 draws a new sample on each call; fewer than five rows come back when
     * the topic has fewer questions.
     */
    @Query("select * from mcqquestions Where topic_id=:topicId AND cat_id=:catId AND subcat_id =:subcatId Order by random() limit 5")
    List<MCQQuestions> getAllMCQQuestion(int topicId, int catId, int subcatId);

    @Query("select * from theory Where catid=:catNo AND subcatid=:subcat")
    LiveData<List<Theory>> getAllTheoryQuestions(int catNo, int subcat);

    @Query("select * from theory Where catid=:catNo AND subcatid=:subcat AND id = :mainid")
    LiveData<List<Theory>> getAllTheoryQuestions(int catNo, int subcat, int mainid);

    @Query("select * from mcqsubcategory Where cat_id=:catId")
    LiveData<List<MCQSubCategory>> getAllSubCategory(int catId);


    /**
     * Counts all MCQ questions in one subcategory; SQLite treats == the same as =.
     */
    @Query("SELECT COUNT(*) FROM mcqquestions WHERE cat_id ==:catId AND subcat_id=:subCatId")
    int getTotalQuestionFromTable(int catId, int subCatId);

    /**
     * isRight holds 1 for a correct answer and 0 for a wrong one, so this count and
     * getCountOfWrongAnswers split the history rows of a subcategory.
     */
    @Query("SELECT COUNT(*) FROM tbl_history WHERE catId ==:catId AND subCatId=:subCatId AND isRight=1")
    int getCountOfRightAnswers(int catId, int subCatId);

    @Query("SELECT COUNT(*) FROM tbl_history WHERE catId ==:catId AND subCatId=:subCatId AND isRight=0")
    int getCountOfWrongAnswers(int catId, int subCatId);

    @Query("SELECT * FROM mcqquestions WHERE question=:question AND cat_id=:catId AND subcat_id =:subcatId")
    MCQBookMark getBookMark(String question, int catId, int subcatId);

    @Query("SELECT * FROM mcqquestions WHERE question=:question AND answer=:answer AND cat_id=:catId AND subcat_id =:subcatId")
    MCQBookMark getBookMark(String question, String answer, String catId, int subcatId);

    @Query("select * from theory_category")
    LiveData<List<TheoryCategory>> getAllTheoryCategory();

    @Query("select * from theory_subcategory Where catid=:catNo")
    LiveData<List<TheorySubCategory>> getAllTheorySubCategory(int catNo);

    @Query("select * from mcqsubcategory Where id=:subcatno")
    MCQSubCategory getSingleMCQSubCategory(int subcatno);

    @Query("select * from mcqcategory Where id=:id")
    MCQCategory getSingleMCQCategory(int id);

    @Query("select * from mcqcategory")
    LiveData<List<MCQCategory>> getAllMCQCategory();

    @Query("select * from mcqtopic Where id=:topicid")
    MCQTopic getSingleMcqTopic(int topicid);

    /**
     * Returns the row id of the new bookmark.
     */
    @Insert
    long insertMCQBookMark(MCQBookMark mcqBookMark);


    @Query("SELECT * FROM single_line_bookmark")
    LiveData<List<SingleLineBookMark>> getAllSingleLineBookMark();

    /**
     * Newest first, by descending id.
     */
    @Query("SELECT * FROM single_line_bookmark Where catId=:catId AND subCatId=:subCatId ORDER BY id DESC")
    LiveData<List<SingleLineBookMark>> getSingleLineBookMarkFilter(int catId, int subCatId);

    @Insert
    void insertSingleLineBookMark(SingleLineBookMark s);

    /**
     * Matches on all four text fields, so one bookmark is found only when category, subcategory,
     * question and answer are all equal; a null result means no such row exists.
     */
    @Query("Select * from single_line_bookmark Where category =:category AND subCategory=:subCategory AND question=:question AND answer=:answer")
    SingleLineBookMark getOneSingleLinerBookMark(String category, String subCategory, String question, String answer);

    @Delete
    void deleteSingleLineBookMark(SingleLineBookMark s);


    @Query("select * from mcqbookmark Where mcqCategoryNo=:catNo AND mcqSubCategoryNo=:subCatNo and mcqTopicNo=:topicNo order by id DESC")
    LiveData<List<MCQBookMark>>getAllMCQBookMark(int catNo, int subCatNo, int topicNo);


    @Delete
    void deleteMCQBookMark(MCQBookMark mcqBookMark);


    @Query("Select * from single_line_category")
    LiveData<List<SingleLineCategory>> getAllSingleLineCategory();

    @Query("Select * from single_line_subcategory Where catId=:catId")
    LiveData<List<SingleLineSubCategory>>getAllSingleLineSubCategory(int catId);


    @Insert
    void insertHistory(History history);

    /**
     * Returns null when no answer is recorded for that question. The caller can then insert with
     * insertHistory, or else change the returned row and pass it to updateHistory, which matches
     * it by primary key.
     */
    @Query("Select * from tbl_history Where catId=:catId and subCatId=:subCatId AND question =:questionId")
    History getSingleHistory(int catId, int subCatId, int questionId);

    @Update
    void updateHistory(History history);

    @Insert
    void insertTestRecord(MCQHistory history);

    @Delete
    void deleteTestRecords(MCQHistory history);

    /**
     * Test records newest first, by descending id.
     */
    @Query("Select * from tbl_test ORDER by id Desc")
   LiveData<List<MCQHistory>> getAllTestRecords();

}
