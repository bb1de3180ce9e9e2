/*
 * Room entity for one row of table_questions, the question bank. SingleLineDao_Impl selects these
 * rows by category and subCategory, and by topicText as well when drawing five random questions
 * for one topic. The DAO in this document reads this table but never writes to it. Several fields
 * carry names that differ from their columns, so the cursor converter must use the column names.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One MCQ question of the bank; topicText holds the topic id.
 */
@Entity(tableName = "table_questions")
public class MCQQuestions {
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * The field questions maps to column question, and answer below maps to right_answer. The
     * cursor converter reads those column names, not the field names.
     */
    @ColumnInfo(name = "question")
    private String questions;
    @ColumnInfo(name = "option_a")
    private String optionA;
    @ColumnInfo(name = "option_b")
    private String optionB;
    @ColumnInfo(name = "option_c")
    private String optionC;
    @ColumnInfo(name = "option_d")
    private String optionD;
    /**
     * Compared with the catId and subcatId arguments of the DAO queries, so both values must equal
     * those ids for a question to be found.
     */
    private int category;
    private int subCategory;
    @ColumnInfo(name = "right_answer")
    private String answer;
    private String notes;
    private int isImage;
    /**
     * Matched by getAllMCQQuestion's WHERE topicText = ?, so this int must equal the topicId
     * passed there for the question to be drawn.
     */
    private int topicText;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestions() {
        return questions;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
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

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getIsImage() {
        return isImage;
    }

    public void setIsImage(int isImage) {
        this.isImage = isImage;
    }

    public int getTopicText() {
        return topicText;
    }

    public void setTopicText(int topicText) {
        this.topicText = topicText;
    }
}
