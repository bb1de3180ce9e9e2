/*
 * Room entity for the generatePdf table, one row per PDF made, read and written through its
 * getters and setters.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A PDF made from the question bank: its file name and path.
 */
@Entity(tableName = "generatePdf")
public class GeneratePdf {
    private String pdfName;
    private String pdfPath;
    /**
     * A boxed Long lets a new row keep a null id, so Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;

    public String getPdfName() {
        return pdfName;
    }

    public void setPdfName(String pdfName) {
        this.pdfName = pdfName;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
