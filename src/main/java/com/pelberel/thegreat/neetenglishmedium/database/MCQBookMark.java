/*
 * Room entity for tbl_bookmark. Each row keeps its own copy of a question, its four options and
 * the right answer. It also keeps the category and subcategory as both names and int ids, plus
 * notes, an image flag and a topic id.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A bookmarked MCQ question, with its options and right answer.
 */
@Entity(tableName = "tbl_bookmark")
public class MCQBookMark {
    /**
     * An int key left at 0 on a new bookmark lets Room generate it.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String question;
    /**
     * The option fields map to the lowercase columns optionsa to optionsd, and correctAns maps to
     * trueAns; queries must use these column names.
     */
    @ColumnInfo(name = "optionsa")
    private String optionsA;
    @ColumnInfo(name = "optionsb")
    private String optionsB;
    @ColumnInfo(name = "optionsc")
    private String optionsC;
    @ColumnInfo(name = "optionsd")
    private String optionsD;
    @ColumnInfo(name = "trueAns")
    private String correctAns;
    /**
     * category and subCategory hold text, while cat and subCat hold ints, and both pairs are
     * stored in every row.
     */
    private String category;
    private String subCategory;
    private int cat;
    private int subCat;
    private String notes;
    /**
     * Kept as an int column, not a boolean.
     */
    private int isImage;
    /**
     * Stored as a plain int with no foreign key.
     */
    private int topicId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOptionsA() {
        return optionsA;
    }

    public void setOptionsA(String optionsA) {
        this.optionsA = optionsA;
    }

    public String getOptionsB() {
        return optionsB;
    }

    public void setOptionsB(String optionsB) {
        this.optionsB = optionsB;
    }

    public String getOptionsC() {
        return optionsC;
    }

    public void setOptionsC(String optionsC) {
        this.optionsC = optionsC;
    }

    public String getOptionsD() {
        return optionsD;
    }

    public void setOptionsD(String optionsD) {
        this.optionsD = optionsD;
    }

    public String getCorrectAns() {
        return correctAns;
    }

    public void setCorrectAns(String correctAns) {
        this.correctAns = correctAns;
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

    public int getCat() {
        return cat;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public int getSubCat() {
        return subCat;
    }

    public void setSubCat(int subCat) {
        this.subCat = subCat;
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

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
}
