/*
 * Maps the SQLite table parcelle to Parcelle objects through Room for the ParcelleDao interface.
 * Whole-row writes go through two entity adapters that bind all eighteen columns. Targeted writes
 * use shared prepared statements that change a few columns of the row matched on cas_key, id_champ
 * and id_parcelle, and each write runs in its own transaction. Calls move statut_delimitation
 * between values: updateMesure sets 1, updateSynced 2 and resetDelimitation 0, and most listings
 * skip rows at 3. The pending queries treat a row as unsynced while date_synchro is null or
 * updated_at sorts after it, so the order of measure, reset and sync calls decides what they
 * return.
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

import com.telbera.mapus_eaa.data.entity.Parcelle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each instance owns one compiled copy of every write statement below, so reusing a single DAO
 * object avoids compiling the same SQL again. The class keeps no other state between calls, and
 * every read builds new Parcelle objects from the database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParcelleDao_Impl implements ParcelleDao {
  // Shared by every method: writes open transactions on it, reads run pooled RoomSQLiteQuery
  // objects against it, and getByChampLive registers with its invalidation tracker so that writes
  // made here refresh observers.
  private final RoomDatabase __db;

  // Serves both insert and insertAll. It holds the INSERT OR IGNORE text below and binds one
  // Parcelle per execution, so both methods store rows with the same column handling.
  private final EntityInsertionAdapter<Parcelle> __insertionAdapterOfParcelle;

  // Serves update and updateAll with a full-row UPDATE keyed on the object's own cas_key, id_champ
  // and id_parcelle. Only the UPDATE text in createQuery is used; nothing is deleted through it.
  private final EntityDeletionOrUpdateAdapter<Parcelle> __updateAdapterOfParcelle;

  // This field and the five after it each wrap one fixed SQL string. acquire lends the compiled
  // statement to one call, and release marks it free again. That is why every method that acquires
  // one releases it in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMesure;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSynced;

  private final SharedSQLiteStatement __preparedStmtOfResetDelimitation;

  private final SharedSQLiteStatement __preparedStmtOfFigerNombreCarreCible;

  private final SharedSQLiteStatement __preparedStmtOfMarkSyncDate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // The constructor only builds the adapters and statements and runs no SQL. Each statement's text
  // is compiled on its first use.
  public ParcelleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParcelle = new EntityInsertionAdapter<Parcelle>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE turns a constraint conflict, such as an existing row with the same key, into a
        // silent skip. The existing row keeps all its values and no exception reaches the caller.
        // To change a row that may already exist, use update.
        return "INSERT OR IGNORE INTO `parcelle` (`cas_key`,`id_champ`,`id_parcelle`,`nom_parcelle`,`emplacement_desc`,`statut_applicabilite`,`superficie_gps`,`perimetre_mesuree`,`couple1`,`couple2`,`a_latitude`,`a_longitude`,`statut_delimitation`,`date_mesure_gps`,`date_synchro`,`nombre_carre_cible`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Parcelle value) {
        // Placeholder numbers follow the column list of createQuery one for one, so a column added
        // or moved there must move here too. Nullable boxed fields get bindNull. Primitive fields
        // such as id_champ, superficie_gps and statut_delimitation are bound as they stand, so one
        // that was never set is stored as 0.
        if (value.cas_key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.cas_key);
        }
        stmt.bindLong(2, value.id_champ);
        stmt.bindLong(3, value.id_parcelle);
        if (value.nom_parcelle == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.nom_parcelle);
        }
        if (value.emplacement_desc == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.emplacement_desc);
        }
        if (value.statut_applicabilite == null) {
          stmt.bindNull(6);
        } else {
          // A null statut_applicabilite is stored as NULL, not 0. The counting and pending queries
          // accept both NULL and 0, so either value keeps the row in those results, while any
          // other value removes it.
          stmt.bindLong(6, value.statut_applicabilite);
        }
        stmt.bindDouble(7, value.superficie_gps);
        stmt.bindDouble(8, value.perimetre_mesuree);
        stmt.bindLong(9, value.couple1);
        stmt.bindLong(10, value.couple2);
        // Latitude and longitude are bound independently, so a Parcelle with only one of them set
        // stores the other as NULL.
        if (value.a_latitude == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.a_latitude);
        }
        if (value.a_longitude == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.a_longitude);
        }
        stmt.bindLong(13, value.statut_delimitation);
        if (value.date_mesure_gps == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.date_mesure_gps);
        }
        if (value.date_synchro == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.date_synchro);
        }
        // A null nombre_carre_cible is stored as NULL. Apart from full-row writes, only
        // figerNombreCarreCible changes this column.
        if (value.nombre_carre_cible == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.nombre_carre_cible);
        }
        if (value.created_at == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.created_at);
        }
        if (value.updated_at == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.updated_at);
        }
      }
    };
    this.__updateAdapterOfParcelle = new EntityDeletionOrUpdateAdapter<Parcelle>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw. The wrapping transaction is then never
        // marked successful, so the update is rolled back, and in updateAll the whole batch with
        // it. A key that matches no row changes nothing and raises nothing.
        return "UPDATE OR ABORT `parcelle` SET `cas_key` = ?,`id_champ` = ?,`id_parcelle` = ?,`nom_parcelle` = ?,`emplacement_desc` = ?,`statut_applicabilite` = ?,`superficie_gps` = ?,`perimetre_mesuree` = ?,`couple1` = ?,`couple2` = ?,`a_latitude` = ?,`a_longitude` = ?,`statut_delimitation` = ?,`date_mesure_gps` = ?,`date_synchro` = ?,`nombre_carre_cible` = ?,`created_at` = ?,`updated_at` = ? WHERE `cas_key` = ? AND `id_champ` = ? AND `id_parcelle` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Parcelle value) {
        if (value.cas_key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.cas_key);
        }
        stmt.bindLong(2, value.id_champ);
        stmt.bindLong(3, value.id_parcelle);
        if (value.nom_parcelle == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.nom_parcelle);
        }
        if (value.emplacement_desc == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.emplacement_desc);
        }
        if (value.statut_applicabilite == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.statut_applicabilite);
        }
        stmt.bindDouble(7, value.superficie_gps);
        stmt.bindDouble(8, value.perimetre_mesuree);
        stmt.bindLong(9, value.couple1);
        stmt.bindLong(10, value.couple2);
        if (value.a_latitude == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.a_latitude);
        }
        if (value.a_longitude == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.a_longitude);
        }
        stmt.bindLong(13, value.statut_delimitation);
        if (value.date_mesure_gps == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.date_mesure_gps);
        }
        if (value.date_synchro == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.date_synchro);
        }
        if (value.nombre_carre_cible == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.nombre_carre_cible);
        }
        if (value.created_at == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.created_at);
        }
        if (value.updated_at == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.updated_at);
        }
        // Slots 19 to 21 repeat the key for the WHERE clause, so the row is found by the key the
        // object holds now. SET writes back the same key values it matches on, so update can never
        // change a row's key. If id_parcelle on a loaded object is set from 4 to 7, the call
        // targets row 7 and leaves row 4 untouched.
        if (value.cas_key == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.cas_key);
        }
        stmt.bindLong(20, value.id_champ);
        stmt.bindLong(21, value.id_parcelle);
      }
    };
    this.__preparedStmtOfUpdateMesure = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // statut_delimitation is forced to 1 whatever it was, so a row at 2 drops back to 1 after
        // a new measurement. date_synchro is not touched, so the row becomes pending again as soon
        // as updatedAt sorts after the stored date_synchro.
        final String _query = "UPDATE parcelle SET superficie_gps=?, perimetre_mesuree=?, couple1=?, couple2=?, a_latitude=?, a_longitude=?, date_mesure_gps=?, updated_at=?, statut_delimitation=1 WHERE cas_key=? AND id_champ=? AND id_parcelle=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // syncDate is bound twice, to date_synchro and to updated_at. Right after this call the two
        // columns are equal, so the "updated_at > date_synchro" test in the pending-sync queries
        // is false. The row leaves those lists until a later write moves updated_at past syncDate.
        final String _query = "UPDATE parcelle SET statut_delimitation=2, date_synchro=?, updated_at=? WHERE cas_key=? AND id_champ=? AND id_parcelle=?";
        return _query;
      }
    };
    this.__preparedStmtOfResetDelimitation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Zeroes the measurements and clears the point and the measure date, but leaves
        // date_synchro and nombre_carre_cible untouched. Because updated_at moves to updatedAt, a
        // synced row becomes pending again once updatedAt sorts after date_synchro.
        final String _query = "UPDATE parcelle SET statut_delimitation=0, superficie_gps=0, perimetre_mesuree=0, couple1=0, couple2=0, a_latitude=NULL, a_longitude=NULL, date_mesure_gps=NULL, updated_at=? WHERE cas_key=? AND id_champ=? AND id_parcelle=?";
        return _query;
      }
    };
    this.__preparedStmtOfFigerNombreCarreCible = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes only nombre_carre_cible. updated_at does not change, so this write never makes a
        // row pending sync by itself, and statut_delimitation keeps its value.
        final String _query = "UPDATE parcelle SET nombre_carre_cible=? WHERE cas_key=? AND id_champ=? AND id_parcelle=?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkSyncDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike updateSynced, this leaves statut_delimitation and updated_at as they are. The row
        // drops out of the pending lists only if syncDate sorts at or after its current updated_at.
        final String _query = "UPDATE parcelle SET date_synchro=? WHERE cas_key=? AND id_champ=? AND id_parcelle=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the row outright, whereas status 3 only hides a row from the filtered listings.
        // If the deleted id_parcelle was the highest in its champ, nextIdParcelle hands the same
        // number out again.
        final String _query = "DELETE FROM parcelle WHERE cas_key=? AND id_champ=? AND id_parcelle=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Parcelle parcelle) {
    // assertNotSuspendingTransaction rejects blocking access from a context that inherited a
    // suspending Room transaction. The insert and setTransactionSuccessful sit between begin and
    // end, so endTransaction commits only when no exception came first. An exception skips
    // setTransactionSuccessful, and the insert is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new SQLite rowid. When OR IGNORE skips the row because of a conflict, nothing
      // is inserted and the returned id is -1. Callers can test for -1 instead of catching an
      // exception.
      final long _result = __insertionAdapterOfParcelle.insertAndReturnId(parcelle);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Parcelle> parcelles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in under one transaction and one compiled statement. A conflicting row is
      // skipped by OR IGNORE while the others are stored, and any thrown failure rolls back the
      // whole list. No ids come back, so skipped rows cannot be told apart here.
      __insertionAdapterOfParcelle.insert(parcelles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Parcelle parcelle) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but the count is dropped here. To the caller, a
      // missing row and an updated row look the same.
      __updateAdapterOfParcelle.handle(parcelle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<Parcelle> parcelles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each object is updated by its own key inside one transaction. An exception on any of them
      // rolls back the ones already applied.
      __updateAdapterOfParcelle.handleMultiple(parcelles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMesure(final String casKey, final int idChamp, final int idParcelle,
      final double superficie, final double perimetre, final int couple1, final int couple2,
      final double aLat, final double aLon, final String dateMesureGps, final String updatedAt) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and all eleven placeholders are bound before the transaction
    // opens. The slot numbers must follow the order of the ? marks in the UPDATE text.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMesure.acquire();
    int _argIndex = 1;
    // aLat and aLon are primitive doubles, so this call always writes a point and can never clear
    // one. Only resetDelimitation sets a_latitude and a_longitude back to NULL.
    _stmt.bindDouble(_argIndex, superficie);
    _argIndex = 2;
    _stmt.bindDouble(_argIndex, perimetre);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, couple1);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, couple2);
    _argIndex = 5;
    _stmt.bindDouble(_argIndex, aLat);
    _argIndex = 6;
    _stmt.bindDouble(_argIndex, aLon);
    // dateMesureGps is written to date_mesure_gps and, in slot 8, updatedAt to updated_at.
    // Swapping the two arguments stores each date in the other column and changes what counts as
    // pending.
    _argIndex = 7;
    // A null dateMesureGps stores NULL. The row then matches no date prefix in countDelimiteesLe
    // or sumSuperficieLe, even though its status becomes 1.
    if (dateMesureGps == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dateMesureGps);
    }
    _argIndex = 8;
    // A null updatedAt clears updated_at. A row that already has a date_synchro then fails the
    // updated_at > date_synchro test and does not become pending after this measurement.
    if (updatedAt == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, updatedAt);
    }
    _argIndex = 9;
    // A null casKey binds NULL, and cas_key=NULL is never true in SQL. The update then changes no
    // row at all, even rows whose stored key is null.
    if (casKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, casKey);
    }
    _argIndex = 10;
    _stmt.bindLong(_argIndex, idChamp);
    _argIndex = 11;
    _stmt.bindLong(_argIndex, idParcelle);
    // The outer finally releases the statement even when beginTransaction or the update throws, so
    // the shared statement is not left marked as in use.
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is discarded, so a key that matches nothing goes unreported. If
        // the caller already holds a transaction, this nested begin and end joins it, and the
        // change commits only with the outer transaction.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateMesure.release(_stmt);
    }
  }

  @Override
  public void updateSynced(final String casKey, final int idChamp, final int idParcelle,
      final String syncDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSynced.acquire();
    int _argIndex = 1;
    // A null syncDate writes NULL to both columns while statut_delimitation still becomes 2. The
    // date_synchro IS NULL test then puts the row straight back in the pending lists, so the row
    // counts as synced only when a real date is passed.
    if (syncDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, syncDate);
    }
    _argIndex = 2;
    if (syncDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, syncDate);
    }
    _argIndex = 3;
    if (casKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, casKey);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, idChamp);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, idParcelle);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateSynced.release(_stmt);
    }
  }

  @Override
  public void resetDelimitation(final String casKey, final int idChamp, final int idParcelle,
      final String updatedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetDelimitation.acquire();
    int _argIndex = 1;
    // A null updatedAt clears updated_at. With a non-null date_synchro, updated_at > date_synchro
    // then yields NULL, which is not true, so the reset row stays out of the pending lists.
    if (updatedAt == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, updatedAt);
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
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfResetDelimitation.release(_stmt);
    }
  }

  @Override
  public void figerNombreCarreCible(final String casKey, final int idChamp, final int idParcelle,
      final int nombre) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfFigerNombreCarreCible.acquire();
    int _argIndex = 1;
    // nombre is a primitive int, so this call always stores a number and cannot set the column
    // back to NULL.
    _stmt.bindLong(_argIndex, nombre);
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
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfFigerNombreCarreCible.release(_stmt);
    }
  }

  @Override
  public void markSyncDate(final String casKey, final int idChamp, final int idParcelle,
      final String syncDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSyncDate.acquire();
    int _argIndex = 1;
    // A null syncDate sets date_synchro to NULL. The date_synchro IS NULL branch of the pending
    // queries then makes the row pending again, whatever its updated_at holds.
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
  public void deleteById(final String casKey, final int idChamp, final int idParcelle) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // With a null casKey nothing is deleted, for the same reason as in the updates: cas_key=NULL
    // never matches.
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
  public Parcelle getByCasKeyChampParcelle(final String casKey, final int idChamp,
      final int idParcelle) {
    // Unlike getByChamp and getAll, this lookup has no statut_delimitation!=3 filter, so it still
    // returns a row at status 3. LIMIT 1 keeps the result to one row, and when none matches the
    // method returns null rather than throwing.
    final String _sql = "SELECT * FROM parcelle WHERE cas_key=? AND id_champ=? AND id_parcelle=? LIMIT 1";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for three arguments. The finally
    // block below releases it after the cursor closes.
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
    // The query runs on the calling thread, with no cursor copy and no cancellation signal. Even
    // if mapping throws, the finally block closes the cursor and then releases the query object.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if a column is missing, so these names must match the
      // table exactly.
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfNomParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_parcelle");
      final int _cursorIndexOfEmplacementDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "emplacement_desc");
      final int _cursorIndexOfStatutApplicabilite = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_applicabilite");
      final int _cursorIndexOfSuperficieGps = CursorUtil.getColumnIndexOrThrow(_cursor, "superficie_gps");
      final int _cursorIndexOfPerimetreMesuree = CursorUtil.getColumnIndexOrThrow(_cursor, "perimetre_mesuree");
      final int _cursorIndexOfCouple1 = CursorUtil.getColumnIndexOrThrow(_cursor, "couple1");
      final int _cursorIndexOfCouple2 = CursorUtil.getColumnIndexOrThrow(_cursor, "couple2");
      final int _cursorIndexOfALatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_latitude");
      final int _cursorIndexOfALongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_longitude");
      final int _cursorIndexOfStatutDelimitation = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_delimitation");
      final int _cursorIndexOfDateMesureGps = CursorUtil.getColumnIndexOrThrow(_cursor, "date_mesure_gps");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      final int _cursorIndexOfNombreCarreCible = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre_carre_cible");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final Parcelle _result;
      if(_cursor.moveToFirst()) {
        _result = new Parcelle();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _result.cas_key = null;
        } else {
          _result.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        // id_champ, id_parcelle and the other primitive fields are read with getInt or getDouble
        // and no isNull check, so a NULL in those columns comes back as 0. Only the boxed fields
        // keep NULL as null.
        _result.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _result.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        if (_cursor.isNull(_cursorIndexOfNomParcelle)) {
          _result.nom_parcelle = null;
        } else {
          _result.nom_parcelle = _cursor.getString(_cursorIndexOfNomParcelle);
        }
        if (_cursor.isNull(_cursorIndexOfEmplacementDesc)) {
          _result.emplacement_desc = null;
        } else {
          _result.emplacement_desc = _cursor.getString(_cursorIndexOfEmplacementDesc);
        }
        if (_cursor.isNull(_cursorIndexOfStatutApplicabilite)) {
          _result.statut_applicabilite = null;
        } else {
          _result.statut_applicabilite = _cursor.getInt(_cursorIndexOfStatutApplicabilite);
        }
        _result.superficie_gps = _cursor.getDouble(_cursorIndexOfSuperficieGps);
        _result.perimetre_mesuree = _cursor.getDouble(_cursorIndexOfPerimetreMesuree);
        _result.couple1 = _cursor.getInt(_cursorIndexOfCouple1);
        _result.couple2 = _cursor.getInt(_cursorIndexOfCouple2);
        if (_cursor.isNull(_cursorIndexOfALatitude)) {
          _result.a_latitude = null;
        } else {
          _result.a_latitude = _cursor.getDouble(_cursorIndexOfALatitude);
        }
        if (_cursor.isNull(_cursorIndexOfALongitude)) {
          _result.a_longitude = null;
        } else {
          _result.a_longitude = _cursor.getDouble(_cursorIndexOfALongitude);
        }
        _result.statut_delimitation = _cursor.getInt(_cursorIndexOfStatutDelimitation);
        if (_cursor.isNull(_cursorIndexOfDateMesureGps)) {
          _result.date_mesure_gps = null;
        } else {
          _result.date_mesure_gps = _cursor.getString(_cursorIndexOfDateMesureGps);
        }
        if (_cursor.isNull(_cursorIndexOfDateSynchro)) {
          _result.date_synchro = null;
        } else {
          _result.date_synchro = _cursor.getString(_cursorIndexOfDateSynchro);
        }
        if (_cursor.isNull(_cursorIndexOfNombreCarreCible)) {
          _result.nombre_carre_cible = null;
        } else {
          _result.nombre_carre_cible = _cursor.getInt(_cursorIndexOfNombreCarreCible);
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
  public List<Parcelle> getByChamp(final String casKey, final int idChamp) {
    // Lists one champ's parcelles in ascending id_parcelle order. Rows at status 3 are left out,
    // but every applicability value is kept, so the list length can differ from the counts below,
    // which only take NULL or 0 applicability.
    final String _sql = "SELECT * FROM parcelle WHERE cas_key=? AND id_champ=? AND statut_delimitation!=3 ORDER BY id_parcelle";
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
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfNomParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_parcelle");
      final int _cursorIndexOfEmplacementDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "emplacement_desc");
      final int _cursorIndexOfStatutApplicabilite = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_applicabilite");
      final int _cursorIndexOfSuperficieGps = CursorUtil.getColumnIndexOrThrow(_cursor, "superficie_gps");
      final int _cursorIndexOfPerimetreMesuree = CursorUtil.getColumnIndexOrThrow(_cursor, "perimetre_mesuree");
      final int _cursorIndexOfCouple1 = CursorUtil.getColumnIndexOrThrow(_cursor, "couple1");
      final int _cursorIndexOfCouple2 = CursorUtil.getColumnIndexOrThrow(_cursor, "couple2");
      final int _cursorIndexOfALatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_latitude");
      final int _cursorIndexOfALongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_longitude");
      final int _cursorIndexOfStatutDelimitation = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_delimitation");
      final int _cursorIndexOfDateMesureGps = CursorUtil.getColumnIndexOrThrow(_cursor, "date_mesure_gps");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      final int _cursorIndexOfNombreCarreCible = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre_carre_cible");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      // getCount sizes the list up front. No matching rows give an empty list, never null.
      final List<Parcelle> _result = new ArrayList<Parcelle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Parcelle _item;
        _item = new Parcelle();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        if (_cursor.isNull(_cursorIndexOfNomParcelle)) {
          _item.nom_parcelle = null;
        } else {
          _item.nom_parcelle = _cursor.getString(_cursorIndexOfNomParcelle);
        }
        if (_cursor.isNull(_cursorIndexOfEmplacementDesc)) {
          _item.emplacement_desc = null;
        } else {
          _item.emplacement_desc = _cursor.getString(_cursorIndexOfEmplacementDesc);
        }
        if (_cursor.isNull(_cursorIndexOfStatutApplicabilite)) {
          _item.statut_applicabilite = null;
        } else {
          _item.statut_applicabilite = _cursor.getInt(_cursorIndexOfStatutApplicabilite);
        }
        _item.superficie_gps = _cursor.getDouble(_cursorIndexOfSuperficieGps);
        _item.perimetre_mesuree = _cursor.getDouble(_cursorIndexOfPerimetreMesuree);
        _item.couple1 = _cursor.getInt(_cursorIndexOfCouple1);
        _item.couple2 = _cursor.getInt(_cursorIndexOfCouple2);
        if (_cursor.isNull(_cursorIndexOfALatitude)) {
          _item.a_latitude = null;
        } else {
          _item.a_latitude = _cursor.getDouble(_cursorIndexOfALatitude);
        }
        if (_cursor.isNull(_cursorIndexOfALongitude)) {
          _item.a_longitude = null;
        } else {
          _item.a_longitude = _cursor.getDouble(_cursorIndexOfALongitude);
        }
        _item.statut_delimitation = _cursor.getInt(_cursorIndexOfStatutDelimitation);
        if (_cursor.isNull(_cursorIndexOfDateMesureGps)) {
          _item.date_mesure_gps = null;
        } else {
          _item.date_mesure_gps = _cursor.getString(_cursorIndexOfDateMesureGps);
        }
        if (_cursor.isNull(_cursorIndexOfDateSynchro)) {
          _item.date_synchro = null;
        } else {
          _item.date_synchro = _cursor.getString(_cursorIndexOfDateSynchro);
        }
        if (_cursor.isNull(_cursorIndexOfNombreCarreCible)) {
          _item.nombre_carre_cible = null;
        } else {
          _item.nombre_carre_cible = _cursor.getInt(_cursorIndexOfNombreCarreCible);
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Parcelle>> getByChampLive(final String casKey, final int idChamp) {
    // Uses the same SQL and binding as getByChamp, but the binding happens once, when the LiveData
    // is created. Every later refresh reruns this one statement, so casKey and idChamp are fixed
    // for a given LiveData.
    final String _sql = "SELECT * FROM parcelle WHERE cas_key=? AND id_champ=? AND statut_delimitation!=3 ORDER BY id_parcelle";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (casKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, casKey);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, idChamp);
    // The LiveData watches the whole parcelle table. Any write through this database to that
    // table, including rows of other champs, triggers a requery while observers are active. The
    // false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"parcelle"}, false, new Callable<List<Parcelle>>() {
      @Override
      public List<Parcelle> call() throws Exception {
        // call runs on Room's query executor each time the tracker reports a change. It closes
        // only the cursor, because the bound statement must survive for the next refresh.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
          final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
          final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
          final int _cursorIndexOfNomParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_parcelle");
          final int _cursorIndexOfEmplacementDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "emplacement_desc");
          final int _cursorIndexOfStatutApplicabilite = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_applicabilite");
          final int _cursorIndexOfSuperficieGps = CursorUtil.getColumnIndexOrThrow(_cursor, "superficie_gps");
          final int _cursorIndexOfPerimetreMesuree = CursorUtil.getColumnIndexOrThrow(_cursor, "perimetre_mesuree");
          final int _cursorIndexOfCouple1 = CursorUtil.getColumnIndexOrThrow(_cursor, "couple1");
          final int _cursorIndexOfCouple2 = CursorUtil.getColumnIndexOrThrow(_cursor, "couple2");
          final int _cursorIndexOfALatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_latitude");
          final int _cursorIndexOfALongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_longitude");
          final int _cursorIndexOfStatutDelimitation = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_delimitation");
          final int _cursorIndexOfDateMesureGps = CursorUtil.getColumnIndexOrThrow(_cursor, "date_mesure_gps");
          final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
          final int _cursorIndexOfNombreCarreCible = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre_carre_cible");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final List<Parcelle> _result = new ArrayList<Parcelle>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Parcelle _item;
            _item = new Parcelle();
            if (_cursor.isNull(_cursorIndexOfCasKey)) {
              _item.cas_key = null;
            } else {
              _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
            }
            _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
            _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
            if (_cursor.isNull(_cursorIndexOfNomParcelle)) {
              _item.nom_parcelle = null;
            } else {
              _item.nom_parcelle = _cursor.getString(_cursorIndexOfNomParcelle);
            }
            if (_cursor.isNull(_cursorIndexOfEmplacementDesc)) {
              _item.emplacement_desc = null;
            } else {
              _item.emplacement_desc = _cursor.getString(_cursorIndexOfEmplacementDesc);
            }
            if (_cursor.isNull(_cursorIndexOfStatutApplicabilite)) {
              _item.statut_applicabilite = null;
            } else {
              _item.statut_applicabilite = _cursor.getInt(_cursorIndexOfStatutApplicabilite);
            }
            _item.superficie_gps = _cursor.getDouble(_cursorIndexOfSuperficieGps);
            _item.perimetre_mesuree = _cursor.getDouble(_cursorIndexOfPerimetreMesuree);
            _item.couple1 = _cursor.getInt(_cursorIndexOfCouple1);
            _item.couple2 = _cursor.getInt(_cursorIndexOfCouple2);
            if (_cursor.isNull(_cursorIndexOfALatitude)) {
              _item.a_latitude = null;
            } else {
              _item.a_latitude = _cursor.getDouble(_cursorIndexOfALatitude);
            }
            if (_cursor.isNull(_cursorIndexOfALongitude)) {
              _item.a_longitude = null;
            } else {
              _item.a_longitude = _cursor.getDouble(_cursorIndexOfALongitude);
            }
            _item.statut_delimitation = _cursor.getInt(_cursorIndexOfStatutDelimitation);
            if (_cursor.isNull(_cursorIndexOfDateMesureGps)) {
              _item.date_mesure_gps = null;
            } else {
              _item.date_mesure_gps = _cursor.getString(_cursorIndexOfDateMesureGps);
            }
            if (_cursor.isNull(_cursorIndexOfDateSynchro)) {
              _item.date_synchro = null;
            } else {
              _item.date_synchro = _cursor.getString(_cursorIndexOfDateSynchro);
            }
            if (_cursor.isNull(_cursorIndexOfNombreCarreCible)) {
              _item.nombre_carre_cible = null;
            } else {
              _item.nombre_carre_cible = _cursor.getInt(_cursorIndexOfNombreCarreCible);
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
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this Callable is garbage collected, since the
      // LiveData may rerun the query at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Parcelle> getAllPendingSync() {
    // A row is pending when it is not at status 3, its applicability is NULL or 0, and it has
    // either never been synced or its updated_at sorts after date_synchro. The dates are bound as
    // strings and compared as text, character by character. Both must therefore use the same
    // fixed-width, largest-unit-first form, or a time written as 9:05 sorts after 10:00.
    final String _sql = "SELECT * FROM parcelle WHERE statut_delimitation!=3 AND (statut_applicabilite IS NULL OR statut_applicabilite=0) AND (date_synchro IS NULL OR updated_at > date_synchro)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfNomParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_parcelle");
      final int _cursorIndexOfEmplacementDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "emplacement_desc");
      final int _cursorIndexOfStatutApplicabilite = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_applicabilite");
      final int _cursorIndexOfSuperficieGps = CursorUtil.getColumnIndexOrThrow(_cursor, "superficie_gps");
      final int _cursorIndexOfPerimetreMesuree = CursorUtil.getColumnIndexOrThrow(_cursor, "perimetre_mesuree");
      final int _cursorIndexOfCouple1 = CursorUtil.getColumnIndexOrThrow(_cursor, "couple1");
      final int _cursorIndexOfCouple2 = CursorUtil.getColumnIndexOrThrow(_cursor, "couple2");
      final int _cursorIndexOfALatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_latitude");
      final int _cursorIndexOfALongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_longitude");
      final int _cursorIndexOfStatutDelimitation = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_delimitation");
      final int _cursorIndexOfDateMesureGps = CursorUtil.getColumnIndexOrThrow(_cursor, "date_mesure_gps");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      final int _cursorIndexOfNombreCarreCible = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre_carre_cible");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final List<Parcelle> _result = new ArrayList<Parcelle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Parcelle _item;
        _item = new Parcelle();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        if (_cursor.isNull(_cursorIndexOfNomParcelle)) {
          _item.nom_parcelle = null;
        } else {
          _item.nom_parcelle = _cursor.getString(_cursorIndexOfNomParcelle);
        }
        if (_cursor.isNull(_cursorIndexOfEmplacementDesc)) {
          _item.emplacement_desc = null;
        } else {
          _item.emplacement_desc = _cursor.getString(_cursorIndexOfEmplacementDesc);
        }
        if (_cursor.isNull(_cursorIndexOfStatutApplicabilite)) {
          _item.statut_applicabilite = null;
        } else {
          _item.statut_applicabilite = _cursor.getInt(_cursorIndexOfStatutApplicabilite);
        }
        _item.superficie_gps = _cursor.getDouble(_cursorIndexOfSuperficieGps);
        _item.perimetre_mesuree = _cursor.getDouble(_cursorIndexOfPerimetreMesuree);
        _item.couple1 = _cursor.getInt(_cursorIndexOfCouple1);
        _item.couple2 = _cursor.getInt(_cursorIndexOfCouple2);
        if (_cursor.isNull(_cursorIndexOfALatitude)) {
          _item.a_latitude = null;
        } else {
          _item.a_latitude = _cursor.getDouble(_cursorIndexOfALatitude);
        }
        if (_cursor.isNull(_cursorIndexOfALongitude)) {
          _item.a_longitude = null;
        } else {
          _item.a_longitude = _cursor.getDouble(_cursorIndexOfALongitude);
        }
        _item.statut_delimitation = _cursor.getInt(_cursorIndexOfStatutDelimitation);
        if (_cursor.isNull(_cursorIndexOfDateMesureGps)) {
          _item.date_mesure_gps = null;
        } else {
          _item.date_mesure_gps = _cursor.getString(_cursorIndexOfDateMesureGps);
        }
        if (_cursor.isNull(_cursorIndexOfDateSynchro)) {
          _item.date_synchro = null;
        } else {
          _item.date_synchro = _cursor.getString(_cursorIndexOfDateSynchro);
        }
        if (_cursor.isNull(_cursorIndexOfNombreCarreCible)) {
          _item.nombre_carre_cible = null;
        } else {
          _item.nombre_carre_cible = _cursor.getInt(_cursorIndexOfNombreCarreCible);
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Parcelle> getPendingSyncByMenage(final String casKey) {
    // Applies the same pending test as getAllPendingSync, restricted to one cas_key. A null casKey
    // binds NULL and returns an empty list.
    final String _sql = "SELECT * FROM parcelle WHERE cas_key=? AND statut_delimitation!=3 AND (statut_applicabilite IS NULL OR statut_applicabilite=0) AND (date_synchro IS NULL OR updated_at > date_synchro)";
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
      final int _cursorIndexOfNomParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_parcelle");
      final int _cursorIndexOfEmplacementDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "emplacement_desc");
      final int _cursorIndexOfStatutApplicabilite = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_applicabilite");
      final int _cursorIndexOfSuperficieGps = CursorUtil.getColumnIndexOrThrow(_cursor, "superficie_gps");
      final int _cursorIndexOfPerimetreMesuree = CursorUtil.getColumnIndexOrThrow(_cursor, "perimetre_mesuree");
      final int _cursorIndexOfCouple1 = CursorUtil.getColumnIndexOrThrow(_cursor, "couple1");
      final int _cursorIndexOfCouple2 = CursorUtil.getColumnIndexOrThrow(_cursor, "couple2");
      final int _cursorIndexOfALatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_latitude");
      final int _cursorIndexOfALongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_longitude");
      final int _cursorIndexOfStatutDelimitation = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_delimitation");
      final int _cursorIndexOfDateMesureGps = CursorUtil.getColumnIndexOrThrow(_cursor, "date_mesure_gps");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      final int _cursorIndexOfNombreCarreCible = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre_carre_cible");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final List<Parcelle> _result = new ArrayList<Parcelle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Parcelle _item;
        _item = new Parcelle();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        if (_cursor.isNull(_cursorIndexOfNomParcelle)) {
          _item.nom_parcelle = null;
        } else {
          _item.nom_parcelle = _cursor.getString(_cursorIndexOfNomParcelle);
        }
        if (_cursor.isNull(_cursorIndexOfEmplacementDesc)) {
          _item.emplacement_desc = null;
        } else {
          _item.emplacement_desc = _cursor.getString(_cursorIndexOfEmplacementDesc);
        }
        if (_cursor.isNull(_cursorIndexOfStatutApplicabilite)) {
          _item.statut_applicabilite = null;
        } else {
          _item.statut_applicabilite = _cursor.getInt(_cursorIndexOfStatutApplicabilite);
        }
        _item.superficie_gps = _cursor.getDouble(_cursorIndexOfSuperficieGps);
        _item.perimetre_mesuree = _cursor.getDouble(_cursorIndexOfPerimetreMesuree);
        _item.couple1 = _cursor.getInt(_cursorIndexOfCouple1);
        _item.couple2 = _cursor.getInt(_cursorIndexOfCouple2);
        if (_cursor.isNull(_cursorIndexOfALatitude)) {
          _item.a_latitude = null;
        } else {
          _item.a_latitude = _cursor.getDouble(_cursorIndexOfALatitude);
        }
        if (_cursor.isNull(_cursorIndexOfALongitude)) {
          _item.a_longitude = null;
        } else {
          _item.a_longitude = _cursor.getDouble(_cursorIndexOfALongitude);
        }
        _item.statut_delimitation = _cursor.getInt(_cursorIndexOfStatutDelimitation);
        if (_cursor.isNull(_cursorIndexOfDateMesureGps)) {
          _item.date_mesure_gps = null;
        } else {
          _item.date_mesure_gps = _cursor.getString(_cursorIndexOfDateMesureGps);
        }
        if (_cursor.isNull(_cursorIndexOfDateSynchro)) {
          _item.date_synchro = null;
        } else {
          _item.date_synchro = _cursor.getString(_cursorIndexOfDateSynchro);
        }
        if (_cursor.isNull(_cursorIndexOfNombreCarreCible)) {
          _item.nombre_carre_cible = null;
        } else {
          _item.nombre_carre_cible = _cursor.getInt(_cursorIndexOfNombreCarreCible);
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countTotal() {
    // Counts applicable rows, meaning statut_applicabilite NULL or 0, that are not at status 3,
    // whatever their measurement state. Example: four applicable rows at statuses 0, 1, 2 and 3
    // give 3.
    final String _sql = "SELECT COUNT(*) FROM parcelle WHERE (statut_applicabilite IS NULL OR statut_applicabilite=0) AND statut_delimitation!=3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, even over an empty table, so the else branch returning 0
      // is only a fallback.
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
  public int countNonDelimitees() {
    // Counts applicable rows still at status 0, the value resetDelimitation writes. No status-3
    // test is needed here, since the condition already requires 0.
    final String _sql = "SELECT COUNT(*) FROM parcelle WHERE (statut_applicabilite IS NULL OR statut_applicabilite=0) AND statut_delimitation=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
  public int countDelimitees() {
    // statut_delimitation>=1 takes every status from 1 upward, so measured rows at 1 and synced
    // rows at 2 are both counted, along with any higher value. The four rows from the countTotal
    // example give 3 here too: those at 1, 2 and 3.
    final String _sql = "SELECT COUNT(*) FROM parcelle WHERE (statut_applicabilite IS NULL OR statut_applicabilite=0) AND statut_delimitation>=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
  public int countSynced() {
    // Counts applicable rows at status 2, the value updateSynced writes. A row measured again
    // afterwards drops to 1 and leaves this count, although it keeps its date_synchro.
    final String _sql = "SELECT COUNT(*) FROM parcelle WHERE (statut_applicabilite IS NULL OR statut_applicabilite=0) AND statut_delimitation=2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
  public int countDelimiteesLe(final String datePrefix) {
    // The ?||'%' pattern appends a wildcard, so any date_mesure_gps that starts with datePrefix
    // matches. Any % or _ inside datePrefix also acts as a wildcard, and SQLite's LIKE ignores
    // ASCII letter case. A null datePrefix makes the whole pattern NULL and the count 0, and rows
    // whose date_mesure_gps is NULL never match.
    final String _sql = "SELECT COUNT(*) FROM parcelle WHERE (statut_applicabilite IS NULL OR statut_applicabilite=0) AND statut_delimitation>=1 AND date_mesure_gps LIKE ?||'%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (datePrefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datePrefix);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
  public int countSynchroniseesLe(final String datePrefix) {
    // Uses the same prefix rule as countDelimiteesLe, applied to date_synchro and to rows at
    // status 2 only. A row that was synced and later measured again by updateMesure keeps its
    // date_synchro but is no longer counted here.
    final String _sql = "SELECT COUNT(*) FROM parcelle WHERE (statut_applicabilite IS NULL OR statut_applicabilite=0) AND statut_delimitation=2 AND date_synchro LIKE ?||'%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (datePrefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datePrefix);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
  public double sumSuperficieLe(final String datePrefix) {
    // Sums superficie_gps over applicable rows whose date_mesure_gps starts with the prefix. There
    // is no status test, but resetDelimitation clears date_mesure_gps, so reset rows fall out
    // through the date match. COALESCE turns the NULL that SUM gives over no rows into 0. Example:
    // matching areas 1.5 and 2.25 give 3.75.
    final String _sql = "SELECT COALESCE(SUM(superficie_gps),0) FROM parcelle WHERE (statut_applicabilite IS NULL OR statut_applicabilite=0) AND date_mesure_gps LIKE ?||'%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (datePrefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datePrefix);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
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
  public double sumSuperficieTotal() {
    // Total area of applicable rows at status 1 or above, using the same status test as
    // countDelimitees. Reset rows add nothing either way, because resetDelimitation both sets
    // status 0 and zeroes superficie_gps.
    final String _sql = "SELECT COALESCE(SUM(superficie_gps),0) FROM parcelle WHERE (statut_applicabilite IS NULL OR statut_applicabilite=0) AND statut_delimitation>=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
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
  public List<Parcelle> getAll() {
    // Returns every row not at status 3, without the applicability filter the counts use. The
    // query has no ORDER BY, so the row order is not guaranteed.
    final String _sql = "SELECT * FROM parcelle WHERE statut_delimitation!=3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfNomParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_parcelle");
      final int _cursorIndexOfEmplacementDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "emplacement_desc");
      final int _cursorIndexOfStatutApplicabilite = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_applicabilite");
      final int _cursorIndexOfSuperficieGps = CursorUtil.getColumnIndexOrThrow(_cursor, "superficie_gps");
      final int _cursorIndexOfPerimetreMesuree = CursorUtil.getColumnIndexOrThrow(_cursor, "perimetre_mesuree");
      final int _cursorIndexOfCouple1 = CursorUtil.getColumnIndexOrThrow(_cursor, "couple1");
      final int _cursorIndexOfCouple2 = CursorUtil.getColumnIndexOrThrow(_cursor, "couple2");
      final int _cursorIndexOfALatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_latitude");
      final int _cursorIndexOfALongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_longitude");
      final int _cursorIndexOfStatutDelimitation = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_delimitation");
      final int _cursorIndexOfDateMesureGps = CursorUtil.getColumnIndexOrThrow(_cursor, "date_mesure_gps");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      final int _cursorIndexOfNombreCarreCible = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre_carre_cible");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final List<Parcelle> _result = new ArrayList<Parcelle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Parcelle _item;
        _item = new Parcelle();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        if (_cursor.isNull(_cursorIndexOfNomParcelle)) {
          _item.nom_parcelle = null;
        } else {
          _item.nom_parcelle = _cursor.getString(_cursorIndexOfNomParcelle);
        }
        if (_cursor.isNull(_cursorIndexOfEmplacementDesc)) {
          _item.emplacement_desc = null;
        } else {
          _item.emplacement_desc = _cursor.getString(_cursorIndexOfEmplacementDesc);
        }
        if (_cursor.isNull(_cursorIndexOfStatutApplicabilite)) {
          _item.statut_applicabilite = null;
        } else {
          _item.statut_applicabilite = _cursor.getInt(_cursorIndexOfStatutApplicabilite);
        }
        _item.superficie_gps = _cursor.getDouble(_cursorIndexOfSuperficieGps);
        _item.perimetre_mesuree = _cursor.getDouble(_cursorIndexOfPerimetreMesuree);
        _item.couple1 = _cursor.getInt(_cursorIndexOfCouple1);
        _item.couple2 = _cursor.getInt(_cursorIndexOfCouple2);
        if (_cursor.isNull(_cursorIndexOfALatitude)) {
          _item.a_latitude = null;
        } else {
          _item.a_latitude = _cursor.getDouble(_cursorIndexOfALatitude);
        }
        if (_cursor.isNull(_cursorIndexOfALongitude)) {
          _item.a_longitude = null;
        } else {
          _item.a_longitude = _cursor.getDouble(_cursorIndexOfALongitude);
        }
        _item.statut_delimitation = _cursor.getInt(_cursorIndexOfStatutDelimitation);
        if (_cursor.isNull(_cursorIndexOfDateMesureGps)) {
          _item.date_mesure_gps = null;
        } else {
          _item.date_mesure_gps = _cursor.getString(_cursorIndexOfDateMesureGps);
        }
        if (_cursor.isNull(_cursorIndexOfDateSynchro)) {
          _item.date_synchro = null;
        } else {
          _item.date_synchro = _cursor.getString(_cursorIndexOfDateSynchro);
        }
        if (_cursor.isNull(_cursorIndexOfNombreCarreCible)) {
          _item.nombre_carre_cible = null;
        } else {
          _item.nombre_carre_cible = _cursor.getInt(_cursorIndexOfNombreCarreCible);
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int nextIdParcelle(final String casKey, final int idChamp) {
    // The next number within one cas_key and id_champ is the current maximum plus one, and
    // COALESCE makes an empty champ start at 1. Example: existing ids 1, 2 and 5 give 6, not 3.
    // Rows at status 3 still count toward the maximum, while deleted rows do not.
    final String _sql = "SELECT COALESCE(MAX(id_parcelle),0)+1 FROM parcelle WHERE cas_key=? AND id_champ=?";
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
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The aggregate always returns exactly one row, so the result is the computed id. The 0 in
      // the else branch is a fallback the SQL never produces.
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

  // Returns an empty list because every column binds directly as a string, integer or double and
  // no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
