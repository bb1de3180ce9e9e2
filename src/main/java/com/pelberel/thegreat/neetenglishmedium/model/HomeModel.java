/*
 * Holds the title, subtitle and icon value of one home-grid tile; all three are fixed by the
 * constructor and only read afterwards, since there are no setters.
 */
package com.pelberel.thegreat.neetenglishmedium.model;

/**
 * One tile of the home grid.
 */
public class HomeModel {
    private final String title;
    private final String subTitle;
    private final int icon;

    public HomeModel(String title, String subTitle, int icon) {
        this.title = title;
        this.subTitle = subTitle;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getIcon() {
        return icon;
    }
}
