package com.pelberel.thegreat.neetenglishmedium.model;

/**
 * One entry of a PDF's section index: its number, title and 1-based page.
 */
public class FabModel {
    private final int index;
    private final String title;
    private final int pageNumber;

    public FabModel(int index, String title, int pageNumber) {
        this.index = index;
        this.title = title;
        this.pageNumber = pageNumber;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
