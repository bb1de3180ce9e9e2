/*
 * Holds one PDF bookmark row in Room's bookmark table. A row stores the page number and chapter,
 * the names, page types and PDF strings of two tabs, a main category, a question/answer string, a
 * password with its flag, and two nullable FAB visibility flags. Room maps each private field to a
 * column and reads and writes it through the getters and setters. BookMarkDao.getSingleBookMarked
 * finds a bookmark by its page number, chapter, main category and question/answer string together.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "bookmark")
public class BookMarked {
    private String firstPageType, firstTabName, secondPageType, secondTabName, chapter, password, mainCat, firstTabPdf, secondTabPdf, queAns;
    private int pageNumber;
    private boolean isPasswordProtected;

    /**
     * These are boxed Booleans, so a row can hold null here, and any caller that unboxes them must
     * handle that.
     */
    private Boolean showFirstFab, showSecondFab;
    /**
     * With autoGenerate, an id of 0 counts as unset, so inserting a fresh object adds a row with a
     * new id rather than replacing an existing one.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstPageType() {
        return firstPageType;
    }

    public void setFirstPageType(String firstPageType) {
        this.firstPageType = firstPageType;
    }

    public String getFirstTabName() {
        return firstTabName;
    }

    public void setFirstTabName(String firstTabName) {
        this.firstTabName = firstTabName;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setMainCat(String mainCat) {
        this.mainCat = mainCat;
    }

    public String getMainCat() {
        return mainCat;
    }

    public String getSecondPageType() {
        return secondPageType;
    }

    public void setSecondPageType(String secondPageType) {
        this.secondPageType = secondPageType;
    }

    public String getSecondTabName() {
        return secondTabName;
    }

    public void setSecondTabName(String secondTabName) {
        this.secondTabName = secondTabName;
    }

    public boolean isPasswordProtected() {
        return isPasswordProtected;
    }

    public void setPasswordProtected(boolean passwordProtected) {
        isPasswordProtected = passwordProtected;
    }

    /**
     * Returns the same field as getPassword, so the two accessors give the same value.
     */
    public String isPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns the same value as getFirstTabPdf, just as isSecondTabPdf does for getSecondTabPdf.
     */
    public String isFirstTabPdf() {
        return firstTabPdf;
    }

    public void setFirstTabPdf(String firstTabPdf) {
        this.firstTabPdf = firstTabPdf;
    }

    public String isSecondTabPdf() {
        return secondTabPdf;
    }

    public void setSecondTabPdf(String secondTabPdf) {
        this.secondTabPdf = secondTabPdf;
    }

    public String getPassword() {
        return password;
    }

    public String getFirstTabPdf() {
        return firstTabPdf;
    }

    public String getSecondTabPdf() {
        return secondTabPdf;
    }

    public String getQueAns() {
        return queAns;
    }

    public void setQueAns(String queAns) {
        this.queAns = queAns;
    }

    public Boolean getShowFirstFab() {
        return showFirstFab;
    }

    public void setShowFirstFab(Boolean showFirstFab) {
        this.showFirstFab = showFirstFab;
    }

    public Boolean getShowSecondFab() {
        return showSecondFab;
    }

    public void setShowSecondFab(Boolean showSecondFab) {
        this.showSecondFab = showSecondFab;
    }
}
