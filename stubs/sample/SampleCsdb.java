/*
 * Sample .csdb for tests: a stand-in for the CSPro data file the app imports at start-up.
 *
 * write(...) makes a plain SQLite DATA_PHASE1_MAPUS<suffix>.csdb with the tables the import reads
 * (meta, cases, level-1, mapus_rec, mapus_parcelles), holding two households of
 * the same localité, the same enquêteur (code 101, "Kouassi Jean"):
 *   CAS_KEY_1: champ 1 "Champ nord", parcels 1 and 2; parcel 1 has cultures 10 "Maïs" (the carré
 *              culture, side coteCarreM, threshold 0.5 ha) and 20 "Arachide", parcel 2 has 30 "Igname";
 *   CAS_KEY_2: champ 1 "Champ sud", parcel 1, culture 10 "Maïs" (carré culture).
 * So an import gives 2 menage, 2 champ, 3 parcelle, 4 culture rows.
 * It uses android.database.sqlite, so it runs under Robolectric.
 */
package sample;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class SampleCsdb {

    /** cas_key of the two households: ids 1,2,3,4,5,6,1,7,8 and ménage 9 or 10, zero-padded. */
    public static final String CAS_KEY_1 = "010200300040005000610000700809";
    public static final String CAS_KEY_2 = "010200300040005000610000700810";

    private SampleCsdb() {}

    /** The folder the app scans first: {@code <external storage>/Documents/Mapus}, created. */
    public static File mapusDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents/Mapus");
        dir.mkdirs();
        return dir;
    }

    /**
     * Writes {@code dir/DATA_PHASE1_MAPUS<suffix>.csdb} (replacing it) and returns it.
     * @param coteCarreM   side of the carré of culture 10
     * @param omitTables   tables left out (e.g. "mapus_rec" for a file the validator refuses)
     */
    public static File write(File dir, String suffix, double coteCarreM, String... omitTables) {
        File f = new File(dir, "DATA_PHASE1_MAPUS" + suffix + ".csdb");
        f.delete();
        List<String> omit = Arrays.asList(omitTables);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
        try {
            db.execSQL("CREATE TABLE meta (dictionary TEXT)");
            db.execSQL("INSERT INTO meta VALUES ('{\"name\":\"DATA_PHASE1_MAPUS_DICT\"}')");
            if (!omit.contains("cases")) {
                db.execSQL("CREATE TABLE cases (id TEXT PRIMARY KEY, deleted INTEGER DEFAULT 0)");
                db.execSQL("INSERT INTO cases VALUES (?, 0), (?, 0)", new Object[]{"case-1", "case-2"});
            }
            if (!omit.contains("level-1")) {
                db.execSQL("CREATE TABLE `level-1` (`level-1-id` INTEGER PRIMARY KEY, `case-id` TEXT,"
                        + " a1_mapus_numero_district INTEGER, a2_mapus_numero_region INTEGER, a3_mapus_numero_departement INTEGER,"
                        + " a4_mapus_numero_s_prefecture INTEGER, a5_mapus_numero_localite INTEGER, a6_mapus_numero_zd INTEGER,"
                        + " a7_mapus_numero_residence INTEGER, a8_mapus_numero_ilot INTEGER, a9_mapus_numero_concession INTEGER,"
                        + " a10_mapus_numero_menage INTEGER)");
                String sql = "INSERT INTO `level-1` VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
                db.execSQL(sql, new Object[]{1, "case-1", 1, 2, 3, 4, 5, 6, 1, 7, 8, 9});
                db.execSQL(sql, new Object[]{2, "case-2", 1, 2, 3, 4, 5, 6, 1, 7, 8, 10});
            }
            if (!omit.contains("mapus_rec")) {
                db.execSQL("CREATE TABLE mapus_rec (`level-1-id` INTEGER, a1_mapus_nom_district TEXT, a2_mapus_nom_region TEXT,"
                        + " a3_mapus_nom_departement TEXT, a4_mapus_nom_sous_prefecture TEXT, a5_mapus_nom_localite TEXT,"
                        + " a11a_mapus_code_controleur INTEGER, a11b_mapus_nom_controleur TEXT, a11c_mapus_code_enqueteur INTEGER,"
                        + " a11d_mapus_nom_enqueteur TEXT, a11e_mapus_contact_enqueteur TEXT, a18_mapus_nom_pren_cm TEXT,"
                        + " a21_mapus_contact_cm TEXT, mapus_d_nbre_parcelle INTEGER, mapus_e_nbre_cult INTEGER)");
                String sql = "INSERT INTO mapus_rec VALUES (?,'Lacs','Bélier','Yamoussoukro','Attiégouakro','Kplessou',"
                        + "7,'Yao Marc',101,'Kouassi Jean','0700000001',?,?,?,?)";
                db.execSQL(sql, new Object[]{1, "Konan Paul", "0700000002", 2, 3});
                db.execSQL(sql, new Object[]{2, "Aya Marie", "0700000003", 1, 1});
            }
            if (!omit.contains("mapus_parcelles")) {
                db.execSQL("CREATE TABLE mapus_parcelles (`level-1-id` INTEGER, mapus_d0_champ_id INTEGER, mapus_d0_parcel_id INTEGER,"
                        + " mapus_d0_nom_champ TEXT, mapus_d0_descriptif_champ TEXT, mapus_d1_nom_parcell TEXT, mapus_d0_empl_desc_parcell TEXT,"
                        + " mapus_d02_id_culture INTEGER, mapus_d03_nom_culture TEXT, mapus_d02_id_cult_carr INTEGER,"
                        + " mapus_dimension_cote REAL, superficie_minimum REAL)");
                String sql = "INSERT INTO mapus_parcelles VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
                db.execSQL(sql, new Object[]{1, 1, 1, "Champ nord", "Près du marigot", "Parcelle 1", "Bas-fond", 10, "Maïs", 10, coteCarreM, 0.5});
                db.execSQL(sql, new Object[]{1, 1, 1, "Champ nord", "Près du marigot", "Parcelle 1", "Bas-fond", 20, "Arachide", 10, coteCarreM, 0.5});
                db.execSQL(sql, new Object[]{1, 1, 2, "Champ nord", "Près du marigot", "Parcelle 2", "Plateau", 30, "Igname", 0, null, null});
                db.execSQL(sql, new Object[]{2, 1, 1, "Champ sud", "Route de Bouaké", "Parcelle 1", "Lisière", 10, "Maïs", 10, coteCarreM, 0.5});
            }
        } finally {
            db.close();
        }
        return f;
    }
}
