/*
 * Reads households (menage), their champs and parcelles, and derived counts and areas from SQLite
 * through Room, mapping each row by fixed column position into MenageInfo, ChampInfo,
 * LocaliteStats or ParcelleOverviewInfo objects, or into a single int or double. Each query method
 * acquires a RoomSQLiteQuery, binds its arguments by position, runs it with DBUtil.query and
 * closes the cursor in a finally block. The blocking methods also release the statement as soon as
 * the cursor is read. The two LiveData methods keep their statement for every re-run and release
 * it only in the callable's finalize; the InvalidationTracker re-runs the query whenever one of
 * the listed tables is written. Most queries share the same parcelle filters: statut_delimitation
 * must not be 3, and statut_applicabilite must be NULL or 0.
 */
package com.telbera.mapus_eaa.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.telbera.mapus_eaa.data.model.ChampInfo;
import com.telbera.mapus_eaa.data.model.LocaliteStats;
import com.telbera.mapus_eaa.data.model.MenageInfo;
import com.telbera.mapus_eaa.data.model.ParcelleOverviewInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements JoinDao over one RoomDatabase and keeps no other state, so nothing is cached between
 * calls; every result is built fresh from a cursor.
 */
public final class JoinDao_Impl implements JoinDao {
  /**
   * Database every query runs against; it also supplies the InvalidationTracker behind the
   * LiveData methods.
   */
  private final RoomDatabase __db;

  public JoinDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Returns an empty list because no query here needs a type converter: every bound value is a
   * String or an int, and every column read is a string, int or double.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Each text filter and zd is bound twice: once for the ?='' or ?=-1 test that switches the
   * filter off, and once for the comparison. An empty string, or -1 for zd, therefore means no
   * filter. Example: dist="" and loc="X" keep only households whose nom_localite is X. A null
   * argument binds NULL, and neither NULL='' nor any equality with NULL is true, so a null filter
   * matches no row. Callers must pass "" to disable a filter.
   */
  @Override
  public LiveData<List<MenageInfo>> getMenagesFiltered(final String dist, final String reg,
      final String dept, final String sp, final String loc, final int zd, final String q) {
    // The LEFT JOINs give one row per parcelle, or one NULL-padded row for a menage or champ
    // without one. That is why champs use COUNT(DISTINCT), while parcelles use COUNT on
    // id_parcelle, which skips the padding, and the count to delimit asks for an id_parcelle too,
    // as the padding's NULL applicability would pass its test. Example: 2 champs holding 3 and 0
    // parcelles give 4 joined rows, nb_champs 2 and nb_parcelles 3. The !=3 test sits in the ON
    // clause, not WHERE, so a menage whose parcelles all have status 3 still appears. A parcelle
    // whose statut_delimitation is NULL also fails that test and is left out.
    final String _sql = "SELECT   m.cas_key, m.nom_chef_menage, m.contact_chef_menage, m.origine,   m.nbre_parcelle_declare,   m.nom_enqueteur, m.nom_localite, m.nom_departement, m.nom_district, m.id_zd,   COUNT(DISTINCT c.id_champ)                    AS nb_champs,   COUNT(p.id_parcelle)                          AS nb_parcelles,   SUM(CASE WHEN p.id_parcelle IS NOT NULL AND (p.statut_applicabilite IS NULL OR p.statut_applicabilite=0) THEN 1 ELSE 0 END) AS nb_parcelles_a_delimiter,   SUM(CASE WHEN p.statut_delimitation>=1 AND (p.statut_applicabilite IS NULL OR p.statut_applicabilite=0) THEN 1 ELSE 0 END) AS nb_delimitees,   SUM(CASE WHEN p.statut_delimitation=2 THEN 1 ELSE 0 END) AS nb_synchronisees FROM menage m LEFT JOIN champ c ON c.cas_key = m.cas_key LEFT JOIN parcelle p ON p.cas_key = c.cas_key AND p.id_champ = c.id_champ AND p.statut_delimitation!=3 WHERE m.supprime=0 AND (?='' OR m.nom_district=?) AND   (?=''  OR m.nom_region=?) AND   (?='' OR m.nom_departement=?) AND   (?=''   OR m.nom_sous_prefecture=?) AND   (?=''  OR m.nom_localite=?) AND   (?=-1   OR m.id_zd=?) AND   (?=''    OR UPPER(m.nom_chef_menage) LIKE '%'||UPPER(?)||'%'                 OR UPPER(m.nom_enqueteur) LIKE '%'||UPPER(?)||'%') GROUP BY m.cas_key ORDER BY m.nom_chef_menage";
    // There are 15 placeholders: two each for the five text filters and zd, and three for q. The
    // indexes bound below follow their order of appearance in the SQL, so editing the WHERE clause
    // means renumbering them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 15);
    int _argIndex = 1;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 2;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 3;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 4;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 5;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 6;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 7;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 8;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 9;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    _argIndex = 10;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    _argIndex = 11;
    // zd is bound as an integer in both slots, so the -1 sentinel test and the id_zd comparison
    // use the same value.
    _statement.bindLong(_argIndex, zd);
    _argIndex = 12;
    _statement.bindLong(_argIndex, zd);
    _argIndex = 13;
    // q fills slot 13 for the emptiness test and slots 14 and 15 for the two LIKE patterns. UPPER
    // on both sides makes the match case-insensitive for ASCII letters only, because SQLite's
    // built-in UPPER folds only those. A q containing % or _ acts as a LIKE wildcard.
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    _argIndex = 14;
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    _argIndex = 15;
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    // The second argument, false, runs the query outside a transaction. Any write to menage, champ
    // or parcelle makes the LiveData call the callable again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"menage",
        "champ", "parcelle"}, false, new Callable<List<MenageInfo>>() {
      @Override
      public List<MenageInfo> call() throws Exception {
        // The same bound statement is reused on every re-run, so only the cursor is closed here;
        // the statement stays alive.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes come from the order of the SELECT list, not from a lookup by name.
          // Reordering or adding SELECT columns requires changing these constants.
          final int _cursorIndexOfCasKey = 0;
          final int _cursorIndexOfNomChefMenage = 1;
          final int _cursorIndexOfContactChefMenage = 2;
          final int _cursorIndexOfOrigine = 3;
          final int _cursorIndexOfNbreParcelleDeclare = 4;
          final int _cursorIndexOfNomEnqueteur = 5;
          final int _cursorIndexOfNomLocalite = 6;
          final int _cursorIndexOfNomDepartement = 7;
          final int _cursorIndexOfNomDistrict = 8;
          final int _cursorIndexOfIdZd = 9;
          final int _cursorIndexOfNbChamps = 10;
          final int _cursorIndexOfNbParcelles = 11;
          final int _cursorIndexOfNbParcellesADelimiter = 12;
          final int _cursorIndexOfNbDelimitees = 13;
          final int _cursorIndexOfNbSynchronisees = 14;
          // getCount sizes the list to the number of grouped rows, which is one per matching
          // household.
          final List<MenageInfo> _result = new ArrayList<MenageInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MenageInfo _item;
            _item = new MenageInfo();
            if (_cursor.isNull(_cursorIndexOfCasKey)) {
              _item.cas_key = null;
            } else {
              _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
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
            if (_cursor.isNull(_cursorIndexOfOrigine)) {
              _item.origine = null;
            } else {
              _item.origine = _cursor.getString(_cursorIndexOfOrigine);
            }
            // nbre_parcelle_declare and id_zd are nullable integers, so a NULL column stays null
            // instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfNbreParcelleDeclare)) {
              _item.nbre_parcelle_declare = null;
            } else {
              _item.nbre_parcelle_declare = _cursor.getInt(_cursorIndexOfNbreParcelleDeclare);
            }
            if (_cursor.isNull(_cursorIndexOfNomEnqueteur)) {
              _item.nom_enqueteur = null;
            } else {
              _item.nom_enqueteur = _cursor.getString(_cursorIndexOfNomEnqueteur);
            }
            if (_cursor.isNull(_cursorIndexOfNomLocalite)) {
              _item.nom_localite = null;
            } else {
              _item.nom_localite = _cursor.getString(_cursorIndexOfNomLocalite);
            }
            if (_cursor.isNull(_cursorIndexOfNomDepartement)) {
              _item.nom_departement = null;
            } else {
              _item.nom_departement = _cursor.getString(_cursorIndexOfNomDepartement);
            }
            if (_cursor.isNull(_cursorIndexOfNomDistrict)) {
              _item.nom_district = null;
            } else {
              _item.nom_district = _cursor.getString(_cursorIndexOfNomDistrict);
            }
            if (_cursor.isNull(_cursorIndexOfIdZd)) {
              _item.id_zd = null;
            } else {
              _item.id_zd = _cursor.getInt(_cursorIndexOfIdZd);
            }
            // The aggregate columns need no null checks. COUNT never returns NULL. Each group
            // holds at least its menage row, and every joined row adds 0 or 1, so the SUM(CASE ...
            // ELSE 0) columns are at least 0.
            _item.nb_champs = _cursor.getInt(_cursorIndexOfNbChamps);
            _item.nb_parcelles = _cursor.getInt(_cursorIndexOfNbParcelles);
            _item.nb_parcelles_a_delimiter = _cursor.getInt(_cursorIndexOfNbParcellesADelimiter);
            _item.nb_delimitees = _cursor.getInt(_cursorIndexOfNbDelimitees);
            _item.nb_synchronisees = _cursor.getInt(_cursorIndexOfNbSynchronisees);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the callable is garbage-collected, since the LiveData
      // may re-run it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same aggregate query as getMenagesFiltered for one cas_key, but without the
   * supprime=0 test, so a household flagged supprime is still returned. It returns null when no
   * menage has that key, or when casKey is null, because m.cas_key=NULL is never true.
   */
  @Override
  public MenageInfo getMenageByCasKey(final String casKey) {
    final String _sql = "SELECT   m.cas_key, m.nom_chef_menage, m.contact_chef_menage, m.origine,   m.nbre_parcelle_declare,   m.nom_enqueteur, m.nom_localite, m.nom_departement, m.nom_district, m.id_zd,   COUNT(DISTINCT c.id_champ)                    AS nb_champs,   COUNT(p.id_parcelle)                          AS nb_parcelles,   SUM(CASE WHEN p.id_parcelle IS NOT NULL AND (p.statut_applicabilite IS NULL OR p.statut_applicabilite=0) THEN 1 ELSE 0 END) AS nb_parcelles_a_delimiter,   SUM(CASE WHEN p.statut_delimitation>=1 AND (p.statut_applicabilite IS NULL OR p.statut_applicabilite=0) THEN 1 ELSE 0 END) AS nb_delimitees,   SUM(CASE WHEN p.statut_delimitation=2 THEN 1 ELSE 0 END) AS nb_synchronisees FROM menage m LEFT JOIN champ c ON c.cas_key = m.cas_key LEFT JOIN parcelle p ON p.cas_key = c.cas_key AND p.id_champ = c.id_champ AND p.statut_delimitation!=3 WHERE m.cas_key=? GROUP BY m.cas_key LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (casKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, casKey);
    }
    // Room check that this blocking read is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCasKey = 0;
      final int _cursorIndexOfNomChefMenage = 1;
      final int _cursorIndexOfContactChefMenage = 2;
      final int _cursorIndexOfOrigine = 3;
      final int _cursorIndexOfNbreParcelleDeclare = 4;
      final int _cursorIndexOfNomEnqueteur = 5;
      final int _cursorIndexOfNomLocalite = 6;
      final int _cursorIndexOfNomDepartement = 7;
      final int _cursorIndexOfNomDistrict = 8;
      final int _cursorIndexOfIdZd = 9;
      final int _cursorIndexOfNbChamps = 10;
      final int _cursorIndexOfNbParcelles = 11;
      final int _cursorIndexOfNbParcellesADelimiter = 12;
      final int _cursorIndexOfNbDelimitees = 13;
      final int _cursorIndexOfNbSynchronisees = 14;
      final MenageInfo _result;
      // moveToFirst is false only when no menage matched: a GROUP BY aggregate returns no row for
      // an empty input.
      if (_cursor.moveToFirst()) {
        _result = new MenageInfo();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _result.cas_key = null;
        } else {
          _result.cas_key = _cursor.getString(_cursorIndexOfCasKey);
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
        if (_cursor.isNull(_cursorIndexOfOrigine)) {
          _result.origine = null;
        } else {
          _result.origine = _cursor.getString(_cursorIndexOfOrigine);
        }
        if (_cursor.isNull(_cursorIndexOfNbreParcelleDeclare)) {
          _result.nbre_parcelle_declare = null;
        } else {
          _result.nbre_parcelle_declare = _cursor.getInt(_cursorIndexOfNbreParcelleDeclare);
        }
        if (_cursor.isNull(_cursorIndexOfNomEnqueteur)) {
          _result.nom_enqueteur = null;
        } else {
          _result.nom_enqueteur = _cursor.getString(_cursorIndexOfNomEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfNomLocalite)) {
          _result.nom_localite = null;
        } else {
          _result.nom_localite = _cursor.getString(_cursorIndexOfNomLocalite);
        }
        if (_cursor.isNull(_cursorIndexOfNomDepartement)) {
          _result.nom_departement = null;
        } else {
          _result.nom_departement = _cursor.getString(_cursorIndexOfNomDepartement);
        }
        if (_cursor.isNull(_cursorIndexOfNomDistrict)) {
          _result.nom_district = null;
        } else {
          _result.nom_district = _cursor.getString(_cursorIndexOfNomDistrict);
        }
        if (_cursor.isNull(_cursorIndexOfIdZd)) {
          _result.id_zd = null;
        } else {
          _result.id_zd = _cursor.getInt(_cursorIndexOfIdZd);
        }
        _result.nb_champs = _cursor.getInt(_cursorIndexOfNbChamps);
        _result.nb_parcelles = _cursor.getInt(_cursorIndexOfNbParcelles);
        _result.nb_parcelles_a_delimiter = _cursor.getInt(_cursorIndexOfNbParcellesADelimiter);
        _result.nb_delimitees = _cursor.getInt(_cursorIndexOfNbDelimitees);
        _result.nb_synchronisees = _cursor.getInt(_cursorIndexOfNbSynchronisees);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to Room's pool after the cursor is closed; it must not be used
      // after this point.
      _statement.release();
    }
  }

  /**
   * Sums superficie_gps over the household's applicable parcelles whose statut_delimitation is not
   * 3. SUM skips NULL areas, and COALESCE turns the NULL sum of no rows into 0. Example: areas
   * 120.5, NULL and 80 give 200.5. The inner JOIN to champ means a parcelle without a matching
   * champ row is not summed. A NULL statut_delimitation fails the != test and is left out.
   */
  @Override
  public double sumSuperficieMesureeByMenage(final String casKey) {
    final String _sql = "SELECT COALESCE(SUM(p.superficie_gps),0) FROM parcelle p JOIN champ c ON c.cas_key = p.cas_key AND c.id_champ = p.id_champ WHERE c.cas_key=? AND (p.statut_applicabilite IS NULL OR p.statut_applicabilite=0) AND p.statut_delimitation!=3";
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
      final double _result;
      // An aggregate without GROUP BY always yields one row, so the 0.0 branch is only a fallback.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one row per champ of the household, including champs with no parcelle, ordered by
   * id_champ. GROUP BY c.id_champ alone is enough because the WHERE clause fixes cas_key. The area
   * sum does not check applicability. Example: parcelles of 50 and 30 m², one with
   * statut_applicabilite 1, give nb_parcelles 2, nb_parcelles_a_delimiter 1 and
   * superficie_mesuree_m2 80.
   */
  @Override
  public List<ChampInfo> getChampsByMenage(final String casKey) {
    final String _sql = "SELECT c.cas_key, c.id_champ, c.nom_champ,   COUNT(p.id_parcelle) AS nb_parcelles,   SUM(CASE WHEN p.id_parcelle IS NOT NULL AND (p.statut_applicabilite IS NULL OR p.statut_applicabilite=0) THEN 1 ELSE 0 END) AS nb_parcelles_a_delimiter,   SUM(CASE WHEN p.statut_delimitation>=1 AND (p.statut_applicabilite IS NULL OR p.statut_applicabilite=0) THEN 1 ELSE 0 END) AS nb_delimitees,   COALESCE(SUM(p.superficie_gps),0) AS superficie_mesuree_m2 FROM champ c LEFT JOIN parcelle p ON p.cas_key=c.cas_key AND p.id_champ=c.id_champ AND p.statut_delimitation!=3 WHERE c.cas_key=? GROUP BY c.id_champ ORDER BY c.id_champ";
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
      final int _cursorIndexOfCasKey = 0;
      final int _cursorIndexOfIdChamp = 1;
      final int _cursorIndexOfNomChamp = 2;
      final int _cursorIndexOfNbParcelles = 3;
      final int _cursorIndexOfNbParcellesADelimiter = 4;
      final int _cursorIndexOfNbDelimitees = 5;
      final int _cursorIndexOfSuperficieMesureeM2 = 6;
      final List<ChampInfo> _result = new ArrayList<ChampInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChampInfo _item;
        _item = new ChampInfo();
        if (_cursor.isNull(_cursorIndexOfCasKey)) {
          _item.cas_key = null;
        } else {
          _item.cas_key = _cursor.getString(_cursorIndexOfCasKey);
        }
        // id_champ and the count columns are read as plain ints without a null check; only cas_key
        // and nom_champ keep NULL as null.
        _item.id_champ = _cursor.getInt(_cursorIndexOfIdChamp);
        if (_cursor.isNull(_cursorIndexOfNomChamp)) {
          _item.nom_champ = null;
        } else {
          _item.nom_champ = _cursor.getString(_cursorIndexOfNomChamp);
        }
        _item.nb_parcelles = _cursor.getInt(_cursorIndexOfNbParcelles);
        _item.nb_parcelles_a_delimiter = _cursor.getInt(_cursorIndexOfNbParcellesADelimiter);
        _item.nb_delimitees = _cursor.getInt(_cursorIndexOfNbDelimitees);
        // COALESCE guarantees a number here, so a champ with no counted parcelle reads 0.
        _item.superficie_mesuree_m2 = _cursor.getDouble(_cursorIndexOfSuperficieMesureeM2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable form of getChampsByMenage, with identical SQL and mapping; the two copies must be
   * changed together. It watches only champ and parcelle, so a write that touches only menage does
   * not re-run it.
   */
  @Override
  public LiveData<List<ChampInfo>> getChampsByMenageLive(final String casKey) {
    final String _sql = "SELECT c.cas_key, c.id_champ, c.nom_champ,   COUNT(p.id_parcelle) AS nb_parcelles,   SUM(CASE WHEN p.id_parcelle IS NOT NULL AND (p.statut_applicabilite IS NULL OR p.statut_applicabilite=0) THEN 1 ELSE 0 END) AS nb_parcelles_a_delimiter,   SUM(CASE WHEN p.statut_delimitation>=1 AND (p.statut_applicabilite IS NULL OR p.statut_applicabilite=0) THEN 1 ELSE 0 END) AS nb_delimitees,   COALESCE(SUM(p.superficie_gps),0) AS superficie_mesuree_m2 FROM champ c LEFT JOIN parcelle p ON p.cas_key=c.cas_key AND p.id_champ=c.id_champ AND p.statut_delimitation!=3 WHERE c.cas_key=? GROUP BY c.id_champ ORDER BY c.id_champ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (casKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, casKey);
    }
    // The statement bound to casKey is kept for every re-run and released in finalize below, not
    // after each query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"champ",
        "parcelle"}, false, new Callable<List<ChampInfo>>() {
      @Override
      public List<ChampInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCasKey = 0;
          final int _cursorIndexOfIdChamp = 1;
          final int _cursorIndexOfNomChamp = 2;
          final int _cursorIndexOfNbParcelles = 3;
          final int _cursorIndexOfNbParcellesADelimiter = 4;
          final int _cursorIndexOfNbDelimitees = 5;
          final int _cursorIndexOfSuperficieMesureeM2 = 6;
          final List<ChampInfo> _result = new ArrayList<ChampInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChampInfo _item;
            _item = new ChampInfo();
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
            _item.nb_parcelles = _cursor.getInt(_cursorIndexOfNbParcelles);
            _item.nb_parcelles_a_delimiter = _cursor.getInt(_cursorIndexOfNbParcellesADelimiter);
            _item.nb_delimitees = _cursor.getInt(_cursorIndexOfNbDelimitees);
            _item.superficie_mesuree_m2 = _cursor.getDouble(_cursorIndexOfSuperficieMesureeM2);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns one row per nom_localite over households not flagged supprime; all households with a
   * NULL nom_localite form a single group. COUNT(DISTINCT m.cas_key) counts each household once
   * despite the one-row-per-parcelle join. Example: two households, one with 3 applicable
   * parcelles of which 2 have statut_delimitation 1 or 2, and one with none, give nb_menages 2,
   * nb_a_delimiter 3 and nb_delimitees 2.
   */
  @Override
  public List<LocaliteStats> getStatsByLocalite() {
    final String _sql = "SELECT   m.nom_localite                                             AS nom_localite,   COUNT(DISTINCT m.cas_key)                                  AS nb_menages,   SUM(CASE WHEN p.id_parcelle IS NOT NULL AND (p.statut_applicabilite IS NULL OR p.statut_applicabilite=0) THEN 1 ELSE 0 END) AS nb_a_delimiter,   SUM(CASE WHEN p.statut_delimitation>=1 AND (p.statut_applicabilite IS NULL OR p.statut_applicabilite=0) THEN 1 ELSE 0 END) AS nb_delimitees,   SUM(CASE WHEN p.statut_delimitation=2 THEN 1 ELSE 0 END)   AS nb_synchronisees FROM menage m LEFT JOIN champ c ON c.cas_key = m.cas_key LEFT JOIN parcelle p ON p.cas_key = c.cas_key AND p.id_champ = c.id_champ AND p.statut_delimitation!=3 WHERE m.supprime=0 GROUP BY m.nom_localite ORDER BY m.nom_localite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNomLocalite = 0;
      final int _cursorIndexOfNbMenages = 1;
      final int _cursorIndexOfNbADelimiter = 2;
      final int _cursorIndexOfNbDelimitees = 3;
      final int _cursorIndexOfNbSynchronisees = 4;
      final List<LocaliteStats> _result = new ArrayList<LocaliteStats>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocaliteStats _item;
        _item = new LocaliteStats();
        if (_cursor.isNull(_cursorIndexOfNomLocalite)) {
          _item.nom_localite = null;
        } else {
          _item.nom_localite = _cursor.getString(_cursorIndexOfNomLocalite);
        }
        // Each localite group holds at least one menage row, so every count and SUM column is a
        // number and is read without a null check.
        _item.nb_menages = _cursor.getInt(_cursorIndexOfNbMenages);
        _item.nb_a_delimiter = _cursor.getInt(_cursorIndexOfNbADelimiter);
        _item.nb_delimitees = _cursor.getInt(_cursorIndexOfNbDelimitees);
        _item.nb_synchronisees = _cursor.getInt(_cursorIndexOfNbSynchronisees);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every applicable parcelle with statut_delimitation 1 or higher, across all households,
   * ordered only by the chief's name. This query has no supprime test and no !=3 test, so status 3
   * also passes >=1. The inner joins drop any parcelle that lacks its champ or menage row.
   */
  @Override
  public List<ParcelleOverviewInfo> getParcellesDelimiteesOverview() {
    final String _sql = "SELECT p.cas_key, p.id_champ, p.id_parcelle, p.nom_parcelle,   p.statut_delimitation, p.superficie_gps, c.nom_champ, m.nom_chef_menage FROM parcelle p JOIN champ c ON c.cas_key = p.cas_key AND c.id_champ = p.id_champ JOIN menage m ON m.cas_key = c.cas_key WHERE p.statut_delimitation>=1 AND (p.statut_applicabilite IS NULL OR p.statut_applicabilite=0) ORDER BY m.nom_chef_menage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCasKey = 0;
      final int _cursorIndexOfIdChamp = 1;
      final int _cursorIndexOfIdParcelle = 2;
      final int _cursorIndexOfNomParcelle = 3;
      final int _cursorIndexOfStatutDelimitation = 4;
      final int _cursorIndexOfSuperficieGps = 5;
      final int _cursorIndexOfNomChamp = 6;
      final int _cursorIndexOfNomChefMenage = 7;
      final List<ParcelleOverviewInfo> _result = new ArrayList<ParcelleOverviewInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ParcelleOverviewInfo _item;
        _item = new ParcelleOverviewInfo();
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
        // statut_delimitation and superficie_gps are read as primitives without null checks,
        // unlike the text columns around them.
        _item.statut_delimitation = _cursor.getInt(_cursorIndexOfStatutDelimitation);
        _item.superficie_gps = _cursor.getDouble(_cursorIndexOfSuperficieGps);
        if (_cursor.isNull(_cursorIndexOfNomChamp)) {
          _item.nom_champ = null;
        } else {
          _item.nom_champ = _cursor.getString(_cursorIndexOfNomChamp);
        }
        if (_cursor.isNull(_cursorIndexOfNomChefMenage)) {
          _item.nom_chef_menage = null;
        } else {
          _item.nom_chef_menage = _cursor.getString(_cursorIndexOfNomChefMenage);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists applicable parcelles that have at least one trace_history_parcelle row but no
   * parcelle_markers row with statut_sync other than 3. A marker with statut_sync 3 or NULL does
   * not count, since != with NULL is never true. Example: a traced parcelle whose only markers
   * have statut_sync 3 is listed; adding one marker with statut_sync 1 removes it. Delimitation
   * status is not tested here.
   */
  @Override
  public List<ParcelleOverviewInfo> getParcellesInterrompuesOverview() {
    // Each subquery identifies the parcelle by the full cas_key, id_champ and id_parcelle triple.
    // Matching on fewer columns would mix rows from other parcelles.
    final String _sql = "SELECT p.cas_key, p.id_champ, p.id_parcelle, p.nom_parcelle,   p.statut_delimitation, p.superficie_gps, c.nom_champ, m.nom_chef_menage FROM parcelle p JOIN champ c ON c.cas_key = p.cas_key AND c.id_champ = p.id_champ JOIN menage m ON m.cas_key = c.cas_key WHERE (p.statut_applicabilite IS NULL OR p.statut_applicabilite=0)   AND EXISTS(SELECT 1 FROM trace_history_parcelle t WHERE t.cas_key=p.cas_key AND t.id_champ=p.id_champ AND t.id_parcelle=p.id_parcelle)   AND NOT EXISTS(SELECT 1 FROM parcelle_markers pm WHERE pm.cas_key=p.cas_key AND pm.id_champ=p.id_champ AND pm.id_parcelle=p.id_parcelle AND pm.statut_sync!=3) ORDER BY m.nom_chef_menage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCasKey = 0;
      final int _cursorIndexOfIdChamp = 1;
      final int _cursorIndexOfIdParcelle = 2;
      final int _cursorIndexOfNomParcelle = 3;
      final int _cursorIndexOfStatutDelimitation = 4;
      final int _cursorIndexOfSuperficieGps = 5;
      final int _cursorIndexOfNomChamp = 6;
      final int _cursorIndexOfNomChefMenage = 7;
      final List<ParcelleOverviewInfo> _result = new ArrayList<ParcelleOverviewInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ParcelleOverviewInfo _item;
        _item = new ParcelleOverviewInfo();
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
        _item.statut_delimitation = _cursor.getInt(_cursorIndexOfStatutDelimitation);
        _item.superficie_gps = _cursor.getDouble(_cursorIndexOfSuperficieGps);
        if (_cursor.isNull(_cursorIndexOfNomChamp)) {
          _item.nom_champ = null;
        } else {
          _item.nom_champ = _cursor.getString(_cursorIndexOfNomChamp);
        }
        if (_cursor.isNull(_cursorIndexOfNomChefMenage)) {
          _item.nom_chef_menage = null;
        } else {
          _item.nom_chef_menage = _cursor.getString(_cursorIndexOfNomChefMenage);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the household's parcelles that show any field work: statut_delimitation 1 or higher, a
   * trace_history_parcelle row, a carre row, or a photo_parcelle row whose statut_sync is not 3.
   * EXISTS tests each parcelle row instead of joining, so a parcelle counts once however many
   * conditions hold. Applicability is not filtered. Example: A with two synced photos, B with only
   * a carre and C with nothing, all at status 0, give 2.
   */
  @Override
  public int countParcellesAvecTravailTerrainByMenage(final String casKey) {
    final String _sql = "SELECT COUNT(*) FROM parcelle p JOIN champ c ON c.cas_key=p.cas_key AND c.id_champ=p.id_champ WHERE c.cas_key=? AND (p.statut_delimitation>=1 OR EXISTS(SELECT 1 FROM trace_history_parcelle t WHERE t.cas_key=p.cas_key AND t.id_champ=p.id_champ AND t.id_parcelle=p.id_parcelle) OR EXISTS(SELECT 1 FROM carre cr WHERE cr.cas_key=p.cas_key AND cr.id_champ=p.id_champ AND cr.id_parcelle=p.id_parcelle) OR EXISTS(SELECT 1 FROM photo_parcelle ph WHERE ph.cas_key=p.cas_key AND ph.id_champ=p.id_champ AND ph.id_parcelle=p.id_parcelle AND ph.statut_sync!=3))";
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
      // COUNT(*) without GROUP BY returns exactly one row, so the 0 branch is only a fallback.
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

  /**
   * Applies the same field-work test as countParcellesAvecTravailTerrainByMenage to one champ. It
   * reads parcelle alone by cas_key and id_champ, so a parcelle counts even when no matching champ
   * row exists.
   */
  @Override
  public int countParcellesAvecTravailTerrainByChamp(final String casKey, final int idChamp) {
    final String _sql = "SELECT COUNT(*) FROM parcelle p WHERE p.cas_key=? AND p.id_champ=? AND (p.statut_delimitation>=1 OR EXISTS(SELECT 1 FROM trace_history_parcelle t WHERE t.cas_key=p.cas_key AND t.id_champ=p.id_champ AND t.id_parcelle=p.id_parcelle) OR EXISTS(SELECT 1 FROM carre cr WHERE cr.cas_key=p.cas_key AND cr.id_champ=p.id_champ AND cr.id_parcelle=p.id_parcelle) OR EXISTS(SELECT 1 FROM photo_parcelle ph WHERE ph.cas_key=p.cas_key AND ph.id_champ=p.id_champ AND ph.id_parcelle=p.id_parcelle AND ph.statut_sync!=3))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (casKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, casKey);
    }
    _argIndex = 2;
    // idChamp fills the second placeholder as an integer, after cas_key in the first.
    _statement.bindLong(_argIndex, idChamp);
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
}
