/*
 * Room entity for single_line_bookmark. SingleLineDao_Impl inserts rows, deletes them by id, and
 * lists them either all at once or for one catId and subCatId pair with the newest id first. It
 * can also find a single row by matching category, subCategory, question and answer text.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A bookmarked one-liner, kept with the names of its category and subcategory.
 */
@Entity(tableName = "single_line_bookmark")
public class SingleLineBookMark {
    /**
     * An id of 0 is inserted as NULL through nullif, so SQLite picks the id. Deletion needs the
     * stored id, so a bookmark built fresh rather than read back deletes nothing.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int catId;
    private int subCatId;
    /**
     * The category and subcategory names are stored beside their ids. getOneSingleLinerBookMark
     * matches on these names, not on the ids.
     */
    private String category;
    private String subCategory;
    private String question;
    private String answer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
