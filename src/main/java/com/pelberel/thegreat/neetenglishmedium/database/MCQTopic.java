/*
 * Room entity for tbl_topicwise, where each row is one topic inside a category and subcategory
 * pair. SingleLineDao_Impl lists the topics of such a pair as LiveData and fetches one topic by
 * id.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A topic of an MCQ subcategory, with its question count.
 */
@Entity(tableName = "tbl_topicwise")
public class MCQTopic {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int category;
    private int subCategory;
    /**
     * Here topicText is the topic's label as a String, while the same field name in MCQQuestions
     * is an int topic id.
     */
    private String topicText;
    /**
     * Mapped to column noQuestionsTopic. The DAO reads it as stored and never recounts it from
     * table_questions.
     */
    @ColumnInfo(name = "noQuestionsTopic")
    private int noQuestionTopic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getTopicText() {
        return topicText;
    }

    public void setTopicText(String topicText) {
        this.topicText = topicText;
    }

    public int getNoQuestionTopic() {
        return noQuestionTopic;
    }

    public void setNoQuestionTopic(int noQuestionTopic) {
        this.noQuestionTopic = noQuestionTopic;
    }
}
