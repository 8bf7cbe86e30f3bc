/*
 * Stores, updates and reads photo rows of the photo_parcelle table through a RoomDatabase. Writes
 * run in their own transaction, and the two UPDATE statements are reused across calls: each call
 * acquires its statement, binds it and releases it. The statut_sync column ties the methods
 * together. insert stores whatever value the entity carries, updatePhoto resets it to 0, and
 * markSynced sets it to 2. getPendingUpload returns only rows at 0, so an edited photo shows up
 * there again until it is marked. The three per-parcel reads filter on cas_key, id_champ and
 * id_parcelle and skip rows whose statut_sync is 3.
 */
package com.telbera.mapus_eaa.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telbera.mapus_eaa.data.entity.PhotoParcelle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PhotoParcelleDao_Impl implements PhotoParcelleDao {
  // Shared by every method. Each write opens and ends its own transaction on it, and each read
  // queries it directly.
  private final RoomDatabase __db;

  // Binds a PhotoParcelle's fields to the INSERT below and returns the new row id to insert.
  private final EntityInsertionAdapter<PhotoParcelle> __insertionAdapterOfPhotoParcelle;

  // Reusable statement for markSynced. Every acquire must be matched by a release, or the
  // statement cannot be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfMarkSynced;

  // Reusable statement for updatePhoto, under the same acquire and release rule as the one above.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePhoto;

  public PhotoParcelleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhotoParcelle = new EntityInsertionAdapter<PhotoParcelle>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a photo_id of 0 into NULL, so SQLite assigns the id itself. For
        // example, a new PhotoParcelle whose photo_id is still 0 is given the next id, while a
        // nonzero photo_id is written as given. With OR ABORT, a failing row makes the statement
        // throw instead of being skipped.
        return "INSERT OR ABORT INTO `photo_parcelle` (`photo_id`,`cas_key`,`id_champ`,`id_parcelle`,`file_path`,`date_prise`,`latitude`,`longitude`,`statut_sync`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PhotoParcelle entity) {
        // Placeholder positions follow the column list in createQuery, from 1 for photo_id to 9
        // for statut_sync. Reordering either side silently stores values in the wrong columns.
        statement.bindLong(1, entity.photo_id);
        // Nullable object fields bind SQL NULL rather than throwing, so a photo with no cas_key,
        // path, date or coordinates can still be inserted.
        if (entity.cas_key == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.cas_key);
        }
        statement.bindLong(3, entity.id_champ);
        statement.bindLong(4, entity.id_parcelle);
        if (entity.file_path == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.file_path);
        }
        if (entity.date_prise == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.date_prise);
        }
        if (entity.latitude == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.latitude);
        }
        if (entity.longitude == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.longitude);
        }
        // statut_sync is always bound as a number, so an inserted row starts in whatever state the
        // caller put on the entity.
        statement.bindLong(9, entity.statut_sync);
      }
    };
    this.__preparedStmtOfMarkSynced = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the row with this photo_id changes. Setting it to 2 takes the row out of
        // getPendingUpload, which selects statut_sync=0.
        final String _query = "UPDATE photo_parcelle SET statut_sync=2 WHERE photo_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePhoto = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Replaces the four capture fields and forces statut_sync back to 0, so the edited photo
        // is returned again by getPendingUpload. Placeholders 1 to 4 are the new values and 5 is
        // the photo_id.
        final String _query = "UPDATE photo_parcelle SET file_path=?, date_prise=?, latitude=?, longitude=?, statut_sync=0 WHERE photo_id=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PhotoParcelle photo) {
    // Room throws here if the call is made from inside a suspending transaction. All blocking
    // methods below start with the same check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only when the insert returns. If the insert throws,
      // endTransaction in the finally block rolls the row back and the exception reaches the
      // caller.
      final long _result = __insertionAdapterOfPhotoParcelle.insertAndReturnId(photo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markSynced(final long photoId) {
    __db.assertNotSuspendingTransaction();
    // The outer finally releases the statement even when the update throws, so later calls can
    // still acquire it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSynced.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction starts, so nothing is held open while arguments are
    // set.
    _stmt.bindLong(_argIndex, photoId);
    try {
      __db.beginTransaction();
      try {
        // The count of changed rows is discarded. An unknown photoId changes nothing and raises no
        // error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkSynced.release(_stmt);
    }
  }

  @Override
  public void updatePhoto(final long photoId, final String filePath, final String datePrise,
      final Double latitude, final Double longitude) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePhoto.acquire();
    int _argIndex = 1;
    // A null argument binds NULL, so passing null clears that column rather than keeping its old
    // value.
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    if (datePrise == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, datePrise);
    }
    _argIndex = 3;
    if (latitude == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindDouble(_argIndex, latitude);
    }
    _argIndex = 4;
    if (longitude == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindDouble(_argIndex, longitude);
    }
    _argIndex = 5;
    // photoId goes to placeholder 5, the WHERE clause, matching the order in the query string.
    _stmt.bindLong(_argIndex, photoId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePhoto.release(_stmt);
    }
  }

  @Override
  public PhotoParcelle getLatest(final String casKey, final int idChamp, final int idParcelle) {
    // date_prise is bound and read as text, so DESC compares strings, and rows with a NULL date
    // sort last in SQLite. LIMIT 1 keeps only the first row after sorting, and rows with
    // statut_sync 3 never compete.
    final String _sql = "SELECT * FROM photo_parcelle WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND statut_sync!=3 ORDER BY date_prise DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null casKey binds NULL, and cas_key=NULL is never true in SQL. So a null key gives null
    // here, an empty list from getAllByParcelle and false from hasPhotos.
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
    // Runs without a cancellation signal. The finally block closes the cursor and returns the
    // query object to Room's pool on every path, including exceptions.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, and a missing column throws before any row is
      // read.
      final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_id");
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfDatePrise = CursorUtil.getColumnIndexOrThrow(_cursor, "date_prise");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfStatutSync = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_sync");
      final PhotoParcelle _result;
      // With no matching row, moveToFirst is false and the method returns null, so callers must
      // handle a null result.
      if (_cursor.moveToFirst()) {
        _result = new PhotoParcelle();
        _result.photo_id = _cursor.getLong(_cursorIndexOfPhotoId);
        // Each nullable column is checked with isNull first so SQL NULL becomes Java null instead
        // of a default value.
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _result.cas_key = null;
        } else {
          _result.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _result.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _result.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _result.file_path = null;
        } else {
          _result.file_path = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfDatePrise)) {
          _result.date_prise = null;
        } else {
          _result.date_prise = _cursor.getString(_cursorIndexOfDatePrise);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _result.latitude = null;
        } else {
          _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _result.longitude = null;
        } else {
          _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _result.statut_sync = _cursor.getInt(_cursorIndexOfStatutSync);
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
  public List<PhotoParcelle> getAllByParcelle(final String casKey, final int idChamp,
      final int idParcelle) {
    // Same filter as getLatest but without ORDER BY, so the list order is whatever SQLite returns.
    final String _sql = "SELECT * FROM photo_parcelle WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND statut_sync!=3";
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
      final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_id");
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfDatePrise = CursorUtil.getColumnIndexOrThrow(_cursor, "date_prise");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfStatutSync = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_sync");
      // Pre-sizes the list to the cursor's row count, since one PhotoParcelle is added per row.
      final List<PhotoParcelle> _result = new ArrayList<PhotoParcelle>(_cursor.getCount());
      // moveToNext starts before the first row, so every row is mapped exactly once. An empty
      // result gives an empty list, never null.
      while (_cursor.moveToNext()) {
        final PhotoParcelle _item;
        _item = new PhotoParcelle();
        _item.photo_id = _cursor.getLong(_cursorIndexOfPhotoId);
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.file_path = null;
        } else {
          _item.file_path = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfDatePrise)) {
          _item.date_prise = null;
        } else {
          _item.date_prise = _cursor.getString(_cursorIndexOfDatePrise);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.latitude = null;
        } else {
          _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.longitude = null;
        } else {
          _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _item.statut_sync = _cursor.getInt(_cursorIndexOfStatutSync);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasPhotos(final String casKey, final int idChamp, final int idParcelle) {
    // The aggregate yields one row holding 1 or 0. For example, two matching photos give COUNT 2,
    // then 2>0 gives 1, which is read below as true.
    final String _sql = "SELECT COUNT(*)>0 FROM photo_parcelle WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND statut_sync!=3";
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
      // The false branch only guards against a cursor with no row, which the aggregate query
      // itself does not produce.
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
  public List<PhotoParcelle> getPendingUpload() {
    // No cas_key or statut_sync 3 filter here; every row across all parcels with statut_sync 0 is
    // returned.
    final String _sql = "SELECT * FROM photo_parcelle WHERE statut_sync=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_id");
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfDatePrise = CursorUtil.getColumnIndexOrThrow(_cursor, "date_prise");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfStatutSync = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_sync");
      final List<PhotoParcelle> _result = new ArrayList<PhotoParcelle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PhotoParcelle _item;
        _item = new PhotoParcelle();
        _item.photo_id = _cursor.getLong(_cursorIndexOfPhotoId);
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.file_path = null;
        } else {
          _item.file_path = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfDatePrise)) {
          _item.date_prise = null;
        } else {
          _item.date_prise = _cursor.getString(_cursorIndexOfDatePrise);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.latitude = null;
        } else {
          _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.longitude = null;
        } else {
          _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _item.statut_sync = _cursor.getInt(_cursorIndexOfStatutSync);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The mapping above converts no column types, so there are no converters to report.
    return Collections.emptyList();
  }
}
