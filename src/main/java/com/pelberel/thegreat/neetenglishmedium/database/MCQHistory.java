/*
 * Room entity for one row of tbl_result_history, the stored outcome of a test. SingleLineDao_Impl
 * inserts it through insertTestRecord, lists every row newest id first through getAllTestRecords,
 * and deletes a row by id through deleteTestRecords. ColumnInfo maps several fields to snake_case
 * column names. The class-level TypeConverters annotation lets the Date field be kept in the table
 * as a number.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.util.Date;

/**
 * One finished test: its score, time and the topics it was drawn from.
 */
@Entity(tableName = "tbl_result_history")
@TypeConverters(TimestampConverter.class)
public class MCQHistory {
    /**
     * Left at 0 before insert, this id becomes NULL through nullif in the insert statement, so
     * SQLite assigns the next row id. Deletion matches on this value alone.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "chapter_name")
    private String chapterName;
    /**
     * Goes through TimestampConverter into test_date. When the converter yields null, the DAO
     * binds SQL NULL instead of a number.
     */
    @ColumnInfo(name = "test_date")
    private Date testDate;
    @ColumnInfo(name = "attempted_question")
    private int attemptedQues;
    /**
     * Kept as text, like totalTime, so the DAO does no arithmetic on either time.
     */
    @ColumnInfo(name = "time_taken")
    private String timeTaken;
    private int correct;
    /**
     * The field is inCorrect but the column is incorrect. The cursor converter reads it by that
     * column name.
     */
    @ColumnInfo(name = "incorrect")
    private int inCorrect;
    private int skipped;
    private int status;
    @ColumnInfo(name = "chapter_no")
    private int chapterNo;
    @ColumnInfo(name = "total_time")
    private String totalTime;
    /**
     * The category name is text here. The catId and subCatId fields below have no ColumnInfo, so
     * their columns carry those exact names.
     */
    private String category;
    private int catId;
    private int subCatId;
    /**
     * A String here, unlike the int topicId of MCQBookMark, so it is bound and read as text.
     */
    private String topicId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public Date getTestDate() {
        return testDate;
    }

    public void setTestDate(Date testDate) {
        this.testDate = testDate;
    }

    public int getAttemptedQues() {
        return attemptedQues;
    }

    public void setAttemptedQues(int attemptedQues) {
        this.attemptedQues = attemptedQues;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(String timeTaken) {
        this.timeTaken = timeTaken;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getInCorrect() {
        return inCorrect;
    }

    public void setInCorrect(int inCorrect) {
        this.inCorrect = inCorrect;
    }

    public int getSkipped() {
        return skipped;
    }

    public void setSkipped(int skipped) {
        this.skipped = skipped;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChapterNo() {
        return chapterNo;
    }

    public void setChapterNo(int chapterNo) {
        this.chapterNo = chapterNo;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
