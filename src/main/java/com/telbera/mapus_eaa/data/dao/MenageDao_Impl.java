/*
 * Stores and reads rows of the menage table for the MenageDao interface, using two Room adapters
 * and two shared statements that the constructor builds once and every call reuses. Each write
 * (insert, update, markSynced, deleteManuel and their list forms) runs inside a transaction on the
 * shared RoomDatabase and is committed only if its statement returns without throwing. Each read
 * binds its arguments into a pooled RoomSQLiteQuery, copies every cursor row field by field into a
 * new Menage, string or Integer, and closes the cursor and releases the query in a finally block.
 * Sync tracking rests on two text columns: a row stays in getAllPendingSync until markSynced
 * writes a date_synchro that is not less than its updated_at. The *Sync name lookups form a
 * cascade, where each call takes the values chosen at every earlier level (district, region,
 * departement, sous-prefecture, localite) and returns the distinct choices for the next, ending
 * with id_zd numbers.
 */
package com.telbera.mapus_eaa.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telbera.mapus_eaa.data.entity.Menage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every DAO method here except getRequiredConverters first calls assertNotSuspendingTransaction.
 * That check throws if the current thread is inside a suspending transaction, where these blocking
 * calls are not allowed, so the methods are meant for a plain background thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MenageDao_Impl implements MenageDao {
  // The one database handle behind both adapters, both shared statements and every query. Its
  // beginTransaction, setTransactionSuccessful and endTransaction calls are what group each write
  // into one commit or one rollback.
  private final RoomDatabase __db;

  // Adapter used by insert and insertAll. Its SQL is INSERT OR IGNORE, so a row that breaks a
  // table constraint is skipped without an exception, and the remaining rows of a batch are still
  // written.
  private final EntityInsertionAdapter<Menage> __insertionAdapterOfMenage;

  // Adapter used by update and updateAll. It rewrites every column of the row whose cas_key equals
  // the object's cas_key and never inserts, so an object whose key is not in the table changes
  // nothing and raises no error.
  private final EntityDeletionOrUpdateAdapter<Menage> __updateAdapterOfMenage;

  // Reusable statement for markSynced. acquire hands out the compiled statement with fresh
  // bindings, and release must follow every acquire so the next call can take the same statement
  // again.
  private final SharedSQLiteStatement __preparedStmtOfMarkSynced;

  // Reusable statement for deleteManuel, acquired and released the same way as the markSynced
  // statement, with a single placeholder for the key.
  private final SharedSQLiteStatement __preparedStmtOfDeleteManuel;

  // Builds the four write helpers once per DAO instance. They hold only SQL text and binding code,
  // while read queries are built anew in each call.
  public MenageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles the SQL returned by createQuery and calls bind once for each entity
    // before running the statement.
    this.__insertionAdapterOfMenage = new EntityInsertionAdapter<Menage>(__db) {
      @Override
      protected String createQuery() {
        // The 31 column names and the 31 placeholders line up with bind indices 1 through 31
        // below. Adding or moving a column means changing the name list, the placeholder count and
        // every bind index after it together, here, in the update adapter and in the three row
        // readers.
        return "INSERT OR IGNORE INTO `menage` (`cas_key`,`cas_id`,`id_district`,`id_region`,`id_departement`,`id_sous_prefecture`,`id_localite`,`id_zd`,`id_residence`,`id_ilot`,`id_concession`,`id_menage`,`nom_district`,`nom_region`,`nom_departement`,`nom_sous_prefecture`,`nom_localite`,`code_controleur`,`nom_controleur`,`code_enqueteur`,`nom_enqueteur`,`contact_enqueteur`,`nom_chef_menage`,`contact_chef_menage`,`nbre_parcelle_declare`,`nbre_culture_declare`,`supprime`,`origine`,`date_synchro`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one Menage into the insert statement. A null field binds SQL NULL, a text field
      // goes through bindString, and an integer field is widened to long for bindLong.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Menage value) {
        // A null cas_key is stored as NULL. Such a row can later be reached neither by update nor
        // by getByCasKey, because their cas_key = ? test is never true for NULL.
        if (value.cas_key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.cas_key);
        }
        // cas_id is a second text identifier stored beside cas_key. No method here filters on it,
        // so only cas_key serves as a lookup key.
        if (value.cas_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cas_id);
        }
        // Integer fields such as id_district are unboxed and widened, so a value of 42 is bound as
        // 42L. Only a null reference takes the bindNull branch.
        if (value.id_district == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.id_district);
        }
        if (value.id_region == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.id_region);
        }
        if (value.id_departement == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.id_departement);
        }
        if (value.id_sous_prefecture == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.id_sous_prefecture);
        }
        if (value.id_localite == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.id_localite);
        }
        if (value.id_zd == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.id_zd);
        }
        if (value.id_residence == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.id_residence);
        }
        if (value.id_ilot == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.id_ilot);
        }
        if (value.id_concession == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.id_concession);
        }
        if (value.id_menage == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.id_menage);
        }
        // The nom_ columns hold the place names that the cascade lookups filter on and return. An
        // empty string is stored as given, but those lookups skip it just as they skip NULL.
        if (value.nom_district == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.nom_district);
        }
        if (value.nom_region == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.nom_region);
        }
        if (value.nom_departement == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.nom_departement);
        }
        if (value.nom_sous_prefecture == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.nom_sous_prefecture);
        }
        if (value.nom_localite == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.nom_localite);
        }
        // code_controleur and code_enqueteur are bound as numbers, while the matching nom_ and
        // contact_ fields are bound as text. The row readers mirror this with getInt versus
        // getString.
        if (value.code_controleur == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.code_controleur);
        }
        if (value.nom_controleur == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.nom_controleur);
        }
        if (value.code_enqueteur == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.code_enqueteur);
        }
        if (value.nom_enqueteur == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.nom_enqueteur);
        }
        if (value.contact_enqueteur == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.contact_enqueteur);
        }
        if (value.nom_chef_menage == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.nom_chef_menage);
        }
        if (value.contact_chef_menage == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.contact_chef_menage);
        }
        // The two declared counts keep NULL apart from zero. A null field stores NULL, while 0
        // stores the integer 0, and reading gives back null and 0 respectively.
        if (value.nbre_parcelle_declare == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.nbre_parcelle_declare);
        }
        if (value.nbre_culture_declare == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.nbre_culture_declare);
        }
        // supprime has no null branch, so every inserted row carries a numeric supprime. The
        // readers likewise take it with getInt and no isNull test.
        stmt.bindLong(27, value.supprime);
        if (value.origine == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.origine);
        }
        // Inserting with date_synchro left null puts the new row in getAllPendingSync's result
        // straight away.
        if (value.date_synchro == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.date_synchro);
        }
        if (value.created_at == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.created_at);
        }
        // updated_at is compared with date_synchro as text in getAllPendingSync. Both values
        // therefore need the same format for that test to follow time order.
        if (value.updated_at == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.updated_at);
        }
      }
    };
    // Uses the same field-to-index mapping as the insert adapter for positions 1 to 31, plus one
    // more placeholder for the WHERE key.
    this.__updateAdapterOfMenage = new EntityDeletionOrUpdateAdapter<Menage>(__db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT makes a constraint failure throw and undo that statement. The SET list
        // also writes cas_key, bound to the same value as the WHERE key, so this path never
        // changes a row's key.
        return "UPDATE OR ABORT `menage` SET `cas_key` = ?,`cas_id` = ?,`id_district` = ?,`id_region` = ?,`id_departement` = ?,`id_sous_prefecture` = ?,`id_localite` = ?,`id_zd` = ?,`id_residence` = ?,`id_ilot` = ?,`id_concession` = ?,`id_menage` = ?,`nom_district` = ?,`nom_region` = ?,`nom_departement` = ?,`nom_sous_prefecture` = ?,`nom_localite` = ?,`code_controleur` = ?,`nom_controleur` = ?,`code_enqueteur` = ?,`nom_enqueteur` = ?,`contact_enqueteur` = ?,`nom_chef_menage` = ?,`contact_chef_menage` = ?,`nbre_parcelle_declare` = ?,`nbre_culture_declare` = ?,`supprime` = ?,`origine` = ?,`date_synchro` = ?,`created_at` = ?,`updated_at` = ? WHERE `cas_key` = ?";
      }

      // Every column is overwritten from the object. A field left null in the Menage therefore
      // clears the stored value instead of keeping it, so callers should load the row with
      // getByCasKey before changing only some fields.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Menage value) {
        // Position 1 and position 32 both take value.cas_key, which keeps the SET value equal to
        // the key the WHERE clause selects on.
        if (value.cas_key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.cas_key);
        }
        if (value.cas_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cas_id);
        }
        if (value.id_district == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.id_district);
        }
        if (value.id_region == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.id_region);
        }
        if (value.id_departement == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.id_departement);
        }
        if (value.id_sous_prefecture == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.id_sous_prefecture);
        }
        if (value.id_localite == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.id_localite);
        }
        if (value.id_zd == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.id_zd);
        }
        if (value.id_residence == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.id_residence);
        }
        if (value.id_ilot == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.id_ilot);
        }
        if (value.id_concession == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.id_concession);
        }
        if (value.id_menage == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.id_menage);
        }
        if (value.nom_district == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.nom_district);
        }
        if (value.nom_region == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.nom_region);
        }
        if (value.nom_departement == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.nom_departement);
        }
        if (value.nom_sous_prefecture == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.nom_sous_prefecture);
        }
        if (value.nom_localite == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.nom_localite);
        }
        if (value.code_controleur == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.code_controleur);
        }
        if (value.nom_controleur == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.nom_controleur);
        }
        if (value.code_enqueteur == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.code_enqueteur);
        }
        if (value.nom_enqueteur == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.nom_enqueteur);
        }
        if (value.contact_enqueteur == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.contact_enqueteur);
        }
        if (value.nom_chef_menage == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.nom_chef_menage);
        }
        if (value.contact_chef_menage == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.contact_chef_menage);
        }
        if (value.nbre_parcelle_declare == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.nbre_parcelle_declare);
        }
        if (value.nbre_culture_declare == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.nbre_culture_declare);
        }
        stmt.bindLong(27, value.supprime);
        if (value.origine == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.origine);
        }
        if (value.date_synchro == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.date_synchro);
        }
        if (value.created_at == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.created_at);
        }
        if (value.updated_at == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.updated_at);
        }
        // Position 32 is the WHERE key. When cas_key is null the test cas_key = NULL is never true
        // in SQL, so the update touches no row, even if rows with a null key exist.
        if (value.cas_key == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.cas_key);
        }
      }
    };
    // The WHERE clause matches on the key only, so the stamp lands on the row whatever its origine
    // or supprime value.
    this.__preparedStmtOfMarkSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SET comes before WHERE in this SQL, which is why markSynced binds the date at index 1
        // and the key at index 2.
        final String _query = "UPDATE menage SET date_synchro=? WHERE cas_key=?";
        return _query;
      }
    };
    // origine='MANUEL' limits the delete to rows whose origine holds exactly that text. A row with
    // the same key but any other origine, or a null origine, stays in the table.
    this.__preparedStmtOfDeleteManuel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM menage WHERE cas_key=? AND origine='MANUEL'";
        return _query;
      }
    };
  }

  // Inserts one row in its own transaction and returns its rowid. Because the SQL is INSERT OR
  // IGNORE, a skipped row does not throw; the Android SQLite statement then reports -1 instead of
  // a rowid.
  @Override
  public long insert(final Menage m) {
    __db.assertNotSuspendingTransaction();
    // The order is begin, mark successful, end in finally. If insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMenage.insertAndReturnId(m);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction. Either every row that is not ignored is committed,
  // or, on an exception, none is. An empty list opens and commits a transaction that writes
  // nothing.
  @Override
  public void insertAll(final List<Menage> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMenage.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites one row, found by cas_key, inside a transaction. The affected-row count that handle
  // produces is dropped, so a caller cannot tell a missing key from a successful update.
  @Override
  public void update(final Menage m) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMenage.handle(m);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs each object's update inside one transaction. With OR ABORT, a constraint error on any
  // element throws, endTransaction then runs without the success flag, and the updates already
  // made for earlier elements are rolled back as well.
  @Override
  public void updateAll(final List<Menage> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMenage.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stamps date_synchro on the row with the given key. getAllPendingSync then leaves that row out
  // as long as updated_at is not greater than this text, so passing the row's own updated_at value
  // is enough, since the test is strictly greater than. A null date writes NULL and makes the row
  // pending again.
  @Override
  public void markSynced(final String casKey, final String date) {
    __db.assertNotSuspendingTransaction();
    // The arguments are bound before the try, and the outer finally releases the shared statement
    // whether the transaction commits or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSynced.acquire();
    int _argIndex = 1;
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date);
    }
    _argIndex = 2;
    // A null key binds NULL, and cas_key=NULL never matches, so the call updates no row.
    if (casKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, casKey);
    }
    try {
      // beginTransaction sits inside the outer try, so release still runs if starting the
      // transaction itself throws.
      __db.beginTransaction();
      try {
        // The number of changed rows is not returned, so an unknown key simply changes zero rows
        // without any signal to the caller.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkSynced.release(_stmt);
    }
  }

  // Deletes the rows that have the given key and an origine of 'MANUEL', inside a transaction,
  // using the same acquire, bind, execute and release sequence as markSynced.
  @Override
  public void deleteManuel(final String casKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteManuel.acquire();
    int _argIndex = 1;
    // A null key binds NULL, and the equality test never matches NULL, so nothing is deleted.
    if (casKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, casKey);
    }
    try {
      __db.beginTransaction();
      try {
        // No count is returned. A caller cannot tell whether the row was deleted, was absent, or
        // was kept because its origine differs.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteManuel.release(_stmt);
    }
  }

  // Looks up one row by key and returns it as a new Menage, or null when no row matches. With
  // LIMIT 1, if several rows shared a key, only the first one SQLite returns would be seen.
  @Override
  public Menage getByCasKey(final String casKey) {
    final String _sql = "SELECT * FROM menage WHERE cas_key=? LIMIT 1";
    // Takes a pooled query object with room for one argument. The finally block gives it back with
    // release once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (casKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, casKey);
    }
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the SQL with no cancellation signal and without copying the cursor into
    // memory. The cursor is therefore read completely here before finally closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per call, before any row is read. A column
      // missing from the table makes getColumnIndexOrThrow throw at this point, and finally still
      // closes the cursor.
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfCasId = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_id");
      final int _cursorIndexOfIdDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "id_district");
      final int _cursorIndexOfIdRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "id_region");
      final int _cursorIndexOfIdDepartement = CursorUtil.getColumnIndexOrThrow(_cursor, "id_departement");
      final int _cursorIndexOfIdSousPrefecture = CursorUtil.getColumnIndexOrThrow(_cursor, "id_sous_prefecture");
      final int _cursorIndexOfIdLocalite = CursorUtil.getColumnIndexOrThrow(_cursor, "id_localite");
      final int _cursorIndexOfIdZd = CursorUtil.getColumnIndexOrThrow(_cursor, "id_zd");
      final int _cursorIndexOfIdResidence = CursorUtil.getColumnIndexOrThrow(_cursor, "id_residence");
      final int _cursorIndexOfIdIlot = CursorUtil.getColumnIndexOrThrow(_cursor, "id_ilot");
      final int _cursorIndexOfIdConcession = CursorUtil.getColumnIndexOrThrow(_cursor, "id_concession");
      final int _cursorIndexOfIdMenage = CursorUtil.getColumnIndexOrThrow(_cursor, "id_menage");
      final int _cursorIndexOfNomDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_district");
      final int _cursorIndexOfNomRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_region");
      final int _cursorIndexOfNomDepartement = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_departement");
      final int _cursorIndexOfNomSousPrefecture = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_sous_prefecture");
      final int _cursorIndexOfNomLocalite = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_localite");
      final int _cursorIndexOfCodeControleur = CursorUtil.getColumnIndexOrThrow(_cursor, "code_controleur");
      final int _cursorIndexOfNomControleur = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_controleur");
      final int _cursorIndexOfCodeEnqueteur = CursorUtil.getColumnIndexOrThrow(_cursor, "code_enqueteur");
      final int _cursorIndexOfNomEnqueteur = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_enqueteur");
      final int _cursorIndexOfContactEnqueteur = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_enqueteur");
      final int _cursorIndexOfNomChefMenage = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_chef_menage");
      final int _cursorIndexOfContactChefMenage = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_chef_menage");
      final int _cursorIndexOfNbreParcelleDeclare = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_parcelle_declare");
      final int _cursorIndexOfNbreCultureDeclare = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_culture_declare");
      final int _cursorIndexOfSupprime = CursorUtil.getColumnIndexOrThrow(_cursor, "supprime");
      final int _cursorIndexOfOrigine = CursorUtil.getColumnIndexOrThrow(_cursor, "origine");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final Menage _result;
      // moveToFirst returns false on an empty result, and that is the only way this method returns
      // null.
      if (_cursor.moveToFirst()) {
        _result = new Menage();
        // Each nullable column is tested with isNull first, so SQL NULL becomes a Java null and
        // not an empty string or zero.
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _result.cas_key = null;
        } else {
          _result.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        if (_cursor.isNull(_cursorIndexOfCasId)) {
          _result.cas_id = null;
        } else {
          _result.cas_id = _cursor.getString(_cursorIndexOfCasId);
        }
        if (_cursor.isNull(_cursorIndexOfIdDistrict)) {
          _result.id_district = null;
        } else {
          // Integer columns are read with getInt and boxed into the Integer field, mirroring the
          // bindLong used when writing.
          _result.id_district = _cursor.getInt(_cursorIndexOfIdDistrict);
        }
        if (_cursor.isNull(_cursorIndexOfIdRegion)) {
          _result.id_region = null;
        } else {
          _result.id_region = _cursor.getInt(_cursorIndexOfIdRegion);
        }
        if (_cursor.isNull(_cursorIndexOfIdDepartement)) {
          _result.id_departement = null;
        } else {
          _result.id_departement = _cursor.getInt(_cursorIndexOfIdDepartement);
        }
        if (_cursor.isNull(_cursorIndexOfIdSousPrefecture)) {
          _result.id_sous_prefecture = null;
        } else {
          _result.id_sous_prefecture = _cursor.getInt(_cursorIndexOfIdSousPrefecture);
        }
        if (_cursor.isNull(_cursorIndexOfIdLocalite)) {
          _result.id_localite = null;
        } else {
          _result.id_localite = _cursor.getInt(_cursorIndexOfIdLocalite);
        }
        if (_cursor.isNull(_cursorIndexOfIdZd)) {
          _result.id_zd = null;
        } else {
          _result.id_zd = _cursor.getInt(_cursorIndexOfIdZd);
        }
        if (_cursor.isNull(_cursorIndexOfIdResidence)) {
          _result.id_residence = null;
        } else {
          _result.id_residence = _cursor.getInt(_cursorIndexOfIdResidence);
        }
        if (_cursor.isNull(_cursorIndexOfIdIlot)) {
          _result.id_ilot = null;
        } else {
          _result.id_ilot = _cursor.getInt(_cursorIndexOfIdIlot);
        }
        if (_cursor.isNull(_cursorIndexOfIdConcession)) {
          _result.id_concession = null;
        } else {
          _result.id_concession = _cursor.getInt(_cursorIndexOfIdConcession);
        }
        if (_cursor.isNull(_cursorIndexOfIdMenage)) {
          _result.id_menage = null;
        } else {
          _result.id_menage = _cursor.getInt(_cursorIndexOfIdMenage);
        }
        if (_cursor.isNull(_cursorIndexOfNomDistrict)) {
          _result.nom_district = null;
        } else {
          _result.nom_district = _cursor.getString(_cursorIndexOfNomDistrict);
        }
        if (_cursor.isNull(_cursorIndexOfNomRegion)) {
          _result.nom_region = null;
        } else {
          _result.nom_region = _cursor.getString(_cursorIndexOfNomRegion);
        }
        if (_cursor.isNull(_cursorIndexOfNomDepartement)) {
          _result.nom_departement = null;
        } else {
          _result.nom_departement = _cursor.getString(_cursorIndexOfNomDepartement);
        }
        if (_cursor.isNull(_cursorIndexOfNomSousPrefecture)) {
          _result.nom_sous_prefecture = null;
        } else {
          _result.nom_sous_prefecture = _cursor.getString(_cursorIndexOfNomSousPrefecture);
        }
        if (_cursor.isNull(_cursorIndexOfNomLocalite)) {
          _result.nom_localite = null;
        } else {
          _result.nom_localite = _cursor.getString(_cursorIndexOfNomLocalite);
        }
        if (_cursor.isNull(_cursorIndexOfCodeControleur)) {
          _result.code_controleur = null;
        } else {
          _result.code_controleur = _cursor.getInt(_cursorIndexOfCodeControleur);
        }
        if (_cursor.isNull(_cursorIndexOfNomControleur)) {
          _result.nom_controleur = null;
        } else {
          _result.nom_controleur = _cursor.getString(_cursorIndexOfNomControleur);
        }
        if (_cursor.isNull(_cursorIndexOfCodeEnqueteur)) {
          _result.code_enqueteur = null;
        } else {
          _result.code_enqueteur = _cursor.getInt(_cursorIndexOfCodeEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfNomEnqueteur)) {
          _result.nom_enqueteur = null;
        } else {
          _result.nom_enqueteur = _cursor.getString(_cursorIndexOfNomEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfContactEnqueteur)) {
          _result.contact_enqueteur = null;
        } else {
          _result.contact_enqueteur = _cursor.getString(_cursorIndexOfContactEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfNomChefMenage)) {
          _result.nom_chef_menage = null;
        } else {
          _result.nom_chef_menage = _cursor.getString(_cursorIndexOfNomChefMenage);
        }
        if (_cursor.isNull(_cursorIndexOfContactChefMenage)) {
          _result.contact_chef_menage = null;
        } else {
          _result.contact_chef_menage = _cursor.getString(_cursorIndexOfContactChefMenage);
        }
        if (_cursor.isNull(_cursorIndexOfNbreParcelleDeclare)) {
          _result.nbre_parcelle_declare = null;
        } else {
          _result.nbre_parcelle_declare = _cursor.getInt(_cursorIndexOfNbreParcelleDeclare);
        }
        if (_cursor.isNull(_cursorIndexOfNbreCultureDeclare)) {
          _result.nbre_culture_declare = null;
        } else {
          _result.nbre_culture_declare = _cursor.getInt(_cursorIndexOfNbreCultureDeclare);
        }
        // supprime is read with no isNull check, matching the insert and update binding, which
        // always writes a value for it.
        _result.supprime = _cursor.getInt(_cursorIndexOfSupprime);
        if (_cursor.isNull(_cursorIndexOfOrigine)) {
          _result.origine = null;
        } else {
          _result.origine = _cursor.getString(_cursorIndexOfOrigine);
        }
        if (_cursor.isNull(_cursorIndexOfDateSynchro)) {
          _result.date_synchro = null;
        } else {
          _result.date_synchro = _cursor.getString(_cursorIndexOfDateSynchro);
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
      // Both calls run on every exit, including a throw during column lookup or mapping, so
      // neither the cursor nor the pooled query is left open.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every row of the table with no WHERE and no ORDER BY. The list order is whatever order
  // SQLite scans in and should not be relied on. An empty table gives an empty list, never null.
  @Override
  public List<Menage> getAll() {
    final String _sql = "SELECT * FROM menage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfCasId = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_id");
      final int _cursorIndexOfIdDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "id_district");
      final int _cursorIndexOfIdRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "id_region");
      final int _cursorIndexOfIdDepartement = CursorUtil.getColumnIndexOrThrow(_cursor, "id_departement");
      final int _cursorIndexOfIdSousPrefecture = CursorUtil.getColumnIndexOrThrow(_cursor, "id_sous_prefecture");
      final int _cursorIndexOfIdLocalite = CursorUtil.getColumnIndexOrThrow(_cursor, "id_localite");
      final int _cursorIndexOfIdZd = CursorUtil.getColumnIndexOrThrow(_cursor, "id_zd");
      final int _cursorIndexOfIdResidence = CursorUtil.getColumnIndexOrThrow(_cursor, "id_residence");
      final int _cursorIndexOfIdIlot = CursorUtil.getColumnIndexOrThrow(_cursor, "id_ilot");
      final int _cursorIndexOfIdConcession = CursorUtil.getColumnIndexOrThrow(_cursor, "id_concession");
      final int _cursorIndexOfIdMenage = CursorUtil.getColumnIndexOrThrow(_cursor, "id_menage");
      final int _cursorIndexOfNomDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_district");
      final int _cursorIndexOfNomRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_region");
      final int _cursorIndexOfNomDepartement = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_departement");
      final int _cursorIndexOfNomSousPrefecture = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_sous_prefecture");
      final int _cursorIndexOfNomLocalite = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_localite");
      final int _cursorIndexOfCodeControleur = CursorUtil.getColumnIndexOrThrow(_cursor, "code_controleur");
      final int _cursorIndexOfNomControleur = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_controleur");
      final int _cursorIndexOfCodeEnqueteur = CursorUtil.getColumnIndexOrThrow(_cursor, "code_enqueteur");
      final int _cursorIndexOfNomEnqueteur = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_enqueteur");
      final int _cursorIndexOfContactEnqueteur = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_enqueteur");
      final int _cursorIndexOfNomChefMenage = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_chef_menage");
      final int _cursorIndexOfContactChefMenage = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_chef_menage");
      final int _cursorIndexOfNbreParcelleDeclare = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_parcelle_declare");
      final int _cursorIndexOfNbreCultureDeclare = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_culture_declare");
      final int _cursorIndexOfSupprime = CursorUtil.getColumnIndexOrThrow(_cursor, "supprime");
      final int _cursorIndexOfOrigine = CursorUtil.getColumnIndexOrThrow(_cursor, "origine");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      // The list is sized from getCount, which makes the cursor count its rows before the loop.
      // moveToNext then starts from the position before the first row, so no row is skipped.
      final List<Menage> _result = new ArrayList<Menage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Menage _item;
        // A fresh Menage is built for each row, so the returned items share no state with each
        // other or with the cursor.
        _item = new Menage();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        if (_cursor.isNull(_cursorIndexOfCasId)) {
          _item.cas_id = null;
        } else {
          _item.cas_id = _cursor.getString(_cursorIndexOfCasId);
        }
        if (_cursor.isNull(_cursorIndexOfIdDistrict)) {
          _item.id_district = null;
        } else {
          _item.id_district = _cursor.getInt(_cursorIndexOfIdDistrict);
        }
        if (_cursor.isNull(_cursorIndexOfIdRegion)) {
          _item.id_region = null;
        } else {
          _item.id_region = _cursor.getInt(_cursorIndexOfIdRegion);
        }
        if (_cursor.isNull(_cursorIndexOfIdDepartement)) {
          _item.id_departement = null;
        } else {
          _item.id_departement = _cursor.getInt(_cursorIndexOfIdDepartement);
        }
        if (_cursor.isNull(_cursorIndexOfIdSousPrefecture)) {
          _item.id_sous_prefecture = null;
        } else {
          _item.id_sous_prefecture = _cursor.getInt(_cursorIndexOfIdSousPrefecture);
        }
        if (_cursor.isNull(_cursorIndexOfIdLocalite)) {
          _item.id_localite = null;
        } else {
          _item.id_localite = _cursor.getInt(_cursorIndexOfIdLocalite);
        }
        if (_cursor.isNull(_cursorIndexOfIdZd)) {
          _item.id_zd = null;
        } else {
          _item.id_zd = _cursor.getInt(_cursorIndexOfIdZd);
        }
        if (_cursor.isNull(_cursorIndexOfIdResidence)) {
          _item.id_residence = null;
        } else {
          _item.id_residence = _cursor.getInt(_cursorIndexOfIdResidence);
        }
        if (_cursor.isNull(_cursorIndexOfIdIlot)) {
          _item.id_ilot = null;
        } else {
          _item.id_ilot = _cursor.getInt(_cursorIndexOfIdIlot);
        }
        if (_cursor.isNull(_cursorIndexOfIdConcession)) {
          _item.id_concession = null;
        } else {
          _item.id_concession = _cursor.getInt(_cursorIndexOfIdConcession);
        }
        if (_cursor.isNull(_cursorIndexOfIdMenage)) {
          _item.id_menage = null;
        } else {
          _item.id_menage = _cursor.getInt(_cursorIndexOfIdMenage);
        }
        if (_cursor.isNull(_cursorIndexOfNomDistrict)) {
          _item.nom_district = null;
        } else {
          _item.nom_district = _cursor.getString(_cursorIndexOfNomDistrict);
        }
        if (_cursor.isNull(_cursorIndexOfNomRegion)) {
          _item.nom_region = null;
        } else {
          _item.nom_region = _cursor.getString(_cursorIndexOfNomRegion);
        }
        if (_cursor.isNull(_cursorIndexOfNomDepartement)) {
          _item.nom_departement = null;
        } else {
          _item.nom_departement = _cursor.getString(_cursorIndexOfNomDepartement);
        }
        if (_cursor.isNull(_cursorIndexOfNomSousPrefecture)) {
          _item.nom_sous_prefecture = null;
        } else {
          _item.nom_sous_prefecture = _cursor.getString(_cursorIndexOfNomSousPrefecture);
        }
        if (_cursor.isNull(_cursorIndexOfNomLocalite)) {
          _item.nom_localite = null;
        } else {
          _item.nom_localite = _cursor.getString(_cursorIndexOfNomLocalite);
        }
        if (_cursor.isNull(_cursorIndexOfCodeControleur)) {
          _item.code_controleur = null;
        } else {
          _item.code_controleur = _cursor.getInt(_cursorIndexOfCodeControleur);
        }
        if (_cursor.isNull(_cursorIndexOfNomControleur)) {
          _item.nom_controleur = null;
        } else {
          _item.nom_controleur = _cursor.getString(_cursorIndexOfNomControleur);
        }
        if (_cursor.isNull(_cursorIndexOfCodeEnqueteur)) {
          _item.code_enqueteur = null;
        } else {
          _item.code_enqueteur = _cursor.getInt(_cursorIndexOfCodeEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfNomEnqueteur)) {
          _item.nom_enqueteur = null;
        } else {
          _item.nom_enqueteur = _cursor.getString(_cursorIndexOfNomEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfContactEnqueteur)) {
          _item.contact_enqueteur = null;
        } else {
          _item.contact_enqueteur = _cursor.getString(_cursorIndexOfContactEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfNomChefMenage)) {
          _item.nom_chef_menage = null;
        } else {
          _item.nom_chef_menage = _cursor.getString(_cursorIndexOfNomChefMenage);
        }
        if (_cursor.isNull(_cursorIndexOfContactChefMenage)) {
          _item.contact_chef_menage = null;
        } else {
          _item.contact_chef_menage = _cursor.getString(_cursorIndexOfContactChefMenage);
        }
        if (_cursor.isNull(_cursorIndexOfNbreParcelleDeclare)) {
          _item.nbre_parcelle_declare = null;
        } else {
          _item.nbre_parcelle_declare = _cursor.getInt(_cursorIndexOfNbreParcelleDeclare);
        }
        if (_cursor.isNull(_cursorIndexOfNbreCultureDeclare)) {
          _item.nbre_culture_declare = null;
        } else {
          _item.nbre_culture_declare = _cursor.getInt(_cursorIndexOfNbreCultureDeclare);
        }
        _item.supprime = _cursor.getInt(_cursorIndexOfSupprime);
        if (_cursor.isNull(_cursorIndexOfOrigine)) {
          _item.origine = null;
        } else {
          _item.origine = _cursor.getString(_cursorIndexOfOrigine);
        }
        if (_cursor.isNull(_cursorIndexOfDateSynchro)) {
          _item.date_synchro = null;
        } else {
          _item.date_synchro = _cursor.getString(_cursorIndexOfDateSynchro);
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

  // Returns rows never stamped or changed after their last stamp: date_synchro IS NULL, or
  // updated_at sorts after date_synchro. Both are text, so the comparison goes character by
  // character; for example '9' > '10' is true, and the result follows time order only when both
  // values share one fixed-width format. A row with a null updated_at and a non-null date_synchro
  // is not returned, because any comparison with NULL is not true.
  @Override
  public List<Menage> getAllPendingSync() {
    final String _sql = "SELECT * FROM menage WHERE date_synchro IS NULL OR updated_at > date_synchro";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfCasId = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_id");
      final int _cursorIndexOfIdDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "id_district");
      final int _cursorIndexOfIdRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "id_region");
      final int _cursorIndexOfIdDepartement = CursorUtil.getColumnIndexOrThrow(_cursor, "id_departement");
      final int _cursorIndexOfIdSousPrefecture = CursorUtil.getColumnIndexOrThrow(_cursor, "id_sous_prefecture");
      final int _cursorIndexOfIdLocalite = CursorUtil.getColumnIndexOrThrow(_cursor, "id_localite");
      final int _cursorIndexOfIdZd = CursorUtil.getColumnIndexOrThrow(_cursor, "id_zd");
      final int _cursorIndexOfIdResidence = CursorUtil.getColumnIndexOrThrow(_cursor, "id_residence");
      final int _cursorIndexOfIdIlot = CursorUtil.getColumnIndexOrThrow(_cursor, "id_ilot");
      final int _cursorIndexOfIdConcession = CursorUtil.getColumnIndexOrThrow(_cursor, "id_concession");
      final int _cursorIndexOfIdMenage = CursorUtil.getColumnIndexOrThrow(_cursor, "id_menage");
      final int _cursorIndexOfNomDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_district");
      final int _cursorIndexOfNomRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_region");
      final int _cursorIndexOfNomDepartement = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_departement");
      final int _cursorIndexOfNomSousPrefecture = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_sous_prefecture");
      final int _cursorIndexOfNomLocalite = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_localite");
      final int _cursorIndexOfCodeControleur = CursorUtil.getColumnIndexOrThrow(_cursor, "code_controleur");
      final int _cursorIndexOfNomControleur = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_controleur");
      final int _cursorIndexOfCodeEnqueteur = CursorUtil.getColumnIndexOrThrow(_cursor, "code_enqueteur");
      final int _cursorIndexOfNomEnqueteur = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_enqueteur");
      final int _cursorIndexOfContactEnqueteur = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_enqueteur");
      final int _cursorIndexOfNomChefMenage = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_chef_menage");
      final int _cursorIndexOfContactChefMenage = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_chef_menage");
      final int _cursorIndexOfNbreParcelleDeclare = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_parcelle_declare");
      final int _cursorIndexOfNbreCultureDeclare = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_culture_declare");
      final int _cursorIndexOfSupprime = CursorUtil.getColumnIndexOrThrow(_cursor, "supprime");
      final int _cursorIndexOfOrigine = CursorUtil.getColumnIndexOrThrow(_cursor, "origine");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      // The mapping below is the same field-by-field copy as in getAll and getByCasKey. A new
      // column therefore has to be added to all three row readers as well as to both bind methods.
      final List<Menage> _result = new ArrayList<Menage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Menage _item;
        _item = new Menage();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        if (_cursor.isNull(_cursorIndexOfCasId)) {
          _item.cas_id = null;
        } else {
          _item.cas_id = _cursor.getString(_cursorIndexOfCasId);
        }
        if (_cursor.isNull(_cursorIndexOfIdDistrict)) {
          _item.id_district = null;
        } else {
          _item.id_district = _cursor.getInt(_cursorIndexOfIdDistrict);
        }
        if (_cursor.isNull(_cursorIndexOfIdRegion)) {
          _item.id_region = null;
        } else {
          _item.id_region = _cursor.getInt(_cursorIndexOfIdRegion);
        }
        if (_cursor.isNull(_cursorIndexOfIdDepartement)) {
          _item.id_departement = null;
        } else {
          _item.id_departement = _cursor.getInt(_cursorIndexOfIdDepartement);
        }
        if (_cursor.isNull(_cursorIndexOfIdSousPrefecture)) {
          _item.id_sous_prefecture = null;
        } else {
          _item.id_sous_prefecture = _cursor.getInt(_cursorIndexOfIdSousPrefecture);
        }
        if (_cursor.isNull(_cursorIndexOfIdLocalite)) {
          _item.id_localite = null;
        } else {
          _item.id_localite = _cursor.getInt(_cursorIndexOfIdLocalite);
        }
        if (_cursor.isNull(_cursorIndexOfIdZd)) {
          _item.id_zd = null;
        } else {
          _item.id_zd = _cursor.getInt(_cursorIndexOfIdZd);
        }
        if (_cursor.isNull(_cursorIndexOfIdResidence)) {
          _item.id_residence = null;
        } else {
          _item.id_residence = _cursor.getInt(_cursorIndexOfIdResidence);
        }
        if (_cursor.isNull(_cursorIndexOfIdIlot)) {
          _item.id_ilot = null;
        } else {
          _item.id_ilot = _cursor.getInt(_cursorIndexOfIdIlot);
        }
        if (_cursor.isNull(_cursorIndexOfIdConcession)) {
          _item.id_concession = null;
        } else {
          _item.id_concession = _cursor.getInt(_cursorIndexOfIdConcession);
        }
        if (_cursor.isNull(_cursorIndexOfIdMenage)) {
          _item.id_menage = null;
        } else {
          _item.id_menage = _cursor.getInt(_cursorIndexOfIdMenage);
        }
        if (_cursor.isNull(_cursorIndexOfNomDistrict)) {
          _item.nom_district = null;
        } else {
          _item.nom_district = _cursor.getString(_cursorIndexOfNomDistrict);
        }
        if (_cursor.isNull(_cursorIndexOfNomRegion)) {
          _item.nom_region = null;
        } else {
          _item.nom_region = _cursor.getString(_cursorIndexOfNomRegion);
        }
        if (_cursor.isNull(_cursorIndexOfNomDepartement)) {
          _item.nom_departement = null;
        } else {
          _item.nom_departement = _cursor.getString(_cursorIndexOfNomDepartement);
        }
        if (_cursor.isNull(_cursorIndexOfNomSousPrefecture)) {
          _item.nom_sous_prefecture = null;
        } else {
          _item.nom_sous_prefecture = _cursor.getString(_cursorIndexOfNomSousPrefecture);
        }
        if (_cursor.isNull(_cursorIndexOfNomLocalite)) {
          _item.nom_localite = null;
        } else {
          _item.nom_localite = _cursor.getString(_cursorIndexOfNomLocalite);
        }
        if (_cursor.isNull(_cursorIndexOfCodeControleur)) {
          _item.code_controleur = null;
        } else {
          _item.code_controleur = _cursor.getInt(_cursorIndexOfCodeControleur);
        }
        if (_cursor.isNull(_cursorIndexOfNomControleur)) {
          _item.nom_controleur = null;
        } else {
          _item.nom_controleur = _cursor.getString(_cursorIndexOfNomControleur);
        }
        if (_cursor.isNull(_cursorIndexOfCodeEnqueteur)) {
          _item.code_enqueteur = null;
        } else {
          _item.code_enqueteur = _cursor.getInt(_cursorIndexOfCodeEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfNomEnqueteur)) {
          _item.nom_enqueteur = null;
        } else {
          _item.nom_enqueteur = _cursor.getString(_cursorIndexOfNomEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfContactEnqueteur)) {
          _item.contact_enqueteur = null;
        } else {
          _item.contact_enqueteur = _cursor.getString(_cursorIndexOfContactEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfNomChefMenage)) {
          _item.nom_chef_menage = null;
        } else {
          _item.nom_chef_menage = _cursor.getString(_cursorIndexOfNomChefMenage);
        }
        if (_cursor.isNull(_cursorIndexOfContactChefMenage)) {
          _item.contact_chef_menage = null;
        } else {
          _item.contact_chef_menage = _cursor.getString(_cursorIndexOfContactChefMenage);
        }
        if (_cursor.isNull(_cursorIndexOfNbreParcelleDeclare)) {
          _item.nbre_parcelle_declare = null;
        } else {
          _item.nbre_parcelle_declare = _cursor.getInt(_cursorIndexOfNbreParcelleDeclare);
        }
        if (_cursor.isNull(_cursorIndexOfNbreCultureDeclare)) {
          _item.nbre_culture_declare = null;
        } else {
          _item.nbre_culture_declare = _cursor.getInt(_cursorIndexOfNbreCultureDeclare);
        }
        _item.supprime = _cursor.getInt(_cursorIndexOfSupprime);
        if (_cursor.isNull(_cursorIndexOfOrigine)) {
          _item.origine = null;
        } else {
          _item.origine = _cursor.getString(_cursorIndexOfOrigine);
        }
        if (_cursor.isNull(_cursorIndexOfDateSynchro)) {
          _item.date_synchro = null;
        } else {
          _item.date_synchro = _cursor.getString(_cursorIndexOfDateSynchro);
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

  // COUNT(*) yields exactly one row, so moveToFirst succeeds and getInt(0) is the count, 0 for an
  // empty table. The else branch only covers a cursor with no rows at all.
  @Override
  public int countTotal() {
    final String _sql = "SELECT COUNT(*) FROM menage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
      _statement.release();
    }
  }

  // Counts only rows whose origine equals 'MANUEL', which is the same set of rows that
  // deleteManuel can remove. Rows with a null origine are not counted.
  @Override
  public int countManuels() {
    final String _sql = "SELECT COUNT(*) FROM menage WHERE origine='MANUEL'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
      _statement.release();
    }
  }

  // First level of the cascade: returns each distinct district name once, sorted, skipping NULL
  // and empty strings. A value from this list is what getRegionsSync and the deeper lookups expect
  // as their district argument.
  @Override
  public List<String> getDistrictsSync() {
    // ORDER BY on text uses the column's collation. Under the default binary collation, uppercase
    // letters sort before lowercase, so 'Zed' comes before 'abc'.
    final String _sql = "SELECT DISTINCT nom_district FROM menage WHERE nom_district IS NOT NULL AND nom_district!='' ORDER BY nom_district";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from getCount, like the row readers. The names are added in cursor order, which is
      // the ORDER BY order.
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

  // Returns the distinct region names under one district. The district is compared with =, so a
  // null argument binds NULL and gives an empty list, not every district. The match is exact, so
  // under the default collation a name differing in case or trailing spaces finds nothing.
  @Override
  public List<String> getRegionsSync(final String district) {
    final String _sql = "SELECT DISTINCT nom_region FROM menage WHERE nom_district=? AND nom_region IS NOT NULL AND nom_region!='' ORDER BY nom_region";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (district == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, district);
    }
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

  // Third level: both district and region must match. A region name that exists under two
  // districts only yields the departements of the district passed in.
  @Override
  public List<String> getDepartementsSync(final String district, final String region) {
    final String _sql = "SELECT DISTINCT nom_departement FROM menage WHERE nom_district=? AND nom_region=? AND nom_departement IS NOT NULL AND nom_departement!='' ORDER BY nom_departement";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (district == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, district);
    }
    // Each placeholder gets its own index, and the indices follow the order of the question marks
    // in the SQL, district first and region second.
    _argIndex = 2;
    if (region == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, region);
    }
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

  // Fourth level, filtered on all three earlier choices. Any null among the arguments makes the
  // result empty, since each argument is compared with =.
  @Override
  public List<String> getSousPrefecturesSync(final String district, final String region,
      final String departement) {
    final String _sql = "SELECT DISTINCT nom_sous_prefecture FROM menage WHERE nom_district=? AND nom_region=? AND nom_departement=? AND nom_sous_prefecture IS NOT NULL AND nom_sous_prefecture!='' ORDER BY nom_sous_prefecture";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (district == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, district);
    }
    _argIndex = 2;
    if (region == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, region);
    }
    _argIndex = 3;
    if (departement == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, departement);
    }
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

  // Fifth level, needing all four earlier choices. It returns localite names in the same sorted,
  // de-duplicated, non-empty form as the levels above.
  @Override
  public List<String> getLocalitesSync(final String district, final String region,
      final String departement, final String sousPrefecture) {
    final String _sql = "SELECT DISTINCT nom_localite FROM menage WHERE nom_district=? AND nom_region=? AND nom_departement=? AND nom_sous_prefecture=? AND nom_localite IS NOT NULL AND nom_localite!='' ORDER BY nom_localite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (district == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, district);
    }
    _argIndex = 2;
    if (region == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, region);
    }
    _argIndex = 3;
    if (departement == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, departement);
    }
    _argIndex = 4;
    if (sousPrefecture == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sousPrefecture);
    }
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

  // Last level: returns the distinct id_zd values for one full localite path, with NULL filtered
  // out. Values written through bindLong are integers, so they sort numerically, for example 2
  // before 10. There is no empty-string test because the value is read as a number.
  @Override
  public List<Integer> getZdsSync(final String district, final String region,
      final String departement, final String sousPrefecture, final String localite) {
    final String _sql = "SELECT DISTINCT id_zd FROM menage WHERE nom_district=? AND nom_region=? AND nom_departement=? AND nom_sous_prefecture=? AND nom_localite=? AND id_zd IS NOT NULL ORDER BY id_zd";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (district == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, district);
    }
    _argIndex = 2;
    if (region == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, region);
    }
    _argIndex = 3;
    if (departement == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, departement);
    }
    _argIndex = 4;
    if (sousPrefecture == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sousPrefecture);
    }
    _argIndex = 5;
    if (localite == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localite);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Results are kept as boxed Integers, and each value read by getInt is boxed as it is added.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list. The mapping in this class uses only bindString and bindLong when
  // writing and getString and getInt when reading, so it lists no converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
