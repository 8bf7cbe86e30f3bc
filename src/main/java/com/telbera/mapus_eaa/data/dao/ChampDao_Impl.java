/*
 * Implements ChampDao on top of a RoomDatabase, reading and writing rows of the champ table and
 * mapping each row to and from a Champ object whose fields hold the table's seven columns. Writes
 * go through reusable adapters and shared statements built once in the constructor, and every
 * write runs inside its own transaction that is committed only if the statement finishes without
 * throwing. Reads bind their arguments into a pooled query, walk the cursor and copy each column
 * into a new Champ, returning null or an empty list when nothing matches. A row's date_synchro
 * column is compared against updated_at to decide which rows still need syncing, and markSyncDate
 * writes that column back once a sync has happened.
 */
package com.telbera.mapus_eaa.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telbera.mapus_eaa.data.entity.Champ;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChampDao_Impl implements ChampDao {
  // Shared by every method here: it opens transactions, runs queries and, for the LiveData query,
  // supplies the invalidation tracker that triggers refreshes.
  private final RoomDatabase __db;

  // Compiled once and reused for both single and batch inserts, so its SQL and bind order must
  // stay in step with each other.
  private final EntityInsertionAdapter<Champ> __insertionAdapterOfChamp;

  private final EntityDeletionOrUpdateAdapter<Champ> __updateAdapterOfChamp;

  // Each SharedSQLiteStatement hands out one compiled statement through acquire, and every acquire
  // must be matched by release in a finally block, otherwise the next caller cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfMarkSyncDate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Only the SQL text and binding rules are set up here; no statement is compiled or run against
  // the database until a method first uses it.
  public ChampDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChamp = new EntityInsertionAdapter<Champ>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE means a row that breaks a uniqueness constraint is skipped rather than raising
        // an error, so insert reports -1 and insertAll silently leaves the existing row unchanged.
        return "INSERT OR IGNORE INTO `champ` (`cas_key`,`id_champ`,`nom_champ`,`emplacement_desc`,`created_at`,`updated_at`,`date_synchro`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Champ value) {
        // Parameters are bound in the same order as the column list above, 1 to 7; any nullable
        // text field is bound as SQL NULL when it is null in the object.
        if (value.cas_key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.cas_key);
        }
        // id_champ is a primitive int, so it is always bound and a Champ left at its default is
        // stored with id 0.
        stmt.bindLong(2, value.id_champ);
        if (value.nom_champ == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nom_champ);
        }
        if (value.emplacement_desc == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.emplacement_desc);
        }
        if (value.created_at == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.created_at);
        }
        if (value.updated_at == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.updated_at);
        }
        if (value.date_synchro == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.date_synchro);
        }
      }
    };
    this.__updateAdapterOfChamp = new EntityDeletionOrUpdateAdapter<Champ>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw, which skips setTransactionSuccessful in
        // update and updateAll and rolls back the whole call.
        return "UPDATE OR ABORT `champ` SET `cas_key` = ?,`id_champ` = ?,`nom_champ` = ?,`emplacement_desc` = ?,`created_at` = ?,`updated_at` = ?,`date_synchro` = ? WHERE `cas_key` = ? AND `id_champ` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Champ value) {
        if (value.cas_key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.cas_key);
        }
        stmt.bindLong(2, value.id_champ);
        if (value.nom_champ == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nom_champ);
        }
        if (value.emplacement_desc == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.emplacement_desc);
        }
        if (value.created_at == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.created_at);
        }
        if (value.updated_at == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.updated_at);
        }
        if (value.date_synchro == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.date_synchro);
        }
        // Parameters 8 and 9 repeat the object's own key for the WHERE clause, so the row to
        // change is found by the key the object already holds; since 1 and 2 write back those same
        // values, an update never moves a row to another key.
        if (value.cas_key == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.cas_key);
        }
        stmt.bindLong(9, value.id_champ);
      }
    };
    this.__preparedStmtOfMarkSyncDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE champ SET date_synchro=? WHERE cas_key=? AND id_champ=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM champ WHERE cas_key=? AND id_champ=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Champ c) {
    // Rejects the call when it is made inside a suspending transaction, where this blocking work
    // on the current thread is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new SQLite row id, or -1 when OR IGNORE skipped the row because it conflicts
      // with one already stored.
      long _result = __insertionAdapterOfChamp.insertAndReturnId(c);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Champ> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so an exception on any element rolls back
      // the rows before it; rows skipped by OR IGNORE do not count as failures.
      __insertionAdapterOfChamp.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Champ c) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of rows changed is dropped, so updating a Champ whose key matches no row does
      // nothing and raises no error.
      __updateAdapterOfChamp.handle(c);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<Champ> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is updated within the same transaction; if one aborts, none of the list's
      // changes are kept.
      __updateAdapterOfChamp.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markSyncDate(final String casKey, final int idChamp, final String syncDate) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before binding, and the outer finally below returns it even
    // when binding succeeds but execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSyncDate.acquire();
    int _argIndex = 1;
    // syncDate is bound first because date_synchro is the first placeholder in the SQL, ahead of
    // the WHERE keys. Passing null marks the row as never synced, so it is pending again.
    if (syncDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, syncDate);
    }
    _argIndex = 2;
    // A null casKey compares with cas_key = NULL, which is never true in SQL, so the update
    // changes no row.
    if (casKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, casKey);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, idChamp);
    // The inner try ends the transaction and the outer try releases the statement; this nesting
    // keeps both steps happening on failure and in that order.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkSyncDate.release(_stmt);
    }
  }

  @Override
  public void deleteById(final String casKey, final int idChamp) {
    __db.assertNotSuspendingTransaction();
    // Like markSyncDate, a null casKey or an idChamp with no row deletes nothing and throws
    // nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (casKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, casKey);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, idChamp);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public Champ getByCasKeyAndIdChamp(final String casKey, final int idChamp) {
    // LIMIT 1 stops the scan at the first match, since the result is read from a single cursor row
    // anyway.
    final String _sql = "SELECT * FROM champ WHERE cas_key=? AND id_champ=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (casKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, casKey);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, idChamp);
    __db.assertNotSuspendingTransaction();
    // The third argument false means the cursor is not wrapped for cancellation, and no
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before reading, and a missing column throws,
      // so the table must keep these seven column names.
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfNomChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_champ");
      final int _cursorIndexOfEmplacementDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "emplacement_desc");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      final Champ _result;
      // With no matching row, moveToFirst returns false and the method returns null rather than an
      // empty Champ.
      if(_cursor.moveToFirst()) {
        _result = new Champ();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _result.cas_key = null;
        } else {
          _result.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _result.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        if (_cursor.isNull(_cursorIndexOfNomChamp)) {
          _result.nom_champ = null;
        } else {
          _result.nom_champ = _cursor.getString(_cursorIndexOfNomChamp);
        }
        if (_cursor.isNull(_cursorIndexOfEmplacementDesc)) {
          _result.emplacement_desc = null;
        } else {
          _result.emplacement_desc = _cursor.getString(_cursorIndexOfEmplacementDesc);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _result.created_at = null;
        } else {
          _result.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _result.updated_at = null;
        } else {
          _result.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfDateSynchro)) {
          _result.date_synchro = null;
        } else {
          _result.date_synchro = _cursor.getString(_cursorIndexOfDateSynchro);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Champ> getByMenage(final String casKey) {
    // ORDER BY id_champ gives callers a stable order; a null casKey matches nothing and yields an
    // empty list.
    final String _sql = "SELECT * FROM champ WHERE cas_key=? ORDER BY id_champ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (casKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, casKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfNomChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_champ");
      final int _cursorIndexOfEmplacementDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "emplacement_desc");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      // getCount sizes the list to the number of rows so it does not have to grow while the loop
      // adds items.
      final List<Champ> _result = new ArrayList<Champ>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Champ _item;
        _item = new Champ();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        if (_cursor.isNull(_cursorIndexOfNomChamp)) {
          _item.nom_champ = null;
        } else {
          _item.nom_champ = _cursor.getString(_cursorIndexOfNomChamp);
        }
        if (_cursor.isNull(_cursorIndexOfEmplacementDesc)) {
          _item.emplacement_desc = null;
        } else {
          _item.emplacement_desc = _cursor.getString(_cursorIndexOfEmplacementDesc);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item.created_at = null;
        } else {
          _item.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _item.updated_at = null;
        } else {
          _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfDateSynchro)) {
          _item.date_synchro = null;
        } else {
          _item.date_synchro = _cursor.getString(_cursorIndexOfDateSynchro);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Champ>> getByMenageLive(final String casKey) {
    // The argument is bound once when the LiveData is created, so every later refresh reruns the
    // query for that same casKey.
    final String _sql = "SELECT * FROM champ WHERE cas_key=? ORDER BY id_champ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (casKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, casKey);
    }
    // Naming the champ table makes the tracker rerun the callable whenever that table changes
    // while the LiveData is observed; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"champ"}, false, new Callable<List<Champ>>() {
      @Override
      public List<Champ> call() throws Exception {
        // No assertNotSuspendingTransaction here, because this runs later off the caller's thread;
        // only the cursor is closed in finally, as the query is kept for the next refresh.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
          final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
          final int _cursorIndexOfNomChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_champ");
          final int _cursorIndexOfEmplacementDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "emplacement_desc");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
          final List<Champ> _result = new ArrayList<Champ>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Champ _item;
            _item = new Champ();
            if (_cursor.isNull(_cursorIndexOfCasKey)) {
              _item.cas_key = null;
            } else {
              _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
            }
            _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
            if (_cursor.isNull(_cursorIndexOfNomChamp)) {
              _item.nom_champ = null;
            } else {
              _item.nom_champ = _cursor.getString(_cursorIndexOfNomChamp);
            }
            if (_cursor.isNull(_cursorIndexOfEmplacementDesc)) {
              _item.emplacement_desc = null;
            } else {
              _item.emplacement_desc = _cursor.getString(_cursorIndexOfEmplacementDesc);
            }
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _item.created_at = null;
            } else {
              _item.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _item.updated_at = null;
            } else {
              _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            if (_cursor.isNull(_cursorIndexOfDateSynchro)) {
              _item.date_synchro = null;
            } else {
              _item.date_synchro = _cursor.getString(_cursorIndexOfDateSynchro);
            }
            _result.add(_item);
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
  public int countByMenage(final String casKey) {
    // COUNT(*) always yields exactly one row, so a casKey with no rows, or a null casKey, gives 0.
    final String _sql = "SELECT COUNT(*) FROM champ WHERE cas_key=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (casKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, casKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The else branch returns 0 if the cursor somehow has no row; normally the single aggregate
      // row is read from column 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Champ> getAll() {
    // No WHERE and no ORDER BY: every row of every household key is returned, in whatever order
    // SQLite reads them.
    final String _sql = "SELECT * FROM champ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfNomChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_champ");
      final int _cursorIndexOfEmplacementDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "emplacement_desc");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      final List<Champ> _result = new ArrayList<Champ>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Champ _item;
        _item = new Champ();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        if (_cursor.isNull(_cursorIndexOfNomChamp)) {
          _item.nom_champ = null;
        } else {
          _item.nom_champ = _cursor.getString(_cursorIndexOfNomChamp);
        }
        if (_cursor.isNull(_cursorIndexOfEmplacementDesc)) {
          _item.emplacement_desc = null;
        } else {
          _item.emplacement_desc = _cursor.getString(_cursorIndexOfEmplacementDesc);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item.created_at = null;
        } else {
          _item.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _item.updated_at = null;
        } else {
          _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfDateSynchro)) {
          _item.date_synchro = null;
        } else {
          _item.date_synchro = _cursor.getString(_cursorIndexOfDateSynchro);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Champ> getPendingSyncByMenage(final String casKey) {
    // A row is pending when it was never synced or was updated after its last sync; the comparison
    // is on text, so it orders correctly only if both columns use the same fixed-width format that
    // sorts like time.
    final String _sql = "SELECT * FROM champ WHERE cas_key=? AND (date_synchro IS NULL OR updated_at > date_synchro)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (casKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, casKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfNomChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_champ");
      final int _cursorIndexOfEmplacementDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "emplacement_desc");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      // Mapping is the same as in getByMenage, but rows come back without an ORDER BY, so their
      // order is not fixed.
      final List<Champ> _result = new ArrayList<Champ>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Champ _item;
        _item = new Champ();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        if (_cursor.isNull(_cursorIndexOfNomChamp)) {
          _item.nom_champ = null;
        } else {
          _item.nom_champ = _cursor.getString(_cursorIndexOfNomChamp);
        }
        if (_cursor.isNull(_cursorIndexOfEmplacementDesc)) {
          _item.emplacement_desc = null;
        } else {
          _item.emplacement_desc = _cursor.getString(_cursorIndexOfEmplacementDesc);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item.created_at = null;
        } else {
          _item.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _item.updated_at = null;
        } else {
          _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfDateSynchro)) {
          _item.date_synchro = null;
        } else {
          _item.date_synchro = _cursor.getString(_cursorIndexOfDateSynchro);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int nextIdChamp(final String casKey) {
    // MAX over no rows is NULL, so COALESCE turns it into 0 and the first id is 1; with ids 1, 2
    // and 5 present the result is 6, so gaps are never reused.
    final String _sql = "SELECT COALESCE(MAX(id_champ),0)+1 FROM champ WHERE cas_key=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (casKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, casKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The aggregate always returns one row, so the 0 fallback is only reached if the cursor is
      // empty, and it is never a valid next id.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps directly to a String or int, so no type converter is needed to
  // read or write a Champ.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
