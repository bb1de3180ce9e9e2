package com.pelberel.thegreat.neetenglishmedium.model;

/**
 * A category, subcategory or topic as the pickers show it, with its count of entries or questions.
 */
public class Category {
    private int id, ttlQues;
    private String name, noOfCate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNoOfCate() {
        return noOfCate;
    }

    public void setNoOfCate(String noOfCate) {
        this.noOfCate = noOfCate;
    }

    public int getTtlQues() {
        return ttlQues;
    }

    public void setTtlQues(int ttlQues) {
        this.ttlQues = ttlQues;
    }
}
