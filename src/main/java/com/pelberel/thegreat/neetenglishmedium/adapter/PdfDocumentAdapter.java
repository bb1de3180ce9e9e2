/*
 * Feeds an existing PDF file at pathName to the Android print framework. onLayout reports a
 * document with an unknown page count, and onWrite streams the file's bytes unchanged into the
 * descriptor the print system supplies. When the print job finishes and isFromActivity is true,
 * the hosting activity is closed.
 */
package com.pelberel.thegreat.neetenglishmedium.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PdfDocumentAdapter extends PrintDocumentAdapter {
    Activity activity;
    String pathName;
    boolean isFromActivity;


    public PdfDocumentAdapter(Activity activity, String pathName,boolean isFromActivity) {
        this.activity = activity;
        this.pathName = pathName;
        this.isFromActivity = isFromActivity;
    }

    @Override
    public void onLayout(PrintAttributes oldPrintAttributes, PrintAttributes newPrintAtttributes, CancellationSignal cancellationSignal, LayoutResultCallback layoutResultCallback, Bundle bundle) {
        // Each layout request is answered with exactly one callback, and a cancelled request is
        // answered with onLayoutCancelled.
        if (cancellationSignal.isCanceled()) {
            layoutResultCallback.onLayoutCancelled();
        } else {
            PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder(" file name");
            builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();
            // The second argument reports whether the content changed. It is true only when the
            // new print attributes differ from the old ones, so a layout with unchanged settings
            // reports no change.
            layoutResultCallback.onLayoutFinished(builder.build(), !newPrintAtttributes.equals(oldPrintAttributes));
        }
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, WriteResultCallback writeResultCallback) {

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            File file = new File(pathName);
            inputStream = new FileInputStream(file);
            outputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
            // Copies in 16 KB chunks. read returns -1 at the end of the file, which ends the loop,
            // and a cancel between chunks stops it early.
            byte[] buffer = new byte[16384];
            int size;
            while ((size = inputStream.read(buffer)) >= 0 && !cancellationSignal.isCanceled()) {
                outputStream.write(buffer, 0, size);
            }
            if (cancellationSignal.isCanceled()) {
                writeResultCallback.onWriteCancelled();
            } else {
                // The whole file is written whatever ranges were requested, so ALL_PAGES is
                // reported.
                writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        } catch (Exception e) {
            // Any failure, such as no file at pathName, is reported to the framework with the
            // exception's message.
            writeResultCallback.onWriteFailed(e.getMessage());
            Log.e("Exception", e.toString());
        } finally {
            // Both streams are closed on every path. An error while closing is only logged.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.e("IOException", e.toString());
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Closes the activity that started printing once the job ends, when the constructor was
        // asked to.
        if (isFromActivity) activity.finish();
    }
}
