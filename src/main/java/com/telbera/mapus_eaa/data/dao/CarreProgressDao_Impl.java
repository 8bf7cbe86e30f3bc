/*
 * Reads, writes and deletes rows of the carre_progress table, each addressed by cas_key, id_champ,
 * id_parcelle and numero_carre. The constructor prepares one insertion adapter and two delete
 * statements, all bound to the same RoomDatabase. insertOrUpdate passes an entity to the adapter,
 * and clear and clearByParcelle reuse the pooled delete statements. get runs a fresh one-row query
 * and copies its columns into a new CarreProgress. Each write runs in its own transaction on the
 * caller's thread, and each of the four data methods first asserts that it is not inside a
 * suspending transaction.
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

import com.telbera.mapus_eaa.data.entity.CarreProgress;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CarreProgressDao_Impl implements CarreProgressDao {
  // Database that every statement runs against. It also supplies the transaction calls and the
  // thread check used by each method.
  private final RoomDatabase db;

  // Holds the INSERT OR REPLACE statement and copies an entity's 27 fields into it. Only
  // insertOrUpdate uses it.
  private final EntityInsertionAdapter<CarreProgress> __insertionAdapterOfCarreProgress;

  // Delete statement for a single square. It is reused across clear calls through acquire and
  // release rather than being prepared again each time.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Same pooling as the field above, for the delete that leaves out numero_carre and so removes
  // all squares of a parcel at once.
  private final SharedSQLiteStatement __preparedStmtOfClearByParcelle;

  // Only builds the statement objects. No SQL runs until a DAO method acquires or uses them.
  public CarreProgressDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfCarreProgress = new EntityInsertionAdapter<CarreProgress>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // When the row conflicts with an existing row's unique key, SQLite deletes that row and
        // inserts this one. A save therefore overwrites every column, and a null entity field
        // turns a previously stored value into NULL. The 27 columns listed here must stay in the
        // same order as the bind indexes below.
        return "INSERT OR REPLACE INTO `carre_progress` (`cas_key`,`id_champ`,`id_parcelle`,`numero_carre`,`id_culture`,`derniere_etape`,`valeur_a`,`valeur_b`,`demi_perimetre_m`,`x_latitude`,`x_longitude`,`w_latitude`,`w_longitude`,`p2_latitude`,`p2_longitude`,`p3_latitude`,`p3_longitude`,`p4_latitude`,`p4_longitude`,`nb_tentatives`,`nb_pieds_culture`,`date_recolte_probable`,`cas_construction_choisi`,`rectangle_longueur_m`,`rectangle_largeur_m`,`rectangle_nb_coins`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds by position 1 to 27, following the column order above. Reference fields are tested
      // for null and bound as NULL. For example, nb_pieds_culture == null sets parameter 21 to
      // NULL, and get reads it back as null rather than 0.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CarreProgress entity) {
        if (entity.cas_key == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.cas_key);
        }
        // The integer fields here and the doubles in positions 9 to 19 are bound without a null
        // check, so each must hold a number when the entity is saved.
        statement.bindLong(2, entity.id_champ);
        statement.bindLong(3, entity.id_parcelle);
        statement.bindLong(4, entity.numero_carre);
        statement.bindLong(5, entity.id_culture);
        if (entity.derniere_etape == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.derniere_etape);
        }
        statement.bindLong(7, entity.valeur_a);
        statement.bindLong(8, entity.valeur_b);
        statement.bindDouble(9, entity.demi_perimetre_m);
        statement.bindDouble(10, entity.x_latitude);
        statement.bindDouble(11, entity.x_longitude);
        statement.bindDouble(12, entity.w_latitude);
        statement.bindDouble(13, entity.w_longitude);
        statement.bindDouble(14, entity.p2_latitude);
        statement.bindDouble(15, entity.p2_longitude);
        statement.bindDouble(16, entity.p3_latitude);
        statement.bindDouble(17, entity.p3_longitude);
        statement.bindDouble(18, entity.p4_latitude);
        statement.bindDouble(19, entity.p4_longitude);
        statement.bindLong(20, entity.nb_tentatives);
        if (entity.nb_pieds_culture == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.nb_pieds_culture);
        }
        if (entity.date_recolte_probable == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.date_recolte_probable);
        }
        if (entity.cas_construction_choisi == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.cas_construction_choisi);
        }
        if (entity.rectangle_longueur_m == null) {
          statement.bindNull(24);
        } else {
          statement.bindDouble(24, entity.rectangle_longueur_m);
        }
        if (entity.rectangle_largeur_m == null) {
          statement.bindNull(25);
        } else {
          statement.bindDouble(25, entity.rectangle_largeur_m);
        }
        // Like the ids, rectangle_nb_coins is bound directly with no NULL branch.
        statement.bindLong(26, entity.rectangle_nb_coins);
        if (entity.updated_at == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.updated_at);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes the row for one square. A square with no stored row makes this a no-op.
        final String _query = "DELETE FROM carre_progress WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND numero_carre=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearByParcelle = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Drops every square row of one parcel whatever its numero_carre; for example, squares 1,
        // 2 and 3 of the same parcel are all removed together.
        final String _query = "DELETE FROM carre_progress WHERE cas_key=? AND id_champ=? AND id_parcelle=?";
        return _query;
      }
    };
  }

  // Saves through the REPLACE adapter inside a transaction. setTransactionSuccessful marks the
  // transaction for commit. endTransaction in the finally block then commits, or rolls back if
  // insert threw, before the exception propagates.
  @Override
  public void insertOrUpdate(final CarreProgress carreProgress) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfCarreProgress.insert(carreProgress);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void clear(final String casKey, final int idChamp, final int idParcelle,
      final int numeroCarre) {
    this.db.assertNotSuspendingTransaction();
    // Takes the shared statement. The outer finally releases it even when binding or execution
    // fails, so the shared instance is free for the next call.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
    int _argIndex = 1;
    // A null casKey binds NULL. Because cas_key = NULL is never true in SQL, the delete then
    // matches no row.
    if (casKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, casKey);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, idChamp);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, idParcelle);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, numeroCarre);
    // Binding happens before the transaction starts; only the delete itself is wrapped, so it
    // commits or rolls back as one step.
    try {
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfClear.release(_stmt);
    }
  }

  // Follows the same acquire, bind, transact and release order as clear, with three parameters
  // instead of four.
  @Override
  public void clearByParcelle(final String casKey, final int idChamp, final int idParcelle) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearByParcelle.acquire();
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
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfClearByParcelle.release(_stmt);
    }
  }

  @Override
  public CarreProgress get(final String casKey, final int idChamp, final int idParcelle,
      final int numeroCarre) {
    final String _sql = "SELECT * FROM carre_progress WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND numero_carre=? LIMIT 1";
    // Takes a pooled query with four argument slots, one for each ? placeholder. It goes back to
    // the pool in the finally block at the end.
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
    _statement.bindLong(_argIndex, numeroCarre);
    this.db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread, with no cursor copy and no cancellation signal, and
    // without opening a transaction.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name, so the column order of SELECT * does not matter. A
      // column missing from the table throws here, before any row is read.
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfNumeroCarre = CursorUtil.getColumnIndexOrThrow(_cursor, "numero_carre");
      final int _cursorIndexOfIdCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "id_culture");
      final int _cursorIndexOfDernierEtape = CursorUtil.getColumnIndexOrThrow(_cursor, "derniere_etape");
      final int _cursorIndexOfValeurA = CursorUtil.getColumnIndexOrThrow(_cursor, "valeur_a");
      final int _cursorIndexOfValeurB = CursorUtil.getColumnIndexOrThrow(_cursor, "valeur_b");
      final int _cursorIndexOfDemiPerimetreM = CursorUtil.getColumnIndexOrThrow(_cursor, "demi_perimetre_m");
      final int _cursorIndexOfXLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "x_latitude");
      final int _cursorIndexOfXLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "x_longitude");
      final int _cursorIndexOfWLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "w_latitude");
      final int _cursorIndexOfWLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "w_longitude");
      final int _cursorIndexOfP2Latitude = CursorUtil.getColumnIndexOrThrow(_cursor, "p2_latitude");
      final int _cursorIndexOfP2Longitude = CursorUtil.getColumnIndexOrThrow(_cursor, "p2_longitude");
      final int _cursorIndexOfP3Latitude = CursorUtil.getColumnIndexOrThrow(_cursor, "p3_latitude");
      final int _cursorIndexOfP3Longitude = CursorUtil.getColumnIndexOrThrow(_cursor, "p3_longitude");
      final int _cursorIndexOfP4Latitude = CursorUtil.getColumnIndexOrThrow(_cursor, "p4_latitude");
      final int _cursorIndexOfP4Longitude = CursorUtil.getColumnIndexOrThrow(_cursor, "p4_longitude");
      final int _cursorIndexOfNbTentatives = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_tentatives");
      final int _cursorIndexOfNbPiedsCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_pieds_culture");
      final int _cursorIndexOfDateRecolteProbable = CursorUtil.getColumnIndexOrThrow(_cursor, "date_recolte_probable");
      final int _cursorIndexOfCasConstructionChoisi = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_construction_choisi");
      final int _cursorIndexOfRectangleLongueurM = CursorUtil.getColumnIndexOrThrow(_cursor, "rectangle_longueur_m");
      final int _cursorIndexOfRectangleLargeurM = CursorUtil.getColumnIndexOrThrow(_cursor, "rectangle_largeur_m");
      final int _cursorIndexOfRectangleNbCoins = CursorUtil.getColumnIndexOrThrow(_cursor, "rectangle_nb_coins");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final CarreProgress _result;
      // LIMIT 1 allows at most one row. When the key matches nothing, or casKey is null, the
      // method returns null rather than an empty entity.
      if (_cursor.moveToFirst()) {
        _result = new CarreProgress();
        // Nullable columns go through isNull so that a stored NULL becomes a Java null. The other
        // columns are read directly with getInt or getDouble.
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _result.cas_key = null;
        } else {
          _result.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _result.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _result.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        _result.numero_carre = _cursor.getInt(_cursorIndexOfNumeroCarre);
        _result.id_culture = _cursor.getInt(_cursorIndexOfIdCulture);
        if (_cursor.isNull(_cursorIndexOfDernierEtape)) {
          _result.derniere_etape = null;
        } else {
          _result.derniere_etape = _cursor.getString(_cursorIndexOfDernierEtape);
        }
        _result.valeur_a = _cursor.getInt(_cursorIndexOfValeurA);
        _result.valeur_b = _cursor.getInt(_cursorIndexOfValeurB);
        _result.demi_perimetre_m = _cursor.getDouble(_cursorIndexOfDemiPerimetreM);
        _result.x_latitude = _cursor.getDouble(_cursorIndexOfXLatitude);
        _result.x_longitude = _cursor.getDouble(_cursorIndexOfXLongitude);
        _result.w_latitude = _cursor.getDouble(_cursorIndexOfWLatitude);
        _result.w_longitude = _cursor.getDouble(_cursorIndexOfWLongitude);
        _result.p2_latitude = _cursor.getDouble(_cursorIndexOfP2Latitude);
        _result.p2_longitude = _cursor.getDouble(_cursorIndexOfP2Longitude);
        _result.p3_latitude = _cursor.getDouble(_cursorIndexOfP3Latitude);
        _result.p3_longitude = _cursor.getDouble(_cursorIndexOfP3Longitude);
        _result.p4_latitude = _cursor.getDouble(_cursorIndexOfP4Latitude);
        _result.p4_longitude = _cursor.getDouble(_cursorIndexOfP4Longitude);
        _result.nb_tentatives = _cursor.getInt(_cursorIndexOfNbTentatives);
        if (_cursor.isNull(_cursorIndexOfNbPiedsCulture)) {
          _result.nb_pieds_culture = null;
        } else {
          _result.nb_pieds_culture = _cursor.getInt(_cursorIndexOfNbPiedsCulture);
        }
        if (_cursor.isNull(_cursorIndexOfDateRecolteProbable)) {
          _result.date_recolte_probable = null;
        } else {
          _result.date_recolte_probable = _cursor.getString(_cursorIndexOfDateRecolteProbable);
        }
        if (_cursor.isNull(_cursorIndexOfCasConstructionChoisi)) {
          _result.cas_construction_choisi = null;
        } else {
          _result.cas_construction_choisi = _cursor.getString(_cursorIndexOfCasConstructionChoisi);
        }
        if (_cursor.isNull(_cursorIndexOfRectangleLongueurM)) {
          _result.rectangle_longueur_m = null;
        } else {
          _result.rectangle_longueur_m = _cursor.getDouble(_cursorIndexOfRectangleLongueurM);
        }
        if (_cursor.isNull(_cursorIndexOfRectangleLargeurM)) {
          _result.rectangle_largeur_m = null;
        } else {
          _result.rectangle_largeur_m = _cursor.getDouble(_cursorIndexOfRectangleLargeurM);
        }
        _result.rectangle_nb_coins = _cursor.getInt(_cursorIndexOfRectangleNbCoins);
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _result.updated_at = null;
        } else {
          _result.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query returns to the pool, on both the normal return path
      // and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that no type converter is needed, because every column maps directly to a text,
  // integer or real SQLite value.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
