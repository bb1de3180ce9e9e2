/*
 * Streams a URL's body into a file in 8 KB chunks, posting the percentage done to the progress
 * dialog on the main thread after each chunk when the length is known. Any I/O error, including a
 * non-200 response, is logged and the partial file is deleted, and the method returns nothing
 * either way.
 */
package com.pelberel.thegreat.neetenglishmedium.widget;

import android.app.ProgressDialog;
import android.util.Log;

import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file; runs on a network thread. An existing file counts as the downloaded copy, so a
 * failed download leaves no file behind.
 */
public class FileDownloader {
    public static void downloadFile(String url, File file, ProgressDialog progressDialog) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any other status becomes an IOException, so it takes the same cleanup path as a
            // failed read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // This is -1 when the server sends no length, which turns progress reporting off.
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // Example: 8192 of 20000 bytes gives 40, since integer division drops the
                        // fraction.
                        int percent = (int) (done * 100 / total);
                        // percent is a fresh local on each pass, so the posted lambda keeps that
                        // pass's value; the dialog is only touched on the main thread.
                        AppExecutors.getInstance().mainThread().execute(() -> progressDialog.setMessage(percent + "%"));
                    }
                }
            }
        } catch (IOException e) {
            Log.e("FileDownloader", e.toString());
            // The streams are already closed by try-with-resources before this runs.
            file.delete();
        }
    }
}
