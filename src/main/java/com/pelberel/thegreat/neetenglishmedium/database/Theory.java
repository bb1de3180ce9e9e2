/*
 * Maps one row of the theory table through Room: a question, its answer, and the ids of the
 * category and subcategory it is filed under. TheoryFragment requests questions by that pair of
 * ids.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One theory question with its answer.
 */
@Entity(tableName = "theory")
public class Theory {
    /**
     * Left at 0 on insert, Room assigns the next row id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String questions;
    /**
     * Stored in a column named answer, not answers, so any query on this table must use that
     * column name.
     */
    @ColumnInfo(name = "answer")
    private String answers;
    private int catid;
    private int subcatid;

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

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public int getSubcatid() {
        return subcatid;
    }

    public void setSubcatid(int subcatid) {
        this.subcatid = subcatid;
    }
}
