/*
 * Holds one topic's title, CNum, PDF name, subtitle and int icon value, all fixed at construction,
 * plus a TabsModel that can be attached at construction or set later.
 */
package com.pelberel.thegreat.neetenglishmedium.model;

public class TopicModel {

    private final String CNum;
    private final String title;
    private final String pdfName;
    private final String subTitle;
    private final int icons;
    /**
     * The only field that can change after construction: it is replaced through setTabsModel and
     * is held by reference, not copied.
     */
    private TabsModel tabsModel;


    /**
     * Leaves tabsModel null, so code that calls getTabsModel on topics built this way must handle
     * null.
     */
    public TopicModel(String title, String CNum, String pdfName, String subTitle, int icon) {
        this.CNum = CNum;
        this.title = title;
        this.pdfName = pdfName;
        this.subTitle = subTitle;
        this.icons = icon;
    }

    public TopicModel(String title, String CNum, String pdfName, String subTitle, int icon, TabsModel tabsModel) {
        this.CNum = CNum;
        this.title = title;
        this.pdfName = pdfName;
        this.subTitle = subTitle;
        this.icons = icon;
        this.tabsModel = tabsModel;
    }

    public int getIcons() {
        return icons;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getPdfName() {
        return pdfName;
    }

    public String getTitle() {
        return title;
    }

    public String getCNum() {
        return CNum;
    }

    public TabsModel getTabsModel() {
        return tabsModel;
    }

    public void setTabsModel(TabsModel tabsModel) {
        this.tabsModel = tabsModel;
    }
}
