package com.pelberel.thegreat.neetenglishmedium.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The last answer given to one MCQ question: isRight is 1 for right, 0 for wrong.
 */
@Entity(tableName = "tbl_history")
public class History {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int catId;
    private int subCatId;
    private int question;
    private int isRight;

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
