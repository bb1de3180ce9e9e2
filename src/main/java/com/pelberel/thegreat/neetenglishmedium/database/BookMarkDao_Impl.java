/*
 * Stores and reads three kinds of records in SQLite through Room: BookMarked rows, generatePdf
 * rows and theory_bookmark rows. The constructor builds one insert adapter and one delete-by-id
 * adapter per table, and every write method wraps a single adapter call in its own transaction.
 * Reads come in two forms: list queries wrapped in LiveData, which re-run whenever Room's
 * invalidation tracker sees the watched table change, and single-row lookups that run at once on
 * the calling thread and return null when nothing matches. Boolean fields are stored as integer 0
 * or 1, and nullable Booleans keep a third NULL state.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Silences unchecked and deprecation warnings for the whole class, so new warnings in this class
 * will not be reported either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookMarkDao_Impl implements BookMarkDao {
  // Shared by every method for transactions, queries and invalidation tracking; set once in the
  // constructor and never replaced.
  private final RoomDatabase __db;

  // Uses INSERT OR IGNORE, so a BookMarked whose key collides with an existing row leaves that row
  // untouched and reports nothing.
  private final EntityInsertionAdapter<BookMarked> __insertionAdapterOfBookMarked;

  // Uses INSERT OR REPLACE, so a colliding generatePdf row is removed and the new values take its
  // place.
  private final EntityInsertionAdapter<GeneratePdf> __insertionAdapterOfGeneratePdf;

  // Also INSERT OR REPLACE, so re-saving a theory bookmark with an existing id overwrites it
  // instead of being skipped.
  private final EntityInsertionAdapter<TheoryBookmark> __insertionAdapterOfTheoryBookmark;

  // Deletes by id alone; the other fields of the passed object play no part in which row goes.
  private final EntityDeletionOrUpdateAdapter<BookMarked> __deletionAdapterOfBookMarked;

  private final EntityDeletionOrUpdateAdapter<TheoryBookmark> __deletionAdapterOfTheoryBookmark;

  private final EntityDeletionOrUpdateAdapter<GeneratePdf> __deletionAdapterOfGeneratePdf;

  // Each adapter pairs a fixed SQL string with a bind method that fills its placeholders; the
  // adapters keep a reference to the same database, so every statement runs on the connection and
  // transaction that the caller methods open.
  public BookMarkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookMarked = new EntityInsertionAdapter<BookMarked>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new, unsaved bookmark lets SQLite choose
        // its key; any nonzero id is stored as given. Example: id 0 is stored under a fresh key,
        // while id 7 matching an existing row is silently ignored because of OR IGNORE.
        return "INSERT OR IGNORE INTO `BookMarked` (`id`,`firstPageType`,`secondPageType`,`firstTabName`,`secondTabName`,`isPasswordProtected`,`password`,`firstTabPdf`,`secondTabPdf`,`pageNumber`,`chapter`,`mainCat`,`queAns`,`showFirstFab`,`showSecondFab`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookMarked value) {
        // Placeholder positions are 1-based and must follow the column order in the INSERT above;
        // reordering either side without the other writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        // Each nullable String is bound as SQL NULL when absent, since bindString does not take
        // null.
        if (value.getFirstPageType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstPageType());
        }
        if (value.getSecondPageType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSecondPageType());
        }
        if (value.getFirstTabName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirstTabName());
        }
        if (value.getSecondTabName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSecondTabName());
        }
        final int _tmp;
        // A primitive boolean has no null state, so it always becomes 1 for true or 0 for false.
        _tmp = value.isPasswordProtected() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getPassword() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPassword());
        }
        if (value.getFirstTabPdf() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFirstTabPdf());
        }
        if (value.getSecondTabPdf() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSecondTabPdf());
        }
        // pageNumber is a primitive int and is bound directly with no null check.
        stmt.bindLong(10, value.getPageNumber());
        if (value.getChapter() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChapter());
        }
        if (value.getMainCat() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMainCat());
        }
        if (value.getQueAns() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getQueAns());
        }
        // A nullable Boolean keeps three states: null becomes NULL, true becomes 1 and false
        // becomes 0. Example: getShowFirstFab() returning false binds 0, not NULL.
        final Integer _tmp_1;
        if (value.getShowFirstFab() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getShowFirstFab() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getShowSecondFab() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getShowSecondFab() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_2);
        }
      }
    };
    this.__insertionAdapterOfGeneratePdf = new EntityInsertionAdapter<GeneratePdf>(__db) {
      @Override
      public String createQuery() {
        // Column order here is pdfName, pdfPath, id, so id is the third placeholder, unlike the
        // other two tables. The id has no nullif wrapper: a null id is bound as NULL and an id of
        // 0 is stored as 0.
        return "INSERT OR REPLACE INTO `generatePdf` (`pdfName`,`pdfPath`,`id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeneratePdf value) {
        // pdfName and pdfPath are nullable Strings; absent values become SQL NULL.
        if (value.getPdfName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPdfName());
        }
        if (value.getPdfPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPdfPath());
        }
        // The id is a nullable Long here, so null is bound as NULL rather than being unboxed.
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getId());
        }
      }
    };
    this.__insertionAdapterOfTheoryBookmark = new EntityInsertionAdapter<TheoryBookmark>(__db) {
      @Override
      public String createQuery() {
        // Same nullif(?, 0) treatment of id as BookMarked, but with OR REPLACE, so an existing id
        // is overwritten rather than skipped.
        return "INSERT OR REPLACE INTO `theory_bookmark` (`id`,`category`,`subcategory`,`question`,`answer`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TheoryBookmark value) {
        // Placeholder 1 is the id, which reaches nullif first; the four text fields follow in the
        // column order of the INSERT.
        stmt.bindLong(1, value.getId());
        if (value.getCategory() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategory());
        }
        if (value.getSubCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubCategory());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQuestion());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAnswer());
        }
      }
    };
    this.__deletionAdapterOfBookMarked = new EntityDeletionOrUpdateAdapter<BookMarked>(__db) {
      @Override
      public String createQuery() {
        // Matches only the id column, so the passed object needs just its id set for this delete
        // to find the row.
        return "DELETE FROM `BookMarked` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookMarked value) {
        // A primitive id is always bound; an unsaved bookmark with id 0 matches only a row stored
        // under key 0.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfTheoryBookmark = new EntityDeletionOrUpdateAdapter<TheoryBookmark>(__db) {
      @Override
      public String createQuery() {
        // Same id-only match as for BookMarked, applied to theory_bookmark.
        return "DELETE FROM `theory_bookmark` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TheoryBookmark value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfGeneratePdf = new EntityDeletionOrUpdateAdapter<GeneratePdf>(__db) {
      @Override
      public String createQuery() {
        // Same id-only match for generatePdf rows.
        return "DELETE FROM `generatePdf` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeneratePdf value) {
        // A null id binds NULL, and in SQL id = NULL is never true, so such a call deletes nothing
        // and reports a count of 0.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  // Fails on a key collision without an error and without reporting whether a row was added.
  @Override
  public void insertBookMark(final BookMarked bookMarked) {
    // Rejects a blocking call from inside a suspending Room transaction, before any transaction is
    // opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes the INSERT OR IGNORE statement inside the transaction
      // opened just above.
      __insertionAdapterOfBookMarked.insert(bookMarked);
      // Marking success before endTransaction is what commits; if the insert throws, this line is
      // skipped and endTransaction in the finally block rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      // Always runs, so the transaction is closed on both success and failure and the connection
      // is not left inside an open transaction.
      __db.endTransaction();
    }
  }

  // Replaces any generatePdf row with a conflicting key, following the REPLACE rule in the
  // adapter's SQL.
  @Override
  public void insertGeneratedPdf(final GeneratePdf generatePdf) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Goes through the same begin, mark and end sequence as the other writes, so a failed insert
      // leaves the table unchanged.
      __insertionAdapterOfGeneratePdf.insert(generatePdf);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Replaces any existing row with the same id, following the REPLACE rule in the adapter's SQL.
  @Override
  public void insertTheoryBookMark(final TheoryBookmark theoryBookmark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTheoryBookmark.insert(theoryBookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The count of deleted rows returned by handle is dropped, so callers cannot tell whether a row
  // was removed.
  @Override
  public void deleteBookMark(final BookMarked bookMarked) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the bookmark's id and runs the DELETE inside the current transaction.
      __deletionAdapterOfBookMarked.handle(bookMarked);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same name as the BookMarked delete but takes a TheoryBookmark and returns the number of rows
  // removed.
  @Override
  public int deleteBookMark(final TheoryBookmark theoryBookmark) {
    // Starts at 0, so a delete that matches no id returns 0.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows its DELETE removed, which is added to the total.
      _total +=__deletionAdapterOfTheoryBookmark.handle(theoryBookmark);
      __db.setTransactionSuccessful();
      // Returning inside try still runs the finally block, so the transaction is ended, and
      // committed since success was marked, before the caller receives the count.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many generatePdf rows were removed; a null id yields 0 because NULL never equals
  // any id.
  @Override
  public int deleteGeneratedPdf(final GeneratePdf generatePdf) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Counts rows removed by the id-only DELETE; the value is returned after the transaction is
      // marked successful.
      _total +=__deletionAdapterOfGeneratePdf.handle(generatePdf);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Observers get every BookMarked row, refreshed after each write to that table.
  @Override
  public LiveData<List<BookMarked>> getAllBookMarked() {
    // Has no placeholders, so the statement is acquired with 0 arguments and can be reused as is
    // on every re-run.
    final String _sql = "SELECT * FROM  BookMarked";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells the invalidation tracker what to watch; false means the query is
    // not wrapped in a transaction. The Callable runs when the LiveData is active and again after
    // each change to BookMarked, not on the caller's thread.
    return __db.getInvalidationTracker().createLiveData(new String[]{"BookMarked"}, false, new Callable<List<BookMarked>>() {
      @Override
      public List<BookMarked> call() throws Exception {
        // false asks Room not to copy the cursor into memory first, and null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once per run, so the SELECT * column order does
          // not matter; a missing column throws instead of reading wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPageType");
          final int _cursorIndexOfSecondPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "secondPageType");
          final int _cursorIndexOfFirstTabName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstTabName");
          final int _cursorIndexOfSecondTabName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondTabName");
          final int _cursorIndexOfIsPasswordProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "isPasswordProtected");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfFirstTabPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "firstTabPdf");
          final int _cursorIndexOfSecondTabPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "secondTabPdf");
          final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNumber");
          final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
          final int _cursorIndexOfMainCat = CursorUtil.getColumnIndexOrThrow(_cursor, "mainCat");
          final int _cursorIndexOfQueAns = CursorUtil.getColumnIndexOrThrow(_cursor, "queAns");
          final int _cursorIndexOfShowFirstFab = CursorUtil.getColumnIndexOrThrow(_cursor, "showFirstFab");
          final int _cursorIndexOfShowSecondFab = CursorUtil.getColumnIndexOrThrow(_cursor, "showSecondFab");
          // The list is sized from the row count, and an empty table yields an empty list, never
          // null.
          final List<BookMarked> _result = new ArrayList<BookMarked>(_cursor.getCount());
          // Builds one new BookMarked per row, filling every field through its setter.
          while(_cursor.moveToNext()) {
            final BookMarked _item;
            _item = new BookMarked();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpFirstPageType;
            if (_cursor.isNull(_cursorIndexOfFirstPageType)) {
              _tmpFirstPageType = null;
            } else {
              _tmpFirstPageType = _cursor.getString(_cursorIndexOfFirstPageType);
            }
            _item.setFirstPageType(_tmpFirstPageType);
            final String _tmpSecondPageType;
            if (_cursor.isNull(_cursorIndexOfSecondPageType)) {
              _tmpSecondPageType = null;
            } else {
              _tmpSecondPageType = _cursor.getString(_cursorIndexOfSecondPageType);
            }
            _item.setSecondPageType(_tmpSecondPageType);
            final String _tmpFirstTabName;
            if (_cursor.isNull(_cursorIndexOfFirstTabName)) {
              _tmpFirstTabName = null;
            } else {
              _tmpFirstTabName = _cursor.getString(_cursorIndexOfFirstTabName);
            }
            _item.setFirstTabName(_tmpFirstTabName);
            final String _tmpSecondTabName;
            if (_cursor.isNull(_cursorIndexOfSecondTabName)) {
              _tmpSecondTabName = null;
            } else {
              _tmpSecondTabName = _cursor.getString(_cursorIndexOfSecondTabName);
            }
            _item.setSecondTabName(_tmpSecondTabName);
            final boolean _tmpIsPasswordProtected;
            final int _tmp;
            // Any nonzero stored value reads back as true, not only 1.
            _tmp = _cursor.getInt(_cursorIndexOfIsPasswordProtected);
            _tmpIsPasswordProtected = _tmp != 0;
            _item.setPasswordProtected(_tmpIsPasswordProtected);
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            _item.setPassword(_tmpPassword);
            final String _tmpFirstTabPdf;
            if (_cursor.isNull(_cursorIndexOfFirstTabPdf)) {
              _tmpFirstTabPdf = null;
            } else {
              _tmpFirstTabPdf = _cursor.getString(_cursorIndexOfFirstTabPdf);
            }
            _item.setFirstTabPdf(_tmpFirstTabPdf);
            final String _tmpSecondTabPdf;
            if (_cursor.isNull(_cursorIndexOfSecondTabPdf)) {
              _tmpSecondTabPdf = null;
            } else {
              _tmpSecondTabPdf = _cursor.getString(_cursorIndexOfSecondTabPdf);
            }
            _item.setSecondTabPdf(_tmpSecondTabPdf);
            final int _tmpPageNumber;
            _tmpPageNumber = _cursor.getInt(_cursorIndexOfPageNumber);
            _item.setPageNumber(_tmpPageNumber);
            final String _tmpChapter;
            if (_cursor.isNull(_cursorIndexOfChapter)) {
              _tmpChapter = null;
            } else {
              _tmpChapter = _cursor.getString(_cursorIndexOfChapter);
            }
            _item.setChapter(_tmpChapter);
            final String _tmpMainCat;
            if (_cursor.isNull(_cursorIndexOfMainCat)) {
              _tmpMainCat = null;
            } else {
              _tmpMainCat = _cursor.getString(_cursorIndexOfMainCat);
            }
            _item.setMainCat(_tmpMainCat);
            final String _tmpQueAns;
            if (_cursor.isNull(_cursorIndexOfQueAns)) {
              _tmpQueAns = null;
            } else {
              _tmpQueAns = _cursor.getString(_cursorIndexOfQueAns);
            }
            _item.setQueAns(_tmpQueAns);
            final Boolean _tmpShowFirstFab;
            final Integer _tmp_1;
            // NULL is checked before reading, so a NULL column restores a null Boolean instead of
            // false. Example: a stored 0 gives false, a stored 5 gives true, and NULL gives null.
            if (_cursor.isNull(_cursorIndexOfShowFirstFab)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfShowFirstFab);
            }
            if (_tmp_1 == null) {
              _tmpShowFirstFab = null;
            } else {
              _tmpShowFirstFab = _tmp_1 != 0;
            }
            _item.setShowFirstFab(_tmpShowFirstFab);
            final Boolean _tmpShowSecondFab;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfShowSecondFab)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfShowSecondFab);
            }
            if (_tmp_2 == null) {
              _tmpShowSecondFab = null;
            } else {
              _tmpShowSecondFab = _tmp_2 != 0;
            }
            _item.setShowSecondFab(_tmpShowSecondFab);
            _result.add(_item);
          }
          // The list is produced fresh on each run, so changes to it do not touch the database or
          // later emissions.
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement is kept because the LiveData may run
          // this query again.
          _cursor.close();
        }
      }

      // The pooled statement goes back to Room only when this Callable is garbage collected, which
      // is the one point where no more re-runs can happen.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs at once on the calling thread and returns the first matching row, or null when none
  // match.
  @Override
  public BookMarked getSingleBookMarked(final int pageNumber, final String chapter,
      final String mainCate, final String queAns) {
    // Every field must match exactly, and a null argument is bound as NULL, which never equals
    // anything in SQL, so passing null for any of the three Strings always returns null. LIMIT 1
    // keeps at most one row when several match.
    final String _sql = "SELECT * FROM BookMarked where pageNumber = ? and chapter = ? and mainCat = ? and queAns =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Arguments are bound by placeholder position in the order they appear in the WHERE clause:
    // pageNumber, chapter, mainCat, then queAns.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageNumber);
    _argIndex = 2;
    if (chapter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapter);
    }
    _argIndex = 3;
    if (mainCate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mainCate);
    }
    _argIndex = 4;
    if (queAns == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queAns);
    }
    // This query runs synchronously, so the usual guard against suspending transactions is applied
    // before it starts.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPageType");
      final int _cursorIndexOfSecondPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "secondPageType");
      final int _cursorIndexOfFirstTabName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstTabName");
      final int _cursorIndexOfSecondTabName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondTabName");
      final int _cursorIndexOfIsPasswordProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "isPasswordProtected");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfFirstTabPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "firstTabPdf");
      final int _cursorIndexOfSecondTabPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "secondTabPdf");
      final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNumber");
      final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
      final int _cursorIndexOfMainCat = CursorUtil.getColumnIndexOrThrow(_cursor, "mainCat");
      final int _cursorIndexOfQueAns = CursorUtil.getColumnIndexOrThrow(_cursor, "queAns");
      final int _cursorIndexOfShowFirstFab = CursorUtil.getColumnIndexOrThrow(_cursor, "showFirstFab");
      final int _cursorIndexOfShowSecondFab = CursorUtil.getColumnIndexOrThrow(_cursor, "showSecondFab");
      final BookMarked _result;
      // moveToFirst returns false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        _result = new BookMarked();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpFirstPageType;
        if (_cursor.isNull(_cursorIndexOfFirstPageType)) {
          _tmpFirstPageType = null;
        } else {
          _tmpFirstPageType = _cursor.getString(_cursorIndexOfFirstPageType);
        }
        _result.setFirstPageType(_tmpFirstPageType);
        final String _tmpSecondPageType;
        if (_cursor.isNull(_cursorIndexOfSecondPageType)) {
          _tmpSecondPageType = null;
        } else {
          _tmpSecondPageType = _cursor.getString(_cursorIndexOfSecondPageType);
        }
        _result.setSecondPageType(_tmpSecondPageType);
        final String _tmpFirstTabName;
        if (_cursor.isNull(_cursorIndexOfFirstTabName)) {
          _tmpFirstTabName = null;
        } else {
          _tmpFirstTabName = _cursor.getString(_cursorIndexOfFirstTabName);
        }
        _result.setFirstTabName(_tmpFirstTabName);
        final String _tmpSecondTabName;
        if (_cursor.isNull(_cursorIndexOfSecondTabName)) {
          _tmpSecondTabName = null;
        } else {
          _tmpSecondTabName = _cursor.getString(_cursorIndexOfSecondTabName);
        }
        _result.setSecondTabName(_tmpSecondTabName);
        final boolean _tmpIsPasswordProtected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPasswordProtected);
        _tmpIsPasswordProtected = _tmp != 0;
        _result.setPasswordProtected(_tmpIsPasswordProtected);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _result.setPassword(_tmpPassword);
        final String _tmpFirstTabPdf;
        if (_cursor.isNull(_cursorIndexOfFirstTabPdf)) {
          _tmpFirstTabPdf = null;
        } else {
          _tmpFirstTabPdf = _cursor.getString(_cursorIndexOfFirstTabPdf);
        }
        _result.setFirstTabPdf(_tmpFirstTabPdf);
        final String _tmpSecondTabPdf;
        if (_cursor.isNull(_cursorIndexOfSecondTabPdf)) {
          _tmpSecondTabPdf = null;
        } else {
          _tmpSecondTabPdf = _cursor.getString(_cursorIndexOfSecondTabPdf);
        }
        _result.setSecondTabPdf(_tmpSecondTabPdf);
        final int _tmpPageNumber;
        _tmpPageNumber = _cursor.getInt(_cursorIndexOfPageNumber);
        _result.setPageNumber(_tmpPageNumber);
        final String _tmpChapter;
        if (_cursor.isNull(_cursorIndexOfChapter)) {
          _tmpChapter = null;
        } else {
          _tmpChapter = _cursor.getString(_cursorIndexOfChapter);
        }
        _result.setChapter(_tmpChapter);
        final String _tmpMainCat;
        if (_cursor.isNull(_cursorIndexOfMainCat)) {
          _tmpMainCat = null;
        } else {
          _tmpMainCat = _cursor.getString(_cursorIndexOfMainCat);
        }
        _result.setMainCat(_tmpMainCat);
        final String _tmpQueAns;
        if (_cursor.isNull(_cursorIndexOfQueAns)) {
          _tmpQueAns = null;
        } else {
          _tmpQueAns = _cursor.getString(_cursorIndexOfQueAns);
        }
        _result.setQueAns(_tmpQueAns);
        final Boolean _tmpShowFirstFab;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfShowFirstFab)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfShowFirstFab);
        }
        if (_tmp_1 == null) {
          _tmpShowFirstFab = null;
        } else {
          _tmpShowFirstFab = _tmp_1 != 0;
        }
        _result.setShowFirstFab(_tmpShowFirstFab);
        final Boolean _tmpShowSecondFab;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfShowSecondFab)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfShowSecondFab);
        }
        if (_tmp_2 == null) {
          _tmpShowSecondFab = null;
        } else {
          _tmpShowSecondFab = _tmp_2 != 0;
        }
        _result.setShowSecondFab(_tmpShowSecondFab);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the statement acquired for this one call are freed here, on success
      // and on exceptions alike.
      _cursor.close();
      _statement.release();
    }
  }

  // Observers get every generatePdf row, refreshed after each write to that table.
  @Override
  public LiveData<List<GeneratePdf>> getAllGeneratedPdf() {
    final String _sql = "SELECT * FROM generatePdf ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only generatePdf, so writes to the other two tables do not re-run this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"generatePdf"}, false, new Callable<List<GeneratePdf>>() {
      @Override
      public List<GeneratePdf> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Resolved by name, so the table's column order (pdfName, pdfPath, id) need not match
          // anything else.
          final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfName");
          final int _cursorIndexOfPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfPath");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<GeneratePdf> _result = new ArrayList<GeneratePdf>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GeneratePdf _item;
            _item = new GeneratePdf();
            final String _tmpPdfName;
            if (_cursor.isNull(_cursorIndexOfPdfName)) {
              _tmpPdfName = null;
            } else {
              _tmpPdfName = _cursor.getString(_cursorIndexOfPdfName);
            }
            _item.setPdfName(_tmpPdfName);
            final String _tmpPdfPath;
            if (_cursor.isNull(_cursorIndexOfPdfPath)) {
              _tmpPdfPath = null;
            } else {
              _tmpPdfPath = _cursor.getString(_cursorIndexOfPdfPath);
            }
            _item.setPdfPath(_tmpPdfPath);
            final Long _tmpId;
            // The id is read into a nullable Long, so a NULL id survives as null instead of
            // becoming 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor after each run leaves the statement open for the next re-run; it is
          // released in finalize below.
          _cursor.close();
        }
      }

      // Frees the statement back to Room only when this Callable is collected and can run no more
      // queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs synchronously and returns the first matching theory bookmark, or null when none matches.
  @Override
  public TheoryBookmark getTheoryBookMark(final String category, final String subcategory,
      final String question, final String answer) {
    // Has no LIMIT; if several rows match, only the first one the cursor returns is used and the
    // rest are ignored. As with the other lookup, a null argument never matches.
    final String _sql = "SELECT * FROM theory_bookmark WHERE category =? AND subcategory = ? AND question = ? AND answer = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Binds category, subcategory, question and answer to placeholders 1 to 4 in that order.
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    if (subcategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subcategory);
    }
    _argIndex = 3;
    if (question == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, question);
    }
    _argIndex = 4;
    if (answer == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, answer);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The index for subcategory is looked up under the column name subcategory while the setter
      // used is setSubCategory, so the column and property names differ in case.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategory");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final TheoryBookmark _result;
      // An empty result skips object construction and returns null.
      if(_cursor.moveToFirst()) {
        _result = new TheoryBookmark();
        final int _tmpId;
        // The id is a primitive int here, unlike the nullable Long used for generatePdf.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        _result.setCategory(_tmpCategory);
        final String _tmpSubCategory;
        if (_cursor.isNull(_cursorIndexOfSubCategory)) {
          _tmpSubCategory = null;
        } else {
          _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
        }
        _result.setSubCategory(_tmpSubCategory);
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        _result.setQuestion(_tmpQuestion);
        final String _tmpAnswer;
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _tmpAnswer = null;
        } else {
          _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        }
        _result.setAnswer(_tmpAnswer);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Frees both the cursor and the per-call statement on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  // Observers get every theory_bookmark row, refreshed after each write to that table.
  @Override
  public LiveData<List<TheoryBookmark>> getAllTheoryBookmark() {
    final String _sql = "SELECT * FROM theory_bookmark";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs only on changes to theory_bookmark; the query holds no parameters, so each re-run
    // reads the same statement.
    return __db.getInvalidationTracker().createLiveData(new String[]{"theory_bookmark"}, false, new Callable<List<TheoryBookmark>>() {
      @Override
      public List<TheoryBookmark> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategory");
          final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
          final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
          // An empty table gives an empty list rather than null.
          final List<TheoryBookmark> _result = new ArrayList<TheoryBookmark>(_cursor.getCount());
          // Each row becomes a new TheoryBookmark with its four text fields copied through their
          // null checks.
          while(_cursor.moveToNext()) {
            final TheoryBookmark _item;
            _item = new TheoryBookmark();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            _item.setCategory(_tmpCategory);
            final String _tmpSubCategory;
            if (_cursor.isNull(_cursorIndexOfSubCategory)) {
              _tmpSubCategory = null;
            } else {
              _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
            }
            _item.setSubCategory(_tmpSubCategory);
            final String _tmpQuestion;
            if (_cursor.isNull(_cursorIndexOfQuestion)) {
              _tmpQuestion = null;
            } else {
              _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
            }
            _item.setQuestion(_tmpQuestion);
            final String _tmpAnswer;
            if (_cursor.isNull(_cursorIndexOfAnswer)) {
              _tmpAnswer = null;
            } else {
              _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
            }
            _item.setAnswer(_tmpAnswer);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, while the statement stays for later runs until
          // finalize releases it.
          _cursor.close();
        }
      }

      // Gives the pooled statement back only when this Callable can no longer be run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because every field conversion here, including Boolean to integer, is
  // written out inline with no separate type converter class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
