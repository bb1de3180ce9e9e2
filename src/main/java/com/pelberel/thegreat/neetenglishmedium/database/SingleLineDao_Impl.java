/*
 * Implements SingleLineDao over a single RoomDatabase. Writes go through insertion, deletion and
 * update adapters built in the constructor, and each write runs inside its own transaction, which
 * is committed only if the adapter call returns without throwing. Reads start in __query, which
 * takes a pooled statement and binds the arguments. __liveList turns that statement into LiveData
 * that re-runs whenever its tables change, while __list, __single and __count run it at once on
 * the calling thread. Each row becomes an entity through a matching __entityCursorConverter
 * method, which looks up every column by name.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import android.database.Cursor;

import androidx.arch.core.util.Function;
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

/**
 * Written by hand in the form Room generates, against the tables that SingleLineDatabase_Impl
 * creates. Where an annotation of SingleLineDao names an older table or column, the query here
 * reads the table that holds those rows now. Every value is bound as a parameter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SingleLineDao_Impl implements SingleLineDao {
  // The database that every adapter, transaction and query uses; it is set once in the
  // constructor.
  private final RoomDatabase __db;

  // Each adapter supplies its SQL through createQuery and fills the placeholders for one entity in
  // bind. All of them are final and built in the constructor, so they exist before any DAO method
  // runs.
  private final EntityInsertionAdapter<MCQBookMark> __insertionAdapterOfMCQBookMark;

  private final EntityInsertionAdapter<SingleLineBookMark> __insertionAdapterOfSingleLineBookMark;

  private final EntityInsertionAdapter<History> __insertionAdapterOfHistory;

  private final EntityInsertionAdapter<MCQHistory> __insertionAdapterOfMCQHistory;

  private final EntityDeletionOrUpdateAdapter<SingleLineBookMark> __deletionAdapterOfSingleLineBookMark;

  private final EntityDeletionOrUpdateAdapter<MCQBookMark> __deletionAdapterOfMCQBookMark;

  private final EntityDeletionOrUpdateAdapter<MCQHistory> __deletionAdapterOfMCQHistory;

  private final EntityDeletionOrUpdateAdapter<History> __updateAdapterOfHistory;

  // Only builds the adapters; no SQL runs until a DAO method is called.
  public SingleLineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMCQBookMark = new EntityInsertionAdapter<MCQBookMark>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an unsaved id of 0 into NULL, so SQLite assigns a new row id. A
        // nonzero id is inserted as given, and OR ABORT makes an id that already exists fail the
        // insert with an exception. For example, id 0 gets the next row id, while an id already in
        // the table throws.
        return "INSERT OR ABORT INTO `tbl_bookmark` (`id`,`question`,`optionsa`,`optionsb`,`optionsc`,`optionsd`,`trueAns`,`category`,`subCategory`,`cat`,`subCat`,`notes`,`isImage`,`topicId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MCQBookMark value) {
        // Placeholders are numbered from 1 in the order of the column list. getCorrectAns fills
        // trueAns, getCategory and getSubCategory fill the text columns, and getCat and getSubCat
        // fill the numeric cat and subCat.
        stmt.bindLong(1, value.getId());
        // Strings go through __bindString, so a null field is stored as SQL NULL rather than
        // passed to bindString.
        __bindString(stmt, 2, value.getQuestion());
        __bindString(stmt, 3, value.getOptionsA());
        __bindString(stmt, 4, value.getOptionsB());
        __bindString(stmt, 5, value.getOptionsC());
        __bindString(stmt, 6, value.getOptionsD());
        __bindString(stmt, 7, value.getCorrectAns());
        __bindString(stmt, 8, value.getCategory());
        __bindString(stmt, 9, value.getSubCategory());
        stmt.bindLong(10, value.getCat());
        stmt.bindLong(11, value.getSubCat());
        __bindString(stmt, 12, value.getNotes());
        stmt.bindLong(13, value.getIsImage());
        stmt.bindLong(14, value.getTopicId());
      }
    };
    this.__insertionAdapterOfSingleLineBookMark = new EntityInsertionAdapter<SingleLineBookMark>(__db) {
      @Override
      public String createQuery() {
        // Uses the same nullif rule for the id. The numeric catId and subCatId are stored beside
        // the text category names.
        return "INSERT OR ABORT INTO `single_line_bookmark` (`id`,`catId`,`subCatId`,`category`,`subCategory`,`question`,`answer`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SingleLineBookMark value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCatId());
        stmt.bindLong(3, value.getSubCatId());
        __bindString(stmt, 4, value.getCategory());
        __bindString(stmt, 5, value.getSubCategory());
        __bindString(stmt, 6, value.getQuestion());
        __bindString(stmt, 7, value.getAnswer());
      }
    };
    this.__insertionAdapterOfHistory = new EntityInsertionAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // History's getCategory and getSubCategory fill the catId and subCatId columns, and the
        // question id fills question. isRight is the column that the right and wrong counts filter
        // on.
        return "INSERT OR ABORT INTO `tbl_history` (`id`,`catId`,`subCatId`,`question`,`isRight`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategory());
        stmt.bindLong(3, value.getSubCategory());
        stmt.bindLong(4, value.getQuestion());
        stmt.bindLong(5, value.getIsRight());
      }
    };
    this.__insertionAdapterOfMCQHistory = new EntityInsertionAdapter<MCQHistory>(__db) {
      @Override
      public String createQuery() {
        // Fifteen columns and fifteen placeholders. The bind calls below must follow this exact
        // order, or values land in the wrong columns.
        return "INSERT OR ABORT INTO `tbl_result_history` (`id`,`chapter_name`,`test_date`,`attempted_question`,`time_taken`,`correct`,`incorrect`,`skipped`,`status`,`chapter_no`,`total_time`,`category`,`catId`,`subCatId`,`topicId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MCQHistory value) {
        stmt.bindLong(1, value.getId());
        __bindString(stmt, 2, value.getChapterName());
        // The Date goes through TimestampConverter, so it is stored as epoch milliseconds.
        final Long _tmp = TimestampConverter.dateToTimestamp(value.getTestDate());
        // A null must go through bindNull because bindLong takes a primitive, and unboxing a null
        // Long would throw.
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.getAttemptedQues());
        __bindString(stmt, 5, value.getTimeTaken());
        stmt.bindLong(6, value.getCorrect());
        stmt.bindLong(7, value.getInCorrect());
        stmt.bindLong(8, value.getSkipped());
        stmt.bindLong(9, value.getStatus());
        stmt.bindLong(10, value.getChapterNo());
        __bindString(stmt, 11, value.getTotalTime());
        __bindString(stmt, 12, value.getCategory());
        stmt.bindLong(13, value.getCatId());
        stmt.bindLong(14, value.getSubCatId());
        // topicId is a String on MCQHistory, so it is stored as text.
        __bindString(stmt, 15, value.getTopicId());
      }
    };
    this.__deletionAdapterOfSingleLineBookMark = new EntityDeletionOrUpdateAdapter<SingleLineBookMark>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only and ignores every other field of the passed entity. An id that is not
        // in the table deletes nothing and raises no error.
        return "DELETE FROM `single_line_bookmark` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SingleLineBookMark value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfMCQBookMark = new EntityDeletionOrUpdateAdapter<MCQBookMark>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tbl_bookmark` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MCQBookMark value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfMCQHistory = new EntityDeletionOrUpdateAdapter<MCQHistory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tbl_result_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MCQHistory value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // Sets every column, id included, and finds the old row through the same id bound again in
        // the WHERE clause. A History whose id is not in the table updates nothing.
        return "UPDATE OR ABORT `tbl_history` SET `id` = ?,`catId` = ?,`subCatId` = ?,`question` = ?,`isRight` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategory());
        stmt.bindLong(3, value.getSubCategory());
        stmt.bindLong(4, value.getQuestion());
        stmt.bindLong(5, value.getIsRight());
        // The sixth placeholder is the WHERE id. Binding getId here as well as in the first
        // position keeps the row's id unchanged.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  // Runs the insert in its own transaction. The finally block always ends the transaction, and
  // without setTransactionSuccessful the transaction rolls back, so an insert that throws leaves
  // no row. Returns the row id that SQLite gave the new row.
  @Override
  public long insertMCQBookMark(final MCQBookMark mcqBookMark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMCQBookMark.insertAndReturnId(mcqBookMark);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the same transaction pattern, but the new id is discarded. Deleting this bookmark later
  // needs the id, so the caller must read the row back first, for example through
  // getOneSingleLinerBookMark.
  @Override
  public void insertSingleLineBookMark(final SingleLineBookMark s) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSingleLineBookMark.insert(s);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Adds a new answer row with no check for an existing one. Calling this twice for the same
  // question with id 0 stores two rows, and both count in getCountOfRightAnswers and
  // getCountOfWrongAnswers. updateHistory is the path that changes an existing row.
  @Override
  public void insertHistory(final History history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistory.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Adds one result row. Observers of getAllTestRecords are told of the change through the
  // invalidation tracker, which watches tbl_result_history.
  @Override
  public void insertTestRecord(final MCQHistory history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMCQHistory.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handle returns the number of rows affected, which is dropped here, so deleting a bookmark that
  // is not stored passes silently.
  @Override
  public void deleteSingleLineBookMark(final SingleLineBookMark s) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSingleLineBookMark.handle(s);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by id only, so the passed bookmark must carry its stored id; one built with id 0
  // matches no row.
  @Override
  public void deleteMCQBookMark(final MCQBookMark mcqBookMark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMCQBookMark.handle(mcqBookMark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes one result row by id, and getAllTestRecords observers then see the shorter list.
  @Override
  public void deleteTestRecords(final MCQHistory history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMCQHistory.handle(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The History passed in must carry the id of an existing row, for example one read through
  // getSingleHistory; otherwise nothing changes.
  @Override
  public void updateHistory(final History history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHistory.handle(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs SingleLineDao's default implementation inside one transaction, which is committed only if
  // that method returns normally and rolled back if it throws.
  @Override
  public List<MCQQuestions> getAllQuestionsByTopic(final ArrayList<Integer> topicId, final int catId,
      final int subCat) {
    __db.beginTransaction();
    try {
      List<MCQQuestions> _result = SingleLineDao.super.getAllQuestionsByTopic(topicId, catId, subCat);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A LIMIT of -1 means no limit to SQLite, so number = -1 returns every one-liner.
   */
  @Override
  public LiveData<List<SingleLine>> getAllSingleLineQuestions(final int catId, final int subCatId,
      final int number) {
    // Example: a number of 10 gives at most 10 rows, and 0 gives an empty list. With no ORDER BY,
    // the rows come back in whatever order SQLite returns them.
    final RoomSQLiteQuery _statement = __query("SELECT * FROM single_line WHERE catid = ? AND subcatid = ? LIMIT ?", catId, subCatId, number);
    // The table names tell the invalidation tracker which table changes must re-run the query and
    // push a new list.
    return __liveList(new String[]{"single_line"}, _statement, this::__entityCursorConverter_SingleLine);
  }

  // Lists the topics of one category and subcategory pair; the LiveData refreshes whenever
  // tbl_topicwise changes.
  @Override
  public LiveData<List<MCQTopic>> getAllMcqTopic(final int catId, final int subcat) {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM tbl_topicwise WHERE category = ? AND subCategory = ?", catId, subcat);
    return __liveList(new String[]{"tbl_topicwise"}, _statement, this::__entityCursorConverter_MCQTopic);
  }

  @Override
  public List<MCQQuestions> getAllMCQQuestion(final int topicId, final int catId, final int subcatId) {
    // ORDER BY random() LIMIT 5 draws up to five matching rows at random on each call, so two
    // calls with the same arguments can return different questions. With only three matches, all
    // three come back in random order. Runs on the calling thread and returns a plain list.
    final RoomSQLiteQuery _statement = __query("SELECT * FROM table_questions WHERE topicText = ? AND category = ? AND subCategory = ? ORDER BY random() LIMIT 5", topicId, catId, subcatId);
    return __list(_statement, this::__entityCursorConverter_MCQQuestions);
  }

  // Returns every question of the pair with no limit and no ordering, as LiveData that follows
  // changes to table_questions.
  @Override
  public LiveData<List<MCQQuestions>> getAllMCQQuestions(final int catId, final int subcatId) {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM table_questions WHERE category = ? AND subCategory = ?", catId, subcatId);
    return __liveList(new String[]{"table_questions"}, _statement, this::__entityCursorConverter_MCQQuestions);
  }

  // Lists every theory row for one catid and subcatid pair.
  @Override
  public LiveData<List<Theory>> getAllTheoryQuestions(final int catNo, final int subcat) {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM theory WHERE catid = ? AND subcatid = ?", catNo, subcat);
    return __liveList(new String[]{"theory"}, _statement, this::__entityCursorConverter_Theory);
  }

  // This overload adds id = mainid to the filter of the two-argument version.
  @Override
  public LiveData<List<Theory>> getAllTheoryQuestions(final int catNo, final int subcat,
      final int mainid) {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM theory WHERE catid = ? AND subcatid = ? AND id = ?", catNo, subcat, mainid);
    return __liveList(new String[]{"theory"}, _statement, this::__entityCursorConverter_Theory);
  }

  // Lists the subcategories whose category column equals catId.
  @Override
  public LiveData<List<MCQSubCategory>> getAllSubCategory(final int catId) {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM tbl_subCategory WHERE category = ?", catId);
    return __liveList(new String[]{"tbl_subCategory"}, _statement, this::__entityCursorConverter_MCQSubCategory);
  }

  // COUNT(*) always yields one row, so the result is the number of matching questions; __count's
  // fallback of 0 covers a cursor with no rows.
  @Override
  public int getTotalQuestionFromTable(final int catId, final int subCatId) {
    return __count(__query("SELECT COUNT(*) FROM table_questions WHERE category = ? AND subCategory = ?", catId, subCatId));
  }

  // Counts the rows with isRight = 1 for the pair. With 3 rows at 1 and 2 rows at 0, this returns
  // 3 and getCountOfWrongAnswers returns 2; a row with any other isRight value counts in neither.
  @Override
  public int getCountOfRightAnswers(final int catId, final int subCatId) {
    return __count(__query("SELECT COUNT(*) FROM tbl_history WHERE catId = ? AND subCatId = ? AND isRight = 1", catId, subCatId));
  }

  @Override
  public int getCountOfWrongAnswers(final int catId, final int subCatId) {
    // Same shape as the right-answer count, but filters on isRight = 0.
    return __count(__query("SELECT COUNT(*) FROM tbl_history WHERE catId = ? AND subCatId = ? AND isRight = 0", catId, subCatId));
  }

  /**
   * The bookmark saved from the review of a question, found by its text, category and subcategory.
   */
  @Override
  public MCQBookMark getBookMark(final String question, final int catId, final int subcatId) {
    // LIMIT 1 and __single give the first matching row, or null when none matches. This overload
    // matches the numeric cat and subCat columns.
    final RoomSQLiteQuery _statement = __query("SELECT * FROM tbl_bookmark WHERE question = ? AND cat = ? AND subCat = ? LIMIT 1", question, catId, subcatId);
    return __single(_statement, this::__entityCursorConverter_MCQBookMark);
  }

  /**
   * The bookmark saved during a test, found by its text, category and subcategory names and topic.
   */
  @Override
  public MCQBookMark getBookMark(final String question, final String category,
      final String subCategory, final int topicId) {
    // Matches the text category and subCategory columns, not the numeric ones, so these names must
    // equal the ones stored when the bookmark was inserted.
    final RoomSQLiteQuery _statement = __query("SELECT * FROM tbl_bookmark WHERE question = ? AND category = ? AND subCategory = ? AND topicId = ? LIMIT 1", question, category, subCategory, topicId);
    return __single(_statement, this::__entityCursorConverter_MCQBookMark);
  }

  // Lists every row of theory_category as LiveData.
  @Override
  public LiveData<List<TheoryCategory>> getAllTheoryCategory() {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM theory_category");
    return __liveList(new String[]{"theory_category"}, _statement, this::__entityCursorConverter_TheoryCategory);
  }

  // Lists the theory subcategories whose catid equals catNo.
  @Override
  public LiveData<List<TheorySubCategory>> getAllTheorySubCategory(final int catNo) {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM theory_subcategory WHERE catid = ?", catNo);
    return __liveList(new String[]{"theory_subcategory"}, _statement, this::__entityCursorConverter_TheorySubCategory);
  }

  // Looks up by primary key and returns null when no row has that id.
  @Override
  public MCQSubCategory getSingleMCQSubCategory(final int subcatno) {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM tbl_subCategory WHERE id = ? LIMIT 1", subcatno);
    return __single(_statement, this::__entityCursorConverter_MCQSubCategory);
  }

  // Looks up by primary key and returns null when no category has that id.
  @Override
  public MCQCategory getSingleMCQCategory(final int id) {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM tbl_category WHERE id = ? LIMIT 1", id);
    return __single(_statement, this::__entityCursorConverter_MCQCategory);
  }

  @Override
  public LiveData<List<MCQCategory>> getAllMCQCategory() {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM tbl_category");
    return __liveList(new String[]{"tbl_category"}, _statement, this::__entityCursorConverter_MCQCategory);
  }

  // Looks up by primary key and returns null when no topic has that id.
  @Override
  public MCQTopic getSingleMcqTopic(final int topicid) {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM tbl_topicwise WHERE id = ? LIMIT 1", topicid);
    return __single(_statement, this::__entityCursorConverter_MCQTopic);
  }

  // Has no ORDER BY, so the row order is whatever SQLite returns, unlike the filtered list below.
  @Override
  public LiveData<List<SingleLineBookMark>> getAllSingleLineBookMark() {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM single_line_bookmark");
    return __liveList(new String[]{"single_line_bookmark"}, _statement, this::__entityCursorConverter_SingleLineBookMark);
  }

  // Lists the newest id first within one catId and subCatId pair.
  @Override
  public LiveData<List<SingleLineBookMark>> getSingleLineBookMarkFilter(final int catId,
      final int subCatId) {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM single_line_bookmark WHERE catId = ? AND subCatId = ? ORDER BY id DESC", catId, subCatId);
    return __liveList(new String[]{"single_line_bookmark"}, _statement, this::__entityCursorConverter_SingleLineBookMark);
  }

  // Matches all four text values. A null argument binds NULL, and = NULL is never true in SQL, so
  // a null field finds nothing; the same holds for the getBookMark text arguments.
  @Override
  public SingleLineBookMark getOneSingleLinerBookMark(final String category,
      final String subCategory, final String question, final String answer) {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM single_line_bookmark WHERE category = ? AND subCategory = ? AND question = ? AND answer = ? LIMIT 1", category, subCategory, question, answer);
    return __single(_statement, this::__entityCursorConverter_SingleLineBookMark);
  }

  // Lists the bookmarks of one category, subcategory and topic, newest id first.
  @Override
  public LiveData<List<MCQBookMark>> getAllMCQBookMark(final int catNo, final int subCatNo,
      final int topicNo) {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM tbl_bookmark WHERE cat = ? AND subCat = ? AND topicId = ? ORDER BY id DESC", catNo, subCatNo, topicNo);
    return __liveList(new String[]{"tbl_bookmark"}, _statement, this::__entityCursorConverter_MCQBookMark);
  }

  @Override
  public LiveData<List<SingleLineCategory>> getAllSingleLineCategory() {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM single_line_category");
    return __liveList(new String[]{"single_line_category"}, _statement, this::__entityCursorConverter_SingleLineCategory);
  }

  // Lists the one-liner subcategories whose catid equals catId.
  @Override
  public LiveData<List<SingleLineSubCategory>> getAllSingleLineSubCategory(final int catId) {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM single_line_subcategory WHERE catid = ?", catId);
    return __liveList(new String[]{"single_line_subcategory"}, _statement, this::__entityCursorConverter_SingleLineSubCategory);
  }

  // Returns the first answer row for the question within the pair, or null when no answer is
  // stored.
  @Override
  public History getSingleHistory(final int catId, final int subCatId, final int questionId) {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM tbl_history WHERE catId = ? AND subCatId = ? AND question = ? LIMIT 1", catId, subCatId, questionId);
    return __single(_statement, this::__entityCursorConverter_History);
  }

  @Override
  public LiveData<List<MCQHistory>> getAllTestRecords() {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM tbl_result_history ORDER BY id DESC");
    return __liveList(new String[]{"tbl_result_history"}, _statement, this::__entityCursorConverter_MCQHistory);
  }

  // Returns no converters because TimestampConverter is called directly in the MCQHistory adapter
  // and cursor converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Lets a null String become SQL NULL at any position, which keeps each bind call to one line.
  private static void __bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Binds each argument to its placeholder in order: Strings as text (null as NULL), ints as longs.
  private static RoomSQLiteQuery __query(String sql, Object... args) {
    // acquire returns a pooled statement sized for args.length placeholders. __list, and __count
    // after it, release the statement once the read ends.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int _i = 0; _i < args.length; _i++) {
      // The int arguments arrive boxed and are never null, so only a String argument can take this
      // branch.
      if (args[_i] == null) {
        _statement.bindNull(_i + 1);
      } else if (args[_i] instanceof String) {
        _statement.bindString(_i + 1, (String) args[_i]);
      } else {
        // Every argument that is not a String must be a Number, or the cast throws. For example,
        // an Integer 5 binds as the long 5.
        _statement.bindLong(_i + 1, ((Number) args[_i]).longValue());
      }
    }
    return _statement;
  }

  // The query runs again on a background thread each time one of the tables changes.
  private <T> LiveData<List<T>> __liveList(String[] tables, RoomSQLiteQuery _statement,
      Function<Cursor, T> converter) {
    // false means the query does not run inside a transaction. The lambda reads the same bound
    // statement each time the tables change.
    return __db.getInvalidationTracker().createLiveData(tables, false, () -> __read(_statement, converter)
    );
  }

  // Reads every row now, on the caller's thread. The finally block releases the statement even if
  // the read throws, so the statement must not be used again afterwards.
  private <T> List<T> __list(RoomSQLiteQuery _statement, Function<Cursor, T> converter) {
    __db.assertNotSuspendingTransaction();
    try {
      return __read(_statement, converter);
    } finally {
      _statement.release();
    }
  }

  // Reads every matching row and keeps the first one, or returns null for an empty result. The
  // callers' queries add LIMIT 1, so at most one row is read.
  private <T> T __single(RoomSQLiteQuery _statement, Function<Cursor, T> converter) {
    final List<T> _result = __list(_statement, converter);
    return _result.isEmpty() ? null : _result.get(0);
  }

  // moveToFirst returns false when there is no row, which gives 0. The cursor is closed and the
  // statement released on every path.
  private int __count(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists are ArrayLists, which callers cast to.
  private <T> ArrayList<T> __read(RoomSQLiteQuery _statement, Function<Cursor, T> converter) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front. Each row is converted while the cursor points at it, and
      // the cursor is closed even if a converter throws, for example on a missing column.
      final ArrayList<T> _result = new ArrayList<T>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(converter.apply(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent. The isNull
  // check turns SQL NULL into a Java null.
  private static String __string(Cursor cursor, String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(_index) ? null : cursor.getString(_index);
  }

  // Has no null check, unlike __string, because every int field it fills is a primitive.
  private static int __int(Cursor cursor, String column) {
    return cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, column));
  }

  // The column names used here must match the entity's ColumnInfo names: answer fills answers.
  private SingleLine __entityCursorConverter_SingleLine(Cursor cursor) {
    final SingleLine _entity = new SingleLine();
    _entity.setId(__int(cursor, "id"));
    _entity.setQuestions(__string(cursor, "questions"));
    _entity.setAnswers(__string(cursor, "answer"));
    _entity.setCatid(__int(cursor, "catid"));
    _entity.setSubcatid(__int(cursor, "subcatid"));
    return _entity;
  }

  private SingleLineCategory __entityCursorConverter_SingleLineCategory(Cursor cursor) {
    final SingleLineCategory _entity = new SingleLineCategory();
    _entity.setId(__int(cursor, "id"));
    _entity.setCatname(__string(cursor, "catname"));
    _entity.setCatdetail(__string(cursor, "catdetail"));
    return _entity;
  }

  // Fills the id, names, parent catid and the stored question count from their columns, each
  // looked up by name.
  private SingleLineSubCategory __entityCursorConverter_SingleLineSubCategory(Cursor cursor) {
    final SingleLineSubCategory _entity = new SingleLineSubCategory();
    _entity.setId(__int(cursor, "id"));
    _entity.setSubcatname(__string(cursor, "subcatname"));
    _entity.setSubcatdetail(__string(cursor, "subcatdetail"));
    _entity.setCatid(__int(cursor, "catid"));
    _entity.setNoQuestions(__int(cursor, "noQuestions"));
    return _entity;
  }

  private SingleLineBookMark __entityCursorConverter_SingleLineBookMark(Cursor cursor) {
    final SingleLineBookMark _entity = new SingleLineBookMark();
    // The numeric catId and subCatId are read apart from the text category and subCategory names.
    _entity.setId(__int(cursor, "id"));
    _entity.setCatId(__int(cursor, "catId"));
    _entity.setSubCatId(__int(cursor, "subCatId"));
    _entity.setCategory(__string(cursor, "category"));
    _entity.setSubCategory(__string(cursor, "subCategory"));
    _entity.setQuestion(__string(cursor, "question"));
    _entity.setAnswer(__string(cursor, "answer"));
    return _entity;
  }

  private MCQCategory __entityCursorConverter_MCQCategory(Cursor cursor) {
    final MCQCategory _entity = new MCQCategory();
    _entity.setId(__int(cursor, "id"));
    _entity.setCategory(__string(cursor, "category"));
    return _entity;
  }

  private MCQSubCategory __entityCursorConverter_MCQSubCategory(Cursor cursor) {
    final MCQSubCategory _entity = new MCQSubCategory();
    _entity.setId(__int(cursor, "id"));
    _entity.setCategory(__int(cursor, "category"));
    _entity.setSubCategory(__string(cursor, "subCategory"));
    // The noQuestions column fills noQues.
    _entity.setNoQues(__int(cursor, "noQuestions"));
    return _entity;
  }

  private MCQTopic __entityCursorConverter_MCQTopic(Cursor cursor) {
    final MCQTopic _entity = new MCQTopic();
    _entity.setId(__int(cursor, "id"));
    _entity.setCategory(__int(cursor, "category"));
    _entity.setSubCategory(__int(cursor, "subCategory"));
    _entity.setTopicText(__string(cursor, "topicText"));
    // The noQuestionsTopic column fills noQuestionTopic.
    _entity.setNoQuestionTopic(__int(cursor, "noQuestionsTopic"));
    return _entity;
  }

  private MCQQuestions __entityCursorConverter_MCQQuestions(Cursor cursor) {
    final MCQQuestions _entity = new MCQQuestions();
    _entity.setId(__int(cursor, "id"));
    // The question column fills questions and right_answer fills answer, following the ColumnInfo
    // names on MCQQuestions.
    _entity.setQuestions(__string(cursor, "question"));
    _entity.setOptionA(__string(cursor, "option_a"));
    _entity.setOptionB(__string(cursor, "option_b"));
    _entity.setOptionC(__string(cursor, "option_c"));
    _entity.setOptionD(__string(cursor, "option_d"));
    _entity.setCategory(__int(cursor, "category"));
    _entity.setSubCategory(__int(cursor, "subCategory"));
    _entity.setAnswer(__string(cursor, "right_answer"));
    _entity.setNotes(__string(cursor, "notes"));
    _entity.setIsImage(__int(cursor, "isImage"));
    _entity.setTopicText(__int(cursor, "topicText"));
    return _entity;
  }

  private MCQBookMark __entityCursorConverter_MCQBookMark(Cursor cursor) {
    final MCQBookMark _entity = new MCQBookMark();
    _entity.setId(__int(cursor, "id"));
    _entity.setQuestion(__string(cursor, "question"));
    _entity.setOptionsA(__string(cursor, "optionsa"));
    _entity.setOptionsB(__string(cursor, "optionsb"));
    _entity.setOptionsC(__string(cursor, "optionsc"));
    _entity.setOptionsD(__string(cursor, "optionsd"));
    // trueAns fills the correct answer, and the bookmark's numeric and text category columns each
    // go to their own field.
    _entity.setCorrectAns(__string(cursor, "trueAns"));
    _entity.setCategory(__string(cursor, "category"));
    _entity.setSubCategory(__string(cursor, "subCategory"));
    _entity.setCat(__int(cursor, "cat"));
    _entity.setSubCat(__int(cursor, "subCat"));
    _entity.setNotes(__string(cursor, "notes"));
    _entity.setIsImage(__int(cursor, "isImage"));
    _entity.setTopicId(__int(cursor, "topicId"));
    return _entity;
  }

  private MCQHistory __entityCursorConverter_MCQHistory(Cursor cursor) {
    final MCQHistory _entity = new MCQHistory();
    _entity.setId(__int(cursor, "id"));
    _entity.setChapterName(__string(cursor, "chapter_name"));
    // Read with getLong rather than __int because stored milliseconds exceed the int range. A NULL
    // column reaches fromTimestamp as null.
    final int _indexOfTestDate = CursorUtil.getColumnIndexOrThrow(cursor, "test_date");
    _entity.setTestDate(TimestampConverter.fromTimestamp(cursor.isNull(_indexOfTestDate) ? null : cursor.getLong(_indexOfTestDate)));
    _entity.setAttemptedQues(__int(cursor, "attempted_question"));
    _entity.setTimeTaken(__string(cursor, "time_taken"));
    _entity.setCorrect(__int(cursor, "correct"));
    _entity.setInCorrect(__int(cursor, "incorrect"));
    _entity.setSkipped(__int(cursor, "skipped"));
    _entity.setStatus(__int(cursor, "status"));
    _entity.setChapterNo(__int(cursor, "chapter_no"));
    _entity.setTotalTime(__string(cursor, "total_time"));
    _entity.setCategory(__string(cursor, "category"));
    _entity.setCatId(__int(cursor, "catId"));
    _entity.setSubCatId(__int(cursor, "subCatId"));
    // Read as text, which matches how the insert adapter bound it.
    _entity.setTopicId(__string(cursor, "topicId"));
    return _entity;
  }

  private History __entityCursorConverter_History(Cursor cursor) {
    final History _entity = new History();
    _entity.setId(__int(cursor, "id"));
    // The catId and subCatId columns fill History's category and subCategory, the reverse of the
    // insert adapter's bind.
    _entity.setCategory(__int(cursor, "catId"));
    _entity.setSubCategory(__int(cursor, "subCatId"));
    _entity.setQuestion(__int(cursor, "question"));
    _entity.setIsRight(__int(cursor, "isRight"));
    return _entity;
  }

  private Theory __entityCursorConverter_Theory(Cursor cursor) {
    final Theory _entity = new Theory();
    _entity.setId(__int(cursor, "id"));
    _entity.setQuestions(__string(cursor, "questions"));
    // The answer column fills answers, the same mapping as SingleLine.
    _entity.setAnswers(__string(cursor, "answer"));
    _entity.setCatid(__int(cursor, "catid"));
    _entity.setSubcatid(__int(cursor, "subcatid"));
    return _entity;
  }

  private TheoryCategory __entityCursorConverter_TheoryCategory(Cursor cursor) {
    final TheoryCategory _entity = new TheoryCategory();
    _entity.setId(__int(cursor, "id"));
    // The catname and catdetail columns are read as text, where NULL stays null.
    _entity.setCatname(__string(cursor, "catname"));
    _entity.setCatdetail(__string(cursor, "catdetail"));
    return _entity;
  }

  private TheorySubCategory __entityCursorConverter_TheorySubCategory(Cursor cursor) {
    final TheorySubCategory _entity = new TheorySubCategory();
    _entity.setId(__int(cursor, "id"));
    // The subcatname and subcatdetail columns are read as text; catid and the stored noQuestions
    // count are read as ints.
    _entity.setSubcatname(__string(cursor, "subcatname"));
    _entity.setSubcatdetail(__string(cursor, "subcatdetail"));
    _entity.setCatid(__int(cursor, "catid"));
    _entity.setNoQuestions(__int(cursor, "noQuestions"));
    return _entity;
  }
}
