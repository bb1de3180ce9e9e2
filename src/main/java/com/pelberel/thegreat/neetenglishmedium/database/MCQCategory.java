/*
 * Room entity for tbl_category; SingleLineDao_Impl reads its rows by id or as a whole LiveData
 * list, filling id and category from the columns of the same names.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A category of MCQ questions.
 */
@Entity(tableName = "tbl_category")
public class MCQCategory {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String category;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
