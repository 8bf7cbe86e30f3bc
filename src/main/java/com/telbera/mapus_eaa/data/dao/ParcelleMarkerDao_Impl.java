/*
 * Stores and reads ParcelleMarker rows (a point with latitude, longitude, GPS precision, source,
 * order and sync status) in the parcelle_markers table through Room, where most operations select
 * a parcel by the triple cas_key, id_champ and id_parcelle. The constructor prepares every write
 * statement once. The public write methods each run them inside their own transaction, committing
 * only when the statement completes without an exception. The read methods bind the same triple to
 * a pooled query and copy each cursor row, column by column, into a new entity. Rows whose
 * statut_sync is 3 are hidden from getByParcelleOrdered, hasMarkers and getAll, but
 * countByParcelle, deleteByParcelle and updateStatut still reach them.
 */
package com.telbera.mapus_eaa.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telbera.mapus_eaa.data.entity.ParcelleMarker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ParcelleMarkerDao_Impl implements ParcelleMarkerDao {
  // The database every method runs against; all adapters and shared statements below are bound to
  // it, and it supplies the transactions that each write opens.
  private final RoomDatabase __db;

  // Used only by insert: INSERT OR REPLACE, so a row whose key collides with an existing one
  // replaces that row instead of failing.
  private final EntityInsertionAdapter<ParcelleMarker> __insertionAdapterOfParcelleMarker;

  // Used only by insertAll: same columns and bindings as the adapter above, but INSERT OR IGNORE,
  // so a colliding row is skipped and the rest of the batch is still written.
  private final EntityInsertionAdapter<ParcelleMarker> __insertionAdapterOfParcelleMarker_1;

  // Used only by update; rewrites every column of the row whose marker_id equals the entity's.
  private final EntityDeletionOrUpdateAdapter<ParcelleMarker> __updateAdapterOfParcelleMarker;

  // Compiled once and reused across calls; acquire hands the statement out and release returns it,
  // so every acquire needs a matching release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByParcelle;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatut;

  public ParcelleMarkerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParcelleMarker = new EntityInsertionAdapter<ParcelleMarker>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) writes a marker_id of 0 as NULL rather than 0; a nonzero id such as 17 is
        // kept, and with OR REPLACE an existing row holding 17 is overwritten by the new values.
        return "INSERT OR REPLACE INTO `parcelle_markers` (`marker_id`,`cas_key`,`id_champ`,`id_parcelle`,`ordre_marker`,`latitude`,`longitude`,`precision_gps`,`source`,`statut_sync`,`date_creation`,`date_modification`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParcelleMarker entity) {
        // Positions 1 to 12 follow the column list in the query above one for one, so adding or
        // reordering a column means changing both in the same way.
        statement.bindLong(1, entity.marker_id);
        // Nullable String fields go through bindNull when null; the numeric fields are bound
        // directly.
        if (entity.cas_key == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.cas_key);
        }
        statement.bindLong(3, entity.id_champ);
        statement.bindLong(4, entity.id_parcelle);
        statement.bindLong(5, entity.ordre_marker);
        statement.bindDouble(6, entity.latitude);
        statement.bindDouble(7, entity.longitude);
        statement.bindDouble(8, entity.precision_gps);
        if (entity.source == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.source);
        }
        statement.bindLong(10, entity.statut_sync);
        if (entity.date_creation == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.date_creation);
        }
        if (entity.date_modification == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.date_modification);
        }
      }
    };
    this.__insertionAdapterOfParcelleMarker_1 = new EntityInsertionAdapter<ParcelleMarker>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same values as the REPLACE form, but an id that already exists, say 17, leaves the
        // stored row untouched and raises no error, while 0 still becomes NULL.
        return "INSERT OR IGNORE INTO `parcelle_markers` (`marker_id`,`cas_key`,`id_champ`,`id_parcelle`,`ordre_marker`,`latitude`,`longitude`,`precision_gps`,`source`,`statut_sync`,`date_creation`,`date_modification`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParcelleMarker entity) {
        statement.bindLong(1, entity.marker_id);
        if (entity.cas_key == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.cas_key);
        }
        statement.bindLong(3, entity.id_champ);
        statement.bindLong(4, entity.id_parcelle);
        statement.bindLong(5, entity.ordre_marker);
        statement.bindDouble(6, entity.latitude);
        statement.bindDouble(7, entity.longitude);
        statement.bindDouble(8, entity.precision_gps);
        if (entity.source == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.source);
        }
        statement.bindLong(10, entity.statut_sync);
        if (entity.date_creation == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.date_creation);
        }
        if (entity.date_modification == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.date_modification);
        }
      }
    };
    this.__updateAdapterOfParcelleMarker = new EntityDeletionOrUpdateAdapter<ParcelleMarker>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT: a constraint violation stops this statement with an exception, which leaves
        // update's transaction uncommitted.
        return "UPDATE OR ABORT `parcelle_markers` SET `marker_id` = ?,`cas_key` = ?,`id_champ` = ?,`id_parcelle` = ?,`ordre_marker` = ?,`latitude` = ?,`longitude` = ?,`precision_gps` = ?,`source` = ?,`statut_sync` = ?,`date_creation` = ?,`date_modification` = ? WHERE `marker_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParcelleMarker entity) {
        statement.bindLong(1, entity.marker_id);
        if (entity.cas_key == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.cas_key);
        }
        statement.bindLong(3, entity.id_champ);
        statement.bindLong(4, entity.id_parcelle);
        statement.bindLong(5, entity.ordre_marker);
        statement.bindDouble(6, entity.latitude);
        statement.bindDouble(7, entity.longitude);
        statement.bindDouble(8, entity.precision_gps);
        if (entity.source == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.source);
        }
        statement.bindLong(10, entity.statut_sync);
        if (entity.date_creation == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.date_creation);
        }
        if (entity.date_modification == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.date_modification);
        }
        // Position 13 feeds the WHERE clause with the same marker_id set in position 1, so the key
        // keeps its value, and a marker whose id matches no row changes nothing.
        statement.bindLong(13, entity.marker_id);
      }
    };
    this.__preparedStmtOfDeleteByParcelle = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A null cas_key is bound as NULL, and cas_key=NULL is never true in SQL, so a null key
        // deletes nothing.
        final String _query = "DELETE FROM parcelle_markers WHERE cas_key=? AND id_champ=? AND id_parcelle=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatut = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The SET placeholder comes before the WHERE ones, which is why updateStatut binds statut
        // at position 1 and the triple at 2 to 4.
        final String _query = "UPDATE parcelle_markers SET statut_sync=? WHERE cas_key=? AND id_champ=? AND id_parcelle=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ParcelleMarker marker) {
    // Room rejects this blocking call when it is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert returns normally; an exception skips
    // it, so endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfParcelleMarker.insert(marker);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ParcelleMarker> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes through one transaction: an error other than an ignored conflict rolls
      // back every row of the batch, and an empty list commits nothing.
      __insertionAdapterOfParcelleMarker_1.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ParcelleMarker marker) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is discarded here, so callers cannot tell
      // whether the marker existed.
      __updateAdapterOfParcelleMarker.handle(marker);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByParcelle(final String casKey, final int idChamp, final int idParcelle) {
    __db.assertNotSuspendingTransaction();
    // Released in the outer finally, so the statement goes back for reuse even when the delete or
    // the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParcelle.acquire();
    int _argIndex = 1;
    // Binding NULL here matches no row, so deleteByParcelle(null, …) removes nothing.
    if (casKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, casKey);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, idChamp);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, idParcelle);
    try {
      __db.beginTransaction();
      try {
        // Deletes every marker of the parcel whatever its statut_sync, including rows the reads
        // below hide.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByParcelle.release(_stmt);
    }
  }

  @Override
  public void updateStatut(final String casKey, final int idChamp, final int idParcelle,
      final int statut) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatut.acquire();
    int _argIndex = 1;
    // statut fills the SET placeholder, which precedes the three WHERE placeholders.
    _stmt.bindLong(_argIndex, statut);
    _argIndex = 2;
    if (casKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, casKey);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, idChamp);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, idParcelle);
    try {
      __db.beginTransaction();
      try {
        // Gives every marker of the parcel the same statut_sync, hidden rows included; setting 3
        // makes them all disappear from getByParcelleOrdered, hasMarkers and getAll.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateStatut.release(_stmt);
    }
  }

  @Override
  public List<ParcelleMarker> getByParcelleOrdered(final String casKey, final int idChamp,
      final int idParcelle) {
    // Example: markers with ordre_marker 2, 0 and 1 plus a fourth whose statut_sync is 3 come back
    // as three entities in order 0, 1, 2, while countByParcelle returns 4; markers sharing an
    // ordre_marker have no order fixed by the query.
    final String _sql = "SELECT * FROM parcelle_markers WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND statut_sync!=3 ORDER BY ordre_marker ASC";
    // A pooled query object sized for the three arguments; it must be released after use, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (casKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, casKey);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, idChamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, idParcelle);
    // The same suspending-transaction check as in the writes, done after binding and before the
    // query runs.
    __db.assertNotSuspendingTransaction();
    // false keeps the cursor as returned instead of copying it into memory first; null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because SELECT * fixes no positions; a missing column throws
      // instead of silently reading the wrong one.
      final int _cursorIndexOfMarkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "marker_id");
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfOrdreMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "ordre_marker");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfPrecisionGps = CursorUtil.getColumnIndexOrThrow(_cursor, "precision_gps");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfStatutSync = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_sync");
      final int _cursorIndexOfDateCreation = CursorUtil.getColumnIndexOrThrow(_cursor, "date_creation");
      final int _cursorIndexOfDateModification = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modification");
      // getCount sizes the list up front; when no row matches, the result is an empty list, never
      // null.
      final List<ParcelleMarker> _result = new ArrayList<ParcelleMarker>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ParcelleMarker _item;
        _item = new ParcelleMarker();
        _item.marker_id = _cursor.getLong(_cursorIndexOfMarkerId);
        // Each nullable String column is checked with isNull so a SQL NULL becomes a Java null.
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
        // precision_gps is written with bindDouble but read back with getFloat, so after a round
        // trip it carries only float precision.
        _item.precision_gps = _cursor.getFloat(_cursorIndexOfPrecisionGps);
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item.source = null;
        } else {
          _item.source = _cursor.getString(_cursorIndexOfSource);
        }
        _item.statut_sync = _cursor.getInt(_cursorIndexOfStatutSync);
        if (_cursor.isNull(_cursorIndexOfDateCreation)) {
          _item.date_creation = null;
        } else {
          _item.date_creation = _cursor.getString(_cursorIndexOfDateCreation);
        }
        if (_cursor.isNull(_cursorIndexOfDateModification)) {
          _item.date_modification = null;
        } else {
          _item.date_modification = _cursor.getString(_cursorIndexOfDateModification);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query object is returned to its pool.
      _statement.release();
    }
  }

  @Override
  public boolean hasMarkers(final String casKey, final int idChamp, final int idParcelle) {
    // COUNT(*)>0 yields 1 or 0, so the answer reads one integer; with a null casKey the count is 0
    // and the result false.
    final String _sql = "SELECT COUNT(*)>0 FROM parcelle_markers WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND statut_sync!=3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (casKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, casKey);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, idChamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, idParcelle);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // An aggregate without GROUP BY returns exactly one row, so the else branch is only a
      // fallback.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByParcelle(final String casKey, final int idChamp, final int idParcelle) {
    // No statut_sync filter, unlike hasMarkers: two markers of a parcel both with statut_sync 3
    // give a count of 2 while hasMarkers returns false.
    final String _sql = "SELECT COUNT(*) FROM parcelle_markers WHERE cas_key=? AND id_champ=? AND id_parcelle=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (casKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, casKey);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, idChamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, idParcelle);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // COUNT(*) of no matching rows is 0, which is also what a null casKey yields.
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
  public List<ParcelleMarker> getAll() {
    // No placeholders, hence 0 arguments below; returns markers of every parcel except those with
    // statut_sync 3, in no order the query fixes.
    final String _sql = "SELECT * FROM parcelle_markers WHERE statut_sync!=3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMarkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "marker_id");
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfOrdreMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "ordre_marker");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfPrecisionGps = CursorUtil.getColumnIndexOrThrow(_cursor, "precision_gps");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfStatutSync = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_sync");
      final int _cursorIndexOfDateCreation = CursorUtil.getColumnIndexOrThrow(_cursor, "date_creation");
      final int _cursorIndexOfDateModification = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modification");
      // Same mapping as getByParcelleOrdered; the result is empty, not null, when the table holds
      // only hidden rows or none.
      final List<ParcelleMarker> _result = new ArrayList<ParcelleMarker>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ParcelleMarker _item;
        _item = new ParcelleMarker();
        _item.marker_id = _cursor.getLong(_cursorIndexOfMarkerId);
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
        _item.precision_gps = _cursor.getFloat(_cursorIndexOfPrecisionGps);
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item.source = null;
        } else {
          _item.source = _cursor.getString(_cursorIndexOfSource);
        }
        _item.statut_sync = _cursor.getInt(_cursorIndexOfStatutSync);
        if (_cursor.isNull(_cursorIndexOfDateCreation)) {
          _item.date_creation = null;
        } else {
          _item.date_creation = _cursor.getString(_cursorIndexOfDateCreation);
        }
        if (_cursor.isNull(_cursorIndexOfDateModification)) {
          _item.date_modification = null;
        } else {
          _item.date_modification = _cursor.getString(_cursorIndexOfDateModification);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps directly to a primitive or a String, so no type converter
  // takes part in reading or writing.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
