/*
 * Builds and maintains a Room-backed SQLite database of eleven tables, running from `menage` down
 * through `champ`, `parcelle`, `culture` and `carre` to the progress, marker, trace, photo and
 * `sync_log` tables, and hands out one DAO object per DAO interface. createOpenHelper wires a
 * RoomOpenHelper delegate that creates the schema on first open, drops it on a destructive
 * migration, turns on foreign keys whenever a connection opens, and checks the on-disk schema
 * table by table against the expected one. Most rows are keyed by a composite path of cas_key,
 * id_champ, id_parcelle and further ids. Cascading foreign keys along that path mean that deleting
 * a parent row removes its descendants. The DAO getters share this instance as their lock and
 * build each DAO at most once, while clearAllTables empties every table in one transaction and
 * then compacts the file.
 */
package com.telbera.mapus_eaa.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.telbera.mapus_eaa.data.dao.CarreDao;
import com.telbera.mapus_eaa.data.dao.CarreDao_Impl;
import com.telbera.mapus_eaa.data.dao.CarreProgressDao;
import com.telbera.mapus_eaa.data.dao.CarreProgressDao_Impl;
import com.telbera.mapus_eaa.data.dao.ChampDao;
import com.telbera.mapus_eaa.data.dao.ChampDao_Impl;
import com.telbera.mapus_eaa.data.dao.CultureDao;
import com.telbera.mapus_eaa.data.dao.CultureDao_Impl;
import com.telbera.mapus_eaa.data.dao.JoinDao;
import com.telbera.mapus_eaa.data.dao.JoinDao_Impl;
import com.telbera.mapus_eaa.data.dao.MenageDao;
import com.telbera.mapus_eaa.data.dao.MenageDao_Impl;
import com.telbera.mapus_eaa.data.dao.ParcelleDao;
import com.telbera.mapus_eaa.data.dao.ParcelleDao_Impl;
import com.telbera.mapus_eaa.data.dao.ParcelleMarkerDao;
import com.telbera.mapus_eaa.data.dao.ParcelleMarkerDao_Impl;
import com.telbera.mapus_eaa.data.dao.PhotoCarreDao;
import com.telbera.mapus_eaa.data.dao.PhotoCarreDao_Impl;
import com.telbera.mapus_eaa.data.dao.PhotoParcelleDao;
import com.telbera.mapus_eaa.data.dao.PhotoParcelleDao_Impl;
import com.telbera.mapus_eaa.data.dao.SyncLogDao;
import com.telbera.mapus_eaa.data.dao.SyncLogDao_Impl;
import com.telbera.mapus_eaa.data.dao.TraceHistoryParcelleDao;
import com.telbera.mapus_eaa.data.dao.TraceHistoryParcelleDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unchecked and deprecation warnings are silenced for the whole class, so raw generic use and
 * deprecated Room calls below compile without warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO instances, one field per DAO interface, start null and are filled on first request
  // by the matching getter below. volatile lets another thread that reads the field outside the
  // lock see a fully built instance rather than a half-initialised one.
  private volatile MenageDao _menageDao;

  private volatile ChampDao _champDao;

  private volatile ParcelleDao _parcelleDao;

  private volatile CultureDao _cultureDao;

  private volatile CarreDao _carreDao;

  private volatile CarreProgressDao _carreProgressDao;

  private volatile ParcelleMarkerDao _parcelleMarkerDao;

  private volatile TraceHistoryParcelleDao _traceHistoryParcelleDao;

  private volatile PhotoParcelleDao _photoParcelleDao;

  private volatile PhotoCarreDao _photoCarreDao;

  private volatile SyncLogDao _syncLogDao;

  // JoinDao gets a cached field and getter like the others, but no table in the schema, the
  // validation or the invalidation tracker is named after it.
  private volatile JoinDao _joinDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1. The two hash strings passed after the delegate are
    // what RoomOpenHelper checks against the hash stored in room_master_table. The literal written
    // by createAllTables equals the first of them, so a schema change has to update both places in
    // step.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // `menage` is the root of the key path. cas_key alone is its primary key, and every other
        // table except `sync_log` carries a cas_key column. Besides the key, supprime is the only
        // NOT NULL column, so an insert that leaves it out fails, while all ids, names and counts
        // may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `menage` (`cas_key` TEXT NOT NULL, `cas_id` TEXT, `id_district` INTEGER, `id_region` INTEGER, `id_departement` INTEGER, `id_sous_prefecture` INTEGER, `id_localite` INTEGER, `id_zd` INTEGER, `id_residence` INTEGER, `id_ilot` INTEGER, `id_concession` INTEGER, `id_menage` INTEGER, `nom_district` TEXT, `nom_region` TEXT, `nom_departement` TEXT, `nom_sous_prefecture` TEXT, `nom_localite` TEXT, `code_controleur` INTEGER, `nom_controleur` TEXT, `code_enqueteur` INTEGER, `nom_enqueteur` TEXT, `contact_enqueteur` TEXT, `nom_chef_menage` TEXT, `contact_chef_menage` TEXT, `nbre_parcelle_declare` INTEGER, `nbre_culture_declare` INTEGER, `supprime` INTEGER NOT NULL, `origine` TEXT, `date_synchro` TEXT, `created_at` TEXT, `updated_at` TEXT, PRIMARY KEY(`cas_key`))");
        // Rows are identified by (cas_key, id_champ). ON DELETE CASCADE means deleting menage row
        // 'K' deletes every champ row whose cas_key is 'K', and that deletion cascades further
        // down. ON UPDATE NO ACTION means changing the cas_key of a menage row that still has
        // champ rows is rejected rather than propagated.
        db.execSQL("CREATE TABLE IF NOT EXISTS `champ` (`cas_key` TEXT NOT NULL, `id_champ` INTEGER NOT NULL, `nom_champ` TEXT, `emplacement_desc` TEXT, `created_at` TEXT, `updated_at` TEXT, `date_synchro` TEXT, PRIMARY KEY(`cas_key`, `id_champ`), FOREIGN KEY(`cas_key`) REFERENCES `menage`(`cas_key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This index is also listed among the expected indices in onValidateSchema. If it were
        // renamed or dropped here without changing that list, validation would fail.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_champ_cas_key` ON `champ` (`cas_key`)");
        // The key extends champ's key with id_parcelle. For example, ('K', 2, 5) is parcelle 5
        // under champ ('K', 2), and deleting that champ removes it. superficie_gps,
        // perimetre_mesuree, couple1, couple2 and statut_delimitation are NOT NULL, so a row needs
        // values for them, even zeros, before it can be inserted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `parcelle` (`cas_key` TEXT NOT NULL, `id_champ` INTEGER NOT NULL, `id_parcelle` INTEGER NOT NULL, `nom_parcelle` TEXT, `emplacement_desc` TEXT, `statut_applicabilite` INTEGER, `superficie_gps` REAL NOT NULL, `perimetre_mesuree` REAL NOT NULL, `couple1` INTEGER NOT NULL, `couple2` INTEGER NOT NULL, `a_latitude` REAL, `a_longitude` REAL, `statut_delimitation` INTEGER NOT NULL, `date_mesure_gps` TEXT, `date_synchro` TEXT, `nombre_carre_cible` INTEGER, `created_at` TEXT, `updated_at` TEXT, PRIMARY KEY(`cas_key`, `id_champ`, `id_parcelle`), FOREIGN KEY(`cas_key`, `id_champ`) REFERENCES `champ`(`cas_key`, `id_champ`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_parcelle_cas_key_id_champ` ON `parcelle` (`cas_key`, `id_champ`)");
        // The key adds id_culture to the parcelle key. Deleting a parcelle removes its culture
        // rows, and through carre's second foreign key that deletion also removes the carre rows
        // pointing at those cultures.
        db.execSQL("CREATE TABLE IF NOT EXISTS `culture` (`cas_key` TEXT NOT NULL, `id_champ` INTEGER NOT NULL, `id_parcelle` INTEGER NOT NULL, `id_culture` INTEGER NOT NULL, `nom_culture` TEXT, `ordre_import` INTEGER, `cote_carre_m` REAL, `seuil_surface_2carres_ha` REAL, `created_at` TEXT, `updated_at` TEXT, `date_synchro` TEXT, PRIMARY KEY(`cas_key`, `id_champ`, `id_parcelle`, `id_culture`), FOREIGN KEY(`cas_key`, `id_champ`, `id_parcelle`) REFERENCES `parcelle`(`cas_key`, `id_champ`, `id_parcelle`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_culture_cas_key_id_champ_id_parcelle` ON `culture` (`cas_key`, `id_champ`, `id_parcelle`)");
        // carre has two parents. It references its parcelle by the first three key columns, and
        // its culture by those three plus id_culture, which is NOT NULL but outside the primary
        // key. For example, carre ('K',2,5,1) with id_culture 3 requires culture row ('K',2,5,3)
        // to exist, and deleting either parent removes the carre. All point coordinates are
        // nullable here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `carre` (`cas_key` TEXT NOT NULL, `id_champ` INTEGER NOT NULL, `id_parcelle` INTEGER NOT NULL, `numero_carre` INTEGER NOT NULL, `id_culture` INTEGER NOT NULL, `faisable` INTEGER NOT NULL, `raison_refus_code` INTEGER, `raison_refus_autre` TEXT, `valeur_a` INTEGER NOT NULL, `valeur_b` INTEGER NOT NULL, `a_latitude` REAL, `a_longitude` REAL, `x_latitude` REAL, `x_longitude` REAL, `w_latitude` REAL, `w_longitude` REAL, `p2_latitude` REAL, `p2_longitude` REAL, `p3_latitude` REAL, `p3_longitude` REAL, `p4_latitude` REAL, `p4_longitude` REAL, `nb_tentatives_regeneration` INTEGER NOT NULL, `cas_construction` TEXT, `rectangle_longueur_m` REAL, `rectangle_largeur_m` REAL, `superficie_m2` REAL, `nb_pieds_culture` INTEGER, `date_recolte_probable` TEXT, `veut_recolte` INTEGER, `quantite_recolte` REAL, `unite_recolte` TEXT, `autre_unite_recolte` TEXT, `conversion_kg` REAL, `condition_recolte` TEXT, `date_pose` TEXT, `created_at` TEXT, `updated_at` TEXT, `date_synchro` TEXT, PRIMARY KEY(`cas_key`, `id_champ`, `id_parcelle`, `numero_carre`), FOREIGN KEY(`cas_key`, `id_champ`, `id_parcelle`) REFERENCES `parcelle`(`cas_key`, `id_champ`, `id_parcelle`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`cas_key`, `id_champ`, `id_parcelle`, `id_culture`) REFERENCES `culture`(`cas_key`, `id_champ`, `id_parcelle`, `id_culture`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One index per foreign key: the first covers the parcelle reference and the second covers
        // the culture reference. Both appear again in the carre index set in onValidateSchema.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_carre_cas_key_id_champ_id_parcelle` ON `carre` (`cas_key`, `id_champ`, `id_parcelle`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_carre_cas_key_id_champ_id_parcelle_id_culture` ON `carre` (`cas_key`, `id_champ`, `id_parcelle`, `id_culture`)");
        // Shares carre's four-column primary key but references only parcelle, not carre or
        // culture. A progress row can therefore exist for a numero_carre that has no carre row,
        // and deleting a culture leaves its progress rows in place. Unlike carre, every
        // coordinate, demi_perimetre_m and rectangle_nb_coins are NOT NULL, so an unknown point
        // still has to be written as a number.
        db.execSQL("CREATE TABLE IF NOT EXISTS `carre_progress` (`cas_key` TEXT NOT NULL, `id_champ` INTEGER NOT NULL, `id_parcelle` INTEGER NOT NULL, `numero_carre` INTEGER NOT NULL, `id_culture` INTEGER NOT NULL, `derniere_etape` TEXT, `valeur_a` INTEGER NOT NULL, `valeur_b` INTEGER NOT NULL, `demi_perimetre_m` REAL NOT NULL, `x_latitude` REAL NOT NULL, `x_longitude` REAL NOT NULL, `w_latitude` REAL NOT NULL, `w_longitude` REAL NOT NULL, `p2_latitude` REAL NOT NULL, `p2_longitude` REAL NOT NULL, `p3_latitude` REAL NOT NULL, `p3_longitude` REAL NOT NULL, `p4_latitude` REAL NOT NULL, `p4_longitude` REAL NOT NULL, `nb_tentatives` INTEGER NOT NULL, `nb_pieds_culture` INTEGER, `date_recolte_probable` TEXT, `cas_construction_choisi` TEXT, `rectangle_longueur_m` REAL, `rectangle_largeur_m` REAL, `rectangle_nb_coins` INTEGER NOT NULL, `updated_at` TEXT, PRIMARY KEY(`cas_key`, `id_champ`, `id_parcelle`, `numero_carre`), FOREIGN KEY(`cas_key`, `id_champ`, `id_parcelle`) REFERENCES `parcelle`(`cas_key`, `id_champ`, `id_parcelle`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // marker_id is an AUTOINCREMENT key, so SQLite never reuses an id after deletion. The
        // parcelle columns form an ordinary foreign key with CASCADE rather than part of the
        // primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `parcelle_markers` (`marker_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cas_key` TEXT NOT NULL, `id_champ` INTEGER NOT NULL, `id_parcelle` INTEGER NOT NULL, `ordre_marker` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `precision_gps` REAL NOT NULL, `source` TEXT, `statut_sync` INTEGER NOT NULL, `date_creation` TEXT, `date_modification` TEXT, FOREIGN KEY(`cas_key`, `id_champ`, `id_parcelle`) REFERENCES `parcelle`(`cas_key`, `id_champ`, `id_parcelle`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_parcelle_markers_cas_key_id_champ_id_parcelle` ON `parcelle_markers` (`cas_key`, `id_champ`, `id_parcelle`)");
        // Unique on the parcelle key plus ordre_marker, so a parcelle can hold one marker per
        // order value. Inserting a second marker with ordre_marker 3 for ('K',2,5) violates this
        // index.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_parcelle_markers_cas_key_id_champ_id_parcelle_ordre_marker` ON `parcelle_markers` (`cas_key`, `id_champ`, `id_parcelle`, `ordre_marker`)");
        // Has the same key columns as parcelle_markers but no foreign key. Its rows are not
        // removed when the parcelle, champ or menage above them is deleted, and they may name a
        // parcelle that does not exist.
        db.execSQL("CREATE TABLE IF NOT EXISTS `trace_history_parcelle` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cas_key` TEXT NOT NULL, `id_champ` INTEGER NOT NULL, `id_parcelle` INTEGER NOT NULL, `ordre_marker` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `precision_gps` REAL NOT NULL, `source` TEXT, `date_creation` TEXT, `synced` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_trace_history_parcelle_cas_key_id_champ_id_parcelle` ON `trace_history_parcelle` (`cas_key`, `id_champ`, `id_parcelle`)");
        // Same uniqueness rule as for markers: one history row per (cas_key, id_champ,
        // id_parcelle, ordre_marker).
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_trace_history_parcelle_cas_key_id_champ_id_parcelle_ordre_marker` ON `trace_history_parcelle` (`cas_key`, `id_champ`, `id_parcelle`, `ordre_marker`)");
        // Photos hang off a parcelle through a cascading foreign key, so deleting the parcelle, or
        // any champ or menage above it, deletes the photo rows. Only the rows are deleted here;
        // the files named by file_path are not touched by this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `photo_parcelle` (`photo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cas_key` TEXT NOT NULL, `id_champ` INTEGER NOT NULL, `id_parcelle` INTEGER NOT NULL, `file_path` TEXT, `date_prise` TEXT, `latitude` REAL, `longitude` REAL, `statut_sync` INTEGER NOT NULL, FOREIGN KEY(`cas_key`, `id_champ`, `id_parcelle`) REFERENCES `parcelle`(`cas_key`, `id_champ`, `id_parcelle`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_photo_parcelle_cas_key_id_champ_id_parcelle` ON `photo_parcelle` (`cas_key`, `id_champ`, `id_parcelle`)");
        // References carre by all four key columns, so a photo goes away when its carre row is
        // deleted, including when that deletion cascades from culture, parcelle, champ or menage.
        // Deleting a carre_progress row has no effect on this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `photo_carre` (`photo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cas_key` TEXT NOT NULL, `id_champ` INTEGER NOT NULL, `id_parcelle` INTEGER NOT NULL, `numero_carre` INTEGER NOT NULL, `photo_type` TEXT, `file_path` TEXT, `date_prise` TEXT, `latitude` REAL, `longitude` REAL, `statut_sync` INTEGER NOT NULL, FOREIGN KEY(`cas_key`, `id_champ`, `id_parcelle`, `numero_carre`) REFERENCES `carre`(`cas_key`, `id_champ`, `id_parcelle`, `numero_carre`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_photo_carre_cas_key_id_champ_id_parcelle_numero_carre` ON `photo_carre` (`cas_key`, `id_champ`, `id_parcelle`, `numero_carre`)");
        // Stands alone, with no key path and no foreign keys. The four counters and duree_ms are
        // NOT NULL integers, while the date, type, status and message may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sync_log` (`sync_log_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_sync` TEXT, `type_sync` TEXT, `statut` TEXT, `nb_beneficiaires` INTEGER NOT NULL, `nb_exploitations` INTEGER NOT NULL, `nb_delimites` INTEGER NOT NULL, `nb_markers` INTEGER NOT NULL, `message` TEXT, `duree_ms` INTEGER NOT NULL)");
        // Room's bookkeeping table holds one row whose identity_hash RoomOpenHelper reads on later
        // opens to confirm that the file matches this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row for the fixed id, even when this runs again after a
        // destructive migration. The literal must stay equal to the first hash string passed after
        // the delegate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e40865e5ed9d1aaaa771993801ab1a0e')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `menage`");
        db.execSQL("DROP TABLE IF EXISTS `champ`");
        db.execSQL("DROP TABLE IF EXISTS `parcelle`");
        db.execSQL("DROP TABLE IF EXISTS `culture`");
        db.execSQL("DROP TABLE IF EXISTS `carre`");
        db.execSQL("DROP TABLE IF EXISTS `carre_progress`");
        db.execSQL("DROP TABLE IF EXISTS `parcelle_markers`");
        db.execSQL("DROP TABLE IF EXISTS `trace_history_parcelle`");
        db.execSQL("DROP TABLE IF EXISTS `photo_parcelle`");
        db.execSQL("DROP TABLE IF EXISTS `photo_carre`");
        db.execSQL("DROP TABLE IF EXISTS `sync_log`");
        // The callback list is read once into a local, so the null test and the loop work on the
        // same reference.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Each registered callback is told about the destructive migration here, after every
            // drop has run.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the InvalidationTracker built in createInvalidationTracker on this connection,
        // so later writes to the listed tables can be reported to observers. This happens before
        // user onOpen callbacks run.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The initial map capacity equals the column count, 31 here. Each Column holds the name,
        // declared type, NOT NULL flag, position in the primary key (1-based, 0 for none), default
        // value (none) and origin. cas_key is position 1 of a one-column key.
        final HashMap<String, TableInfo.Column> _columnsMenage = new HashMap<String, TableInfo.Column>(31);
        _columnsMenage.put("cas_key", new TableInfo.Column("cas_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("cas_id", new TableInfo.Column("cas_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("id_district", new TableInfo.Column("id_district", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("id_region", new TableInfo.Column("id_region", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("id_departement", new TableInfo.Column("id_departement", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("id_sous_prefecture", new TableInfo.Column("id_sous_prefecture", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("id_localite", new TableInfo.Column("id_localite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("id_zd", new TableInfo.Column("id_zd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("id_residence", new TableInfo.Column("id_residence", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("id_ilot", new TableInfo.Column("id_ilot", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("id_concession", new TableInfo.Column("id_concession", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("id_menage", new TableInfo.Column("id_menage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("nom_district", new TableInfo.Column("nom_district", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("nom_region", new TableInfo.Column("nom_region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("nom_departement", new TableInfo.Column("nom_departement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("nom_sous_prefecture", new TableInfo.Column("nom_sous_prefecture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("nom_localite", new TableInfo.Column("nom_localite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("code_controleur", new TableInfo.Column("code_controleur", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("nom_controleur", new TableInfo.Column("nom_controleur", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("code_enqueteur", new TableInfo.Column("code_enqueteur", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("nom_enqueteur", new TableInfo.Column("nom_enqueteur", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("contact_enqueteur", new TableInfo.Column("contact_enqueteur", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("nom_chef_menage", new TableInfo.Column("nom_chef_menage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("contact_chef_menage", new TableInfo.Column("contact_chef_menage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("nbre_parcelle_declare", new TableInfo.Column("nbre_parcelle_declare", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("nbre_culture_declare", new TableInfo.Column("nbre_culture_declare", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // supprime is the only non-key menage column flagged NOT NULL, matching the CREATE
        // statement. A file whose supprime column allows null would fail this comparison.
        _columnsMenage.put("supprime", new TableInfo.Column("supprime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("origine", new TableInfo.Column("origine", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("date_synchro", new TableInfo.Column("date_synchro", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenage.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // menage is the root of the key path, so it expects no foreign keys and no secondary
        // indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenage = new TableInfo("menage", _columnsMenage, _foreignKeysMenage, _indicesMenage);
        // TableInfo.read describes the table as it actually exists in the open file, and equals
        // compares that description with the expected one built above.
        final TableInfo _existingMenage = TableInfo.read(db, "menage");
        if (!_infoMenage.equals(_existingMenage)) {
          // The failure message names the table and its entity class, then prints the expected and
          // found descriptions one after the other, which is the text to diff when a migration
          // leaves the file different.
          return new RoomOpenHelper.ValidationResult(false, "menage(com.telbera.mapus_eaa.data.entity.Menage).\n"
                  + " Expected:\n" + _infoMenage + "\n"
                  + " Found:\n" + _existingMenage);
        }
        final HashMap<String, TableInfo.Column> _columnsChamp = new HashMap<String, TableInfo.Column>(7);
        _columnsChamp.put("cas_key", new TableInfo.Column("cas_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // id_champ at position 2 after cas_key reproduces PRIMARY KEY(`cas_key`, `id_champ`).
        // Swapping the positions would describe a different key order and fail validation.
        _columnsChamp.put("id_champ", new TableInfo.Column("id_champ", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChamp.put("nom_champ", new TableInfo.Column("nom_champ", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChamp.put("emplacement_desc", new TableInfo.Column("emplacement_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChamp.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChamp.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChamp.put("date_synchro", new TableInfo.Column("date_synchro", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChamp = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns, paired in order.
        _foreignKeysChamp.add(new TableInfo.ForeignKey("menage", "CASCADE", "NO ACTION", Arrays.asList("cas_key"), Arrays.asList("cas_key")));
        final HashSet<TableInfo.Index> _indicesChamp = new HashSet<TableInfo.Index>(1);
        // The Index arguments are the name, the uniqueness flag, the columns and a sort order per
        // column. The name must equal the one used in the matching CREATE INDEX statement.
        _indicesChamp.add(new TableInfo.Index("index_champ_cas_key", false, Arrays.asList("cas_key"), Arrays.asList("ASC")));
        final TableInfo _infoChamp = new TableInfo("champ", _columnsChamp, _foreignKeysChamp, _indicesChamp);
        final TableInfo _existingChamp = TableInfo.read(db, "champ");
        if (!_infoChamp.equals(_existingChamp)) {
          return new RoomOpenHelper.ValidationResult(false, "champ(com.telbera.mapus_eaa.data.entity.Champ).\n"
                  + " Expected:\n" + _infoChamp + "\n"
                  + " Found:\n" + _existingChamp);
        }
        final HashMap<String, TableInfo.Column> _columnsParcelle = new HashMap<String, TableInfo.Column>(18);
        _columnsParcelle.put("cas_key", new TableInfo.Column("cas_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelle.put("id_champ", new TableInfo.Column("id_champ", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // A three-part key: cas_key is position 1, id_champ is 2 and id_parcelle is 3, in the same
        // order as the PRIMARY KEY clause.
        _columnsParcelle.put("id_parcelle", new TableInfo.Column("id_parcelle", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelle.put("nom_parcelle", new TableInfo.Column("nom_parcelle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelle.put("emplacement_desc", new TableInfo.Column("emplacement_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelle.put("statut_applicabilite", new TableInfo.Column("statut_applicabilite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // superficie_gps and perimetre_mesuree are REAL and NOT NULL, as are the integers couple1,
        // couple2 and statut_delimitation a few entries below. This matches the CREATE statement,
        // where only these and the key columns carry NOT NULL.
        _columnsParcelle.put("superficie_gps", new TableInfo.Column("superficie_gps", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelle.put("perimetre_mesuree", new TableInfo.Column("perimetre_mesuree", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelle.put("couple1", new TableInfo.Column("couple1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelle.put("couple2", new TableInfo.Column("couple2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelle.put("a_latitude", new TableInfo.Column("a_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelle.put("a_longitude", new TableInfo.Column("a_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelle.put("statut_delimitation", new TableInfo.Column("statut_delimitation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelle.put("date_mesure_gps", new TableInfo.Column("date_mesure_gps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelle.put("date_synchro", new TableInfo.Column("date_synchro", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelle.put("nombre_carre_cible", new TableInfo.Column("nombre_carre_cible", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelle.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelle.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParcelle = new HashSet<TableInfo.ForeignKey>(1);
        // The parcelle foreign key uses both champ key columns, listed in the same order on both
        // sides, so ('K', 2) in parcelle must match ('K', 2) in champ.
        _foreignKeysParcelle.add(new TableInfo.ForeignKey("champ", "CASCADE", "NO ACTION", Arrays.asList("cas_key", "id_champ"), Arrays.asList("cas_key", "id_champ")));
        final HashSet<TableInfo.Index> _indicesParcelle = new HashSet<TableInfo.Index>(1);
        _indicesParcelle.add(new TableInfo.Index("index_parcelle_cas_key_id_champ", false, Arrays.asList("cas_key", "id_champ"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoParcelle = new TableInfo("parcelle", _columnsParcelle, _foreignKeysParcelle, _indicesParcelle);
        final TableInfo _existingParcelle = TableInfo.read(db, "parcelle");
        if (!_infoParcelle.equals(_existingParcelle)) {
          return new RoomOpenHelper.ValidationResult(false, "parcelle(com.telbera.mapus_eaa.data.entity.Parcelle).\n"
                  + " Expected:\n" + _infoParcelle + "\n"
                  + " Found:\n" + _existingParcelle);
        }
        final HashMap<String, TableInfo.Column> _columnsCulture = new HashMap<String, TableInfo.Column>(11);
        _columnsCulture.put("cas_key", new TableInfo.Column("cas_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCulture.put("id_champ", new TableInfo.Column("id_champ", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCulture.put("id_parcelle", new TableInfo.Column("id_parcelle", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        // id_culture is position 4, completing the four-column key. The foreign key below points
        // only at the first three columns, back to parcelle.
        _columnsCulture.put("id_culture", new TableInfo.Column("id_culture", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCulture.put("nom_culture", new TableInfo.Column("nom_culture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCulture.put("ordre_import", new TableInfo.Column("ordre_import", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCulture.put("cote_carre_m", new TableInfo.Column("cote_carre_m", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCulture.put("seuil_surface_2carres_ha", new TableInfo.Column("seuil_surface_2carres_ha", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCulture.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCulture.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCulture.put("date_synchro", new TableInfo.Column("date_synchro", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCulture = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCulture.add(new TableInfo.ForeignKey("parcelle", "CASCADE", "NO ACTION", Arrays.asList("cas_key", "id_champ", "id_parcelle"), Arrays.asList("cas_key", "id_champ", "id_parcelle")));
        final HashSet<TableInfo.Index> _indicesCulture = new HashSet<TableInfo.Index>(1);
        _indicesCulture.add(new TableInfo.Index("index_culture_cas_key_id_champ_id_parcelle", false, Arrays.asList("cas_key", "id_champ", "id_parcelle"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoCulture = new TableInfo("culture", _columnsCulture, _foreignKeysCulture, _indicesCulture);
        final TableInfo _existingCulture = TableInfo.read(db, "culture");
        if (!_infoCulture.equals(_existingCulture)) {
          return new RoomOpenHelper.ValidationResult(false, "culture(com.telbera.mapus_eaa.data.entity.Culture).\n"
                  + " Expected:\n" + _infoCulture + "\n"
                  + " Found:\n" + _existingCulture);
        }
        final HashMap<String, TableInfo.Column> _columnsCarre = new HashMap<String, TableInfo.Column>(39);
        _columnsCarre.put("cas_key", new TableInfo.Column("cas_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("id_champ", new TableInfo.Column("id_champ", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("id_parcelle", new TableInfo.Column("id_parcelle", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("numero_carre", new TableInfo.Column("numero_carre", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        // id_culture is NOT NULL with position 0: it is required but outside the primary key,
        // which stops at numero_carre in position 4.
        _columnsCarre.put("id_culture", new TableInfo.Column("id_culture", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("faisable", new TableInfo.Column("faisable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("raison_refus_code", new TableInfo.Column("raison_refus_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("raison_refus_autre", new TableInfo.Column("raison_refus_autre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("valeur_a", new TableInfo.Column("valeur_a", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("valeur_b", new TableInfo.Column("valeur_b", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("a_latitude", new TableInfo.Column("a_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("a_longitude", new TableInfo.Column("a_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("x_latitude", new TableInfo.Column("x_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("x_longitude", new TableInfo.Column("x_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("w_latitude", new TableInfo.Column("w_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("w_longitude", new TableInfo.Column("w_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("p2_latitude", new TableInfo.Column("p2_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("p2_longitude", new TableInfo.Column("p2_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("p3_latitude", new TableInfo.Column("p3_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("p3_longitude", new TableInfo.Column("p3_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("p4_latitude", new TableInfo.Column("p4_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("p4_longitude", new TableInfo.Column("p4_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("nb_tentatives_regeneration", new TableInfo.Column("nb_tentatives_regeneration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("cas_construction", new TableInfo.Column("cas_construction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("rectangle_longueur_m", new TableInfo.Column("rectangle_longueur_m", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("rectangle_largeur_m", new TableInfo.Column("rectangle_largeur_m", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("superficie_m2", new TableInfo.Column("superficie_m2", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("nb_pieds_culture", new TableInfo.Column("nb_pieds_culture", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("date_recolte_probable", new TableInfo.Column("date_recolte_probable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("veut_recolte", new TableInfo.Column("veut_recolte", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("quantite_recolte", new TableInfo.Column("quantite_recolte", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("unite_recolte", new TableInfo.Column("unite_recolte", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("autre_unite_recolte", new TableInfo.Column("autre_unite_recolte", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("conversion_kg", new TableInfo.Column("conversion_kg", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("condition_recolte", new TableInfo.Column("condition_recolte", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("date_pose", new TableInfo.Column("date_pose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarre.put("date_synchro", new TableInfo.Column("date_synchro", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // carre expects two foreign keys and two indices. They are held in HashSets, so the
        // comparison ignores the order of the add calls.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarre = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCarre.add(new TableInfo.ForeignKey("parcelle", "CASCADE", "NO ACTION", Arrays.asList("cas_key", "id_champ", "id_parcelle"), Arrays.asList("cas_key", "id_champ", "id_parcelle")));
        // The second foreign key links the four columns cas_key, id_champ, id_parcelle and
        // id_culture to culture's full primary key.
        _foreignKeysCarre.add(new TableInfo.ForeignKey("culture", "CASCADE", "NO ACTION", Arrays.asList("cas_key", "id_champ", "id_parcelle", "id_culture"), Arrays.asList("cas_key", "id_champ", "id_parcelle", "id_culture")));
        final HashSet<TableInfo.Index> _indicesCarre = new HashSet<TableInfo.Index>(2);
        _indicesCarre.add(new TableInfo.Index("index_carre_cas_key_id_champ_id_parcelle", false, Arrays.asList("cas_key", "id_champ", "id_parcelle"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesCarre.add(new TableInfo.Index("index_carre_cas_key_id_champ_id_parcelle_id_culture", false, Arrays.asList("cas_key", "id_champ", "id_parcelle", "id_culture"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoCarre = new TableInfo("carre", _columnsCarre, _foreignKeysCarre, _indicesCarre);
        final TableInfo _existingCarre = TableInfo.read(db, "carre");
        if (!_infoCarre.equals(_existingCarre)) {
          return new RoomOpenHelper.ValidationResult(false, "carre(com.telbera.mapus_eaa.data.entity.Carre).\n"
                  + " Expected:\n" + _infoCarre + "\n"
                  + " Found:\n" + _existingCarre);
        }
        // Has 27 columns. Its coordinates, demi_perimetre_m and rectangle_nb_coins are flagged NOT
        // NULL, unlike the matching carre columns, so the two descriptions differ in nullability
        // even where the column names agree.
        final HashMap<String, TableInfo.Column> _columnsCarreProgress = new HashMap<String, TableInfo.Column>(27);
        _columnsCarreProgress.put("cas_key", new TableInfo.Column("cas_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("id_champ", new TableInfo.Column("id_champ", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("id_parcelle", new TableInfo.Column("id_parcelle", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("numero_carre", new TableInfo.Column("numero_carre", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("id_culture", new TableInfo.Column("id_culture", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("derniere_etape", new TableInfo.Column("derniere_etape", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("valeur_a", new TableInfo.Column("valeur_a", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("valeur_b", new TableInfo.Column("valeur_b", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("demi_perimetre_m", new TableInfo.Column("demi_perimetre_m", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("x_latitude", new TableInfo.Column("x_latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("x_longitude", new TableInfo.Column("x_longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("w_latitude", new TableInfo.Column("w_latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("w_longitude", new TableInfo.Column("w_longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("p2_latitude", new TableInfo.Column("p2_latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("p2_longitude", new TableInfo.Column("p2_longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("p3_latitude", new TableInfo.Column("p3_latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("p3_longitude", new TableInfo.Column("p3_longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("p4_latitude", new TableInfo.Column("p4_latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("p4_longitude", new TableInfo.Column("p4_longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("nb_tentatives", new TableInfo.Column("nb_tentatives", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("nb_pieds_culture", new TableInfo.Column("nb_pieds_culture", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("date_recolte_probable", new TableInfo.Column("date_recolte_probable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("cas_construction_choisi", new TableInfo.Column("cas_construction_choisi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("rectangle_longueur_m", new TableInfo.Column("rectangle_longueur_m", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("rectangle_largeur_m", new TableInfo.Column("rectangle_largeur_m", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("rectangle_nb_coins", new TableInfo.Column("rectangle_nb_coins", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarreProgress.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarreProgress = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCarreProgress.add(new TableInfo.ForeignKey("parcelle", "CASCADE", "NO ACTION", Arrays.asList("cas_key", "id_champ", "id_parcelle"), Arrays.asList("cas_key", "id_champ", "id_parcelle")));
        // The empty index set matches the absence of any CREATE INDEX for carre_progress.
        final HashSet<TableInfo.Index> _indicesCarreProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarreProgress = new TableInfo("carre_progress", _columnsCarreProgress, _foreignKeysCarreProgress, _indicesCarreProgress);
        final TableInfo _existingCarreProgress = TableInfo.read(db, "carre_progress");
        if (!_infoCarreProgress.equals(_existingCarreProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "carre_progress(com.telbera.mapus_eaa.data.entity.CarreProgress).\n"
                  + " Expected:\n" + _infoCarreProgress + "\n"
                  + " Found:\n" + _existingCarreProgress);
        }
        final HashMap<String, TableInfo.Column> _columnsParcelleMarkers = new HashMap<String, TableInfo.Column>(12);
        // marker_id alone forms the key. The parcelle columns that follow have position 0 even
        // though they are NOT NULL.
        _columnsParcelleMarkers.put("marker_id", new TableInfo.Column("marker_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelleMarkers.put("cas_key", new TableInfo.Column("cas_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelleMarkers.put("id_champ", new TableInfo.Column("id_champ", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelleMarkers.put("id_parcelle", new TableInfo.Column("id_parcelle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelleMarkers.put("ordre_marker", new TableInfo.Column("ordre_marker", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelleMarkers.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelleMarkers.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelleMarkers.put("precision_gps", new TableInfo.Column("precision_gps", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelleMarkers.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelleMarkers.put("statut_sync", new TableInfo.Column("statut_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelleMarkers.put("date_creation", new TableInfo.Column("date_creation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParcelleMarkers.put("date_modification", new TableInfo.Column("date_modification", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParcelleMarkers = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysParcelleMarkers.add(new TableInfo.ForeignKey("parcelle", "CASCADE", "NO ACTION", Arrays.asList("cas_key", "id_champ", "id_parcelle"), Arrays.asList("cas_key", "id_champ", "id_parcelle")));
        final HashSet<TableInfo.Index> _indicesParcelleMarkers = new HashSet<TableInfo.Index>(2);
        _indicesParcelleMarkers.add(new TableInfo.Index("index_parcelle_markers_cas_key_id_champ_id_parcelle", false, Arrays.asList("cas_key", "id_champ", "id_parcelle"), Arrays.asList("ASC", "ASC", "ASC")));
        // The second index passes true for uniqueness, matching CREATE UNIQUE INDEX. A file
        // holding a non-unique index under this name would not match.
        _indicesParcelleMarkers.add(new TableInfo.Index("index_parcelle_markers_cas_key_id_champ_id_parcelle_ordre_marker", true, Arrays.asList("cas_key", "id_champ", "id_parcelle", "ordre_marker"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoParcelleMarkers = new TableInfo("parcelle_markers", _columnsParcelleMarkers, _foreignKeysParcelleMarkers, _indicesParcelleMarkers);
        final TableInfo _existingParcelleMarkers = TableInfo.read(db, "parcelle_markers");
        if (!_infoParcelleMarkers.equals(_existingParcelleMarkers)) {
          return new RoomOpenHelper.ValidationResult(false, "parcelle_markers(com.telbera.mapus_eaa.data.entity.ParcelleMarker).\n"
                  + " Expected:\n" + _infoParcelleMarkers + "\n"
                  + " Found:\n" + _existingParcelleMarkers);
        }
        final HashMap<String, TableInfo.Column> _columnsTraceHistoryParcelle = new HashMap<String, TableInfo.Column>(11);
        _columnsTraceHistoryParcelle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceHistoryParcelle.put("cas_key", new TableInfo.Column("cas_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceHistoryParcelle.put("id_champ", new TableInfo.Column("id_champ", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceHistoryParcelle.put("id_parcelle", new TableInfo.Column("id_parcelle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceHistoryParcelle.put("ordre_marker", new TableInfo.Column("ordre_marker", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceHistoryParcelle.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceHistoryParcelle.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceHistoryParcelle.put("precision_gps", new TableInfo.Column("precision_gps", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceHistoryParcelle.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceHistoryParcelle.put("date_creation", new TableInfo.Column("date_creation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceHistoryParcelle.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, matching the CREATE statement, so history rows are checked
        // for columns and indices only.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTraceHistoryParcelle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTraceHistoryParcelle = new HashSet<TableInfo.Index>(2);
        _indicesTraceHistoryParcelle.add(new TableInfo.Index("index_trace_history_parcelle_cas_key_id_champ_id_parcelle", false, Arrays.asList("cas_key", "id_champ", "id_parcelle"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesTraceHistoryParcelle.add(new TableInfo.Index("index_trace_history_parcelle_cas_key_id_champ_id_parcelle_ordre_marker", true, Arrays.asList("cas_key", "id_champ", "id_parcelle", "ordre_marker"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoTraceHistoryParcelle = new TableInfo("trace_history_parcelle", _columnsTraceHistoryParcelle, _foreignKeysTraceHistoryParcelle, _indicesTraceHistoryParcelle);
        final TableInfo _existingTraceHistoryParcelle = TableInfo.read(db, "trace_history_parcelle");
        if (!_infoTraceHistoryParcelle.equals(_existingTraceHistoryParcelle)) {
          return new RoomOpenHelper.ValidationResult(false, "trace_history_parcelle(com.telbera.mapus_eaa.data.entity.TraceHistoryParcelle).\n"
                  + " Expected:\n" + _infoTraceHistoryParcelle + "\n"
                  + " Found:\n" + _existingTraceHistoryParcelle);
        }
        final HashMap<String, TableInfo.Column> _columnsPhotoParcelle = new HashMap<String, TableInfo.Column>(9);
        // photo_id is the sole key column. The parcelle columns are NOT NULL but carry position 0.
        _columnsPhotoParcelle.put("photo_id", new TableInfo.Column("photo_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoParcelle.put("cas_key", new TableInfo.Column("cas_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoParcelle.put("id_champ", new TableInfo.Column("id_champ", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoParcelle.put("id_parcelle", new TableInfo.Column("id_parcelle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoParcelle.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoParcelle.put("date_prise", new TableInfo.Column("date_prise", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoParcelle.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoParcelle.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoParcelle.put("statut_sync", new TableInfo.Column("statut_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhotoParcelle = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPhotoParcelle.add(new TableInfo.ForeignKey("parcelle", "CASCADE", "NO ACTION", Arrays.asList("cas_key", "id_champ", "id_parcelle"), Arrays.asList("cas_key", "id_champ", "id_parcelle")));
        final HashSet<TableInfo.Index> _indicesPhotoParcelle = new HashSet<TableInfo.Index>(1);
        _indicesPhotoParcelle.add(new TableInfo.Index("index_photo_parcelle_cas_key_id_champ_id_parcelle", false, Arrays.asList("cas_key", "id_champ", "id_parcelle"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoPhotoParcelle = new TableInfo("photo_parcelle", _columnsPhotoParcelle, _foreignKeysPhotoParcelle, _indicesPhotoParcelle);
        final TableInfo _existingPhotoParcelle = TableInfo.read(db, "photo_parcelle");
        if (!_infoPhotoParcelle.equals(_existingPhotoParcelle)) {
          return new RoomOpenHelper.ValidationResult(false, "photo_parcelle(com.telbera.mapus_eaa.data.entity.PhotoParcelle).\n"
                  + " Expected:\n" + _infoPhotoParcelle + "\n"
                  + " Found:\n" + _existingPhotoParcelle);
        }
        final HashMap<String, TableInfo.Column> _columnsPhotoCarre = new HashMap<String, TableInfo.Column>(11);
        _columnsPhotoCarre.put("photo_id", new TableInfo.Column("photo_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoCarre.put("cas_key", new TableInfo.Column("cas_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoCarre.put("id_champ", new TableInfo.Column("id_champ", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoCarre.put("id_parcelle", new TableInfo.Column("id_parcelle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoCarre.put("numero_carre", new TableInfo.Column("numero_carre", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoCarre.put("photo_type", new TableInfo.Column("photo_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoCarre.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoCarre.put("date_prise", new TableInfo.Column("date_prise", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoCarre.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoCarre.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoCarre.put("statut_sync", new TableInfo.Column("statut_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhotoCarre = new HashSet<TableInfo.ForeignKey>(1);
        // The single foreign key pairs the four carre key columns, including numero_carre, with
        // carre's full primary key.
        _foreignKeysPhotoCarre.add(new TableInfo.ForeignKey("carre", "CASCADE", "NO ACTION", Arrays.asList("cas_key", "id_champ", "id_parcelle", "numero_carre"), Arrays.asList("cas_key", "id_champ", "id_parcelle", "numero_carre")));
        final HashSet<TableInfo.Index> _indicesPhotoCarre = new HashSet<TableInfo.Index>(1);
        _indicesPhotoCarre.add(new TableInfo.Index("index_photo_carre_cas_key_id_champ_id_parcelle_numero_carre", false, Arrays.asList("cas_key", "id_champ", "id_parcelle", "numero_carre"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoPhotoCarre = new TableInfo("photo_carre", _columnsPhotoCarre, _foreignKeysPhotoCarre, _indicesPhotoCarre);
        final TableInfo _existingPhotoCarre = TableInfo.read(db, "photo_carre");
        if (!_infoPhotoCarre.equals(_existingPhotoCarre)) {
          return new RoomOpenHelper.ValidationResult(false, "photo_carre(com.telbera.mapus_eaa.data.entity.PhotoCarre).\n"
                  + " Expected:\n" + _infoPhotoCarre + "\n"
                  + " Found:\n" + _existingPhotoCarre);
        }
        final HashMap<String, TableInfo.Column> _columnsSyncLog = new HashMap<String, TableInfo.Column>(10);
        // sync_log_id is the only key. With empty foreign-key and index sets, only the ten columns
        // are compared.
        _columnsSyncLog.put("sync_log_id", new TableInfo.Column("sync_log_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("date_sync", new TableInfo.Column("date_sync", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("type_sync", new TableInfo.Column("type_sync", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("statut", new TableInfo.Column("statut", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("nb_beneficiaires", new TableInfo.Column("nb_beneficiaires", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("nb_exploitations", new TableInfo.Column("nb_exploitations", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("nb_delimites", new TableInfo.Column("nb_delimites", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("nb_markers", new TableInfo.Column("nb_markers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("duree_ms", new TableInfo.Column("duree_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncLog = new TableInfo("sync_log", _columnsSyncLog, _foreignKeysSyncLog, _indicesSyncLog);
        final TableInfo _existingSyncLog = TableInfo.read(db, "sync_log");
        if (!_infoSyncLog.equals(_existingSyncLog)) {
          return new RoomOpenHelper.ValidationResult(false, "sync_log(com.telbera.mapus_eaa.data.entity.SyncLog).\n"
                  + " Expected:\n" + _infoSyncLog + "\n"
                  + " Found:\n" + _existingSyncLog);
        }
        // Reached only after all eleven tables have matched, and the result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e40865e5ed9d1aaaa771993801ab1a0e", "b8c2ffb9b33394cbf58bef62c746b020");
    // The helper configuration reuses the context and database name from Room's configuration. A
    // null name there gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder's configuration, so the SQLite implementation used
    // underneath can change without touching this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "menage","champ","parcelle","culture","carre","carre_progress","parcelle_markers","trace_history_parcelle","photo_parcelle","photo_carre","sync_log");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // This flag is fixed to true, so foreign-key checks are deferred inside the transaction and
    // the statements that toggle foreign_keys are not executed.
    final boolean _supportsDeferForeignKeys = true;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys lasts only until this transaction ends. Constraint checks are
        // postponed to commit, when every table has been emptied, instead of running between the
        // individual DELETE statements.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // With foreign keys enabled in onOpen, deleting menage first cascades into champ, parcelle
      // and their descendants. trace_history_parcelle and sync_log have no parent and are emptied
      // only by their own statements.
      _db.execSQL("DELETE FROM `menage`");
      _db.execSQL("DELETE FROM `champ`");
      _db.execSQL("DELETE FROM `parcelle`");
      _db.execSQL("DELETE FROM `culture`");
      _db.execSQL("DELETE FROM `carre`");
      _db.execSQL("DELETE FROM `carre_progress`");
      _db.execSQL("DELETE FROM `parcelle_markers`");
      _db.execSQL("DELETE FROM `trace_history_parcelle`");
      _db.execSQL("DELETE FROM `photo_parcelle`");
      _db.execSQL("DELETE FROM `photo_carre`");
      _db.execSQL("DELETE FROM `sync_log`");
      // Marks the transaction as successful so that endTransaction commits. An exception from any
      // DELETE skips this line, and the finally block then rolls back every deletion together.
      super.setTransactionSuccessful();
    } finally {
      // Sits in finally so the transaction is closed whether or not the deletes succeeded.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint writes committed pages back into the main database file before
      // VACUUM runs. The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the step is skipped while a caller's outer
      // transaction is still open. Otherwise VACUUM rebuilds the file so the space freed by the
      // deletes is given back.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MenageDao.class, MenageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChampDao.class, ChampDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParcelleDao.class, ParcelleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CultureDao.class, CultureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CarreDao.class, CarreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CarreProgressDao.class, CarreProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParcelleMarkerDao.class, ParcelleMarkerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TraceHistoryParcelleDao.class, TraceHistoryParcelleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhotoParcelleDao.class, PhotoParcelleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhotoCarreDao.class, PhotoCarreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SyncLogDao.class, SyncLogDao_Impl.getRequiredConverters());
    // JoinDao is included as well, so its converter needs are checked the same way even though no
    // table is named after it.
    _typeConvertersMap.put(JoinDao.class, JoinDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public MenageDao menageDao() {
    if (_menageDao != null) {
      return _menageDao;
    } else {
      synchronized(this) {
        if(_menageDao == null) {
          // MenageDao_Impl receives this database instance. The object cached here is the one
          // returned on every later call.
          _menageDao = new MenageDao_Impl(this);
        }
        return _menageDao;
      }
    }
  }

  @Override
  public ChampDao champDao() {
    if (_champDao != null) {
      return _champDao;
    } else {
      synchronized(this) {
        if(_champDao == null) {
          _champDao = new ChampDao_Impl(this);
        }
        return _champDao;
      }
    }
  }

  @Override
  public ParcelleDao parcelleDao() {
    if (_parcelleDao != null) {
      return _parcelleDao;
    } else {
      synchronized(this) {
        if(_parcelleDao == null) {
          _parcelleDao = new ParcelleDao_Impl(this);
        }
        return _parcelleDao;
      }
    }
  }

  @Override
  public CultureDao cultureDao() {
    if (_cultureDao != null) {
      return _cultureDao;
    } else {
      synchronized(this) {
        if(_cultureDao == null) {
          _cultureDao = new CultureDao_Impl(this);
        }
        return _cultureDao;
      }
    }
  }

  @Override
  public CarreDao carreDao() {
    if (_carreDao != null) {
      return _carreDao;
    } else {
      synchronized(this) {
        if(_carreDao == null) {
          _carreDao = new CarreDao_Impl(this);
        }
        return _carreDao;
      }
    }
  }

  @Override
  public CarreProgressDao carreProgressDao() {
    if (_carreProgressDao != null) {
      return _carreProgressDao;
    } else {
      synchronized(this) {
        if(_carreProgressDao == null) {
          _carreProgressDao = new CarreProgressDao_Impl(this);
        }
        return _carreProgressDao;
      }
    }
  }

  @Override
  public ParcelleMarkerDao parcelleMarkerDao() {
    if (_parcelleMarkerDao != null) {
      return _parcelleMarkerDao;
    } else {
      synchronized(this) {
        if(_parcelleMarkerDao == null) {
          _parcelleMarkerDao = new ParcelleMarkerDao_Impl(this);
        }
        return _parcelleMarkerDao;
      }
    }
  }

  @Override
  public TraceHistoryParcelleDao traceHistoryParcelleDao() {
    if (_traceHistoryParcelleDao != null) {
      return _traceHistoryParcelleDao;
    } else {
      synchronized(this) {
        if(_traceHistoryParcelleDao == null) {
          _traceHistoryParcelleDao = new TraceHistoryParcelleDao_Impl(this);
        }
        return _traceHistoryParcelleDao;
      }
    }
  }

  @Override
  public PhotoParcelleDao photoParcelleDao() {
    if (_photoParcelleDao != null) {
      return _photoParcelleDao;
    } else {
      synchronized(this) {
        if(_photoParcelleDao == null) {
          _photoParcelleDao = new PhotoParcelleDao_Impl(this);
        }
        return _photoParcelleDao;
      }
    }
  }

  @Override
  public PhotoCarreDao photoCarreDao() {
    if (_photoCarreDao != null) {
      return _photoCarreDao;
    } else {
      synchronized(this) {
        if(_photoCarreDao == null) {
          _photoCarreDao = new PhotoCarreDao_Impl(this);
        }
        return _photoCarreDao;
      }
    }
  }

  @Override
  public SyncLogDao syncLogDao() {
    if (_syncLogDao != null) {
      return _syncLogDao;
    } else {
      synchronized(this) {
        if(_syncLogDao == null) {
          _syncLogDao = new SyncLogDao_Impl(this);
        }
        return _syncLogDao;
      }
    }
  }

  @Override
  public JoinDao joinDao() {
    if (_joinDao != null) {
      return _joinDao;
    } else {
      synchronized(this) {
        if(_joinDao == null) {
          _joinDao = new JoinDao_Impl(this);
        }
        return _joinDao;
      }
    }
  }
}
