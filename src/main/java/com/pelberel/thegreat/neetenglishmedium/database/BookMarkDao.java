/*
 * Declares the Room queries for three tables: PDF page bookmarks, generated PDFs and theory
 * bookmarks. Room runs the methods that return LiveData off the main thread, and those emit again
 * whenever their table changes. The other methods block and must be called from a background
 * thread.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BookMarkDao {
    /**
     * REPLACE overwrites a row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBookMark(BookMarked single);

    @Query("Select * from bookmark")
    LiveData<List<BookMarked>> getAllBookMarked();

    /**
     * Returns null when no row matches all four values.
     */
    @Query("Select * from bookmark where pageNumber = :pageNo and chapter = :chapter and mainCat = :mainCat and queAns = :queAns")
    BookMarked getSingleBookMarked(int pageNo, String chapter, String mainCat, String queAns);

    @Delete()
    void deleteBookMark(BookMarked single);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGeneratedPdf(GeneratePdf single);

    @Query("Select * from generateTable")
    LiveData<List<GeneratePdf>> getAllGeneratedPdf();

    @Delete
    int deleteGeneratedPdf(GeneratePdf pdf);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTheoryBookMark(TheoryBookmark single);

    @Query("Select * from theorybookmark")
    LiveData<List<TheoryBookmark>> getAllTheoryBookmark();

    @Query("SELECT * FROM theorybookmark WHERE question = :question AND answer = :answer AND category = :category AND subCategory = :subCategory")
    TheoryBookmark getTheoryBookMark(String question, String answer, String category, String subCategory);


    /**
     * Overloads the BookMarked delete, chosen by argument type. It returns how many rows were
     * removed, which is 0 if none matched.
     */
    @Delete()
    int deleteBookMark(TheoryBookmark pdf);
}
