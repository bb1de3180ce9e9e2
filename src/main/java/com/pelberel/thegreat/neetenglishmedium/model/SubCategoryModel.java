/*
 * Holds a title and subtitle that are fixed when the object is built, together with a position
 * value and a TabsModel that callers can change later through the setters.
 */
package com.pelberel.thegreat.neetenglishmedium.model;

public class SubCategoryModel {

    private int positionView;
    private final String subTitle;
    private final String title;
    /**
     * Stored by reference, so later changes to the TabsModel that was passed in show through
     * getTabsModel.
     */
    private TabsModel tabsModel;

    public SubCategoryModel(int positionView, String title, String subTitle, TabsModel tabsModel) {
        this.positionView = positionView;
        this.subTitle = subTitle;
        this.title = title;
        this.tabsModel = tabsModel;
    }

    public TabsModel getTabsModel() {
        return tabsModel;
    }

    public void setTabsModel(TabsModel tabsModel) {
        this.tabsModel = tabsModel;
    }

    public int getPositionView() {
        return positionView;
    }

    public void setPositionView(int positionView) {
        this.positionView = positionView;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
