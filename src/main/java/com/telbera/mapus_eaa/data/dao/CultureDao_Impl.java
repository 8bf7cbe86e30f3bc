/*
 * Stores and reads rows of the SQLite table culture through Room, with each row keyed by cas_key,
 * id_champ, id_parcelle and id_culture. Writes go through one insertion adapter, one update
 * adapter and two reusable prepared statements. All four are built in the constructor and shared
 * by every call on the same RoomDatabase, and each write wraps itself in a transaction. Reads bind
 * their arguments into a pooled query, walk the cursor and copy the columns into Culture objects
 * or small result types, then close the cursor and release the query in finally. Sync tracking
 * compares the text columns updated_at and date_synchro: the pending queries pick rows that were
 * never stamped or were changed after their stamp, and markSyncDate writes the stamp.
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

import com.telbera.mapus_eaa.data.entity.Culture;
import com.telbera.mapus_eaa.data.model.CultureCarreInfo;
import com.telbera.mapus_eaa.data.model.CultureStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements each CultureDao query against the culture table. One instance belongs to one
 * RoomDatabase, since every adapter and statement below is tied to the database passed to the
 * constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CultureDao_Impl implements CultureDao {
  // All adapters, statements and queries run on this database. A transaction opened here nests
  // inside one the caller already holds on it, and only the outermost endTransaction commits.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR IGNORE statement for a Culture; insert and insertAll both use
  // it.
  private final EntityInsertionAdapter<Culture> __insertionAdapterOfCulture;

  // Binds the update statement for a Culture and matches the stored row by the entity's own four
  // key values.
  private final EntityDeletionOrUpdateAdapter<Culture> __updateAdapterOfCulture;

  // A reusable compiled DELETE for all cultures of one parcelle. Callers acquire it before binding
  // and release it afterwards, so the next call gets the same compiled statement back.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByParcelle;

  // A reusable compiled UPDATE that touches only date_synchro of one culture row; only
  // markSyncDate uses it.
  private final SharedSQLiteStatement __preparedStmtOfMarkSyncDate;

  // Creates the adapters and shared statements but compiles no SQL yet; each createQuery below is
  // asked for its text only when its statement is first acquired.
  public CultureDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCulture = new EntityInsertionAdapter<Culture>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR IGNORE, a row that would break a uniqueness constraint is skipped without an
        // error and the stored row is left untouched. Re-inserting a known culture therefore never
        // refreshes its fields; update does that. The eleven placeholders follow the column list,
        // and bind must match it index for index.
        return "INSERT OR IGNORE INTO `culture` (`cas_key`,`id_champ`,`id_parcelle`,`id_culture`,`nom_culture`,`ordre_import`,`cote_carre_m`,`seuil_surface_2carres_ha`,`created_at`,`updated_at`,`date_synchro`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the eleven fields in the column order of the INSERT, with 1-based placeholders.
      // String and boxed fields bind SQL NULL when they are null, while id_champ, id_parcelle and
      // id_culture are bound as plain numbers with no null check.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Culture entity) {
        // A null cas_key is stored as SQL NULL. Such a row can never be found again by the lookups
        // that filter with cas_key=?, because a comparison with NULL is never true, even when NULL
        // is the bound value.
        if (entity.cas_key == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.cas_key);
        }
        statement.bindLong(2, entity.id_champ);
        statement.bindLong(3, entity.id_parcelle);
        statement.bindLong(4, entity.id_culture);
        if (entity.nom_culture == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.nom_culture);
        }
        if (entity.ordre_import == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.ordre_import);
        }
        if (entity.cote_carre_m == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.cote_carre_m);
        }
        if (entity.seuil_surface_2carres_ha == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.seuil_surface_2carres_ha);
        }
        if (entity.created_at == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.created_at);
        }
        if (entity.updated_at == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.updated_at);
        }
        if (entity.date_synchro == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.date_synchro);
        }
      }
    };
    // UPDATE OR ABORT makes a constraint violation stop the statement with an error. The error
    // leaves update's transaction unmarked, so endTransaction rolls it back and nothing is
    // written.
    this.__updateAdapterOfCulture = new EntityDeletionOrUpdateAdapter<Culture>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The WHERE clause takes the same key values as the SET clause, so an update can change
        // every column except the key. Changing cas_key, id_champ, id_parcelle or id_culture on
        // the object only makes the WHERE aim at a different row, or at none. Moving a culture to
        // another key takes a delete and an insert.
        return "UPDATE OR ABORT `culture` SET `cas_key` = ?,`id_champ` = ?,`id_parcelle` = ?,`id_culture` = ?,`nom_culture` = ?,`ordre_import` = ?,`cote_carre_m` = ?,`seuil_surface_2carres_ha` = ?,`created_at` = ?,`updated_at` = ?,`date_synchro` = ? WHERE `cas_key` = ? AND `id_champ` = ? AND `id_parcelle` = ? AND `id_culture` = ?";
      }

      // Indexes 1 to 11 fill the SET list in column order and indexes 12 to 15 fill the WHERE
      // clause, so both must keep the order written in createQuery.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Culture entity) {
        if (entity.cas_key == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.cas_key);
        }
        statement.bindLong(2, entity.id_champ);
        statement.bindLong(3, entity.id_parcelle);
        statement.bindLong(4, entity.id_culture);
        if (entity.nom_culture == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.nom_culture);
        }
        if (entity.ordre_import == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.ordre_import);
        }
        if (entity.cote_carre_m == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.cote_carre_m);
        }
        if (entity.seuil_surface_2carres_ha == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.seuil_surface_2carres_ha);
        }
        if (entity.created_at == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.created_at);
        }
        if (entity.updated_at == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.updated_at);
        }
        if (entity.date_synchro == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.date_synchro);
        }
        // The key is bound a second time from the same fields for the WHERE clause. A null cas_key
        // binds NULL here, which matches no row, so the update changes nothing without any error.
        if (entity.cas_key == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.cas_key);
        }
        statement.bindLong(13, entity.id_champ);
        statement.bindLong(14, entity.id_parcelle);
        statement.bindLong(15, entity.id_culture);
      }
    };
    // Deletes every culture of one parcelle at once, whatever its id_culture.
    this.__preparedStmtOfDeleteByParcelle = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM culture WHERE cas_key=? AND id_champ=? AND id_parcelle=?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkSyncDate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE culture SET date_synchro=? WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND id_culture=?";
        return _query;
      }
    };
  }

  // Inserts one culture in its own transaction and returns the new SQLite rowid. When OR IGNORE
  // skips the row because of a conflict, Android reports -1 instead, so the result tells a skipped
  // row from a real insert.
  @Override
  public long insert(final Culture c) {
    // This is Room's guard against running a blocking call inside a suspending transaction. Room's
    // beginTransaction and query also refuse the main thread unless the database was built to
    // allow main-thread queries.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfCulture.insertAndReturnId(c);
      // Success must be marked before the finally runs, because endTransaction commits only after
      // setTransactionSuccessful; an exception from the insert skips this line and rolls the row
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction. Conflicting rows are skipped one by one, but any
  // other failure rolls back every row of the list, not just the failing one. An empty list
  // commits an empty transaction and changes nothing.
  @Override
  public void insertAll(final List<Culture> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs its one compiled statement for each element in list order. A null element
      // fails during binding, and that failure undoes the rows already inserted from the list.
      __insertionAdapterOfCulture.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes all non-key fields of c over the stored row that has the same four key values. The
  // changed-row count is dropped, so a culture that is not stored yet is not inserted and no error
  // tells the caller. Whether the row counts as pending sync afterwards depends only on the
  // updated_at and date_synchro values the caller put in c, since this method sets neither.
  @Override
  public void update(final Culture c) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCulture.handle(c);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes all cultures of the parcelle in one statement, however many there are; zero matches is
  // not an error. A null casKey binds NULL, and cas_key=NULL is never true, so nothing is deleted.
  @Override
  public void deleteByParcelle(final String casKey, final int idChamp, final int idParcelle) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before binding and handed back in the outer finally, even if
    // the delete throws. Releasing it lets later calls reuse the compiled statement instead of
    // compiling a new one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParcelle.acquire();
    int _argIndex = 1;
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
      // The transaction opens inside the try that releases the statement, so a failure in
      // beginTransaction still returns the statement.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByParcelle.release(_stmt);
    }
  }

  // Writes syncDate as the sync stamp of one culture row. Only date_synchro changes and updated_at
  // is left alone, so the row leaves the pending set only if syncDate compares at or above
  // updated_at as text. A null syncDate makes the row pending again. A missing row is not an
  // error; nothing is updated.
  @Override
  public void markSyncDate(final String casKey, final int idChamp, final int idParcelle, final int idCulture,
      final String syncDate) {
    // The SET placeholder comes first in the SQL, so syncDate takes index 1 and the key takes
    // indexes 2 to 5.
    __db.assertNotSuspendingTransaction();
    // This follows the same acquire, bind and release pattern as deleteByParcelle, on the one
    // statement shared by all sync stamps.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSyncDate.acquire();
    int _argIndex = 1;
    if (syncDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, syncDate);
    }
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
    _argIndex = 5;
    _stmt.bindLong(_argIndex, idCulture);
    try {
      __db.beginTransaction();
      try {
        // Inside a caller's transaction, for example one that also read the pending rows, this
        // nests: the stamp commits only when that outer transaction ends successfully.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkSyncDate.release(_stmt);
    }
  }

  // Returns all cultures of one parcelle ordered by ordre_import; an unknown parcelle or a null
  // casKey gives an empty list, never null. SQLite sorts NULL first in ascending order, so
  // cultures without ordre_import come ahead of numbered ones, and rows with equal values have no
  // guaranteed order.
  @Override
  public List<Culture> getByParcelle(final String casKey, final int idChamp, final int idParcelle) {
    final String _sql = "SELECT * FROM culture WHERE cas_key=? AND id_champ=? AND id_parcelle=? ORDER BY ordre_import";
    // Borrows a pooled query with room for three arguments. It goes back to the pool in the
    // finally below, after the cursor is closed.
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
    // The false argument skips copying the cursor into memory and null passes no cancellation
    // signal, so the cursor reads straight from the database until it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop. getColumnIndexOrThrow raises if the
      // table lacks one, so a schema mismatch shows at once instead of a wrong column being read.
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfIdCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "id_culture");
      final int _cursorIndexOfNomCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_culture");
      final int _cursorIndexOfOrdreImport = CursorUtil.getColumnIndexOrThrow(_cursor, "ordre_import");
      final int _cursorIndexOfCoteCarreM = CursorUtil.getColumnIndexOrThrow(_cursor, "cote_carre_m");
      final int _cursorIndexOfSeuilSurface2carresHa = CursorUtil.getColumnIndexOrThrow(_cursor, "seuil_surface_2carres_ha");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      // The list is presized to the row count. With no rows the loop never runs and an empty list
      // comes back.
      final List<Culture> _result = new ArrayList<Culture>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Culture _item;
        _item = new Culture();
        // Each nullable column is checked with isNull first, because the numeric cursor getters
        // turn SQL NULL into 0 and cannot report it.
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        // The three numeric key columns are read without an isNull check, so a NULL stored in one
        // of them comes back as 0.
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        _item.id_culture = _cursor.getInt(_cursorIndexOfIdCulture);
        if (_cursor.isNull(_cursorIndexOfNomCulture)) {
          _item.nom_culture = null;
        } else {
          _item.nom_culture = _cursor.getString(_cursorIndexOfNomCulture);
        }
        if (_cursor.isNull(_cursorIndexOfOrdreImport)) {
          _item.ordre_import = null;
        } else {
          _item.ordre_import = _cursor.getInt(_cursorIndexOfOrdreImport);
        }
        if (_cursor.isNull(_cursorIndexOfCoteCarreM)) {
          _item.cote_carre_m = null;
        } else {
          _item.cote_carre_m = _cursor.getDouble(_cursorIndexOfCoteCarreM);
        }
        if (_cursor.isNull(_cursorIndexOfSeuilSurface2carresHa)) {
          _item.seuil_surface_2carres_ha = null;
        } else {
          _item.seuil_surface_2carres_ha = _cursor.getDouble(_cursorIndexOfSeuilSurface2carresHa);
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
      // The cursor is closed before the query is released, and both happen in finally, so both are
      // freed even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the single culture with this full key, or null when none matches. LIMIT 1 together
  // with moveToFirst reads at most one row.
  @Override
  public Culture getByParcelleAndIdCulture(final String casKey, final int idChamp, final int idParcelle,
      final int idCulture) {
    final String _sql = "SELECT * FROM culture WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND id_culture=? LIMIT 1";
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
    _statement.bindLong(_argIndex, idCulture);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfIdCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "id_culture");
      final int _cursorIndexOfNomCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_culture");
      final int _cursorIndexOfOrdreImport = CursorUtil.getColumnIndexOrThrow(_cursor, "ordre_import");
      final int _cursorIndexOfCoteCarreM = CursorUtil.getColumnIndexOrThrow(_cursor, "cote_carre_m");
      final int _cursorIndexOfSeuilSurface2carresHa = CursorUtil.getColumnIndexOrThrow(_cursor, "seuil_surface_2carres_ha");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      final Culture _result;
      // With no row the method returns null rather than an empty Culture, so callers must check
      // the result before using it.
      if (_cursor.moveToFirst()) {
        _result = new Culture();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _result.cas_key = null;
        } else {
          _result.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _result.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _result.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        _result.id_culture = _cursor.getInt(_cursorIndexOfIdCulture);
        if (_cursor.isNull(_cursorIndexOfNomCulture)) {
          _result.nom_culture = null;
        } else {
          _result.nom_culture = _cursor.getString(_cursorIndexOfNomCulture);
        }
        if (_cursor.isNull(_cursorIndexOfOrdreImport)) {
          _result.ordre_import = null;
        } else {
          _result.ordre_import = _cursor.getInt(_cursorIndexOfOrdreImport);
        }
        if (_cursor.isNull(_cursorIndexOfCoteCarreM)) {
          _result.cote_carre_m = null;
        } else {
          _result.cote_carre_m = _cursor.getDouble(_cursorIndexOfCoteCarreM);
        }
        if (_cursor.isNull(_cursorIndexOfSeuilSurface2carresHa)) {
          _result.seuil_surface_2carres_ha = null;
        } else {
          _result.seuil_surface_2carres_ha = _cursor.getDouble(_cursorIndexOfSeuilSurface2carresHa);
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

  // Works like getByParcelle but keeps only cultures whose cote_carre_m is set, in ordre_import
  // order. Only NULL is excluded, so a cote_carre_m of 0 is still included.
  @Override
  public List<Culture> getEligiblesCarreByParcelle(final String casKey, final int idChamp, final int idParcelle) {
    final String _sql = "SELECT * FROM culture WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND cote_carre_m IS NOT NULL ORDER BY ordre_import";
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
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfIdCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "id_culture");
      final int _cursorIndexOfNomCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_culture");
      final int _cursorIndexOfOrdreImport = CursorUtil.getColumnIndexOrThrow(_cursor, "ordre_import");
      final int _cursorIndexOfCoteCarreM = CursorUtil.getColumnIndexOrThrow(_cursor, "cote_carre_m");
      final int _cursorIndexOfSeuilSurface2carresHa = CursorUtil.getColumnIndexOrThrow(_cursor, "seuil_surface_2carres_ha");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      final List<Culture> _result = new ArrayList<Culture>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Culture _item;
        _item = new Culture();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        _item.id_culture = _cursor.getInt(_cursorIndexOfIdCulture);
        if (_cursor.isNull(_cursorIndexOfNomCulture)) {
          _item.nom_culture = null;
        } else {
          _item.nom_culture = _cursor.getString(_cursorIndexOfNomCulture);
        }
        if (_cursor.isNull(_cursorIndexOfOrdreImport)) {
          _item.ordre_import = null;
        } else {
          _item.ordre_import = _cursor.getInt(_cursorIndexOfOrdreImport);
        }
        if (_cursor.isNull(_cursorIndexOfCoteCarreM)) {
          _item.cote_carre_m = null;
        } else {
          _item.cote_carre_m = _cursor.getDouble(_cursorIndexOfCoteCarreM);
        }
        if (_cursor.isNull(_cursorIndexOfSeuilSurface2carresHa)) {
          _item.seuil_surface_2carres_ha = null;
        } else {
          _item.seuil_surface_2carres_ha = _cursor.getDouble(_cursorIndexOfSeuilSurface2carresHa);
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

  // Returns every row of the table with no filter. With no ORDER BY the order is not guaranteed,
  // and rows with a null cas_key are included here, unlike in the keyed lookups.
  @Override
  public List<Culture> getAll() {
    final String _sql = "SELECT * FROM culture";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfIdCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "id_culture");
      final int _cursorIndexOfNomCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_culture");
      final int _cursorIndexOfOrdreImport = CursorUtil.getColumnIndexOrThrow(_cursor, "ordre_import");
      final int _cursorIndexOfCoteCarreM = CursorUtil.getColumnIndexOrThrow(_cursor, "cote_carre_m");
      final int _cursorIndexOfSeuilSurface2carresHa = CursorUtil.getColumnIndexOrThrow(_cursor, "seuil_surface_2carres_ha");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      final List<Culture> _result = new ArrayList<Culture>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Culture _item;
        _item = new Culture();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        _item.id_culture = _cursor.getInt(_cursorIndexOfIdCulture);
        if (_cursor.isNull(_cursorIndexOfNomCulture)) {
          _item.nom_culture = null;
        } else {
          _item.nom_culture = _cursor.getString(_cursorIndexOfNomCulture);
        }
        if (_cursor.isNull(_cursorIndexOfOrdreImport)) {
          _item.ordre_import = null;
        } else {
          _item.ordre_import = _cursor.getInt(_cursorIndexOfOrdreImport);
        }
        if (_cursor.isNull(_cursorIndexOfCoteCarreM)) {
          _item.cote_carre_m = null;
        } else {
          _item.cote_carre_m = _cursor.getDouble(_cursorIndexOfCoteCarreM);
        }
        if (_cursor.isNull(_cursorIndexOfSeuilSurface2carresHa)) {
          _item.seuil_surface_2carres_ha = null;
        } else {
          _item.seuil_surface_2carres_ha = _cursor.getDouble(_cursorIndexOfSeuilSurface2carresHa);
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

  // Returns the cultures of one cas_key that still need syncing: rows never stamped, where
  // date_synchro is NULL, or changed after their stamp. A row whose updated_at is NULL while
  // date_synchro is set is not pending, since NULL > x is never true.
  @Override
  public List<Culture> getPendingSyncByMenage(final String casKey) {
    // Both columns are compared as text, character by character, so timestamps order correctly
    // only when they share one fixed-width format; for example '10' > '9' is false as text. With
    // updated_at 'T2' and date_synchro 'T1' the row is pending. After markSyncDate writes 'T2',
    // 'T2' > 'T2' is false and the row drops out.
    final String _sql = "SELECT * FROM culture WHERE cas_key=? AND (date_synchro IS NULL OR updated_at > date_synchro)";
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
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfIdCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "id_culture");
      final int _cursorIndexOfNomCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_culture");
      final int _cursorIndexOfOrdreImport = CursorUtil.getColumnIndexOrThrow(_cursor, "ordre_import");
      final int _cursorIndexOfCoteCarreM = CursorUtil.getColumnIndexOrThrow(_cursor, "cote_carre_m");
      final int _cursorIndexOfSeuilSurface2carresHa = CursorUtil.getColumnIndexOrThrow(_cursor, "seuil_surface_2carres_ha");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      final List<Culture> _result = new ArrayList<Culture>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Culture _item;
        _item = new Culture();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        _item.id_culture = _cursor.getInt(_cursorIndexOfIdCulture);
        if (_cursor.isNull(_cursorIndexOfNomCulture)) {
          _item.nom_culture = null;
        } else {
          _item.nom_culture = _cursor.getString(_cursorIndexOfNomCulture);
        }
        if (_cursor.isNull(_cursorIndexOfOrdreImport)) {
          _item.ordre_import = null;
        } else {
          _item.ordre_import = _cursor.getInt(_cursorIndexOfOrdreImport);
        }
        if (_cursor.isNull(_cursorIndexOfCoteCarreM)) {
          _item.cote_carre_m = null;
        } else {
          _item.cote_carre_m = _cursor.getDouble(_cursorIndexOfCoteCarreM);
        }
        if (_cursor.isNull(_cursorIndexOfSeuilSurface2carresHa)) {
          _item.seuil_surface_2carres_ha = null;
        } else {
          _item.seuil_surface_2carres_ha = _cursor.getDouble(_cursorIndexOfSeuilSurface2carresHa);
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

  // Applies the same pending rule, restricted to one parcelle. Each returned row carries the four
  // key fields that markSyncDate needs to stamp it.
  @Override
  public List<Culture> getPendingSyncByParcelle(final String casKey, final int idChamp, final int idParcelle) {
    final String _sql = "SELECT * FROM culture WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND (date_synchro IS NULL OR updated_at > date_synchro)";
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
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfIdCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "id_culture");
      final int _cursorIndexOfNomCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_culture");
      final int _cursorIndexOfOrdreImport = CursorUtil.getColumnIndexOrThrow(_cursor, "ordre_import");
      final int _cursorIndexOfCoteCarreM = CursorUtil.getColumnIndexOrThrow(_cursor, "cote_carre_m");
      final int _cursorIndexOfSeuilSurface2carresHa = CursorUtil.getColumnIndexOrThrow(_cursor, "seuil_surface_2carres_ha");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      final List<Culture> _result = new ArrayList<Culture>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Culture _item;
        _item = new Culture();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        _item.id_culture = _cursor.getInt(_cursorIndexOfIdCulture);
        if (_cursor.isNull(_cursorIndexOfNomCulture)) {
          _item.nom_culture = null;
        } else {
          _item.nom_culture = _cursor.getString(_cursorIndexOfNomCulture);
        }
        if (_cursor.isNull(_cursorIndexOfOrdreImport)) {
          _item.ordre_import = null;
        } else {
          _item.ordre_import = _cursor.getInt(_cursorIndexOfOrdreImport);
        }
        if (_cursor.isNull(_cursorIndexOfCoteCarreM)) {
          _item.cote_carre_m = null;
        } else {
          _item.cote_carre_m = _cursor.getDouble(_cursorIndexOfCoteCarreM);
        }
        if (_cursor.isNull(_cursorIndexOfSeuilSurface2carresHa)) {
          _item.seuil_surface_2carres_ha = null;
        } else {
          _item.seuil_surface_2carres_ha = _cursor.getDouble(_cursorIndexOfSeuilSurface2carresHa);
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

  // Returns the distinct culture names of one parcelle joined into one string; GROUP_CONCAT with
  // no separator given uses a comma, and NULL names are skipped. For names A, A and B the result
  // is "A,B" or "B,A", since DISTINCT fixes no order. An aggregate without GROUP BY always yields
  // one row, so a parcelle without named cultures gives a single NULL, returned as null.
  @Override
  public String getCulturesConcat(final String casKey, final int idChamp, final int idParcelle) {
    final String _sql = "SELECT GROUP_CONCAT(DISTINCT nom_culture) FROM culture WHERE cas_key=? AND id_champ=? AND id_parcelle=?";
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
      final String _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the only result column. The isNull check turns the no-names case into a Java
        // null instead of a string.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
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

  // Lists each non-null culture name once across the whole table, sorted with SQLite's default
  // binary collation. Uppercase letters sort before lowercase ones, so 'B' comes before 'a', and
  // differently cased spellings such as 'A' and 'a' stay as separate entries.
  @Override
  public List<String> getDistinctNomsCulture() {
    final String _sql = "SELECT DISTINCT nom_culture FROM culture WHERE nom_culture IS NOT NULL ORDER BY nom_culture";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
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
      _statement.release();
    }
  }

  @Override
  public List<CultureCarreInfo> getListeCarreParCulture() {
    // For each distinct non-blank name this takes the largest cote_carre_m and the largest
    // seuil_surface_2carres_ha. MAX skips NULLs, so the values 10, NULL and 20 under one name give
    // 20, and a name whose values are all NULL gets null fields. TRIM removes only spaces and the
    // grouping uses the untrimmed name, so "X" and "X " form two groups. The two maxima may come
    // from different rows.
    final String _sql = "SELECT nom_culture, MAX(cote_carre_m) AS cote_carre_m, MAX(seuil_surface_2carres_ha) AS seuil_surface_2carres_ha FROM culture WHERE nom_culture IS NOT NULL AND TRIM(nom_culture) != '' GROUP BY nom_culture ORDER BY nom_culture";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CultureCarreInfo> _result = new ArrayList<CultureCarreInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CultureCarreInfo _item;
        _item = new CultureCarreInfo();
        if (_cursor.isNull(0)) {
          _item.nom_culture = null;
        } else {
          _item.nom_culture = _cursor.getString(0);
        }
        // Columns are read by position 0, 1 and 2, which match the SELECT list, so the SELECT must
        // keep that order.
        if (_cursor.isNull(1)) {
          _item.cote_carre_m = null;
        } else {
          _item.cote_carre_m = _cursor.getDouble(1);
        }
        if (_cursor.isNull(2)) {
          _item.seuil_surface_2carres_ha = null;
        } else {
          _item.seuil_surface_2carres_ha = _cursor.getDouble(2);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Computes the next id_culture for a parcelle as the highest existing id plus one: ids 1, 2 and
  // 5 give 6, and a parcelle with no cultures gives 1 through COALESCE(NULL,0)+1. Gaps below the
  // highest id are never filled, while deleting the highest id frees it again: after 5 is deleted,
  // ids 1 and 2 give 3. The value is only read here; nothing is stored until a row using it is
  // inserted.
  @Override
  public int nextIdCulture(final String casKey, final int idChamp, final int idParcelle) {
    final String _sql = "SELECT COALESCE(MAX(id_culture),0)+1 FROM culture WHERE cas_key=? AND id_champ=? AND id_parcelle=?";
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
      // The aggregate without GROUP BY returns one row, so this reads the computed value; the 0
      // fallback applies only when no row comes back at all.
      if (_cursor.moveToFirst()) {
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

  // Counts, for each culture name, the parcelles that carry it and how many of those have a
  // statut_delimitation of 1 or more. A parcelle is identified by the text
  // cas_key:id_champ:id_parcelle, so COUNT DISTINCT counts it once even when several culture rows
  // share it. The inner JOIN drops cultures with no matching parcelle, and the ON clause removes
  // parcelles with statut_delimitation 3 from both counts. Names with the most parcelles come
  // first.
  @Override
  public List<CultureStats> getStatsByCulture() {
    // For parcelles below 1 the CASE yields NULL, and COUNT ignores NULL, so only they stay out of
    // nb_delimitees. Example: a name on P1 (two culture rows, statut 2), P2 (statut 0) and P3
    // (statut 3) gives nb_parcelles 2 and nb_delimitees 1.
    final String _sql = "SELECT cu.nom_culture AS nom_culture,   COUNT(DISTINCT cu.cas_key||':'||cu.id_champ||':'||cu.id_parcelle) AS nb_parcelles,   COUNT(DISTINCT CASE WHEN p.statut_delimitation>=1 THEN cu.cas_key||':'||cu.id_champ||':'||cu.id_parcelle END) AS nb_delimitees FROM culture cu JOIN parcelle p ON p.cas_key=cu.cas_key AND p.id_champ=cu.id_champ AND p.id_parcelle=cu.id_parcelle   AND p.statut_delimitation!=3 WHERE cu.nom_culture IS NOT NULL GROUP BY cu.nom_culture ORDER BY nb_parcelles DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CultureStats> _result = new ArrayList<CultureStats>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CultureStats _item;
        _item = new CultureStats();
        if (_cursor.isNull(0)) {
          _item.nom_culture = null;
        } else {
          _item.nom_culture = _cursor.getString(0);
        }
        // COUNT never returns NULL, only 0 or more, so both counts are read without an isNull
        // check.
        _item.nb_parcelles = _cursor.getInt(1);
        _item.nb_delimitees = _cursor.getInt(2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no type converters, because every column maps directly to a
  // String, an integer or a double.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
