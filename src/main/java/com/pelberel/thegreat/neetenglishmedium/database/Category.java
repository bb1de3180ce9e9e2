package com.pelberel.thegreat.neetenglishmedium.database;

/**
 * A theory category or subcategory as its picker shows it, with its question count as text.
 */
public class Category {
    private int id;
    private String name, noOfCate, ttlQues;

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

    public void setNoOfCate(String noOfCate) {
        this.noOfCate = noOfCate;
    }

    public String getTtlQues() {
        return ttlQues;
    }

    public void setTtlQues(String ttlQues) {
        this.ttlQues = ttlQues;
    }
}
