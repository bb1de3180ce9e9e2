/*
 * Room entity for tbl_history, keyed by a generated id, that ties a question id to its category
 * and subcategory ids and a right-or-wrong flag.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The last answer given to one MCQ question: isRight is 1 for right, 0 for wrong.
 */
@Entity(tableName = "tbl_history")
public class History {
    /**
     * Left at 0 on a new row, so Room generates the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Stored in the columns catId and subCatId, which queries must use in place of the field
     * names.
     */
    @ColumnInfo(name = "catId")
    private int category;
    @ColumnInfo(name = "subCatId")
    private int subCategory;
    private int question;
    private int isRight;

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

    public int getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(int subCategory) {
        this.subCategory = subCategory;
    }

    public int getQuestion() {
        return question;
    }

    public void setQuestion(int question) {
        this.question = question;
    }

    public int getIsRight() {
        return isRight;
    }

    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }
}
