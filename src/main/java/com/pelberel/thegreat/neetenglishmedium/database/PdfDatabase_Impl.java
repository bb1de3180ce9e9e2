/*
 * Builds the SQLite open helper for PdfDatabase at schema version 4, with three tables:
 * BookMarked, generatePdf and theory_bookmark. When the database is new, createAllTables runs the
 * CREATE statements and writes the identity hash. When RoomOpenHelper needs to validate,
 * onValidateSchema compares each live table with the column layout expected here. onOpen stores
 * the database handle and starts the invalidation tracker, which watches the same three tables so
 * observers learn of writes. One BookMarkDao is created lazily and shared, and clearAllTables
 * empties all three tables in one transaction.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class PdfDatabase_Impl extends PdfDatabase {
  // Holds the single BookMarkDao. It is volatile so the unlocked null check in getBookMarkedDao
  // sees a fully built object published by another thread.
  private volatile BookMarkDao _bookMarkDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 given to Delegate is the schema version. The first hash string after the delegate is
    // the same value that createAllTables inserts into room_master_table, so the two must change
    // together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must match the TableInfo built in onValidateSchema,
        // column for column. For example, isPasswordProtected and pageNumber are NOT NULL, while
        // showFirstFab and showSecondFab are nullable INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookMarked` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `firstPageType` TEXT, `secondPageType` TEXT, `firstTabName` TEXT, `secondTabName` TEXT, `isPasswordProtected` INTEGER NOT NULL, `password` TEXT, `firstTabPdf` TEXT, `secondTabPdf` TEXT, `pageNumber` INTEGER NOT NULL, `chapter` TEXT, `mainCat` TEXT, `queAns` TEXT, `showFirstFab` INTEGER, `showSecondFab` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `generatePdf` (`pdfName` TEXT, `pdfPath` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `theory_bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT, `subcategory` TEXT, `question` TEXT, `answer` TEXT)");
        // One row with the fixed id 42 holds the identity hash, and INSERT OR REPLACE keeps it to
        // one row if this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9a11faa543d5efc80a9dcf0b4048d3a8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the three entity tables and leaves room_master_table in place; afterwards
        // each registered callback gets onDestructiveMigration, in list order.
        _db.execSQL("DROP TABLE IF EXISTS `BookMarked`");
        _db.execSQL("DROP TABLE IF EXISTS `generatePdf`");
        _db.execSQL("DROP TABLE IF EXISTS `theory_bookmark`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The null check is needed because no callbacks may have been registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker initialized before user callbacks run, so
        // a callback that queries or observes tables finds both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migrations run. This schema has no FTS tables, which is
        // also why createInvalidationTracker passes an empty shadow-table map.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected layout of BookMarked, with 15 columns keyed by name. The fourth argument is the
        // primary key position, so only id has 1 and every other column has 0.
        final HashMap<String, TableInfo.Column> _columnsBookMarked = new HashMap<String, TableInfo.Column>(15);
        _columnsBookMarked.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarked.put("firstPageType", new TableInfo.Column("firstPageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarked.put("secondPageType", new TableInfo.Column("secondPageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarked.put("firstTabName", new TableInfo.Column("firstTabName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarked.put("secondTabName", new TableInfo.Column("secondTabName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarked.put("isPasswordProtected", new TableInfo.Column("isPasswordProtected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarked.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarked.put("firstTabPdf", new TableInfo.Column("firstTabPdf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarked.put("secondTabPdf", new TableInfo.Column("secondTabPdf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarked.put("pageNumber", new TableInfo.Column("pageNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarked.put("chapter", new TableInfo.Column("chapter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarked.put("mainCat", new TableInfo.Column("mainCat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarked.put("queAns", new TableInfo.Column("queAns", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarked.put("showFirstFab", new TableInfo.Column("showFirstFab", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarked.put("showSecondFab", new TableInfo.Column("showSecondFab", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookMarked = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookMarked = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookMarked = new TableInfo("BookMarked", _columnsBookMarked, _foreignKeysBookMarked, _indicesBookMarked);
        // TableInfo.read loads the table's actual columns, foreign keys and indices from the open
        // database. The first table whose layout differs ends validation with false and a message
        // showing both layouts.
        final TableInfo _existingBookMarked = TableInfo.read(_db, "BookMarked");
        if (! _infoBookMarked.equals(_existingBookMarked)) {
          return new RoomOpenHelper.ValidationResult(false, "BookMarked(com.pelberel.thegreat.neetenglishmedium.database.BookMarked).\n"
                  + " Expected:\n" + _infoBookMarked + "\n"
                  + " Found:\n" + _existingBookMarked);
        }
        final HashMap<String, TableInfo.Column> _columnsGeneratePdf = new HashMap<String, TableInfo.Column>(3);
        _columnsGeneratePdf.put("pdfName", new TableInfo.Column("pdfName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeneratePdf.put("pdfPath", new TableInfo.Column("pdfPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is validated as nullable with primary key position 1, matching the CREATE TABLE for
        // generatePdf, which gives id no NOT NULL.
        _columnsGeneratePdf.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeneratePdf = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeneratePdf = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeneratePdf = new TableInfo("generatePdf", _columnsGeneratePdf, _foreignKeysGeneratePdf, _indicesGeneratePdf);
        final TableInfo _existingGeneratePdf = TableInfo.read(_db, "generatePdf");
        if (! _infoGeneratePdf.equals(_existingGeneratePdf)) {
          return new RoomOpenHelper.ValidationResult(false, "generatePdf(com.pelberel.thegreat.neetenglishmedium.database.GeneratePdf).\n"
                  + " Expected:\n" + _infoGeneratePdf + "\n"
                  + " Found:\n" + _existingGeneratePdf);
        }
        // theory_bookmark is expected to have five columns, with id NOT NULL as its primary key.
        final HashMap<String, TableInfo.Column> _columnsTheoryBookmark = new HashMap<String, TableInfo.Column>(5);
        _columnsTheoryBookmark.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheoryBookmark.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheoryBookmark.put("subcategory", new TableInfo.Column("subcategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheoryBookmark.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheoryBookmark.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTheoryBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTheoryBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTheoryBookmark = new TableInfo("theory_bookmark", _columnsTheoryBookmark, _foreignKeysTheoryBookmark, _indicesTheoryBookmark);
        final TableInfo _existingTheoryBookmark = TableInfo.read(_db, "theory_bookmark");
        if (! _infoTheoryBookmark.equals(_existingTheoryBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, "theory_bookmark(com.pelberel.thegreat.neetenglishmedium.database.TheoryBookmark).\n"
                  + " Expected:\n" + _infoTheoryBookmark + "\n"
                  + " Found:\n" + _existingTheoryBookmark);
        }
        // Reached only when all three tables match; the null message means no error.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9a11faa543d5efc80a9dcf0b4048d3a8", "0d42cdffa55eecf44b83bc7a8ef482ae");
    // The helper comes from the factory in the DatabaseConfiguration, so the callback above runs
    // on whatever SQLite implementation that factory provides; name selects the database file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no FTS shadow tables and no views. Writes to the three listed
    // tables mark their observers as stale.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BookMarked","generatePdf","theory_bookmark");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread, because the deletes, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three DELETEs share one transaction, so either every table is emptied or, if one
      // throws, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BookMarked`");
      _db.execSQL("DELETE FROM `generatePdf`");
      _db.execSQL("DELETE FROM `theory_bookmark`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally even when a DELETE threw. The checkpoint moves WAL content into the main
      // file before VACUUM rebuilds it to reclaim space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer transaction that endTransaction did not close.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO class to the converter classes that BookMarkDao_Impl reports it needs, so they
    // can be matched against the converters supplied when the database is built.
    _typeConvertersMap.put(BookMarkDao.class, BookMarkDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, because this database declares no auto-migration specs.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Returns an empty list: there are no auto-migrations.
    return Arrays.asList();
  }

  @Override
  public BookMarkDao getBookMarkedDao() {
    // Double-checked locking. Once the DAO exists, the fast path skips the lock. The second null
    // check inside synchronized stops two threads that both saw null from each building a
    // BookMarkDao_Impl.
    if (_bookMarkDao != null) {
      return _bookMarkDao;
    } else {
      synchronized(this) {
        if(_bookMarkDao == null) {
          _bookMarkDao = new BookMarkDao_Impl(this);
        }
        return _bookMarkDao;
      }
    }
  }
}
