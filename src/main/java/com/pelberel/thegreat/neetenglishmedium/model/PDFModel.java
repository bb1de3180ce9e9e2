/*
 * Holds one question as the PDF writers in Utils read it: its text, its answer, up to four options
 * and a ticked flag, and the picks for the next PDF are kept as lists of these in Constant.
 */
package com.pelberel.thegreat.neetenglishmedium.model;

/**
 * One question offered for a generated PDF, and whether it is ticked.
 */
public class PDFModel {
    /**
     * Both flags start false and only their own accessors touch them here.
     */
    private boolean checked, image;
    /**
     * Utils reads question, answers and optionA to optionD, and a null option is left out of the
     * MCQ PDF; category, subCategory and notes can be set but have no getter here.
     */
    private String question, answers, category, subCategory, optionA, optionB, optionC, optionD, notes;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isImage() {
        return image;
    }

    public void setImage(boolean image) {
        this.image = image;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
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

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
