/*
 * Describes a pair of tabs and makes the whole set Parcelable so it can be passed in an Android
 * Parcel. Each tab has a name, a PDF string, a type string and a FAB flag, and the set also has a
 * password flag and two page numbers. writeToParcel and the Parcel constructor, which is reached
 * through CREATOR, must handle the eleven fields in the same order and with the same encodings. If
 * they differ, reading back shifts every value that follows. The nine-argument constructor leaves
 * both page numbers at their default of 0.
 */
package com.pelberel.thegreat.neetenglishmedium.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TabsModel implements Parcelable {
    String firstTabName;
    String secondTabName;
    String firstTabPdf;
    String secondTabPdf;
    String firstTabType;
    String secondTabType;
    boolean passwordProtected;
    boolean showFirstTabFab;
    boolean showSecondFabTab;
    /**
     * Set to 0 here, so the no-argument and nine-argument constructors produce page 0 without an
     * explicit value.
     */
    int qsPageNumber = 0;
    int ansPageNumber = 0;

    /**
     * Leaves every string null, every boolean false and both page numbers at 0, so callers fill
     * the fields through the setters.
     */
    public TabsModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: six strings, then three
     * bytes, then two ints. A new field must be added at the same position in both methods.
     */
    protected TabsModel(Parcel in) {
        firstTabName = in.readString();
        secondTabName = in.readString();
        firstTabPdf = in.readString();
        secondTabPdf = in.readString();
        firstTabType = in.readString();
        secondTabType = in.readString();
        // Booleans are carried as single bytes, so any non-zero byte reads back as true, and
        // writeToParcel only ever writes 1 or 0.
        passwordProtected = in.readByte() != 0;
        showFirstTabFab = in.readByte() != 0;
        showSecondFabTab = in.readByte() != 0;
        qsPageNumber = in.readInt();
        ansPageNumber = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays of
     * them when reading a Parcel.
     */
    public static final Creator<TabsModel> CREATOR = new Creator<TabsModel>() {
        @Override
        public TabsModel createFromParcel(Parcel in) {
            return new TabsModel(in);
        }

        @Override
        public TabsModel[] newArray(int size) {
            return new TabsModel[size];
        }
    };

    /**
     * The showFab argument fills showFirstTabFab, and qsPageNumber and ansPageNumber keep their
     * starting value of 0.
     */
    public TabsModel(String firstTabName, String secondTabName, String firstTabPdf, String secondTabPdf, String firstTabType,
                     String secondTabType, boolean passwordProtected, boolean showFab, boolean showSecondFabTab) {
        this.firstTabName = firstTabName;
        this.secondTabName = secondTabName;
        this.firstTabPdf = firstTabPdf;
        this.secondTabPdf = secondTabPdf;
        this.firstTabType = firstTabType;
        this.secondTabType = secondTabType;
        this.passwordProtected = passwordProtected;
        this.showFirstTabFab = showFab;
        this.showSecondFabTab = showSecondFabTab;
    }

    /**
     * Sets the same fields as the nine-argument constructor and also sets both page numbers.
     */
    public TabsModel(String firstTabName, String secondTabName, String firstTabPdf, String secondTabPdf, String firstTabType, String secondTabType, boolean passwordProtected, boolean showFab, boolean showSecondFabTab, int qsPageNumber, int ansPageNumber) {
        this.firstTabName = firstTabName;
        this.secondTabName = secondTabName;
        this.firstTabPdf = firstTabPdf;
        this.secondTabPdf = secondTabPdf;
        this.firstTabType = firstTabType;
        this.secondTabType = secondTabType;
        this.passwordProtected = passwordProtected;
        this.showFirstTabFab = showFab;
        this.showSecondFabTab = showSecondFabTab;
        this.qsPageNumber = qsPageNumber;
        this.ansPageNumber = ansPageNumber;
    }

    public int getQsPageNumber() {
        return qsPageNumber;
    }

    public void setQsPageNumber(int qsPageNumber) {
        this.qsPageNumber = qsPageNumber;
    }

    public int getAnsPageNumber() {
        return ansPageNumber;
    }

    public void setAnsPageNumber(int ansPageNumber) {
        this.ansPageNumber = ansPageNumber;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors, since every field is a plain
        // string, byte or int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstTabName);
        dest.writeString(secondTabName);
        dest.writeString(firstTabPdf);
        dest.writeString(secondTabPdf);
        dest.writeString(firstTabType);
        dest.writeString(secondTabType);
        // Encodes each boolean as 1 or 0 to match the readByte() != 0 decoding in the Parcel
        // constructor.
        dest.writeByte((byte) (passwordProtected ? 1 : 0));
        dest.writeByte((byte) (showFirstTabFab ? 1 : 0));
        dest.writeByte((byte) (showSecondFabTab ? 1 : 0));
        dest.writeInt(qsPageNumber);
        dest.writeInt(ansPageNumber);
    }

    public String getFirstTabName() {
        return firstTabName;
    }

    public void setFirstTabName(String firstTabName) {
        this.firstTabName = firstTabName;
    }

    public String getSecondTabName() {
        return secondTabName;
    }

    public void setSecondTabName(String secondTabName) {
        this.secondTabName = secondTabName;
    }

    public String getFirstTabPdf() {
        return firstTabPdf;
    }

    public void setFirstTabPdf(String firstTabPdf) {
        this.firstTabPdf = firstTabPdf;
    }

    public String getSecondTabPdf() {
        return secondTabPdf;
    }

    public void setSecondTabPdf(String secondTabPdf) {
        this.secondTabPdf = secondTabPdf;
    }

    public String getFirstTabType() {
        return firstTabType;
    }

    public void setFirstTabType(String firstTabType) {
        this.firstTabType = firstTabType;
    }

    public String getSecondTabType() {
        return secondTabType;
    }

    public void setSecondTabType(String secondTabType) {
        this.secondTabType = secondTabType;
    }



    public boolean isPasswordProtected() {
        return passwordProtected;
    }

    public void setPasswordProtected(boolean passwordProtected) {
        this.passwordProtected = passwordProtected;
    }

    public boolean isShowFirstTabFab() {
        return showFirstTabFab;
    }

    public void setShowFirstTabFab(boolean showFirstTabFab) {
        this.showFirstTabFab = showFirstTabFab;
    }

    public boolean isShowSecondFabTab() {
        return showSecondFabTab;
    }

    public void setShowSecondFabTab(boolean showSecondFabTab) {
        this.showSecondFabTab = showSecondFabTab;
    }
}
