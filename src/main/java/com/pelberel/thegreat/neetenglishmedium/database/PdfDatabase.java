/*
 * Builds the single Room database that holds the bookmark, generated-PDF and theory-bookmark
 * tables and hands out its DAO.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {BookMarked.class, GeneratePdf.class, TheoryBookmark.class}, version = 4, exportSchema = false)
public abstract class PdfDatabase extends RoomDatabase {

    private static PdfDatabase instance;

    public abstract BookMarkDao getBookMarkedDao();


    // Synchronized so that concurrent first calls build only one instance, and the application
    // context keeps the database from holding an activity. The destructive fallback drops and
    // recreates every table, losing its rows, when the version changes without a migration.
    public static synchronized PdfDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    PdfDatabase.class, "pdf_database")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

}
