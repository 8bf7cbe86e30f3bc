/*
 * Stores and reads the recorded GPS points of parcel traces in trace_history_parcelle. Some reads
 * run once on the calling thread; others are LiveData that Room's invalidation tracker re-runs
 * whenever that table changes. Inserts go through one insertion adapter. Updates and deletes go
 * through three shared prepared statements, each run by executeShared in its own transaction.
 * Every parcel-scoped statement gets cas_key, id_champ and id_parcelle from bindParcelle in three
 * consecutive slots. One-shot reads release their pooled query in a finally block, while live
 * reads keep it until their callable is finalized.
 */
package com.telbera.mapus_eaa.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telbera.mapus_eaa.data.entity.TraceHistoryParcelle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access to the trace_history_parcelle table: the points of a trace being recorded, one row
 * per (cas_key, id_champ, id_parcelle, ordre_marker). Saving or resetting a trace clears its rows,
 * so a parcel that still has rows here is an interrupted trace. Keys handed to the screens join
 * cas_key, id_champ and id_parcelle with ':' as the adapters compare them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TraceHistoryParcelleDao_Impl implements TraceHistoryParcelleDao {
  // The database that every adapter and shared statement below was built on; each write opens its
  // transaction here.
  private final RoomDatabase __db;

  // Used by insert and insertAll: a point whose ordre_marker already exists for the parcel makes
  // the unique index throw.
  private final EntityInsertionAdapter<TraceHistoryParcelle> __insertionAdapterOfTraceHistoryParcelle;

  // Shared UPDATE bound by updatePoint: slots 1 to 3 take the new values, 4 to 6 the parcel key
  // and 7 the ordre_marker.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePoint;

  // Shared DELETE with no placeholders, run by clearAll.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Shared DELETE for one parcel, with its three placeholders filled by bindParcelle from slot 1.
  private final SharedSQLiteStatement __preparedStmtOfClearByParcelle;

  // Only builds the adapter and the shared statements for later use; no SQL runs in the
  // constructor.
  public TraceHistoryParcelleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTraceHistoryParcelle = new EntityInsertionAdapter<TraceHistoryParcelle>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) lets SQLite pick the id of a new point whose id is still 0.
        return "INSERT OR ABORT INTO `trace_history_parcelle` (`id`,`cas_key`,`id_champ`,`id_parcelle`,`ordre_marker`,`latitude`,`longitude`,`precision_gps`,`source`,`date_creation`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      // Slots follow the INSERT column list, 1 for id through 11 for synced; an id of 0 reaches
      // nullif and becomes NULL, so SQLite assigns a new id.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TraceHistoryParcelle entity) {
        statement.bindLong(1, entity.id);
        if (entity.cas_key == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.cas_key);
        }
        // id_champ and id_parcelle are primitives, so they are always bound and never stored as
        // NULL.
        statement.bindLong(3, entity.id_champ);
        statement.bindLong(4, entity.id_parcelle);
        statement.bindLong(5, entity.ordre_marker);
        statement.bindDouble(6, entity.latitude);
        statement.bindDouble(7, entity.longitude);
        // precision_gps is widened to double for binding and read back as a float in
        // getByParcelle.
        statement.bindDouble(8, entity.precision_gps);
        if (entity.source == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.source);
        }
        if (entity.date_creation == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.date_creation);
        }
        // synced is stored as an integer column and read back with getInt.
        statement.bindLong(11, entity.synced);
      }
    };
    this.__preparedStmtOfUpdatePoint = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE trace_history_parcelle SET latitude=?, longitude=?, precision_gps=? WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND ordre_marker=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM trace_history_parcelle";
        return _query;
      }
    };
    this.__preparedStmtOfClearByParcelle = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM trace_history_parcelle WHERE cas_key=? AND id_champ=? AND id_parcelle=?";
        return _query;
      }
    };
  }

  // Writes one point in its own transaction; the id SQLite generates is not returned.
  @Override
  public void insert(final TraceHistoryParcelle trace) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTraceHistoryParcelle.insert(trace);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is written in one transaction: if one point throws, none is kept.
  @Override
  public void insertAll(final List<TraceHistoryParcelle> traces) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every point of the list goes through the same compiled INSERT, in list order.
      __insertionAdapterOfTraceHistoryParcelle.insert(traces);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Points come back lowest ordre_marker first, the sequence of the trace.
  @Override
  public List<TraceHistoryParcelle> getByParcelle(final String casKey, final int idChamp,
      final int idParcelle) {
    final String _sql = "SELECT * FROM trace_history_parcelle WHERE cas_key=? AND id_champ=? AND id_parcelle=? ORDER BY ordre_marker ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Slots 1 to 3 take the parcel key; a parcel with no points gives an empty list, not null.
    bindParcelle(_statement, 1, casKey, idChamp, idParcelle);
    // Throws when called inside a suspending transaction; the query then runs on the calling
    // thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, so the column order of SELECT * does not matter; a
      // missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfOrdreMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "ordre_marker");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfPrecisionGps = CursorUtil.getColumnIndexOrThrow(_cursor, "precision_gps");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfDateCreation = CursorUtil.getColumnIndexOrThrow(_cursor, "date_creation");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      // The list is sized from the row count, so it does not grow while rows are read.
      final List<TraceHistoryParcelle> _result = new ArrayList<TraceHistoryParcelle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TraceHistoryParcelle _item;
        _item = new TraceHistoryParcelle();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        _item.ordre_marker = _cursor.getInt(_cursorIndexOfOrdreMarker);
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        // Read as a float to match the field, giving back the value that bind stored.
        _item.precision_gps = _cursor.getFloat(_cursorIndexOfPrecisionGps);
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item.source = null;
        } else {
          _item.source = _cursor.getString(_cursorIndexOfSource);
        }
        if (_cursor.isNull(_cursorIndexOfDateCreation)) {
          _item.date_creation = null;
        } else {
          _item.date_creation = _cursor.getString(_cursorIndexOfDateCreation);
        }
        _item.synced = _cursor.getInt(_cursorIndexOfSynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query goes back only after the cursor is closed, including when reading a row
      // throws.
      _statement.release();
    }
  }

  // Changes an existing point only; when no row has this ordre_marker nothing is written.
  @Override
  public void updatePoint(final String casKey, final int idChamp, final int idParcelle,
      final int ordre, final double lat, final double lng, final float precision) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePoint.acquire();
    _stmt.bindDouble(1, lat);
    _stmt.bindDouble(2, lng);
    // The float precision is widened to double, as in the insert binding.
    _stmt.bindDouble(3, precision);
    // The parcel key takes slots 4 to 6, which leaves slot 7 for ordre.
    bindParcelle(_stmt, 4, casKey, idChamp, idParcelle);
    _stmt.bindLong(7, ordre);
    executeShared(__preparedStmtOfUpdatePoint, _stmt);
  }

  // Removes the points of every parcel.
  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    // No arguments are bound; executeShared runs the DELETE and returns the statement to its pool.
    executeShared(__preparedStmtOfClearAll, _stmt);
  }

  @Override
  public void clearByParcelle(final String casKey, final int idChamp, final int idParcelle) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearByParcelle.acquire();
    // For example ("A", 3, 12) deletes every point of that parcel and leaves parcel 13 of the same
    // champ untouched.
    bindParcelle(_stmt, 1, casKey, idChamp, idParcelle);
    executeShared(__preparedStmtOfClearByParcelle, _stmt);
  }

  @Override
  public boolean hasHistory(final String casKey, final int idChamp, final int idParcelle) {
    // SQLite evaluates COUNT(*) > 0 to 1 or 0; for example three points give COUNT 3, then 1, then
    // true.
    final String _sql = "SELECT COUNT(*) > 0 FROM trace_history_parcelle WHERE cas_key=? AND id_champ=? AND id_parcelle=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    bindParcelle(_statement, 1, casKey, idChamp, idParcelle);
    // The comparison turns the 0/1 integer into a boolean.
    return queryInt(_statement) != 0;
  }

  // Counts parcels with history (interrupted traces), not points.
  @Override
  public LiveData<Integer> countInterrupted() {
    // Two parcels with 5 and 2 points give two distinct key rows, so the result is 2, not 7.
    final String _sql = "SELECT COUNT(*) FROM (SELECT DISTINCT cas_key, id_champ, id_parcelle FROM trace_history_parcelle)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-run whenever trace_history_parcelle is invalidated; false means the query is not wrapped
    // in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"trace_history_parcelle"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT returns one row, so the 0 branch is a fallback that this query does not reach.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused on every refresh, so it goes back to the pool only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int countByOrdre(final String casKey, final int idChamp, final int idParcelle,
      final int ordre) {
    // Counts the points of one parcel at a given ordre_marker; 0 means an insert at that position
    // meets no existing row.
    final String _sql = "SELECT COUNT(*) FROM trace_history_parcelle WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND ordre_marker=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    bindParcelle(_statement, 1, casKey, idChamp, idParcelle);
    _statement.bindLong(4, ordre);
    return queryInt(_statement);
  }

  // Keys "cas_key:id_champ:id_parcelle", as ChampsAdapter builds them.
  @Override
  public LiveData<List<String>> getParcelleKeysWithHistory() {
    // For example cas_key "A", id_champ 3 and id_parcelle 12 give "A:3:12", since SQLite turns the
    // integers into text for ||. A NULL cas_key makes the whole key NULL.
    return liveStrings("SELECT DISTINCT cas_key || ':' || id_champ || ':' || id_parcelle FROM trace_history_parcelle");
  }

  // Keys "cas_key:id_champ".
  @Override
  public LiveData<List<String>> getChampKeysWithHistory() {
    // For example "A:3"; several parcels of one champ collapse into one key through DISTINCT.
    return liveStrings("SELECT DISTINCT cas_key || ':' || id_champ FROM trace_history_parcelle");
  }

  @Override
  public LiveData<List<String>> getCasKeysWithHistory() {
    // Rows with a NULL cas_key add one null element to the list.
    return liveStrings("SELECT DISTINCT cas_key FROM trace_history_parcelle");
  }

  // Binds cas_key, id_champ and id_parcelle from index `first`. A null casKey binds NULL, which
  // matches no row.
  private static void bindParcelle(final SupportSQLiteProgram _stmt,
      final int first, final String casKey, final int idChamp, final int idParcelle) {
    if (casKey == null) {
      // A NULL parameter never equals the column, so the statement matches no row.
      _stmt.bindNull(first);
    } else {
      _stmt.bindString(first, casKey);
    }
    // The two ids fill the next two slots, so a caller must leave first, first + 1 and first + 2
    // free.
    _stmt.bindLong(first + 1, idChamp);
    _stmt.bindLong(first + 2, idParcelle);
  }

  // Runs a bound shared statement in its own transaction and returns it to the pool.
  private void executeShared(final SharedSQLiteStatement _shared,
      final SupportSQLiteStatement _stmt) {
    // The outer finally returns the statement to its pool even when beginTransaction throws.
    try {
      __db.beginTransaction();
      try {
        // The count of changed rows is discarded; callers cannot tell whether anything matched.
        _stmt.executeUpdateDelete();
        // Marked successful only after the statement returns, so a failing write is rolled back.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      _shared.release(_stmt);
    }
  }

  // Reads the single integer of an aggregate query; 0 when there is no row.
  private int queryInt(final RoomSQLiteQuery _statement) {
    // Same thread rule as the other one-shot reads: it cannot run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released after each call, so every call must acquire and bind a fresh
      // one.
      _statement.release();
    }
  }

  // A list of strings from the first column, re-read whenever trace_history_parcelle changes.
  private LiveData<List<String>> liveStrings(final String _sql) {
    // Acquired with no arguments, so the SQL passed in must have no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"trace_history_parcelle"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // A NULL first column becomes a null element, not a skipped row.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to the pool only once the LiveData's callable is garbage-collected.
        _statement.release();
      }
    });
  }

  // Empty: every column maps to a primitive or String, so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    // No converter classes are needed because every column maps to a primitive or a String.
    return Collections.emptyList();
  }
}
