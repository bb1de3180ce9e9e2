/*
 * Defines the SQLite schema and lifecycle hooks for the app's Room database of single-line, theory
 * and multiple-choice content, along with bookmarks and result history. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops and validates fourteen tables and passes lifecycle
 * events to any registered RoomDatabase callbacks; every later query goes through the helper it
 * returns. When the database opens, the delegate stores the handle in the inherited mDatabase
 * field and starts the invalidation tracker built by createInvalidationTracker, which watches the
 * same fourteen tables. clearAllTables empties those tables in one transaction, and singleLineDao
 * lazily builds the single DAO on top of this instance. The table lists in the create, drop,
 * validate, tracker and clear code must stay in step: a table added to only some of them is
 * created but may never be validated, tracked or cleared.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final concrete subclass that supplies the schema, the open helper and the DAO for
 * SingleLineDatabase; the annotation silences unchecked and deprecation warnings from the Room
 * APIs used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SingleLineDatabase_Impl extends SingleLineDatabase {
  // Cached DAO, created on the first call to singleLineDao. It is volatile so that a thread seeing
  // a non-null reference in the unlocked first check also sees a fully constructed
  // SingleLineDao_Impl; without volatile the double-checked locking below could hand out a partly
  // initialized object.
  private volatile SingleLineDao _singleLineDao;

  // Builds the SupportSQLiteOpenHelper that RoomDatabase uses for every connection. The
  // RoomOpenHelper callback carries the schema version, the create, drop and validate logic and
  // two hash strings; the platform helper calls it on create, upgrade and open, and RoomOpenHelper
  // then decides whether to create tables, run migrations, drop and recreate, or only validate.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 8 is the schema version. When the version on disk differs, RoomOpenHelper looks for a
    // Migration path in the configuration; if it finds none and destructive fallback is allowed,
    // it calls dropAllTables and then createAllTables, and otherwise it throws. The first hash
    // string is the identity hash compared with the row in room_master_table when the database
    // opens; the second is passed as Room's legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      // Runs on a new database and again after a destructive migration. Each statement uses IF NOT
      // EXISTS, so a table that already exists does not make the call fail. Column order, types,
      // NOT NULL flags and defaults here must match the TableInfo expectations in onValidateSchema
      // exactly, or the next validation fails.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is an AUTOINCREMENT key, so SQLite does not reuse an id after rows are deleted. catid
        // and subcatid are NOT NULL integers, so every row must carry both, although no foreign
        // key ties them to a category row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `single_line` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questions` TEXT, `answer` TEXT, `catid` INTEGER NOT NULL, `subcatid` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `single_line_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `catname` TEXT, `catdetail` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `single_line_subcategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subcatname` TEXT, `subcatdetail` TEXT, `catid` INTEGER NOT NULL, `noQuestions` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_subCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` INTEGER NOT NULL, `subCategory` TEXT, `noQuestions` INTEGER NOT NULL)");
        // A bookmark row holds the whole question, its four options, the answer and notes by
        // itself. cat, subCat, isImage and topicId are NOT NULL, so every insert must give each of
        // them a value, while the text columns may be left null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `question` TEXT, `optionsa` TEXT, `optionsb` TEXT, `optionsc` TEXT, `optionsd` TEXT, `trueAns` TEXT, `category` TEXT, `subCategory` TEXT, `cat` INTEGER NOT NULL, `subCat` INTEGER NOT NULL, `notes` TEXT, `isImage` INTEGER NOT NULL, `topicId` INTEGER NOT NULL)");
        // test_date is the only column in this table with a SQL default: when an insert omits it,
        // SQLite fills in CURRENT_DATE at insert time. The default text must stay equal to the
        // "CURRENT_DATE" string given to its TableInfo.Column in onValidateSchema, or validation
        // reports a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_result_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chapter_name` TEXT, `test_date` INTEGER DEFAULT CURRENT_DATE, `attempted_question` INTEGER NOT NULL, `time_taken` TEXT, `correct` INTEGER NOT NULL, `incorrect` INTEGER NOT NULL, `skipped` INTEGER NOT NULL, `status` INTEGER NOT NULL, `chapter_no` INTEGER NOT NULL, `total_time` TEXT, `category` TEXT, `catId` INTEGER NOT NULL, `subCatId` INTEGER NOT NULL, `topicId` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_questions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `question` TEXT, `option_a` TEXT, `option_b` TEXT, `option_c` TEXT, `option_d` TEXT, `category` INTEGER NOT NULL, `subCategory` INTEGER NOT NULL, `right_answer` TEXT, `notes` TEXT, `isImage` INTEGER NOT NULL, `topicText` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_topicwise` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` INTEGER NOT NULL, `subCategory` INTEGER NOT NULL, `topicText` TEXT, `noQuestionsTopic` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `single_line_bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `catId` INTEGER NOT NULL, `subCatId` INTEGER NOT NULL, `category` TEXT, `subCategory` TEXT, `question` TEXT, `answer` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `theory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questions` TEXT, `answer` TEXT, `catid` INTEGER NOT NULL, `subcatid` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `theory_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `catname` TEXT, `catdetail` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `theory_subcategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subcatname` TEXT, `subcatdetail` TEXT, `catid` INTEGER NOT NULL, `noQuestions` INTEGER NOT NULL)");
        // isRight is NOT NULL but defaults to 0, so an insert that leaves it out records 0 rather
        // than failing the constraint. The "0" default in the matching TableInfo.Column must stay
        // in step with this DEFAULT clause.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `catId` INTEGER NOT NULL, `subCatId` INTEGER NOT NULL, `question` INTEGER NOT NULL, `isRight` INTEGER NOT NULL DEFAULT 0)");
        // room_master_table is Room's own bookkeeping table. It is absent from the drop, clear and
        // invalidation lists, so it survives dropAllTables and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the identity row instead of failing when createAllTables
        // runs again after a destructive migration. After each create, the stored hash therefore
        // equals the identity hash passed to RoomOpenHelper, which later opens compare against.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a6cee790e11346f04e34483228f65411')");
      }

      // RoomOpenHelper calls this during a destructive migration, just before createAllTables
      // rebuilds the schema. It drops all fourteen content tables, which erases every bookmark and
      // history row along with the content.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `single_line`");
        _db.execSQL("DROP TABLE IF EXISTS `single_line_category`");
        _db.execSQL("DROP TABLE IF EXISTS `single_line_subcategory`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_category`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_subCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_bookmark`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_result_history`");
        _db.execSQL("DROP TABLE IF EXISTS `table_questions`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_topicwise`");
        _db.execSQL("DROP TABLE IF EXISTS `single_line_bookmark`");
        _db.execSQL("DROP TABLE IF EXISTS `theory`");
        _db.execSQL("DROP TABLE IF EXISTS `theory_category`");
        _db.execSQL("DROP TABLE IF EXISTS `theory_subcategory`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_history`");
        // mCallbacks is the inherited list of RoomDatabase.Callback objects and is null when none
        // were registered, hence the check. Each callback learns of the destructive migration
        // after the drops, on the same connection. The size is read once, so a callback added
        // during the loop is not notified this time.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a newly created file, so each registered callback's onCreate
      // sees the new, empty tables. The identity row was already written during creation, so
      // nothing else is needed here.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration and schema validation have succeeded.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the live handle in the inherited mDatabase field before anything else, so the
        // tracker setup and the callbacks below already see the database as open.
        mDatabase = _db;
        // Starts change tracking on this connection for the fourteen tables named in
        // createInvalidationTracker; this is what lets observers of those tables be notified after
        // writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before any migration step runs, removes the triggers Room uses to keep full-text-search
      // tables in sync, so migration statements can alter tables without those triggers firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the tables actually in the file with the expected schema. Each block builds the
      // expected TableInfo from column descriptions, reads the live one with TableInfo.read, and
      // on the first mismatch returns a failed result that names that table and gives both
      // descriptions. Only when all fourteen tables match does it return success. A failed result
      // makes RoomOpenHelper stop the open with an exception, so the app never works against a
      // schema that differs from these expectations.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSingleLine = new HashMap<String, TableInfo.Column>(5);
        // The Column arguments are name, declared type, NOT NULL flag, position in the primary key
        // (1 for the single key column, 0 for columns outside it), SQL default text or null, and
        // the source of the description. For example, catid below is ("INTEGER", true, 0, null): a
        // NOT NULL integer outside the key with no default, matching the DDL in createAllTables.
        _columnsSingleLine.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleLine.put("questions", new TableInfo.Column("questions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleLine.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleLine.put("catid", new TableInfo.Column("catid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleLine.put("subcatid", new TableInfo.Column("subcatid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected for this table, matching its DDL, so empty sets
        // are passed; the same holds for every table checked below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSingleLine = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSingleLine = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSingleLine = new TableInfo("single_line", _columnsSingleLine, _foreignKeysSingleLine, _indicesSingleLine);
        final TableInfo _existingSingleLine = TableInfo.read(_db, "single_line");
        // equals compares the table name, columns, foreign keys and indices. On failure the
        // message lists the expected description before the one found, so the two can be compared
        // field by field, and the tables after this one are not checked.
        if (! _infoSingleLine.equals(_existingSingleLine)) {
          return new RoomOpenHelper.ValidationResult(false, "single_line(com.pelberel.thegreat.neetenglishmedium.database.SingleLine).\n"
                  + " Expected:\n" + _infoSingleLine + "\n"
                  + " Found:\n" + _existingSingleLine);
        }
        final HashMap<String, TableInfo.Column> _columnsSingleLineCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsSingleLineCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleLineCategory.put("catname", new TableInfo.Column("catname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleLineCategory.put("catdetail", new TableInfo.Column("catdetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSingleLineCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSingleLineCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSingleLineCategory = new TableInfo("single_line_category", _columnsSingleLineCategory, _foreignKeysSingleLineCategory, _indicesSingleLineCategory);
        final TableInfo _existingSingleLineCategory = TableInfo.read(_db, "single_line_category");
        if (! _infoSingleLineCategory.equals(_existingSingleLineCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "single_line_category(com.pelberel.thegreat.neetenglishmedium.database.SingleLineCategory).\n"
                  + " Expected:\n" + _infoSingleLineCategory + "\n"
                  + " Found:\n" + _existingSingleLineCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsSingleLineSubcategory = new HashMap<String, TableInfo.Column>(5);
        _columnsSingleLineSubcategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleLineSubcategory.put("subcatname", new TableInfo.Column("subcatname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleLineSubcategory.put("subcatdetail", new TableInfo.Column("subcatdetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleLineSubcategory.put("catid", new TableInfo.Column("catid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleLineSubcategory.put("noQuestions", new TableInfo.Column("noQuestions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSingleLineSubcategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSingleLineSubcategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSingleLineSubcategory = new TableInfo("single_line_subcategory", _columnsSingleLineSubcategory, _foreignKeysSingleLineSubcategory, _indicesSingleLineSubcategory);
        final TableInfo _existingSingleLineSubcategory = TableInfo.read(_db, "single_line_subcategory");
        if (! _infoSingleLineSubcategory.equals(_existingSingleLineSubcategory)) {
          return new RoomOpenHelper.ValidationResult(false, "single_line_subcategory(com.pelberel.thegreat.neetenglishmedium.database.SingleLineSubCategory).\n"
                  + " Expected:\n" + _infoSingleLineSubcategory + "\n"
                  + " Found:\n" + _existingSingleLineSubcategory);
        }
        final HashMap<String, TableInfo.Column> _columnsTblCategory = new HashMap<String, TableInfo.Column>(2);
        _columnsTblCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblCategory.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblCategory = new TableInfo("tbl_category", _columnsTblCategory, _foreignKeysTblCategory, _indicesTblCategory);
        final TableInfo _existingTblCategory = TableInfo.read(_db, "tbl_category");
        if (! _infoTblCategory.equals(_existingTblCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_category(com.pelberel.thegreat.neetenglishmedium.database.MCQCategory).\n"
                  + " Expected:\n" + _infoTblCategory + "\n"
                  + " Found:\n" + _existingTblCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsTblSubCategory = new HashMap<String, TableInfo.Column>(4);
        _columnsTblSubCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Here category is a NOT NULL INTEGER, while the category column of tbl_category is
        // nullable TEXT. Each expected type must follow its own table's DDL, not a column of the
        // same name in another table.
        _columnsTblSubCategory.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblSubCategory.put("subCategory", new TableInfo.Column("subCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblSubCategory.put("noQuestions", new TableInfo.Column("noQuestions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblSubCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblSubCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblSubCategory = new TableInfo("tbl_subCategory", _columnsTblSubCategory, _foreignKeysTblSubCategory, _indicesTblSubCategory);
        final TableInfo _existingTblSubCategory = TableInfo.read(_db, "tbl_subCategory");
        if (! _infoTblSubCategory.equals(_existingTblSubCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_subCategory(com.pelberel.thegreat.neetenglishmedium.database.MCQSubCategory).\n"
                  + " Expected:\n" + _infoTblSubCategory + "\n"
                  + " Found:\n" + _existingTblSubCategory);
        }
        // The capacity of 14 matches the fourteen columns put into this map; the capacities
        // throughout are sizing hints only and do not affect validation.
        final HashMap<String, TableInfo.Column> _columnsTblBookmark = new HashMap<String, TableInfo.Column>(14);
        _columnsTblBookmark.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblBookmark.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblBookmark.put("optionsa", new TableInfo.Column("optionsa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblBookmark.put("optionsb", new TableInfo.Column("optionsb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblBookmark.put("optionsc", new TableInfo.Column("optionsc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblBookmark.put("optionsd", new TableInfo.Column("optionsd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblBookmark.put("trueAns", new TableInfo.Column("trueAns", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblBookmark.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblBookmark.put("subCategory", new TableInfo.Column("subCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblBookmark.put("cat", new TableInfo.Column("cat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblBookmark.put("subCat", new TableInfo.Column("subCat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblBookmark.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblBookmark.put("isImage", new TableInfo.Column("isImage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblBookmark.put("topicId", new TableInfo.Column("topicId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblBookmark = new TableInfo("tbl_bookmark", _columnsTblBookmark, _foreignKeysTblBookmark, _indicesTblBookmark);
        final TableInfo _existingTblBookmark = TableInfo.read(_db, "tbl_bookmark");
        if (! _infoTblBookmark.equals(_existingTblBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_bookmark(com.pelberel.thegreat.neetenglishmedium.database.MCQBookMark).\n"
                  + " Expected:\n" + _infoTblBookmark + "\n"
                  + " Found:\n" + _existingTblBookmark);
        }
        final HashMap<String, TableInfo.Column> _columnsTblResultHistory = new HashMap<String, TableInfo.Column>(15);
        _columnsTblResultHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblResultHistory.put("chapter_name", new TableInfo.Column("chapter_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // test_date is the only INTEGER column in this table that may be null and the only one
        // with a default, so it is described as not NOT NULL with "CURRENT_DATE" as its default
        // text, mirroring the DDL.
        _columnsTblResultHistory.put("test_date", new TableInfo.Column("test_date", "INTEGER", false, 0, "CURRENT_DATE", TableInfo.CREATED_FROM_ENTITY));
        _columnsTblResultHistory.put("attempted_question", new TableInfo.Column("attempted_question", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblResultHistory.put("time_taken", new TableInfo.Column("time_taken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblResultHistory.put("correct", new TableInfo.Column("correct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblResultHistory.put("incorrect", new TableInfo.Column("incorrect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblResultHistory.put("skipped", new TableInfo.Column("skipped", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblResultHistory.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblResultHistory.put("chapter_no", new TableInfo.Column("chapter_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblResultHistory.put("total_time", new TableInfo.Column("total_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblResultHistory.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblResultHistory.put("catId", new TableInfo.Column("catId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblResultHistory.put("subCatId", new TableInfo.Column("subCatId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblResultHistory.put("topicId", new TableInfo.Column("topicId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblResultHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblResultHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblResultHistory = new TableInfo("tbl_result_history", _columnsTblResultHistory, _foreignKeysTblResultHistory, _indicesTblResultHistory);
        final TableInfo _existingTblResultHistory = TableInfo.read(_db, "tbl_result_history");
        if (! _infoTblResultHistory.equals(_existingTblResultHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_result_history(com.pelberel.thegreat.neetenglishmedium.database.MCQHistory).\n"
                  + " Expected:\n" + _infoTblResultHistory + "\n"
                  + " Found:\n" + _existingTblResultHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsTableQuestions = new HashMap<String, TableInfo.Column>(12);
        _columnsTableQuestions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableQuestions.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableQuestions.put("option_a", new TableInfo.Column("option_a", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableQuestions.put("option_b", new TableInfo.Column("option_b", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableQuestions.put("option_c", new TableInfo.Column("option_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableQuestions.put("option_d", new TableInfo.Column("option_d", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableQuestions.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableQuestions.put("subCategory", new TableInfo.Column("subCategory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableQuestions.put("right_answer", new TableInfo.Column("right_answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableQuestions.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableQuestions.put("isImage", new TableInfo.Column("isImage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableQuestions.put("topicText", new TableInfo.Column("topicText", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableQuestions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableQuestions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableQuestions = new TableInfo("table_questions", _columnsTableQuestions, _foreignKeysTableQuestions, _indicesTableQuestions);
        final TableInfo _existingTableQuestions = TableInfo.read(_db, "table_questions");
        if (! _infoTableQuestions.equals(_existingTableQuestions)) {
          return new RoomOpenHelper.ValidationResult(false, "table_questions(com.pelberel.thegreat.neetenglishmedium.database.MCQQuestions).\n"
                  + " Expected:\n" + _infoTableQuestions + "\n"
                  + " Found:\n" + _existingTableQuestions);
        }
        final HashMap<String, TableInfo.Column> _columnsTblTopicwise = new HashMap<String, TableInfo.Column>(5);
        _columnsTblTopicwise.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblTopicwise.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblTopicwise.put("subCategory", new TableInfo.Column("subCategory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblTopicwise.put("topicText", new TableInfo.Column("topicText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblTopicwise.put("noQuestionsTopic", new TableInfo.Column("noQuestionsTopic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblTopicwise = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblTopicwise = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblTopicwise = new TableInfo("tbl_topicwise", _columnsTblTopicwise, _foreignKeysTblTopicwise, _indicesTblTopicwise);
        final TableInfo _existingTblTopicwise = TableInfo.read(_db, "tbl_topicwise");
        if (! _infoTblTopicwise.equals(_existingTblTopicwise)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_topicwise(com.pelberel.thegreat.neetenglishmedium.database.MCQTopic).\n"
                  + " Expected:\n" + _infoTblTopicwise + "\n"
                  + " Found:\n" + _existingTblTopicwise);
        }
        final HashMap<String, TableInfo.Column> _columnsSingleLineBookmark = new HashMap<String, TableInfo.Column>(7);
        _columnsSingleLineBookmark.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleLineBookmark.put("catId", new TableInfo.Column("catId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleLineBookmark.put("subCatId", new TableInfo.Column("subCatId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleLineBookmark.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleLineBookmark.put("subCategory", new TableInfo.Column("subCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleLineBookmark.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleLineBookmark.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSingleLineBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSingleLineBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSingleLineBookmark = new TableInfo("single_line_bookmark", _columnsSingleLineBookmark, _foreignKeysSingleLineBookmark, _indicesSingleLineBookmark);
        final TableInfo _existingSingleLineBookmark = TableInfo.read(_db, "single_line_bookmark");
        if (! _infoSingleLineBookmark.equals(_existingSingleLineBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, "single_line_bookmark(com.pelberel.thegreat.neetenglishmedium.database.SingleLineBookMark).\n"
                  + " Expected:\n" + _infoSingleLineBookmark + "\n"
                  + " Found:\n" + _existingSingleLineBookmark);
        }
        final HashMap<String, TableInfo.Column> _columnsTheory = new HashMap<String, TableInfo.Column>(5);
        _columnsTheory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheory.put("questions", new TableInfo.Column("questions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheory.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheory.put("catid", new TableInfo.Column("catid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheory.put("subcatid", new TableInfo.Column("subcatid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTheory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTheory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTheory = new TableInfo("theory", _columnsTheory, _foreignKeysTheory, _indicesTheory);
        final TableInfo _existingTheory = TableInfo.read(_db, "theory");
        if (! _infoTheory.equals(_existingTheory)) {
          return new RoomOpenHelper.ValidationResult(false, "theory(com.pelberel.thegreat.neetenglishmedium.database.Theory).\n"
                  + " Expected:\n" + _infoTheory + "\n"
                  + " Found:\n" + _existingTheory);
        }
        final HashMap<String, TableInfo.Column> _columnsTheoryCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsTheoryCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheoryCategory.put("catname", new TableInfo.Column("catname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheoryCategory.put("catdetail", new TableInfo.Column("catdetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTheoryCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTheoryCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTheoryCategory = new TableInfo("theory_category", _columnsTheoryCategory, _foreignKeysTheoryCategory, _indicesTheoryCategory);
        final TableInfo _existingTheoryCategory = TableInfo.read(_db, "theory_category");
        if (! _infoTheoryCategory.equals(_existingTheoryCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "theory_category(com.pelberel.thegreat.neetenglishmedium.database.TheoryCategory).\n"
                  + " Expected:\n" + _infoTheoryCategory + "\n"
                  + " Found:\n" + _existingTheoryCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsTheorySubcategory = new HashMap<String, TableInfo.Column>(5);
        _columnsTheorySubcategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheorySubcategory.put("subcatname", new TableInfo.Column("subcatname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheorySubcategory.put("subcatdetail", new TableInfo.Column("subcatdetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheorySubcategory.put("catid", new TableInfo.Column("catid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheorySubcategory.put("noQuestions", new TableInfo.Column("noQuestions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTheorySubcategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTheorySubcategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTheorySubcategory = new TableInfo("theory_subcategory", _columnsTheorySubcategory, _foreignKeysTheorySubcategory, _indicesTheorySubcategory);
        final TableInfo _existingTheorySubcategory = TableInfo.read(_db, "theory_subcategory");
        if (! _infoTheorySubcategory.equals(_existingTheorySubcategory)) {
          return new RoomOpenHelper.ValidationResult(false, "theory_subcategory(com.pelberel.thegreat.neetenglishmedium.database.TheorySubCategory).\n"
                  + " Expected:\n" + _infoTheorySubcategory + "\n"
                  + " Found:\n" + _existingTheorySubcategory);
        }
        final HashMap<String, TableInfo.Column> _columnsTblHistory = new HashMap<String, TableInfo.Column>(5);
        _columnsTblHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblHistory.put("catId", new TableInfo.Column("catId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblHistory.put("subCatId", new TableInfo.Column("subCatId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblHistory.put("question", new TableInfo.Column("question", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isRight is described as NOT NULL with default "0", matching the DEFAULT 0 clause in the
        // tbl_history DDL; the default is compared as text.
        _columnsTblHistory.put("isRight", new TableInfo.Column("isRight", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblHistory = new TableInfo("tbl_history", _columnsTblHistory, _foreignKeysTblHistory, _indicesTblHistory);
        final TableInfo _existingTblHistory = TableInfo.read(_db, "tbl_history");
        if (! _infoTblHistory.equals(_existingTblHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_history(com.pelberel.thegreat.neetenglishmedium.database.History).\n"
                  + " Expected:\n" + _infoTblHistory + "\n"
                  + " Found:\n" + _existingTblHistory);
        }
        // Reached only after all fourteen comparisons have passed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Left empty: nothing is restored or recreated once migrations finish.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "a6cee790e11346f04e34483228f65411", "c99141f74779b2b6f928fc642fbdf2f8");
    // The name comes from the database configuration; SupportSQLiteOpenHelper treats a null name
    // as an in-memory database. The callback is what connects the platform open helper to the
    // RoomOpenHelper above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the helper, but no connection opens yet: onCreate,
    // migrations, validation and onOpen run on the first call to getWritableDatabase or
    // getReadableDatabase.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that onOpen starts. Both maps are empty because the schema has no
  // full-text-search shadow tables and no views. The varargs list names the tables observers may
  // watch; it must hold every content table, or writes to a missing table reach no listener.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "single_line","single_line_category","single_line_subcategory","tbl_category","tbl_subCategory","tbl_bookmark","tbl_result_history","table_questions","tbl_topicwise","single_line_bookmark","theory","theory_category","theory_subcategory","tbl_history");
  }

  // Deletes every row from the fourteen content tables but keeps the tables and room_master_table,
  // so the schema and identity hash survive and the next open needs no re-creation.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed, because the
    // deletes, the checkpoint and VACUUM below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction: if any DELETE throws, setTransactionSuccessful is
      // skipped and no table is emptied, so the tables never end up partly cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `single_line`");
      _db.execSQL("DELETE FROM `single_line_category`");
      _db.execSQL("DELETE FROM `single_line_subcategory`");
      _db.execSQL("DELETE FROM `tbl_category`");
      _db.execSQL("DELETE FROM `tbl_subCategory`");
      _db.execSQL("DELETE FROM `tbl_bookmark`");
      _db.execSQL("DELETE FROM `tbl_result_history`");
      _db.execSQL("DELETE FROM `table_questions`");
      _db.execSQL("DELETE FROM `tbl_topicwise`");
      _db.execSQL("DELETE FROM `single_line_bookmark`");
      _db.execSQL("DELETE FROM `theory`");
      _db.execSQL("DELETE FROM `theory_category`");
      _db.execSQL("DELETE FROM `theory_subcategory`");
      _db.execSQL("DELETE FROM `tbl_history`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction is in finally so the transaction always closes, committing if it was marked
      // successful and rolling back otherwise. The checkpoint and the VACUUM check below still run
      // after a rollback.
      super.endTransaction();
      // A FULL write-ahead-log checkpoint copies committed pages into the main database file; the
      // returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when this call is nested in a caller's
      // outer transaction the database is still in one and the rebuild is skipped. Otherwise
      // VACUUM rewrites the file to give back the space freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Tells Room which type-converter classes each DAO needs, so that Room can check those
  // converters were supplied. The single DAO's list comes from
  // SingleLineDao_Impl.getRequiredConverters.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SingleLineDao.class, SingleLineDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are needed, so an empty set is returned and nothing has to be supplied
  // for them.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  // No automatic migrations exist, so a version change relies only on Migration objects in the
  // configuration or on destructive fallback. Arrays.asList with no arguments yields an empty
  // fixed-size list.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Returns the one DAO for this database and creates it on first use. The fast path reads the
  // volatile field without locking; if the field is null, the method locks on this instance and
  // checks again, so two threads racing on first use still build only one SingleLineDao_Impl.
  @Override
  public SingleLineDao singleLineDao() {
    if (_singleLineDao != null) {
      return _singleLineDao;
    } else {
      synchronized(this) {
        // This second check inside the lock is needed because another thread may have created the
        // DAO between the unlocked check and this thread taking the lock.
        if(_singleLineDao == null) {
          _singleLineDao = new SingleLineDao_Impl(this);
        }
        return _singleLineDao;
      }
    }
  }
}
