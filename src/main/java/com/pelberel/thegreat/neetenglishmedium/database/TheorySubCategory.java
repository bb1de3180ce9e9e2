/*
 * Maps one row of the theory_subcategory table through Room: name, detail, parent category id and
 * a stored question count. TheoryFragment lists these under the chosen category, puts the count on
 * each entry, and passes the id on when it loads questions.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A subcategory of a theory category, with its question count.
 */
@Entity(tableName = "theory_subcategory")
public class TheorySubCategory {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String subcatname;
    private String subcatdetail;
    private int catid;
    /**
     * A stored value rather than one counted from the theory table, so it only matches the real
     * number if it is kept in step when questions change.
     */
    private int noQuestions;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubcatname() {
        return subcatname;
    }

    public void setSubcatname(String subcatname) {
        this.subcatname = subcatname;
    }

    public String getSubcatdetail() {
        return subcatdetail;
    }

    public void setSubcatdetail(String subcatdetail) {
        this.subcatdetail = subcatdetail;
    }

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public int getNoQuestions() {
        return noQuestions;
    }

    public void setNoQuestions(int noQuestions) {
        this.noQuestions = noQuestions;
    }
}
