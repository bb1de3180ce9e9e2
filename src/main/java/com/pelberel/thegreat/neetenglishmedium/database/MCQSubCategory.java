/*
 * Room entity for tbl_subCategory; SingleLineDao_Impl lists the rows of one category as LiveData
 * and fetches a single row by its primary key.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A subcategory of an MCQ category, with its question count.
 */
@Entity(tableName = "tbl_subCategory")
public class MCQSubCategory {
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Holds the id of the parent category, which getAllSubCategory filters on.
     */
    private int category;
    private String subCategory;
    /**
     * Mapped to column noQuestions. It is a stored number, not recounted from table_questions;
     * getTotalQuestionFromTable does that count separately.
     */
    @ColumnInfo(name = "noQuestions")
    private int noQues;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public int getNoQues() {
        return noQues;
    }

    public void setNoQues(int noQues) {
        this.noQues = noQues;
    }
}
