/*
 * Read-only Room queries that return LiveData lists of MCQ subcategories, questions and
 * categories; SingleLineDao extends this interface and declares two of them again with identical
 * SQL.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface WorkSheetDao {
    @Query("select * from mcqsubcategory Where cat_id=:catId")
    LiveData<List<MCQSubCategory>> getAllSubCategory(int catId);

    @Query("select * from mcqquestions Where cat_id=:catId AND subcat_id =:subcatId")
    LiveData<List<MCQQuestions>> getAllMCQQuestions(int catId, int subcatId);

    @Query("select * from mcqcategory")
    LiveData<List<MCQCategory>> getAllMCQCategory();
}
