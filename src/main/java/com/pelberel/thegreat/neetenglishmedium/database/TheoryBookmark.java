/*
 * Maps one row of the theory_bookmark table through Room. Unlike Theory, it keeps the category and
 * subcategory as names rather than ids, together with the question and answer text, so
 * TheoryBookmarkFragment can reopen a question from this row alone.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A bookmarked theory question with its answer.
 */
@Entity(tableName = "theory_bookmark")
public class TheoryBookmark {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String category;
    /**
     * Stored in a column named subcategory, all lower case, while the field keeps its camel-case
     * name.
     */
    @ColumnInfo(name = "subcategory")
    private String subCategory;
    private String question;
    private String answer;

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
