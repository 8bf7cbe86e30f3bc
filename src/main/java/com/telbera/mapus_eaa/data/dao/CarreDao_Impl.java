/*
 * Maps Carre objects to rows of the SQLite table carre and back, using the Room database passed to
 * the constructor. The constructor builds five reusable statement helpers: two insertion adapters
 * that differ only in conflict policy, one full-row update adapter, and two fixed UPDATE and
 * DELETE statements. Each write method runs one of these helpers inside its own transaction. Each
 * read method binds its arguments into a pooled RoomSQLiteQuery, copies all 39 columns of every
 * row into a fresh Carre (SQL NULL becomes Java null), and closes the cursor and releases the
 * query in finally. Sync state is read by comparing updated_at with date_synchro.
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

import com.telbera.mapus_eaa.data.entity.Carre;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * No result is kept between calls. Each read method runs its query again and each write method
 * opens its own transaction, so callers always see the current table. The class never fills in
 * timestamps itself: created_at, updated_at and date_synchro are written exactly as the caller put
 * them in the entity or argument.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CarreDao_Impl implements CarreDao {
  // Every adapter, shared statement and query here is bound to this database, and all transactions
  // are begun and ended on it. When a caller already holds a transaction on the same database, the
  // transactions opened here nest inside the caller's and do not commit on their own.
  private final RoomDatabase __db;

  // This insert helper uses OR ABORT. A row that breaks a constraint of the table makes the
  // statement throw instead of being skipped, and the surrounding transaction is then rolled back.
  // Only insert() uses it.
  private final EntityInsertionAdapter<Carre> __insertionAdapterOfCarre;

  // This second insert helper binds the same 39 columns but uses OR IGNORE, so a conflicting row
  // is dropped without an error. Only insertAll() uses it, which lets a bulk load run over squares
  // that are already stored without failing.
  private final EntityInsertionAdapter<Carre> __insertionAdapterOfCarre_1;

  // This helper rewrites all 39 columns of the row whose cas_key, id_champ, id_parcelle and
  // numero_carre equal those of the entity passed in. Only update() uses it.
  private final EntityDeletionOrUpdateAdapter<Carre> __updateAdapterOfCarre;

  // This reusable statement changes only date_synchro for one square. acquire() hands out the
  // cached compiled statement when it is free, and release() must give it back afterwards, which
  // is why markSyncDate releases it in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfMarkSyncDate;

  // This reusable statement deletes every square of one parcel whatever its numero_carre.
  // deleteByParcelle pairs its acquire and release in the same way.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByParcelle;

  // Builds the five helpers once for the lifetime of the DAO. Each helper supplies its SQL through
  // createQuery, and the three adapters also copy entity fields into numbered placeholders through
  // bind. The SQL is compiled only when a statement is first acquired, so building the DAO runs no
  // query.
  public CarreDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarre = new EntityInsertionAdapter<Carre>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list and the placeholders must stay in step: 39 names, 39 question marks, and
        // bind() below fills them by position from 1 to 39 in exactly this order. Adding a column
        // means adding a name, a placeholder and a bind call at the matching index, here and in
        // the other two adapters.
        return "INSERT OR ABORT INTO `carre` (`cas_key`,`id_champ`,`id_parcelle`,`numero_carre`,`id_culture`,`faisable`,`raison_refus_code`,`raison_refus_autre`,`valeur_a`,`valeur_b`,`a_latitude`,`a_longitude`,`x_latitude`,`x_longitude`,`w_latitude`,`w_longitude`,`p2_latitude`,`p2_longitude`,`p3_latitude`,`p3_longitude`,`p4_latitude`,`p4_longitude`,`nb_tentatives_regeneration`,`cas_construction`,`rectangle_longueur_m`,`rectangle_largeur_m`,`superficie_m2`,`nb_pieds_culture`,`date_recolte_probable`,`veut_recolte`,`quantite_recolte`,`unite_recolte`,`autre_unite_recolte`,`conversion_kg`,`condition_recolte`,`date_pose`,`created_at`,`updated_at`,`date_synchro`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Carre entity) {
        // cas_key is a reference type, so null is stored as SQL NULL rather than passed to
        // bindString. A row stored with a NULL cas_key can never be found by the cas_key=? lookups
        // in this class, because NULL = NULL is not true in SQL.
        if (entity.cas_key == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.cas_key);
        }
        // These four int fields are primitives and are bound with no null check, so this code
        // never stores NULL in them. Positions 2 to 5 must match id_champ, id_parcelle,
        // numero_carre and id_culture in the column list above.
        statement.bindLong(2, entity.id_champ);
        statement.bindLong(3, entity.id_parcelle);
        statement.bindLong(4, entity.numero_carre);
        statement.bindLong(5, entity.id_culture);
        // SQLite has no boolean type, so faisable is stored as 1 for true and 0 for false. The
        // read methods turn any non-zero value back into true.
        final int _tmp = entity.faisable ? 1 : 0;
        statement.bindLong(6, _tmp);
        // Boxed fields such as raison_refus_code separate a missing value from a real one. Null is
        // stored as SQL NULL, while 0 is a real value and is stored as 0. Replacing this null
        // check with a plain bindLong would throw on unboxing when the field is null.
        if (entity.raison_refus_code == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.raison_refus_code);
        }
        if (entity.raison_refus_autre == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.raison_refus_autre);
        }
        // valeur_a and valeur_b are bound as plain numbers with no null branch, so these two
        // columns always receive a number from this code.
        statement.bindLong(9, entity.valeur_a);
        statement.bindLong(10, entity.valeur_b);
        // Positions 11 to 22 hold six latitude and longitude pairs with the prefixes a, x, w, p2,
        // p3 and p4, latitude before longitude. Each half is checked for null separately, so a row
        // can hold a latitude with a NULL longitude. Nothing here checks that the two halves of a
        // pair are both set.
        if (entity.a_latitude == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.a_latitude);
        }
        if (entity.a_longitude == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.a_longitude);
        }
        if (entity.x_latitude == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.x_latitude);
        }
        if (entity.x_longitude == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.x_longitude);
        }
        if (entity.w_latitude == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.w_latitude);
        }
        if (entity.w_longitude == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.w_longitude);
        }
        if (entity.p2_latitude == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.p2_latitude);
        }
        if (entity.p2_longitude == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.p2_longitude);
        }
        if (entity.p3_latitude == null) {
          statement.bindNull(19);
        } else {
          statement.bindDouble(19, entity.p3_latitude);
        }
        if (entity.p3_longitude == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.p3_longitude);
        }
        if (entity.p4_latitude == null) {
          statement.bindNull(21);
        } else {
          statement.bindDouble(21, entity.p4_latitude);
        }
        if (entity.p4_longitude == null) {
          statement.bindNull(22);
        } else {
          statement.bindDouble(22, entity.p4_longitude);
        }
        // Position 23 takes nb_tentatives_regeneration without a null check, even when it is 0.
        // cas_construction at position 24 opens the run of nullable columns that follows.
        statement.bindLong(23, entity.nb_tentatives_regeneration);
        if (entity.cas_construction == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.cas_construction);
        }
        // The rectangle sides and superficie_m2 are stored separately as doubles, and nothing here
        // derives one from the others. An entity holding 10.0, 5.0 and 48.0 is written exactly so,
        // even though 10.0 × 5.0 is 50.0.
        if (entity.rectangle_longueur_m == null) {
          statement.bindNull(25);
        } else {
          statement.bindDouble(25, entity.rectangle_longueur_m);
        }
        if (entity.rectangle_largeur_m == null) {
          statement.bindNull(26);
        } else {
          statement.bindDouble(26, entity.rectangle_largeur_m);
        }
        if (entity.superficie_m2 == null) {
          statement.bindNull(27);
        } else {
          statement.bindDouble(27, entity.superficie_m2);
        }
        // nb_pieds_culture is a boxed whole number, so it uses bindLong behind a null check. A
        // null count stays NULL and does not become 0.
        if (entity.nb_pieds_culture == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.nb_pieds_culture);
        }
        if (entity.date_recolte_probable == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.date_recolte_probable);
        }
        // veut_recolte has three states, so it first becomes an Integer: null stays null and is
        // bound as NULL, true becomes 1, and false becomes 0. Collapsing null into 0 here would
        // make an unanswered value read back as false.
        final Integer _tmp_1;
        if (entity.veut_recolte == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.veut_recolte ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_1);
        }
        if (entity.quantite_recolte == null) {
          statement.bindNull(31);
        } else {
          statement.bindDouble(31, entity.quantite_recolte);
        }
        if (entity.unite_recolte == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.unite_recolte);
        }
        if (entity.autre_unite_recolte == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.autre_unite_recolte);
        }
        if (entity.conversion_kg == null) {
          statement.bindNull(34);
        } else {
          statement.bindDouble(34, entity.conversion_kg);
        }
        if (entity.condition_recolte == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.condition_recolte);
        }
        // date_pose, created_at and updated_at are stored as the caller's strings with no parsing
        // or formatting. The pending-sync queries compare updated_at with date_synchro as text, so
        // the format the caller uses decides what "later" means.
        if (entity.date_pose == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.date_pose);
        }
        if (entity.created_at == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.created_at);
        }
        if (entity.updated_at == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.updated_at);
        }
        // date_synchro is the 39th and last placeholder. An entity inserted with date_synchro null
        // therefore appears in both pending-sync lists straight away.
        if (entity.date_synchro == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.date_synchro);
        }
      }
    };
    this.__insertionAdapterOfCarre_1 = new EntityInsertionAdapter<Carre>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR IGNORE, a row that would break a constraint is skipped with no exception. The
        // row already stored keeps all its old values, because a skipped insert is not turned into
        // an update.
        return "INSERT OR IGNORE INTO `carre` (`cas_key`,`id_champ`,`id_parcelle`,`numero_carre`,`id_culture`,`faisable`,`raison_refus_code`,`raison_refus_autre`,`valeur_a`,`valeur_b`,`a_latitude`,`a_longitude`,`x_latitude`,`x_longitude`,`w_latitude`,`w_longitude`,`p2_latitude`,`p2_longitude`,`p3_latitude`,`p3_longitude`,`p4_latitude`,`p4_longitude`,`nb_tentatives_regeneration`,`cas_construction`,`rectangle_longueur_m`,`rectangle_largeur_m`,`superficie_m2`,`nb_pieds_culture`,`date_recolte_probable`,`veut_recolte`,`quantite_recolte`,`unite_recolte`,`autre_unite_recolte`,`conversion_kg`,`condition_recolte`,`date_pose`,`created_at`,`updated_at`,`date_synchro`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Carre entity) {
        // Binding order and null handling here are identical to the OR ABORT adapter above. The
        // two bind methods must be changed together, or insert() and insertAll() would store the
        // same entity differently.
        if (entity.cas_key == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.cas_key);
        }
        statement.bindLong(2, entity.id_champ);
        statement.bindLong(3, entity.id_parcelle);
        statement.bindLong(4, entity.numero_carre);
        statement.bindLong(5, entity.id_culture);
        final int _tmp = entity.faisable ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.raison_refus_code == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.raison_refus_code);
        }
        if (entity.raison_refus_autre == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.raison_refus_autre);
        }
        statement.bindLong(9, entity.valeur_a);
        statement.bindLong(10, entity.valeur_b);
        if (entity.a_latitude == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.a_latitude);
        }
        if (entity.a_longitude == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.a_longitude);
        }
        if (entity.x_latitude == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.x_latitude);
        }
        if (entity.x_longitude == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.x_longitude);
        }
        if (entity.w_latitude == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.w_latitude);
        }
        if (entity.w_longitude == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.w_longitude);
        }
        if (entity.p2_latitude == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.p2_latitude);
        }
        if (entity.p2_longitude == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.p2_longitude);
        }
        if (entity.p3_latitude == null) {
          statement.bindNull(19);
        } else {
          statement.bindDouble(19, entity.p3_latitude);
        }
        if (entity.p3_longitude == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.p3_longitude);
        }
        if (entity.p4_latitude == null) {
          statement.bindNull(21);
        } else {
          statement.bindDouble(21, entity.p4_latitude);
        }
        if (entity.p4_longitude == null) {
          statement.bindNull(22);
        } else {
          statement.bindDouble(22, entity.p4_longitude);
        }
        statement.bindLong(23, entity.nb_tentatives_regeneration);
        if (entity.cas_construction == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.cas_construction);
        }
        if (entity.rectangle_longueur_m == null) {
          statement.bindNull(25);
        } else {
          statement.bindDouble(25, entity.rectangle_longueur_m);
        }
        if (entity.rectangle_largeur_m == null) {
          statement.bindNull(26);
        } else {
          statement.bindDouble(26, entity.rectangle_largeur_m);
        }
        if (entity.superficie_m2 == null) {
          statement.bindNull(27);
        } else {
          statement.bindDouble(27, entity.superficie_m2);
        }
        if (entity.nb_pieds_culture == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.nb_pieds_culture);
        }
        if (entity.date_recolte_probable == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.date_recolte_probable);
        }
        final Integer _tmp_1;
        if (entity.veut_recolte == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.veut_recolte ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_1);
        }
        if (entity.quantite_recolte == null) {
          statement.bindNull(31);
        } else {
          statement.bindDouble(31, entity.quantite_recolte);
        }
        if (entity.unite_recolte == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.unite_recolte);
        }
        if (entity.autre_unite_recolte == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.autre_unite_recolte);
        }
        if (entity.conversion_kg == null) {
          statement.bindNull(34);
        } else {
          statement.bindDouble(34, entity.conversion_kg);
        }
        if (entity.condition_recolte == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.condition_recolte);
        }
        if (entity.date_pose == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.date_pose);
        }
        if (entity.created_at == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.created_at);
        }
        if (entity.updated_at == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.updated_at);
        }
        if (entity.date_synchro == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.date_synchro);
        }
      }
    };
    this.__updateAdapterOfCarre = new EntityDeletionOrUpdateAdapter<Carre>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // There are 43 placeholders. The first 39 set every column, including the four used to
        // find the row, and the last four are the WHERE values. OR ABORT turns a constraint
        // violation into an exception. A WHERE that matches nothing is not an error; it simply
        // changes zero rows.
        return "UPDATE OR ABORT `carre` SET `cas_key` = ?,`id_champ` = ?,`id_parcelle` = ?,`numero_carre` = ?,`id_culture` = ?,`faisable` = ?,`raison_refus_code` = ?,`raison_refus_autre` = ?,`valeur_a` = ?,`valeur_b` = ?,`a_latitude` = ?,`a_longitude` = ?,`x_latitude` = ?,`x_longitude` = ?,`w_latitude` = ?,`w_longitude` = ?,`p2_latitude` = ?,`p2_longitude` = ?,`p3_latitude` = ?,`p3_longitude` = ?,`p4_latitude` = ?,`p4_longitude` = ?,`nb_tentatives_regeneration` = ?,`cas_construction` = ?,`rectangle_longueur_m` = ?,`rectangle_largeur_m` = ?,`superficie_m2` = ?,`nb_pieds_culture` = ?,`date_recolte_probable` = ?,`veut_recolte` = ?,`quantite_recolte` = ?,`unite_recolte` = ?,`autre_unite_recolte` = ?,`conversion_kg` = ?,`condition_recolte` = ?,`date_pose` = ?,`created_at` = ?,`updated_at` = ?,`date_synchro` = ? WHERE `cas_key` = ? AND `id_champ` = ? AND `id_parcelle` = ? AND `numero_carre` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Carre entity) {
        // Positions 1 to 39 follow the insertion mapping exactly, so a column added to the table
        // needs a matching SET entry and bind call here as well.
        if (entity.cas_key == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.cas_key);
        }
        statement.bindLong(2, entity.id_champ);
        statement.bindLong(3, entity.id_parcelle);
        statement.bindLong(4, entity.numero_carre);
        statement.bindLong(5, entity.id_culture);
        final int _tmp = entity.faisable ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.raison_refus_code == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.raison_refus_code);
        }
        if (entity.raison_refus_autre == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.raison_refus_autre);
        }
        statement.bindLong(9, entity.valeur_a);
        statement.bindLong(10, entity.valeur_b);
        if (entity.a_latitude == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.a_latitude);
        }
        if (entity.a_longitude == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.a_longitude);
        }
        if (entity.x_latitude == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.x_latitude);
        }
        if (entity.x_longitude == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.x_longitude);
        }
        if (entity.w_latitude == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.w_latitude);
        }
        if (entity.w_longitude == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.w_longitude);
        }
        if (entity.p2_latitude == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.p2_latitude);
        }
        if (entity.p2_longitude == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.p2_longitude);
        }
        if (entity.p3_latitude == null) {
          statement.bindNull(19);
        } else {
          statement.bindDouble(19, entity.p3_latitude);
        }
        if (entity.p3_longitude == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.p3_longitude);
        }
        if (entity.p4_latitude == null) {
          statement.bindNull(21);
        } else {
          statement.bindDouble(21, entity.p4_latitude);
        }
        if (entity.p4_longitude == null) {
          statement.bindNull(22);
        } else {
          statement.bindDouble(22, entity.p4_longitude);
        }
        statement.bindLong(23, entity.nb_tentatives_regeneration);
        if (entity.cas_construction == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.cas_construction);
        }
        if (entity.rectangle_longueur_m == null) {
          statement.bindNull(25);
        } else {
          statement.bindDouble(25, entity.rectangle_longueur_m);
        }
        if (entity.rectangle_largeur_m == null) {
          statement.bindNull(26);
        } else {
          statement.bindDouble(26, entity.rectangle_largeur_m);
        }
        if (entity.superficie_m2 == null) {
          statement.bindNull(27);
        } else {
          statement.bindDouble(27, entity.superficie_m2);
        }
        if (entity.nb_pieds_culture == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.nb_pieds_culture);
        }
        if (entity.date_recolte_probable == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.date_recolte_probable);
        }
        final Integer _tmp_1;
        if (entity.veut_recolte == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.veut_recolte ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_1);
        }
        if (entity.quantite_recolte == null) {
          statement.bindNull(31);
        } else {
          statement.bindDouble(31, entity.quantite_recolte);
        }
        if (entity.unite_recolte == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.unite_recolte);
        }
        if (entity.autre_unite_recolte == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.autre_unite_recolte);
        }
        if (entity.conversion_kg == null) {
          statement.bindNull(34);
        } else {
          statement.bindDouble(34, entity.conversion_kg);
        }
        if (entity.condition_recolte == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.condition_recolte);
        }
        if (entity.date_pose == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.date_pose);
        }
        if (entity.created_at == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.created_at);
        }
        if (entity.updated_at == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.updated_at);
        }
        if (entity.date_synchro == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.date_synchro);
        }
        // The WHERE values come from the same entity as the new values, so update() cannot move a
        // square to a new key. If the caller changes numero_carre from 3 to 4, the statement looks
        // for a row numbered 4 and leaves row 3 untouched. A null cas_key matches nothing, because
        // cas_key = NULL is never true.
        if (entity.cas_key == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.cas_key);
        }
        statement.bindLong(41, entity.id_champ);
        statement.bindLong(42, entity.id_parcelle);
        statement.bindLong(43, entity.numero_carre);
      }
    };
    this.__preparedStmtOfMarkSyncDate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 1 is the new date_synchro value. Placeholders 2 to 5 are the square's
        // cas_key, id_champ, id_parcelle and numero_carre, and markSyncDate binds them in that
        // order. No other column of the row is written.
        final String _query = "UPDATE carre SET date_synchro=? WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND numero_carre=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByParcelle = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There are three placeholders: cas_key, id_champ and id_parcelle. With no numero_carre
        // condition, one call removes every square of the parcel, for example squares 1, 2 and 3
        // of parcel 7 together.
        final String _query = "DELETE FROM carre WHERE cas_key=? AND id_champ=? AND id_parcelle=?";
        return _query;
      }
    };
  }

  // Inserts one square and returns the SQLite rowid of the new row. The lookups in this class find
  // squares by their four identifying columns, not by this value. A conflicting row makes the OR
  // ABORT statement throw, and the exception reaches the caller after the transaction is rolled
  // back.
  @Override
  public long insert(final Carre c) {
    // Throws if called from inside a coroutine-based Room transaction, where a blocking call like
    // this one is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfCarre.insertAndReturnId(c);
      // Marked successful only after the insert has returned. If insertAndReturnId throws, this
      // line is skipped and endTransaction in finally rolls back instead of committing.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole list inside one transaction, so the stored rows are committed together. If
  // any statement throws, none of them are kept. Duplicates are skipped by OR IGNORE: inserting
  // squares 1, 2 and 3 when square 2 already exists stores 1 and 3 and keeps the old 2. An empty
  // list commits an empty transaction.
  @Override
  public void insertAll(final List<Carre> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes each element in list order, reusing its compiled statement
      // for every entity. No row count or rowid is returned, so the caller cannot tell which rows
      // were skipped.
      __insertionAdapterOfCarre_1.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites every column of an existing square, found by its four identifying columns. The number
  // of changed rows is discarded, so updating a square that is not stored does nothing, silently.
  // For the square to show up in the pending-sync lists again, the updated_at the caller sets must
  // be greater, as text, than the stored date_synchro, or date_synchro must be null.
  @Override
  public void update(final Carre c) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE. A constraint violation throws here, skipping
      // the commit mark on the next line, so the transaction rolls back.
      __updateAdapterOfCarre.handle(c);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets date_synchro on one square and leaves every other column, including updated_at, as it is.
  // Afterwards the row drops out of the pending lists only if updated_at is not later than
  // dateSynchro as text. If dateSynchro compares below updated_at, the row stays pending. A null
  // dateSynchro puts the row back into the pending set.
  @Override
  public void markSyncDate(final String casKey, final int idChamp, final int idParcelle,
      final int numero, final String dateSynchro) {
    __db.assertNotSuspendingTransaction();
    // Takes the cached compiled statement, or a new one if the cached one is in use. The outer
    // finally gives it back even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSyncDate.acquire();
    int _argIndex = 1;
    // dateSynchro fills placeholder 1 because SET comes before WHERE in the SQL. Binding the key at
    // position 1 instead would write it into date_synchro and match on the date.
    if (dateSynchro == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dateSynchro);
    }
    // Positions 2 to 5 follow the WHERE clause order: cas_key, id_champ, id_parcelle,
    // numero_carre. A null casKey is bound as NULL and matches no row, so the call then changes
    // nothing.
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
    _stmt.bindLong(_argIndex, numero);
    // The write runs in its own transaction. executeUpdateDelete returns how many rows were
    // changed, and that count is dropped, so marking a square that does not exist is not reported.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Runs after the transaction has ended, whether it committed or rolled back. Without it,
      // later calls could not reuse the cached statement.
      __preparedStmtOfMarkSyncDate.release(_stmt);
    }
  }

  // Deletes every square stored for one parcel of one field under one cas_key, in its own
  // transaction, and returns no count. Other parcels are untouched, even those of the same field.
  // Calling it for a parcel with no squares changes nothing.
  @Override
  public void deleteByParcelle(final String casKey, final int idChamp, final int idParcelle) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParcelle.acquire();
    int _argIndex = 1;
    // A null casKey becomes cas_key = NULL, which is never true, so nothing is deleted.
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
      __preparedStmtOfDeleteByParcelle.release(_stmt);
    }
  }

  // Looks up one square by its four identifying columns and returns a fully filled Carre, or null
  // when no row matches. LIMIT 1 caps the result at one row, so if several rows matched, only one
  // would be read and no ORDER BY decides which.
  @Override
  public Carre getByParcelleEtNumero(final String casKey, final int idChamp, final int idParcelle,
      final int numero) {
    final String _sql = "SELECT * FROM carre WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND numero_carre=? LIMIT 1";
    // Takes a pooled query object with room for 4 arguments, bound by position 1 to 4 below.
    // release() in finally returns it to the pool.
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
    // The arguments are bound before this check. The database is first touched by DBUtil.query on
    // the next line.
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT. false means the cursor is not copied into memory first, and null means no
    // cancellation signal. The cursor is therefore read and closed inside this method.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so the code does not
      // rely on the order in which SELECT * returns columns. A renamed or missing column makes
      // getColumnIndexOrThrow throw instead of reading the wrong value.
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfNumeroCarre = CursorUtil.getColumnIndexOrThrow(_cursor, "numero_carre");
      final int _cursorIndexOfIdCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "id_culture");
      final int _cursorIndexOfFaisable = CursorUtil.getColumnIndexOrThrow(_cursor, "faisable");
      final int _cursorIndexOfRaisonRefusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "raison_refus_code");
      final int _cursorIndexOfRaisonRefusAutre = CursorUtil.getColumnIndexOrThrow(_cursor, "raison_refus_autre");
      final int _cursorIndexOfValeurA = CursorUtil.getColumnIndexOrThrow(_cursor, "valeur_a");
      final int _cursorIndexOfValeurB = CursorUtil.getColumnIndexOrThrow(_cursor, "valeur_b");
      final int _cursorIndexOfALatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_latitude");
      final int _cursorIndexOfALongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_longitude");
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
      final int _cursorIndexOfNbTentativesRegeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_tentatives_regeneration");
      final int _cursorIndexOfCasConstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_construction");
      final int _cursorIndexOfRectangleLongueurM = CursorUtil.getColumnIndexOrThrow(_cursor, "rectangle_longueur_m");
      final int _cursorIndexOfRectangleLargeurM = CursorUtil.getColumnIndexOrThrow(_cursor, "rectangle_largeur_m");
      final int _cursorIndexOfSuperficieM2 = CursorUtil.getColumnIndexOrThrow(_cursor, "superficie_m2");
      final int _cursorIndexOfNbPiedsCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_pieds_culture");
      final int _cursorIndexOfDateRecolteProbable = CursorUtil.getColumnIndexOrThrow(_cursor, "date_recolte_probable");
      final int _cursorIndexOfVeutRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "veut_recolte");
      final int _cursorIndexOfQuantiteRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "quantite_recolte");
      final int _cursorIndexOfUniteRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "unite_recolte");
      final int _cursorIndexOfAutreUniteRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_unite_recolte");
      final int _cursorIndexOfConversionKg = CursorUtil.getColumnIndexOrThrow(_cursor, "conversion_kg");
      final int _cursorIndexOfConditionRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_recolte");
      final int _cursorIndexOfDatePose = CursorUtil.getColumnIndexOrThrow(_cursor, "date_pose");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      final Carre _result;
      // moveToFirst returns false on an empty result, and that path is the only one that returns
      // null.
      if (_cursor.moveToFirst()) {
        _result = new Carre();
        // Each nullable column is checked with isNull before it is read, because getString, getInt
        // and getDouble return a plain value and cannot give back a boxed null.
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _result.cas_key = null;
        } else {
          _result.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        // These columns map to primitive fields and are read with no isNull check.
        _result.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _result.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        _result.numero_carre = _cursor.getInt(_cursorIndexOfNumeroCarre);
        _result.id_culture = _cursor.getInt(_cursorIndexOfIdCulture);
        final int _tmp;
        // Any non-zero integer counts as true, so a stored 2 reads back as true just like 1.
        _tmp = _cursor.getInt(_cursorIndexOfFaisable);
        _result.faisable = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfRaisonRefusCode)) {
          _result.raison_refus_code = null;
        } else {
          _result.raison_refus_code = _cursor.getInt(_cursorIndexOfRaisonRefusCode);
        }
        if (_cursor.isNull(_cursorIndexOfRaisonRefusAutre)) {
          _result.raison_refus_autre = null;
        } else {
          _result.raison_refus_autre = _cursor.getString(_cursorIndexOfRaisonRefusAutre);
        }
        _result.valeur_a = _cursor.getInt(_cursorIndexOfValeurA);
        _result.valeur_b = _cursor.getInt(_cursorIndexOfValeurB);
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
        if (_cursor.isNull(_cursorIndexOfXLatitude)) {
          _result.x_latitude = null;
        } else {
          _result.x_latitude = _cursor.getDouble(_cursorIndexOfXLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfXLongitude)) {
          _result.x_longitude = null;
        } else {
          _result.x_longitude = _cursor.getDouble(_cursorIndexOfXLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfWLatitude)) {
          _result.w_latitude = null;
        } else {
          _result.w_latitude = _cursor.getDouble(_cursorIndexOfWLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfWLongitude)) {
          _result.w_longitude = null;
        } else {
          _result.w_longitude = _cursor.getDouble(_cursorIndexOfWLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfP2Latitude)) {
          _result.p2_latitude = null;
        } else {
          _result.p2_latitude = _cursor.getDouble(_cursorIndexOfP2Latitude);
        }
        if (_cursor.isNull(_cursorIndexOfP2Longitude)) {
          _result.p2_longitude = null;
        } else {
          _result.p2_longitude = _cursor.getDouble(_cursorIndexOfP2Longitude);
        }
        if (_cursor.isNull(_cursorIndexOfP3Latitude)) {
          _result.p3_latitude = null;
        } else {
          _result.p3_latitude = _cursor.getDouble(_cursorIndexOfP3Latitude);
        }
        if (_cursor.isNull(_cursorIndexOfP3Longitude)) {
          _result.p3_longitude = null;
        } else {
          _result.p3_longitude = _cursor.getDouble(_cursorIndexOfP3Longitude);
        }
        if (_cursor.isNull(_cursorIndexOfP4Latitude)) {
          _result.p4_latitude = null;
        } else {
          _result.p4_latitude = _cursor.getDouble(_cursorIndexOfP4Latitude);
        }
        if (_cursor.isNull(_cursorIndexOfP4Longitude)) {
          _result.p4_longitude = null;
        } else {
          _result.p4_longitude = _cursor.getDouble(_cursorIndexOfP4Longitude);
        }
        _result.nb_tentatives_regeneration = _cursor.getInt(_cursorIndexOfNbTentativesRegeneration);
        if (_cursor.isNull(_cursorIndexOfCasConstruction)) {
          _result.cas_construction = null;
        } else {
          _result.cas_construction = _cursor.getString(_cursorIndexOfCasConstruction);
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
        if (_cursor.isNull(_cursorIndexOfSuperficieM2)) {
          _result.superficie_m2 = null;
        } else {
          _result.superficie_m2 = _cursor.getDouble(_cursorIndexOfSuperficieM2);
        }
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
        // veut_recolte passes through an Integer to keep its three states: NULL gives null, 0
        // gives false, and 1 or any other non-zero value gives true.
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVeutRecolte)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfVeutRecolte);
        }
        _result.veut_recolte = _tmp_1 == null ? null : _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfQuantiteRecolte)) {
          _result.quantite_recolte = null;
        } else {
          _result.quantite_recolte = _cursor.getDouble(_cursorIndexOfQuantiteRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfUniteRecolte)) {
          _result.unite_recolte = null;
        } else {
          _result.unite_recolte = _cursor.getString(_cursorIndexOfUniteRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfAutreUniteRecolte)) {
          _result.autre_unite_recolte = null;
        } else {
          _result.autre_unite_recolte = _cursor.getString(_cursorIndexOfAutreUniteRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfConversionKg)) {
          _result.conversion_kg = null;
        } else {
          _result.conversion_kg = _cursor.getDouble(_cursorIndexOfConversionKg);
        }
        if (_cursor.isNull(_cursorIndexOfConditionRecolte)) {
          _result.condition_recolte = null;
        } else {
          _result.condition_recolte = _cursor.getString(_cursorIndexOfConditionRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfDatePose)) {
          _result.date_pose = null;
        } else {
          _result.date_pose = _cursor.getString(_cursorIndexOfDatePose);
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
        // date_synchro is read last and keeps NULL as null. Callers can then tell a square that
        // was never synced from one synced at some value.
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
      // Both calls run even if reading a column throws, so neither the cursor nor the pooled query
      // is left open or held.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every square of one parcel in whatever order SQLite yields them, since the SQL has no
  // ORDER BY. An unknown parcel or a null casKey gives an empty list, never null.
  @Override
  public List<Carre> getAllByParcelle(final String casKey, final int idChamp,
      final int idParcelle) {
    final String _sql = "SELECT * FROM carre WHERE cas_key=? AND id_champ=? AND id_parcelle=?";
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
    // Arguments are bound by position before the query runs: casKey at 1, idChamp at 2, idParcelle
    // at 3, matching the three ? in the SQL.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfNumeroCarre = CursorUtil.getColumnIndexOrThrow(_cursor, "numero_carre");
      final int _cursorIndexOfIdCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "id_culture");
      final int _cursorIndexOfFaisable = CursorUtil.getColumnIndexOrThrow(_cursor, "faisable");
      final int _cursorIndexOfRaisonRefusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "raison_refus_code");
      final int _cursorIndexOfRaisonRefusAutre = CursorUtil.getColumnIndexOrThrow(_cursor, "raison_refus_autre");
      final int _cursorIndexOfValeurA = CursorUtil.getColumnIndexOrThrow(_cursor, "valeur_a");
      final int _cursorIndexOfValeurB = CursorUtil.getColumnIndexOrThrow(_cursor, "valeur_b");
      final int _cursorIndexOfALatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_latitude");
      final int _cursorIndexOfALongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_longitude");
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
      final int _cursorIndexOfNbTentativesRegeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_tentatives_regeneration");
      final int _cursorIndexOfCasConstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_construction");
      final int _cursorIndexOfRectangleLongueurM = CursorUtil.getColumnIndexOrThrow(_cursor, "rectangle_longueur_m");
      final int _cursorIndexOfRectangleLargeurM = CursorUtil.getColumnIndexOrThrow(_cursor, "rectangle_largeur_m");
      final int _cursorIndexOfSuperficieM2 = CursorUtil.getColumnIndexOrThrow(_cursor, "superficie_m2");
      final int _cursorIndexOfNbPiedsCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_pieds_culture");
      final int _cursorIndexOfDateRecolteProbable = CursorUtil.getColumnIndexOrThrow(_cursor, "date_recolte_probable");
      final int _cursorIndexOfVeutRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "veut_recolte");
      final int _cursorIndexOfQuantiteRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "quantite_recolte");
      final int _cursorIndexOfUniteRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "unite_recolte");
      final int _cursorIndexOfAutreUniteRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_unite_recolte");
      final int _cursorIndexOfConversionKg = CursorUtil.getColumnIndexOrThrow(_cursor, "conversion_kg");
      final int _cursorIndexOfConditionRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_recolte");
      final int _cursorIndexOfDatePose = CursorUtil.getColumnIndexOrThrow(_cursor, "date_pose");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      // The list is presized to the row count. A new cursor starts before the first row, so the
      // first moveToNext lands on row 0 and the loop reads every row once.
      final List<Carre> _result = new ArrayList<Carre>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Carre _item;
        _item = new Carre();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        _item.numero_carre = _cursor.getInt(_cursorIndexOfNumeroCarre);
        _item.id_culture = _cursor.getInt(_cursorIndexOfIdCulture);
        final boolean _tmpFaisable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFaisable);
        // The same non-zero rule as the single-row lookup applies, so every read method in this
        // class decodes faisable the same way.
        _tmpFaisable = _tmp != 0;
        _item.faisable = _tmpFaisable;
        if (_cursor.isNull(_cursorIndexOfRaisonRefusCode)) {
          _item.raison_refus_code = null;
        } else {
          _item.raison_refus_code = _cursor.getInt(_cursorIndexOfRaisonRefusCode);
        }
        if (_cursor.isNull(_cursorIndexOfRaisonRefusAutre)) {
          _item.raison_refus_autre = null;
        } else {
          _item.raison_refus_autre = _cursor.getString(_cursorIndexOfRaisonRefusAutre);
        }
        _item.valeur_a = _cursor.getInt(_cursorIndexOfValeurA);
        _item.valeur_b = _cursor.getInt(_cursorIndexOfValeurB);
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
        if (_cursor.isNull(_cursorIndexOfXLatitude)) {
          _item.x_latitude = null;
        } else {
          _item.x_latitude = _cursor.getDouble(_cursorIndexOfXLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfXLongitude)) {
          _item.x_longitude = null;
        } else {
          _item.x_longitude = _cursor.getDouble(_cursorIndexOfXLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfWLatitude)) {
          _item.w_latitude = null;
        } else {
          _item.w_latitude = _cursor.getDouble(_cursorIndexOfWLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfWLongitude)) {
          _item.w_longitude = null;
        } else {
          _item.w_longitude = _cursor.getDouble(_cursorIndexOfWLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfP2Latitude)) {
          _item.p2_latitude = null;
        } else {
          _item.p2_latitude = _cursor.getDouble(_cursorIndexOfP2Latitude);
        }
        if (_cursor.isNull(_cursorIndexOfP2Longitude)) {
          _item.p2_longitude = null;
        } else {
          _item.p2_longitude = _cursor.getDouble(_cursorIndexOfP2Longitude);
        }
        if (_cursor.isNull(_cursorIndexOfP3Latitude)) {
          _item.p3_latitude = null;
        } else {
          _item.p3_latitude = _cursor.getDouble(_cursorIndexOfP3Latitude);
        }
        if (_cursor.isNull(_cursorIndexOfP3Longitude)) {
          _item.p3_longitude = null;
        } else {
          _item.p3_longitude = _cursor.getDouble(_cursorIndexOfP3Longitude);
        }
        if (_cursor.isNull(_cursorIndexOfP4Latitude)) {
          _item.p4_latitude = null;
        } else {
          _item.p4_latitude = _cursor.getDouble(_cursorIndexOfP4Latitude);
        }
        if (_cursor.isNull(_cursorIndexOfP4Longitude)) {
          _item.p4_longitude = null;
        } else {
          _item.p4_longitude = _cursor.getDouble(_cursorIndexOfP4Longitude);
        }
        _item.nb_tentatives_regeneration = _cursor.getInt(_cursorIndexOfNbTentativesRegeneration);
        if (_cursor.isNull(_cursorIndexOfCasConstruction)) {
          _item.cas_construction = null;
        } else {
          _item.cas_construction = _cursor.getString(_cursorIndexOfCasConstruction);
        }
        if (_cursor.isNull(_cursorIndexOfRectangleLongueurM)) {
          _item.rectangle_longueur_m = null;
        } else {
          _item.rectangle_longueur_m = _cursor.getDouble(_cursorIndexOfRectangleLongueurM);
        }
        if (_cursor.isNull(_cursorIndexOfRectangleLargeurM)) {
          _item.rectangle_largeur_m = null;
        } else {
          _item.rectangle_largeur_m = _cursor.getDouble(_cursorIndexOfRectangleLargeurM);
        }
        if (_cursor.isNull(_cursorIndexOfSuperficieM2)) {
          _item.superficie_m2 = null;
        } else {
          _item.superficie_m2 = _cursor.getDouble(_cursorIndexOfSuperficieM2);
        }
        if (_cursor.isNull(_cursorIndexOfNbPiedsCulture)) {
          _item.nb_pieds_culture = null;
        } else {
          _item.nb_pieds_culture = _cursor.getInt(_cursorIndexOfNbPiedsCulture);
        }
        if (_cursor.isNull(_cursorIndexOfDateRecolteProbable)) {
          _item.date_recolte_probable = null;
        } else {
          _item.date_recolte_probable = _cursor.getString(_cursorIndexOfDateRecolteProbable);
        }
        final Boolean _tmpVeut_recolte;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVeutRecolte)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfVeutRecolte);
        }
        // NULL stays null here rather than becoming false, matching how the insert and update
        // adapters wrote it.
        _tmpVeut_recolte = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.veut_recolte = _tmpVeut_recolte;
        if (_cursor.isNull(_cursorIndexOfQuantiteRecolte)) {
          _item.quantite_recolte = null;
        } else {
          _item.quantite_recolte = _cursor.getDouble(_cursorIndexOfQuantiteRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfUniteRecolte)) {
          _item.unite_recolte = null;
        } else {
          _item.unite_recolte = _cursor.getString(_cursorIndexOfUniteRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfAutreUniteRecolte)) {
          _item.autre_unite_recolte = null;
        } else {
          _item.autre_unite_recolte = _cursor.getString(_cursorIndexOfAutreUniteRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfConversionKg)) {
          _item.conversion_kg = null;
        } else {
          _item.conversion_kg = _cursor.getDouble(_cursorIndexOfConversionKg);
        }
        if (_cursor.isNull(_cursorIndexOfConditionRecolte)) {
          _item.condition_recolte = null;
        } else {
          _item.condition_recolte = _cursor.getString(_cursorIndexOfConditionRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfDatePose)) {
          _item.date_pose = null;
        } else {
          _item.date_pose = _cursor.getString(_cursorIndexOfDatePose);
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
        // Each row gets its own new Carre, so the returned objects share no state and can be
        // edited by the caller without affecting one another.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists every square under one cas_key that still needs sending: those never synced
  // (date_synchro NULL) and those changed after their last sync. Both columns are bound as
  // strings, so updated_at > date_synchro compares text character by character. '10:05' > '09:30'
  // is true, but '9:30' > '10:05' is also true because '9' sorts after '1', so both need the same
  // fixed-width format. A row with updated_at NULL and date_synchro set is never listed, because
  // NULL > x is not true.
  @Override
  public List<Carre> getPendingSyncByMenage(final String casKey) {
    final String _sql = "SELECT * FROM carre WHERE cas_key=? AND (date_synchro IS NULL OR updated_at > date_synchro)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (casKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, casKey);
    }
    // Only the single casKey placeholder is bound. The pending condition has no argument because
    // it compares two columns of the same row.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfNumeroCarre = CursorUtil.getColumnIndexOrThrow(_cursor, "numero_carre");
      final int _cursorIndexOfIdCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "id_culture");
      final int _cursorIndexOfFaisable = CursorUtil.getColumnIndexOrThrow(_cursor, "faisable");
      final int _cursorIndexOfRaisonRefusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "raison_refus_code");
      final int _cursorIndexOfRaisonRefusAutre = CursorUtil.getColumnIndexOrThrow(_cursor, "raison_refus_autre");
      final int _cursorIndexOfValeurA = CursorUtil.getColumnIndexOrThrow(_cursor, "valeur_a");
      final int _cursorIndexOfValeurB = CursorUtil.getColumnIndexOrThrow(_cursor, "valeur_b");
      final int _cursorIndexOfALatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_latitude");
      final int _cursorIndexOfALongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_longitude");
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
      final int _cursorIndexOfNbTentativesRegeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_tentatives_regeneration");
      final int _cursorIndexOfCasConstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_construction");
      final int _cursorIndexOfRectangleLongueurM = CursorUtil.getColumnIndexOrThrow(_cursor, "rectangle_longueur_m");
      final int _cursorIndexOfRectangleLargeurM = CursorUtil.getColumnIndexOrThrow(_cursor, "rectangle_largeur_m");
      final int _cursorIndexOfSuperficieM2 = CursorUtil.getColumnIndexOrThrow(_cursor, "superficie_m2");
      final int _cursorIndexOfNbPiedsCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_pieds_culture");
      final int _cursorIndexOfDateRecolteProbable = CursorUtil.getColumnIndexOrThrow(_cursor, "date_recolte_probable");
      final int _cursorIndexOfVeutRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "veut_recolte");
      final int _cursorIndexOfQuantiteRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "quantite_recolte");
      final int _cursorIndexOfUniteRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "unite_recolte");
      final int _cursorIndexOfAutreUniteRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_unite_recolte");
      final int _cursorIndexOfConversionKg = CursorUtil.getColumnIndexOrThrow(_cursor, "conversion_kg");
      final int _cursorIndexOfConditionRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_recolte");
      final int _cursorIndexOfDatePose = CursorUtil.getColumnIndexOrThrow(_cursor, "date_pose");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      final List<Carre> _result = new ArrayList<Carre>(_cursor.getCount());
      // The whole result is copied into the list and the cursor is closed before returning. Writes
      // made after this call, such as markSyncDate on the same squares, do not change the returned
      // objects.
      while (_cursor.moveToNext()) {
        final Carre _item;
        _item = new Carre();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        _item.numero_carre = _cursor.getInt(_cursorIndexOfNumeroCarre);
        _item.id_culture = _cursor.getInt(_cursorIndexOfIdCulture);
        final boolean _tmpFaisable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFaisable);
        _tmpFaisable = _tmp != 0;
        _item.faisable = _tmpFaisable;
        if (_cursor.isNull(_cursorIndexOfRaisonRefusCode)) {
          _item.raison_refus_code = null;
        } else {
          _item.raison_refus_code = _cursor.getInt(_cursorIndexOfRaisonRefusCode);
        }
        if (_cursor.isNull(_cursorIndexOfRaisonRefusAutre)) {
          _item.raison_refus_autre = null;
        } else {
          _item.raison_refus_autre = _cursor.getString(_cursorIndexOfRaisonRefusAutre);
        }
        _item.valeur_a = _cursor.getInt(_cursorIndexOfValeurA);
        _item.valeur_b = _cursor.getInt(_cursorIndexOfValeurB);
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
        if (_cursor.isNull(_cursorIndexOfXLatitude)) {
          _item.x_latitude = null;
        } else {
          _item.x_latitude = _cursor.getDouble(_cursorIndexOfXLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfXLongitude)) {
          _item.x_longitude = null;
        } else {
          _item.x_longitude = _cursor.getDouble(_cursorIndexOfXLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfWLatitude)) {
          _item.w_latitude = null;
        } else {
          _item.w_latitude = _cursor.getDouble(_cursorIndexOfWLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfWLongitude)) {
          _item.w_longitude = null;
        } else {
          _item.w_longitude = _cursor.getDouble(_cursorIndexOfWLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfP2Latitude)) {
          _item.p2_latitude = null;
        } else {
          _item.p2_latitude = _cursor.getDouble(_cursorIndexOfP2Latitude);
        }
        if (_cursor.isNull(_cursorIndexOfP2Longitude)) {
          _item.p2_longitude = null;
        } else {
          _item.p2_longitude = _cursor.getDouble(_cursorIndexOfP2Longitude);
        }
        if (_cursor.isNull(_cursorIndexOfP3Latitude)) {
          _item.p3_latitude = null;
        } else {
          _item.p3_latitude = _cursor.getDouble(_cursorIndexOfP3Latitude);
        }
        if (_cursor.isNull(_cursorIndexOfP3Longitude)) {
          _item.p3_longitude = null;
        } else {
          _item.p3_longitude = _cursor.getDouble(_cursorIndexOfP3Longitude);
        }
        if (_cursor.isNull(_cursorIndexOfP4Latitude)) {
          _item.p4_latitude = null;
        } else {
          _item.p4_latitude = _cursor.getDouble(_cursorIndexOfP4Latitude);
        }
        if (_cursor.isNull(_cursorIndexOfP4Longitude)) {
          _item.p4_longitude = null;
        } else {
          _item.p4_longitude = _cursor.getDouble(_cursorIndexOfP4Longitude);
        }
        _item.nb_tentatives_regeneration = _cursor.getInt(_cursorIndexOfNbTentativesRegeneration);
        if (_cursor.isNull(_cursorIndexOfCasConstruction)) {
          _item.cas_construction = null;
        } else {
          _item.cas_construction = _cursor.getString(_cursorIndexOfCasConstruction);
        }
        if (_cursor.isNull(_cursorIndexOfRectangleLongueurM)) {
          _item.rectangle_longueur_m = null;
        } else {
          _item.rectangle_longueur_m = _cursor.getDouble(_cursorIndexOfRectangleLongueurM);
        }
        if (_cursor.isNull(_cursorIndexOfRectangleLargeurM)) {
          _item.rectangle_largeur_m = null;
        } else {
          _item.rectangle_largeur_m = _cursor.getDouble(_cursorIndexOfRectangleLargeurM);
        }
        if (_cursor.isNull(_cursorIndexOfSuperficieM2)) {
          _item.superficie_m2 = null;
        } else {
          _item.superficie_m2 = _cursor.getDouble(_cursorIndexOfSuperficieM2);
        }
        if (_cursor.isNull(_cursorIndexOfNbPiedsCulture)) {
          _item.nb_pieds_culture = null;
        } else {
          _item.nb_pieds_culture = _cursor.getInt(_cursorIndexOfNbPiedsCulture);
        }
        if (_cursor.isNull(_cursorIndexOfDateRecolteProbable)) {
          _item.date_recolte_probable = null;
        } else {
          _item.date_recolte_probable = _cursor.getString(_cursorIndexOfDateRecolteProbable);
        }
        final Boolean _tmpVeut_recolte;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVeutRecolte)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfVeutRecolte);
        }
        _tmpVeut_recolte = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.veut_recolte = _tmpVeut_recolte;
        if (_cursor.isNull(_cursorIndexOfQuantiteRecolte)) {
          _item.quantite_recolte = null;
        } else {
          _item.quantite_recolte = _cursor.getDouble(_cursorIndexOfQuantiteRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfUniteRecolte)) {
          _item.unite_recolte = null;
        } else {
          _item.unite_recolte = _cursor.getString(_cursorIndexOfUniteRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfAutreUniteRecolte)) {
          _item.autre_unite_recolte = null;
        } else {
          _item.autre_unite_recolte = _cursor.getString(_cursorIndexOfAutreUniteRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfConversionKg)) {
          _item.conversion_kg = null;
        } else {
          _item.conversion_kg = _cursor.getDouble(_cursorIndexOfConversionKg);
        }
        if (_cursor.isNull(_cursorIndexOfConditionRecolte)) {
          _item.condition_recolte = null;
        } else {
          _item.condition_recolte = _cursor.getString(_cursorIndexOfConditionRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfDatePose)) {
          _item.date_pose = null;
        } else {
          _item.date_pose = _cursor.getString(_cursorIndexOfDatePose);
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

  // Applies the same pending rule as getPendingSyncByMenage, narrowed to one parcel, so each
  // square listed here also appears in the cas_key-wide list. Example: with updated_at '10:05', a
  // square synced at '10:05' is not listed, one synced at '10:04' is, and one never synced is
  // listed whatever its updated_at.
  @Override
  public List<Carre> getPendingSyncByParcelle(final String casKey, final int idChamp,
      final int idParcelle) {
    final String _sql = "SELECT * FROM carre WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND (date_synchro IS NULL OR updated_at > date_synchro)";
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
      final int _cursorIndexOfNumeroCarre = CursorUtil.getColumnIndexOrThrow(_cursor, "numero_carre");
      final int _cursorIndexOfIdCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "id_culture");
      final int _cursorIndexOfFaisable = CursorUtil.getColumnIndexOrThrow(_cursor, "faisable");
      final int _cursorIndexOfRaisonRefusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "raison_refus_code");
      final int _cursorIndexOfRaisonRefusAutre = CursorUtil.getColumnIndexOrThrow(_cursor, "raison_refus_autre");
      final int _cursorIndexOfValeurA = CursorUtil.getColumnIndexOrThrow(_cursor, "valeur_a");
      final int _cursorIndexOfValeurB = CursorUtil.getColumnIndexOrThrow(_cursor, "valeur_b");
      final int _cursorIndexOfALatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_latitude");
      final int _cursorIndexOfALongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_longitude");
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
      final int _cursorIndexOfNbTentativesRegeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_tentatives_regeneration");
      final int _cursorIndexOfCasConstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_construction");
      final int _cursorIndexOfRectangleLongueurM = CursorUtil.getColumnIndexOrThrow(_cursor, "rectangle_longueur_m");
      final int _cursorIndexOfRectangleLargeurM = CursorUtil.getColumnIndexOrThrow(_cursor, "rectangle_largeur_m");
      final int _cursorIndexOfSuperficieM2 = CursorUtil.getColumnIndexOrThrow(_cursor, "superficie_m2");
      final int _cursorIndexOfNbPiedsCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_pieds_culture");
      final int _cursorIndexOfDateRecolteProbable = CursorUtil.getColumnIndexOrThrow(_cursor, "date_recolte_probable");
      final int _cursorIndexOfVeutRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "veut_recolte");
      final int _cursorIndexOfQuantiteRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "quantite_recolte");
      final int _cursorIndexOfUniteRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "unite_recolte");
      final int _cursorIndexOfAutreUniteRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_unite_recolte");
      final int _cursorIndexOfConversionKg = CursorUtil.getColumnIndexOrThrow(_cursor, "conversion_kg");
      final int _cursorIndexOfConditionRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_recolte");
      final int _cursorIndexOfDatePose = CursorUtil.getColumnIndexOrThrow(_cursor, "date_pose");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      // An empty list, not null, comes back when no square of the parcel is pending. Callers can
      // loop over the result without a null check.
      final List<Carre> _result = new ArrayList<Carre>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Carre _item;
        _item = new Carre();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        _item.numero_carre = _cursor.getInt(_cursorIndexOfNumeroCarre);
        _item.id_culture = _cursor.getInt(_cursorIndexOfIdCulture);
        final boolean _tmpFaisable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFaisable);
        _tmpFaisable = _tmp != 0;
        _item.faisable = _tmpFaisable;
        if (_cursor.isNull(_cursorIndexOfRaisonRefusCode)) {
          _item.raison_refus_code = null;
        } else {
          _item.raison_refus_code = _cursor.getInt(_cursorIndexOfRaisonRefusCode);
        }
        if (_cursor.isNull(_cursorIndexOfRaisonRefusAutre)) {
          _item.raison_refus_autre = null;
        } else {
          _item.raison_refus_autre = _cursor.getString(_cursorIndexOfRaisonRefusAutre);
        }
        _item.valeur_a = _cursor.getInt(_cursorIndexOfValeurA);
        _item.valeur_b = _cursor.getInt(_cursorIndexOfValeurB);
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
        if (_cursor.isNull(_cursorIndexOfXLatitude)) {
          _item.x_latitude = null;
        } else {
          _item.x_latitude = _cursor.getDouble(_cursorIndexOfXLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfXLongitude)) {
          _item.x_longitude = null;
        } else {
          _item.x_longitude = _cursor.getDouble(_cursorIndexOfXLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfWLatitude)) {
          _item.w_latitude = null;
        } else {
          _item.w_latitude = _cursor.getDouble(_cursorIndexOfWLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfWLongitude)) {
          _item.w_longitude = null;
        } else {
          _item.w_longitude = _cursor.getDouble(_cursorIndexOfWLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfP2Latitude)) {
          _item.p2_latitude = null;
        } else {
          _item.p2_latitude = _cursor.getDouble(_cursorIndexOfP2Latitude);
        }
        if (_cursor.isNull(_cursorIndexOfP2Longitude)) {
          _item.p2_longitude = null;
        } else {
          _item.p2_longitude = _cursor.getDouble(_cursorIndexOfP2Longitude);
        }
        if (_cursor.isNull(_cursorIndexOfP3Latitude)) {
          _item.p3_latitude = null;
        } else {
          _item.p3_latitude = _cursor.getDouble(_cursorIndexOfP3Latitude);
        }
        if (_cursor.isNull(_cursorIndexOfP3Longitude)) {
          _item.p3_longitude = null;
        } else {
          _item.p3_longitude = _cursor.getDouble(_cursorIndexOfP3Longitude);
        }
        if (_cursor.isNull(_cursorIndexOfP4Latitude)) {
          _item.p4_latitude = null;
        } else {
          _item.p4_latitude = _cursor.getDouble(_cursorIndexOfP4Latitude);
        }
        if (_cursor.isNull(_cursorIndexOfP4Longitude)) {
          _item.p4_longitude = null;
        } else {
          _item.p4_longitude = _cursor.getDouble(_cursorIndexOfP4Longitude);
        }
        _item.nb_tentatives_regeneration = _cursor.getInt(_cursorIndexOfNbTentativesRegeneration);
        if (_cursor.isNull(_cursorIndexOfCasConstruction)) {
          _item.cas_construction = null;
        } else {
          _item.cas_construction = _cursor.getString(_cursorIndexOfCasConstruction);
        }
        if (_cursor.isNull(_cursorIndexOfRectangleLongueurM)) {
          _item.rectangle_longueur_m = null;
        } else {
          _item.rectangle_longueur_m = _cursor.getDouble(_cursorIndexOfRectangleLongueurM);
        }
        if (_cursor.isNull(_cursorIndexOfRectangleLargeurM)) {
          _item.rectangle_largeur_m = null;
        } else {
          _item.rectangle_largeur_m = _cursor.getDouble(_cursorIndexOfRectangleLargeurM);
        }
        if (_cursor.isNull(_cursorIndexOfSuperficieM2)) {
          _item.superficie_m2 = null;
        } else {
          _item.superficie_m2 = _cursor.getDouble(_cursorIndexOfSuperficieM2);
        }
        if (_cursor.isNull(_cursorIndexOfNbPiedsCulture)) {
          _item.nb_pieds_culture = null;
        } else {
          _item.nb_pieds_culture = _cursor.getInt(_cursorIndexOfNbPiedsCulture);
        }
        if (_cursor.isNull(_cursorIndexOfDateRecolteProbable)) {
          _item.date_recolte_probable = null;
        } else {
          _item.date_recolte_probable = _cursor.getString(_cursorIndexOfDateRecolteProbable);
        }
        final Boolean _tmpVeut_recolte;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVeutRecolte)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfVeutRecolte);
        }
        _tmpVeut_recolte = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.veut_recolte = _tmpVeut_recolte;
        if (_cursor.isNull(_cursorIndexOfQuantiteRecolte)) {
          _item.quantite_recolte = null;
        } else {
          _item.quantite_recolte = _cursor.getDouble(_cursorIndexOfQuantiteRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfUniteRecolte)) {
          _item.unite_recolte = null;
        } else {
          _item.unite_recolte = _cursor.getString(_cursorIndexOfUniteRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfAutreUniteRecolte)) {
          _item.autre_unite_recolte = null;
        } else {
          _item.autre_unite_recolte = _cursor.getString(_cursorIndexOfAutreUniteRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfConversionKg)) {
          _item.conversion_kg = null;
        } else {
          _item.conversion_kg = _cursor.getDouble(_cursorIndexOfConversionKg);
        }
        if (_cursor.isNull(_cursorIndexOfConditionRecolte)) {
          _item.condition_recolte = null;
        } else {
          _item.condition_recolte = _cursor.getString(_cursorIndexOfConditionRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfDatePose)) {
          _item.date_pose = null;
        } else {
          _item.date_pose = _cursor.getString(_cursorIndexOfDatePose);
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

  // Returns the squares of one parcel whose id_culture equals idCulture. Squares of the same
  // parcel with another id_culture are left out, and a parcel with none gives an empty list. There
  // is no ORDER BY, so the list order is whatever SQLite yields.
  @Override
  public List<Carre> getByParcelleEtCulture(final String casKey, final int idChamp,
      final int idParcelle, final int idCulture) {
    final String _sql = "SELECT * FROM carre WHERE cas_key=? AND id_champ=? AND id_parcelle=? AND id_culture=?";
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
    // idCulture fills the fourth placeholder, after the three values that pick the parcel.
    _statement.bindLong(_argIndex, idCulture);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfNumeroCarre = CursorUtil.getColumnIndexOrThrow(_cursor, "numero_carre");
      final int _cursorIndexOfIdCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "id_culture");
      final int _cursorIndexOfFaisable = CursorUtil.getColumnIndexOrThrow(_cursor, "faisable");
      final int _cursorIndexOfRaisonRefusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "raison_refus_code");
      final int _cursorIndexOfRaisonRefusAutre = CursorUtil.getColumnIndexOrThrow(_cursor, "raison_refus_autre");
      final int _cursorIndexOfValeurA = CursorUtil.getColumnIndexOrThrow(_cursor, "valeur_a");
      final int _cursorIndexOfValeurB = CursorUtil.getColumnIndexOrThrow(_cursor, "valeur_b");
      final int _cursorIndexOfALatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_latitude");
      final int _cursorIndexOfALongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_longitude");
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
      final int _cursorIndexOfNbTentativesRegeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_tentatives_regeneration");
      final int _cursorIndexOfCasConstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_construction");
      final int _cursorIndexOfRectangleLongueurM = CursorUtil.getColumnIndexOrThrow(_cursor, "rectangle_longueur_m");
      final int _cursorIndexOfRectangleLargeurM = CursorUtil.getColumnIndexOrThrow(_cursor, "rectangle_largeur_m");
      final int _cursorIndexOfSuperficieM2 = CursorUtil.getColumnIndexOrThrow(_cursor, "superficie_m2");
      final int _cursorIndexOfNbPiedsCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_pieds_culture");
      final int _cursorIndexOfDateRecolteProbable = CursorUtil.getColumnIndexOrThrow(_cursor, "date_recolte_probable");
      final int _cursorIndexOfVeutRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "veut_recolte");
      final int _cursorIndexOfQuantiteRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "quantite_recolte");
      final int _cursorIndexOfUniteRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "unite_recolte");
      final int _cursorIndexOfAutreUniteRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_unite_recolte");
      final int _cursorIndexOfConversionKg = CursorUtil.getColumnIndexOrThrow(_cursor, "conversion_kg");
      final int _cursorIndexOfConditionRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_recolte");
      final int _cursorIndexOfDatePose = CursorUtil.getColumnIndexOrThrow(_cursor, "date_pose");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      // Rows are copied the same way as in the other list queries, so a Carre read here has every
      // column set, not only the filtered ones.
      final List<Carre> _result = new ArrayList<Carre>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Carre _item;
        _item = new Carre();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        _item.numero_carre = _cursor.getInt(_cursorIndexOfNumeroCarre);
        _item.id_culture = _cursor.getInt(_cursorIndexOfIdCulture);
        final boolean _tmpFaisable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFaisable);
        _tmpFaisable = _tmp != 0;
        _item.faisable = _tmpFaisable;
        if (_cursor.isNull(_cursorIndexOfRaisonRefusCode)) {
          _item.raison_refus_code = null;
        } else {
          _item.raison_refus_code = _cursor.getInt(_cursorIndexOfRaisonRefusCode);
        }
        if (_cursor.isNull(_cursorIndexOfRaisonRefusAutre)) {
          _item.raison_refus_autre = null;
        } else {
          _item.raison_refus_autre = _cursor.getString(_cursorIndexOfRaisonRefusAutre);
        }
        _item.valeur_a = _cursor.getInt(_cursorIndexOfValeurA);
        _item.valeur_b = _cursor.getInt(_cursorIndexOfValeurB);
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
        if (_cursor.isNull(_cursorIndexOfXLatitude)) {
          _item.x_latitude = null;
        } else {
          _item.x_latitude = _cursor.getDouble(_cursorIndexOfXLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfXLongitude)) {
          _item.x_longitude = null;
        } else {
          _item.x_longitude = _cursor.getDouble(_cursorIndexOfXLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfWLatitude)) {
          _item.w_latitude = null;
        } else {
          _item.w_latitude = _cursor.getDouble(_cursorIndexOfWLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfWLongitude)) {
          _item.w_longitude = null;
        } else {
          _item.w_longitude = _cursor.getDouble(_cursorIndexOfWLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfP2Latitude)) {
          _item.p2_latitude = null;
        } else {
          _item.p2_latitude = _cursor.getDouble(_cursorIndexOfP2Latitude);
        }
        if (_cursor.isNull(_cursorIndexOfP2Longitude)) {
          _item.p2_longitude = null;
        } else {
          _item.p2_longitude = _cursor.getDouble(_cursorIndexOfP2Longitude);
        }
        if (_cursor.isNull(_cursorIndexOfP3Latitude)) {
          _item.p3_latitude = null;
        } else {
          _item.p3_latitude = _cursor.getDouble(_cursorIndexOfP3Latitude);
        }
        if (_cursor.isNull(_cursorIndexOfP3Longitude)) {
          _item.p3_longitude = null;
        } else {
          _item.p3_longitude = _cursor.getDouble(_cursorIndexOfP3Longitude);
        }
        if (_cursor.isNull(_cursorIndexOfP4Latitude)) {
          _item.p4_latitude = null;
        } else {
          _item.p4_latitude = _cursor.getDouble(_cursorIndexOfP4Latitude);
        }
        if (_cursor.isNull(_cursorIndexOfP4Longitude)) {
          _item.p4_longitude = null;
        } else {
          _item.p4_longitude = _cursor.getDouble(_cursorIndexOfP4Longitude);
        }
        _item.nb_tentatives_regeneration = _cursor.getInt(_cursorIndexOfNbTentativesRegeneration);
        if (_cursor.isNull(_cursorIndexOfCasConstruction)) {
          _item.cas_construction = null;
        } else {
          _item.cas_construction = _cursor.getString(_cursorIndexOfCasConstruction);
        }
        if (_cursor.isNull(_cursorIndexOfRectangleLongueurM)) {
          _item.rectangle_longueur_m = null;
        } else {
          _item.rectangle_longueur_m = _cursor.getDouble(_cursorIndexOfRectangleLongueurM);
        }
        if (_cursor.isNull(_cursorIndexOfRectangleLargeurM)) {
          _item.rectangle_largeur_m = null;
        } else {
          _item.rectangle_largeur_m = _cursor.getDouble(_cursorIndexOfRectangleLargeurM);
        }
        if (_cursor.isNull(_cursorIndexOfSuperficieM2)) {
          _item.superficie_m2 = null;
        } else {
          _item.superficie_m2 = _cursor.getDouble(_cursorIndexOfSuperficieM2);
        }
        if (_cursor.isNull(_cursorIndexOfNbPiedsCulture)) {
          _item.nb_pieds_culture = null;
        } else {
          _item.nb_pieds_culture = _cursor.getInt(_cursorIndexOfNbPiedsCulture);
        }
        if (_cursor.isNull(_cursorIndexOfDateRecolteProbable)) {
          _item.date_recolte_probable = null;
        } else {
          _item.date_recolte_probable = _cursor.getString(_cursorIndexOfDateRecolteProbable);
        }
        final Boolean _tmpVeut_recolte;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVeutRecolte)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfVeutRecolte);
        }
        _tmpVeut_recolte = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.veut_recolte = _tmpVeut_recolte;
        if (_cursor.isNull(_cursorIndexOfQuantiteRecolte)) {
          _item.quantite_recolte = null;
        } else {
          _item.quantite_recolte = _cursor.getDouble(_cursorIndexOfQuantiteRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfUniteRecolte)) {
          _item.unite_recolte = null;
        } else {
          _item.unite_recolte = _cursor.getString(_cursorIndexOfUniteRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfAutreUniteRecolte)) {
          _item.autre_unite_recolte = null;
        } else {
          _item.autre_unite_recolte = _cursor.getString(_cursorIndexOfAutreUniteRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfConversionKg)) {
          _item.conversion_kg = null;
        } else {
          _item.conversion_kg = _cursor.getDouble(_cursorIndexOfConversionKg);
        }
        if (_cursor.isNull(_cursorIndexOfConditionRecolte)) {
          _item.condition_recolte = null;
        } else {
          _item.condition_recolte = _cursor.getString(_cursorIndexOfConditionRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfDatePose)) {
          _item.date_pose = null;
        } else {
          _item.date_pose = _cursor.getString(_cursorIndexOfDatePose);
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

  // Answers whether at least one square exists for the parcel. COUNT(*)>0 makes SQLite return one
  // row holding 0 or 1: three squares give 1 and none give 0. An aggregate without GROUP BY always
  // yields one row, so the false branch for an empty cursor is a fallback.
  @Override
  public boolean hasAnyCarre(final String casKey, final int idChamp, final int idParcelle) {
    final String _sql = "SELECT COUNT(*)>0 FROM carre WHERE cas_key=? AND id_champ=? AND id_parcelle=?";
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
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // Reads column 0 by position, since the aggregate has no named column.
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

  // Counts every square in the table across all cas_key values and all parcels. The aggregate
  // always produces one row, read from column 0.
  @Override
  public int countAll() {
    final String _sql = "SELECT COUNT(*) FROM carre";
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

  // Counts squares whose created_at starts with datePrefix, because the SQL appends '%' to the
  // argument. Prefix '12' matches '123' and '12x' but not '312'. A '%' or '_' inside datePrefix
  // also acts as a LIKE wildcard, and SQLite's LIKE ignores ASCII letter case by default. A null
  // prefix makes the pattern NULL, so the result is 0, and rows with created_at NULL are never
  // counted.
  @Override
  public int countByDate(final String datePrefix) {
    final String _sql = "SELECT COUNT(*) FROM carre WHERE created_at LIKE ?||'%'";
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

  // Loads every square of the table into memory at once, with no filter or ordering. The list
  // grows with the table, since nothing here pages the result.
  @Override
  public List<Carre> getAll() {
    final String _sql = "SELECT * FROM carre";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCasKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_key");
      final int _cursorIndexOfIdChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id_champ");
      final int _cursorIndexOfIdParcelle = CursorUtil.getColumnIndexOrThrow(_cursor, "id_parcelle");
      final int _cursorIndexOfNumeroCarre = CursorUtil.getColumnIndexOrThrow(_cursor, "numero_carre");
      final int _cursorIndexOfIdCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "id_culture");
      final int _cursorIndexOfFaisable = CursorUtil.getColumnIndexOrThrow(_cursor, "faisable");
      final int _cursorIndexOfRaisonRefusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "raison_refus_code");
      final int _cursorIndexOfRaisonRefusAutre = CursorUtil.getColumnIndexOrThrow(_cursor, "raison_refus_autre");
      final int _cursorIndexOfValeurA = CursorUtil.getColumnIndexOrThrow(_cursor, "valeur_a");
      final int _cursorIndexOfValeurB = CursorUtil.getColumnIndexOrThrow(_cursor, "valeur_b");
      final int _cursorIndexOfALatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_latitude");
      final int _cursorIndexOfALongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "a_longitude");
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
      final int _cursorIndexOfNbTentativesRegeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_tentatives_regeneration");
      final int _cursorIndexOfCasConstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_construction");
      final int _cursorIndexOfRectangleLongueurM = CursorUtil.getColumnIndexOrThrow(_cursor, "rectangle_longueur_m");
      final int _cursorIndexOfRectangleLargeurM = CursorUtil.getColumnIndexOrThrow(_cursor, "rectangle_largeur_m");
      final int _cursorIndexOfSuperficieM2 = CursorUtil.getColumnIndexOrThrow(_cursor, "superficie_m2");
      final int _cursorIndexOfNbPiedsCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_pieds_culture");
      final int _cursorIndexOfDateRecolteProbable = CursorUtil.getColumnIndexOrThrow(_cursor, "date_recolte_probable");
      final int _cursorIndexOfVeutRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "veut_recolte");
      final int _cursorIndexOfQuantiteRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "quantite_recolte");
      final int _cursorIndexOfUniteRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "unite_recolte");
      final int _cursorIndexOfAutreUniteRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_unite_recolte");
      final int _cursorIndexOfConversionKg = CursorUtil.getColumnIndexOrThrow(_cursor, "conversion_kg");
      final int _cursorIndexOfConditionRecolte = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_recolte");
      final int _cursorIndexOfDatePose = CursorUtil.getColumnIndexOrThrow(_cursor, "date_pose");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDateSynchro = CursorUtil.getColumnIndexOrThrow(_cursor, "date_synchro");
      // Presizing to getCount() makes the cursor work out how many rows there are before the loop.
      // For this unfiltered query that is every row in the table.
      final List<Carre> _result = new ArrayList<Carre>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Carre _item;
        _item = new Carre();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        _item.id_parcelle = _cursor.getInt(_cursorIndexOfIdParcelle);
        _item.numero_carre = _cursor.getInt(_cursorIndexOfNumeroCarre);
        _item.id_culture = _cursor.getInt(_cursorIndexOfIdCulture);
        final boolean _tmpFaisable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFaisable);
        _tmpFaisable = _tmp != 0;
        _item.faisable = _tmpFaisable;
        if (_cursor.isNull(_cursorIndexOfRaisonRefusCode)) {
          _item.raison_refus_code = null;
        } else {
          _item.raison_refus_code = _cursor.getInt(_cursorIndexOfRaisonRefusCode);
        }
        if (_cursor.isNull(_cursorIndexOfRaisonRefusAutre)) {
          _item.raison_refus_autre = null;
        } else {
          _item.raison_refus_autre = _cursor.getString(_cursorIndexOfRaisonRefusAutre);
        }
        _item.valeur_a = _cursor.getInt(_cursorIndexOfValeurA);
        _item.valeur_b = _cursor.getInt(_cursorIndexOfValeurB);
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
        if (_cursor.isNull(_cursorIndexOfXLatitude)) {
          _item.x_latitude = null;
        } else {
          _item.x_latitude = _cursor.getDouble(_cursorIndexOfXLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfXLongitude)) {
          _item.x_longitude = null;
        } else {
          _item.x_longitude = _cursor.getDouble(_cursorIndexOfXLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfWLatitude)) {
          _item.w_latitude = null;
        } else {
          _item.w_latitude = _cursor.getDouble(_cursorIndexOfWLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfWLongitude)) {
          _item.w_longitude = null;
        } else {
          _item.w_longitude = _cursor.getDouble(_cursorIndexOfWLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfP2Latitude)) {
          _item.p2_latitude = null;
        } else {
          _item.p2_latitude = _cursor.getDouble(_cursorIndexOfP2Latitude);
        }
        if (_cursor.isNull(_cursorIndexOfP2Longitude)) {
          _item.p2_longitude = null;
        } else {
          _item.p2_longitude = _cursor.getDouble(_cursorIndexOfP2Longitude);
        }
        if (_cursor.isNull(_cursorIndexOfP3Latitude)) {
          _item.p3_latitude = null;
        } else {
          _item.p3_latitude = _cursor.getDouble(_cursorIndexOfP3Latitude);
        }
        if (_cursor.isNull(_cursorIndexOfP3Longitude)) {
          _item.p3_longitude = null;
        } else {
          _item.p3_longitude = _cursor.getDouble(_cursorIndexOfP3Longitude);
        }
        if (_cursor.isNull(_cursorIndexOfP4Latitude)) {
          _item.p4_latitude = null;
        } else {
          _item.p4_latitude = _cursor.getDouble(_cursorIndexOfP4Latitude);
        }
        if (_cursor.isNull(_cursorIndexOfP4Longitude)) {
          _item.p4_longitude = null;
        } else {
          _item.p4_longitude = _cursor.getDouble(_cursorIndexOfP4Longitude);
        }
        _item.nb_tentatives_regeneration = _cursor.getInt(_cursorIndexOfNbTentativesRegeneration);
        if (_cursor.isNull(_cursorIndexOfCasConstruction)) {
          _item.cas_construction = null;
        } else {
          _item.cas_construction = _cursor.getString(_cursorIndexOfCasConstruction);
        }
        if (_cursor.isNull(_cursorIndexOfRectangleLongueurM)) {
          _item.rectangle_longueur_m = null;
        } else {
          _item.rectangle_longueur_m = _cursor.getDouble(_cursorIndexOfRectangleLongueurM);
        }
        if (_cursor.isNull(_cursorIndexOfRectangleLargeurM)) {
          _item.rectangle_largeur_m = null;
        } else {
          _item.rectangle_largeur_m = _cursor.getDouble(_cursorIndexOfRectangleLargeurM);
        }
        if (_cursor.isNull(_cursorIndexOfSuperficieM2)) {
          _item.superficie_m2 = null;
        } else {
          _item.superficie_m2 = _cursor.getDouble(_cursorIndexOfSuperficieM2);
        }
        if (_cursor.isNull(_cursorIndexOfNbPiedsCulture)) {
          _item.nb_pieds_culture = null;
        } else {
          _item.nb_pieds_culture = _cursor.getInt(_cursorIndexOfNbPiedsCulture);
        }
        if (_cursor.isNull(_cursorIndexOfDateRecolteProbable)) {
          _item.date_recolte_probable = null;
        } else {
          _item.date_recolte_probable = _cursor.getString(_cursorIndexOfDateRecolteProbable);
        }
        final Boolean _tmpVeut_recolte;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVeutRecolte)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfVeutRecolte);
        }
        _tmpVeut_recolte = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.veut_recolte = _tmpVeut_recolte;
        if (_cursor.isNull(_cursorIndexOfQuantiteRecolte)) {
          _item.quantite_recolte = null;
        } else {
          _item.quantite_recolte = _cursor.getDouble(_cursorIndexOfQuantiteRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfUniteRecolte)) {
          _item.unite_recolte = null;
        } else {
          _item.unite_recolte = _cursor.getString(_cursorIndexOfUniteRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfAutreUniteRecolte)) {
          _item.autre_unite_recolte = null;
        } else {
          _item.autre_unite_recolte = _cursor.getString(_cursorIndexOfAutreUniteRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfConversionKg)) {
          _item.conversion_kg = null;
        } else {
          _item.conversion_kg = _cursor.getDouble(_cursorIndexOfConversionKg);
        }
        if (_cursor.isNull(_cursorIndexOfConditionRecolte)) {
          _item.condition_recolte = null;
        } else {
          _item.condition_recolte = _cursor.getString(_cursorIndexOfConditionRecolte);
        }
        if (_cursor.isNull(_cursorIndexOfDatePose)) {
          _item.date_pose = null;
        } else {
          _item.date_pose = _cursor.getString(_cursorIndexOfDatePose);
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
        // Each Carre is fully filled before it is added, so a caller never sees a half-filled
        // object even though the rows are copied one at a time.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every Carre field is bound and read with the built-in string,
  // integer and double calls of the cursor and statement. Room asks for this list to learn which
  // type converters this DAO needs.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
