/*
 * Provides one encrypted Room database for the whole process, kept in the quiz.db file and holding
 * MCQ, theory, single-line, bookmark and history tables at schema version 8. The first call to
 * getInstance builds it. The file is copied from the packaged quiz.db asset when it does not exist
 * yet, then opened through SQLCipher's SupportFactory with a key taken from the given string.
 * Older versions are upgraded through a chain of migrations from 1 to 2 up to 7 to 8. Later calls
 * return the same instance.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

@Database(entities = {MCQCategory.class, MCQSubCategory.class,
        MCQQuestions.class, MCQHistory.class,
        MCQBookMark.class,
        Theory.class, TheoryCategory.class, TheorySubCategory.class, SingleLine.class, SingleLineSubCategory.class,
        SingleLineBookMark.class, SingleLineCategory.class, History.class, MCQTopic.class}, version = 8, exportSchema = false)
public abstract class SingleLineDatabase extends RoomDatabase {

    // Room supplies the implementation, and callers reach every query through this DAO.
    public abstract SingleLineDao singleLineDao();

    // Shared by all callers and guarded by the synchronized getInstance.
    private static SingleLineDatabase instance;

    // The context and passphrase matter only on the first call. Once instance is set, later
    // arguments are ignored, including a different passphrase, and a null s throws at toCharArray
    // before anything is built.
    public static synchronized SingleLineDatabase getInstance(Context context, String s) {
        if (instance == null) {
            // The string's characters become the byte key that SQLCipher uses, so the same string
            // is needed whenever this file is opened.
            byte[] passphrase = SQLiteDatabase.getBytes(s.toCharArray());
            SupportFactory factory = new SupportFactory(passphrase);
            // createFromAsset copies the asset only when no database file exists yet, and the
            // application context keeps the singleton from holding on to an activity.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                            SingleLineDatabase.class, "quiz.db")
                    .createFromAsset("quiz.db")
                    .openHelperFactory(factory)
                    .addMigrations(
                            new Migration(1, 2) {
                                // Empty migrations move the version number forward without
                                // changing any table, so Room still finds a complete upgrade path.
                                @Override
                                public void migrate(SupportSQLiteDatabase database) {

                                }
                            }
                            , new Migration(2, 3) {
                                @Override
                                public void migrate(SupportSQLiteDatabase database) {

                                }

                            }
                            , new Migration(3, 4) {
                                @Override
                                public void migrate(SupportSQLiteDatabase database) {
                                    // IF NOT EXISTS makes this do nothing when the table is
                                    // already present, for example from the asset.
                                    database.execSQL("CREATE TABLE IF NOT EXISTS `single_line_bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`catId` INTEGER NOT NULL,`subCatId` INTERGER NOT NULL, `category` TEXT, `subCategory` TEXT, `question` TEXT, `answer` TEXT )");
                                }
                            }
                            , new Migration(4, 5) {
                                @Override
                                public void migrate(SupportSQLiteDatabase database) {
                                    // Same statement as the 3 to 4 step. A database upgraded
                                    // through both steps creates the table once, and this second
                                    // run does nothing.
                                    database.execSQL("CREATE TABLE IF NOT EXISTS `single_line_bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`catId` INTEGER NOT NULL,`subCatId` INTERGER NOT NULL, `category` TEXT, `subCategory` TEXT, `question` TEXT, `answer` TEXT )");

                                }
                            }
                            , new Migration(5, 6) {
                                @Override
                                public void migrate(SupportSQLiteDatabase database) {
                                    // Adds the three theory tables read by getAllTheoryQuestions,
                                    // getAllTheoryCategory and getAllTheorySubCategory.
                                    database.execSQL("CREATE TABLE IF NOT EXISTS `theory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questions` TEXT , `answers` TEXT ,`catid` INTEGER NOT NULL,`subcatid` INTEGER NOT NULL)");
                                    database.execSQL("CREATE TABLE IF NOT EXISTS `theory_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `catname` TEXT , `catdetail` TEXT )");
                                    database.execSQL("CREATE TABLE IF NOT EXISTS `theory_subcategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subcatname` TEXT , `subcatdetail` TEXT ,`catid` INTEGER NOT NULL,`noQuestions` INTEGER NOT NULL)");
                                }
                            }
                            , new Migration(6, 7) {
                                @Override
                                public void migrate(SupportSQLiteDatabase database) {

                                }
                            }
                            , new Migration(7, 8) {
                                @Override
                                public void migrate(SupportSQLiteDatabase database) {
                                    // isRight defaults to 0, the value that getCountOfWrongAnswers
                                    // counts as wrong.
                                    database.execSQL("CREATE TABLE IF NOT EXISTS `tbl_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`catId` INTEGER NOT NULL,`subCatId` INTERGER NOT NULL,`question` INTEGER NOT NULL,`isRight` INTERGER NOT NULL DEFAULT 0)");
                                }
                            }
                    )
                    .build();
        }


        return instance;


    }

}
