/*
 * Implements PhotoCarreDao on a Room database for the photo_carre table, with one insert, two
 * updates and four reads. Writes reuse statement objects built once in the constructor and run
 * each call in its own transaction. Reads take a pooled RoomSQLiteQuery, bind the arguments, run
 * it through DBUtil.query, copy each row field by field into a new PhotoCarre, then close the
 * cursor and release the query in a finally block. The statut_sync column ties the methods
 * together: updatePhoto resets it to 0, getPendingUpload selects 0, markSynced sets 2, and the
 * per-square reads skip rows holding 3.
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

import com.telbera.mapus_eaa.data.entity.PhotoCarre;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every DAO method runs synchronously on the calling thread and first calls
 * assertNotSuspendingTransaction, which Room uses to reject blocking calls made inside a
 * suspending transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PhotoCarreDao_Impl implements PhotoCarreDao {
  // The database shared by all statements and queries here; its transaction calls bracket each
  // write.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PhotoCarre> __insertionAdapterOfPhotoCarre;

  // One compiled UPDATE is shared across calls: acquire hands out the statement and release must
  // return it, so a bound statement is never left checked out.
  private final SharedSQLiteStatement __preparedStmtOfMarkSynced;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePhoto;

  public PhotoCarreDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Column order in the INSERT fixes the bind indexes 1 to 11 used in bind below; adding a
    // column means changing both together.
    this.__insertionAdapterOfPhotoCarre = new EntityInsertionAdapter<PhotoCarre>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a photo_id of 0 into NULL, so the database assigns the key, while any
        // other id is stored as given; with OR ABORT, a constraint conflict such as a reused id
        // throws instead of replacing the row.
        return "INSERT OR ABORT INTO `photo_carre` (`photo_id`,`cas_key`,`id_champ`,`id_parcelle`,`numero_carre`,`photo_type`,`file_path`,`date_prise`,`latitude`,`longitude`,`statut_sync`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PhotoCarre entity) {
        // photo_id is always bound, even when it is 0, because the SQL itself maps 0 to NULL.
        statement.bindLong(1, entity.photo_id);
        if (entity.cas_key == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.cas_key);
        }
        statement.bindLong(3, entity.id_champ);
        statement.bindLong(4, entity.id_parcelle);
        statement.bindLong(5, entity.numero_carre);
        if (entity.photo_type == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.photo_type);
        }
        if (entity.file_path == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.file_path);
        }
        if (entity.date_prise == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.date_prise);
        }
        // latitude and longitude are boxed Doubles, so a missing position is stored as SQL NULL
        // rather than as 0.0.
        if (entity.latitude == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.latitude);
        }
        if (entity.longitude == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.longitude);
        }
        // statut_sync is stored exactly as set on the entity; only when it is 0 does the new row
        // appear in getPendingUpload.
        statement.bindLong(11, entity.statut_sync);
      }
    };
    this.__preparedStmtOfMarkSynced = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE photo_carre SET statut_sync=2 WHERE photo_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePhoto = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE photo_carre SET file_path=?, date_prise=?, latitude=?, longitude=?, statut_sync=0 WHERE photo_id=?";
        return _query;
      }
    };
  }

  // Returns the row id that SQLite assigns or keeps for the inserted row. If the insert throws,
  // setTransactionSuccessful is skipped, endTransaction rolls back, and the exception reaches the
  // caller.
  @Override
  public long insert(final PhotoCarre photo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPhotoCarre.insertAndReturnId(photo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Sets statut_sync to 2, which removes the row from getPendingUpload. An unknown photoId changes
  // no rows and raises no error.
  @Override
  public void markSynced(final long photoId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSynced.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction starts; the outer finally still releases the
    // statement if execution fails.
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
      __preparedStmtOfMarkSynced.release(_stmt);
    }
  }

  // Overwrites the file path, date and position while keeping photo_id, and resets statut_sync to
  // 0 so the row enters getPendingUpload again. A null argument writes NULL into its column
  // instead of keeping the old value, and a photoId with no matching row updates nothing without
  // error.
  @Override
  public void updatePhoto(final long photoId, final String filePath, final String datePrise,
      final Double latitude, final Double longitude) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePhoto.acquire();
    int _argIndex = 1;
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
    // Index 5 matches the WHERE placeholder, which comes last in the SQL after the four SET
    // values.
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

  // Returns the one matching row with the greatest date_prise, or null when none matches.
  // date_prise is bound as text, so greatest means greatest string, and rows with a NULL date sort
  // last under DESC. Rows with statut_sync 3 are never returned.
  @Override
  public PhotoCarre getLatestByType(final String casKey, final int idChamp, final int idParcelle,
      final int numero, final String type) {
    final String _sql = "SELECT * FROM photo_carre WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND numero_carre=? AND photo_type=? AND statut_sync!=3 ORDER BY date_prise DESC LIMIT 1";
    // The 5 is the number of placeholders; RoomSQLiteQuery uses it to size the argument slots of a
    // pooled query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // A null casKey binds NULL, and cas_key=NULL is never true in SQL, so the method then always
    // returns null.
    if (casKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, casKey);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, idChamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, idParcelle);
    _argIndex = 4;
    _statement.bindLong(_argIndex, numero);
    _argIndex = 5;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails fast with an exception if the table lacks a column the entity
      // mapping expects.
      final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_id");
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfNumeroCarre = CursorUtil.getColumnIndexOrThrow(_cursor, "numero_carre");
      final int _cursorIndexOfPhotoType = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_type");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfDatePrise = CursorUtil.getColumnIndexOrThrow(_cursor, "date_prise");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfStatutSync = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_sync");
      final PhotoCarre _result;
      // LIMIT 1 means at most one row, so only the first position is read.
      if (_cursor.moveToFirst()) {
        _result = new PhotoCarre();
        _result.photo_id = _cursor.getLong(_cursorIndexOfPhotoId);
        // Nullable text and Double columns are checked with isNull because getString and getDouble
        // cannot express a missing value for boxed fields.
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _result.cas_key = null;
        } else {
          _result.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        // Integer columns are read without a null check; getInt returns 0 for a NULL value.
        _result.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _result.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        _result.numero_carre = _cursor.getInt(_cursorIndexOfNumeroCarre);
        if (_cursor.isNull(_cursorIndexOfPhotoType)) {
          _result.photo_type = null;
        } else {
          _result.photo_type = _cursor.getString(_cursorIndexOfPhotoType);
        }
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
      // The cursor is closed before the query is released back to Room's pool, on both the normal
      // and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every matching row except those with statut_sync 3, or an empty list when none
  // matches, including when casKey is null. With no ORDER BY, row order is whatever SQLite yields,
  // unlike getLatestByType.
  @Override
  public List<PhotoCarre> getAllByCarre(final String casKey, final int idChamp, final int idParcelle,
      final int numero) {
    final String _sql = "SELECT * FROM photo_carre WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND numero_carre=? AND statut_sync!=3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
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
    _argIndex = 4;
    _statement.bindLong(_argIndex, numero);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_id");
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfNumeroCarre = CursorUtil.getColumnIndexOrThrow(_cursor, "numero_carre");
      final int _cursorIndexOfPhotoType = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_type");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfDatePrise = CursorUtil.getColumnIndexOrThrow(_cursor, "date_prise");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfStatutSync = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_sync");
      // getCount only presizes the list; moveToNext starts before the first row, so an empty
      // cursor skips the loop.
      final List<PhotoCarre> _result = new ArrayList<PhotoCarre>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PhotoCarre _item;
        _item = new PhotoCarre();
        _item.photo_id = _cursor.getLong(_cursorIndexOfPhotoId);
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        _item.numero_carre = _cursor.getInt(_cursorIndexOfNumeroCarre);
        if (_cursor.isNull(_cursorIndexOfPhotoType)) {
          _item.photo_type = null;
        } else {
          _item.photo_type = _cursor.getString(_cursorIndexOfPhotoType);
        }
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

  // Answers whether the square has at least one photo whose statut_sync is not 3, without loading
  // any rows.
  @Override
  public boolean hasPhotos(final String casKey, final int idChamp, final int idParcelle,
      final int numero) {
    // COUNT(*)>0 always yields one row holding 1 or 0; for example, three matching rows give COUNT
    // 3, the comparison gives 1, and the method returns true.
    final String _sql = "SELECT COUNT(*)>0 FROM photo_carre WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND numero_carre=? AND statut_sync!=3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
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
    _argIndex = 4;
    _statement.bindLong(_argIndex, numero);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The aggregate always returns a row, so the false branch covers only an empty cursor.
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

  // Lists every row whose statut_sync is 0, across all squares and with no ordering; each row
  // leaves this list once markSynced sets it to 2.
  @Override
  public List<PhotoCarre> getPendingUpload() {
    final String _sql = "SELECT * FROM photo_carre WHERE statut_sync=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_id");
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfNumeroCarre = CursorUtil.getColumnIndexOrThrow(_cursor, "numero_carre");
      final int _cursorIndexOfPhotoType = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_type");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfDatePrise = CursorUtil.getColumnIndexOrThrow(_cursor, "date_prise");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfStatutSync = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_sync");
      final List<PhotoCarre> _result = new ArrayList<PhotoCarre>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PhotoCarre _item;
        _item = new PhotoCarre();
        _item.photo_id = _cursor.getLong(_cursorIndexOfPhotoId);
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        _item.numero_carre = _cursor.getInt(_cursorIndexOfNumeroCarre);
        if (_cursor.isNull(_cursorIndexOfPhotoType)) {
          _item.photo_type = null;
        } else {
          _item.photo_type = _cursor.getString(_cursorIndexOfPhotoType);
        }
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

  // Returns an empty list because every PhotoCarre column maps to a long, int, String or Double
  // that Room binds directly without a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
