/*
 * Room entity for single_line_category, read only as a whole LiveData list by
 * getAllSingleLineCategory. Its id, catname and catdetail come from the columns with the same
 * lower-case names.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A category of one-liners.
 */
@Entity(tableName = "single_line_category")
public class SingleLineCategory {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String catname;
    private String catdetail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getCatdetail() {
        return catdetail;
    }

    public void setCatdetail(String catdetail) {
        this.catdetail = catdetail;
    }
}
