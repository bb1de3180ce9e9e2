/*
 * Carries one test question, its options and the reader's answer state, and can be passed between
 * Android components as a Parcel. writeToParcel and the Parcel constructor move the same fields in
 * the same order, and CREATOR is what Android calls to rebuild an instance from that stream. The
 * rest is plain accessors over the fields, with options held as a list that addOption appends to.
 */
package com.pelberel.thegreat.neetenglishmedium.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One MCQ question as a test plays it: its options, the right answer, and what was chosen.
 * selectedOpt is "none" while the question is unanswered.
 */
public class Question implements Parcelable {
    private int id, category, subCategory, topicId;
    private String question, queType, selectedOpt, selectedAns, ansOption, trueAns, note;
    /**
     * Starts as an empty list, so addOption works on a fresh Question without calling setOptions
     * first.
     */
    private ArrayList<String> options = new ArrayList<>();
    private boolean correct, attended;

    public Question() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; moving, adding or dropping
     * a field on only one side shifts every later read onto the wrong value.
     */
    protected Question(Parcel in) {
        id = in.readInt();
        category = in.readInt();
        subCategory = in.readInt();
        topicId = in.readInt();
        question = in.readString();
        queType = in.readString();
        selectedOpt = in.readString();
        selectedAns = in.readString();
        ansOption = in.readString();
        trueAns = in.readString();
        note = in.readString();
        // Replaces the initial empty list with a new one built from the parcel.
        options = in.createStringArrayList();
        // Booleans travel as one byte each, 1 for true and 0 for false, and are read back as "not
        // zero".
        correct = in.readByte() != 0;
        attended = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(category);
        dest.writeInt(subCategory);
        dest.writeInt(topicId);
        dest.writeString(question);
        dest.writeString(queType);
        dest.writeString(selectedOpt);
        dest.writeString(selectedAns);
        dest.writeString(ansOption);
        dest.writeString(trueAns);
        dest.writeString(note);
        dest.writeStringList(options);
        dest.writeByte((byte) (correct ? 1 : 0));
        dest.writeByte((byte) (attended ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Parcelable requires this static field, and Android uses it to rebuild single instances and
     * arrays.
     */
    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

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

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQueType() {
        return queType;
    }

    public void setQueType(String queType) {
        this.queType = queType;
    }

    public String getSelectedOpt() {
        return selectedOpt;
    }

    public void setSelectedOpt(String selectedOpt) {
        this.selectedOpt = selectedOpt;
    }

    public String getSelectedAns() {
        return selectedAns;
    }

    public void setSelectedAns(String selectedAns) {
        this.selectedAns = selectedAns;
    }

    /**
     * ansOption has no getter here but is still written to and read from the parcel.
     */
    public void setAnsOption(String ansOption) {
        this.ansOption = ansOption;
    }

    public String getTrueAns() {
        return trueAns;
    }

    public void setTrueAns(String trueAns) {
        this.trueAns = trueAns;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Returns the held list itself, so a caller that changes it changes this Question.
     */
    public ArrayList<String> getOptions() {
        return options;
    }

    /**
     * Keeps the given list, so later addOption calls append to that same list.
     */
    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    public void addOption(String option) {
        options.add(option);
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public boolean isAttended() {
        return attended;
    }

    public void setAttended(boolean attended) {
        this.attended = attended;
    }
}
