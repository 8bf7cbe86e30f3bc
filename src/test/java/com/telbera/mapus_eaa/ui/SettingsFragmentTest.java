/*
 * Drives SettingsFragment, hosted through TestUi.heberger, and checks what each control changes.
 * Covered are the GPS thresholds read by TraceManager, the manual-household switch seen by the
 * households and fields screens, the PIN change, data backup and restore through the local
 * StandInServer, the cultures list with its help screen, and the update check. setUp points
 * ApiClient at a closed loopback port and imports the sample .csdb into a fresh database. Tests
 * that need a server start one in a temporary folder. Waiting goes through StartSupport.attendre,
 * which runs the main looper while background threads work.
 */
package com.telbera.mapus_eaa.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.telbera.mapus_eaa.StartSupport.attendre;
import static com.telbera.mapus_eaa.StartSupport.suivante;
import static com.telbera.mapus_eaa.StartSupport.taperPin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.StartSupport;
import com.telbera.mapus_eaa.TestDb;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Carre;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.data.entity.ParcelleMarker;
import com.telbera.mapus_eaa.data.entity.PhotoParcelle;
import com.telbera.mapus_eaa.data.repository.PhotoSyncRepository;
import com.telbera.mapus_eaa.data.repository.SyncRepository;
import com.telbera.mapus_eaa.manager.TraceManager;
import com.telbera.mapus_eaa.network.ApiClient;
import com.telbera.mapus_eaa.prefs.PinManager;
import com.telbera.mapus_eaa.ui.auth.LoginActivity;
import com.telbera.mapus_eaa.ui.champs.ChampsActivity;
import com.telbera.mapus_eaa.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import sample.SampleCsdb;
import server.StandInServer;

/** The settings screen and the screens it opens, hosted as MainActivity's nav graph hosts it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * The rule creates a fresh folder for each test and deletes it afterwards. demarrerServeur
     * keeps the server's data under it.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * db() calls getInstance every time. After a TestDb.reset it therefore gets the newly opened
     * database rather than the closed one.
     */
    private final AppDatabase db() { return AppDatabase.getInstance(ctx); }
    private StandInServer serveur;

    @Before
    public void setUp() throws Exception {
        // Aucun appel réseau hors de la boucle locale : sans serveur, un port fermé.
        StartSupport.pointerVers("http://127.0.0.1:9/");
        // importerEchantillon resets the database before importing, so each test starts from the
        // sample's two households.
        StartSupport.importerEchantillon(ctx);
    }

    @After
    public void tearDown() throws Exception {
        TestDb.reset();
        if (serveur != null) serveur.stop();
        ApiClient.reset();
    }

    private void demarrerServeur() throws Exception {
        // Server data lives under tmp/serveur. The backup test reads the uploaded .csdb from that
        // folder by path.
        serveur = StartSupport.serveur(tmp.newFolder("serveur"));
    }

    private AppCompatActivity parametres() {
        return TestUi.heberger(new SettingsFragment());
    }

    private static String texte(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Tout le texte affiché sous v (listes comprises). */
    private static String texteAffiche(View v) {
        // A TextView (EditText included) contributes only its own text plus a newline. Descendants
        // of a ViewGroup are concatenated in child order, which yields the "name\ndetails" strings
        // the cultures test looks for.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texteAffiche(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * The click must open a sheet, and getLatestDialog must be that sheet. The value is typed into
     * its editText, and the dismiss button closes it.
     */
    private static void editer(Activity a, int bouton, String valeur) {
        a.findViewById(bouton).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.editText)).setText(valeur);
        sheet.findViewById(R.id.dismiss).performClick();
    }

    // 1 ─────────────────────────────────────────────────────────────────────

    @Test
    public void seuilEtPas_affichesPuisAppliquesALaTrace() {
        AppCompatActivity a = parametres();
        editer(a, R.id.btnPrecision, "8");
        editer(a, R.id.btnPas, "10");
        assertEquals("8 m", texte(a, R.id.tvPrecisionValue));
        assertEquals("10 m", texte(a, R.id.tvPasValue));

        TraceManager trace = new TraceManager(ctx);
        trace.initNewTrace();
        trace.startTracing();
        trace.addPoint(new GeoPoint(6.80000, -5.30000), 12f); // ≤ 2 × 8 m : gardé (rejeté à 5 m)
        trace.addPoint(new GeoPoint(6.80005, -5.30000), 3f);  // 5,5 m < pas de 10 m : ignoré
        // Only the first point survives both filters. The threshold reported is the 8 entered in
        // the sheet, so the settings reach a TraceManager created afterwards.
        assertEquals(1, trace.getTracePoints().getValue().size());
        assertEquals(8f, trace.getSeuilPrecisionActuel(), 0f);
    }

    // 2 ─────────────────────────────────────────────────────────────────────

    /** Visibilité des puces d'origine (Ménages) et de l'ajout de champ d'un ménage manuel (Champs). */
    private int[] originesEtAjoutDeChamp() throws Exception {
        // Both screens are built afresh on every call, so they read whatever the switch stored
        // last.
        View puces = TestUi.ouvrirMenages().findViewById(R.id.rowFiltreOrigine);
        // MANUEL-1 is the household created by TestUi.menageManuel. The wait on the head's name
        // makes sure the data has loaded before the button's visibility is read.
        Activity champs = Robolectric.buildActivity(ChampsActivity.class,
                new Intent(ctx, ChampsActivity.class).putExtra("cas_key", "MANUEL-1")).setup().get();
        attendre(() -> "Traoré Ali".equals(texte(champs, R.id.tvNomChefMenageChamps)));
        return new int[]{puces.getVisibility(), champs.findViewById(R.id.fabAjouterChamp).getVisibility()};
    }

    @Test
    public void menagesManuels_lesPucesEtLEditionDesChampsSuivent() throws Exception {
        TestUi.menageManuel(db(), "Lacs", "Champ du bas-fond");
        SwitchMaterial interrupteur = parametres().findViewById(R.id.switchMenageManuel);
        // The switch starts off on a fresh install.
        assertFalse(interrupteur.isChecked());

        // Turning the switch on makes both the origin chips and the add-field button VISIBLE;
        // turning it off again makes both GONE.
        interrupteur.performClick();
        assertArrayEquals(new int[]{View.VISIBLE, View.VISIBLE}, originesEtAjoutDeChamp());

        interrupteur.performClick();
        assertArrayEquals(new int[]{View.GONE, View.GONE}, originesEtAjoutDeChamp());
    }

    // 3 ─────────────────────────────────────────────────────────────────────

    @Test
    public void changerLePin_leNouveauDeverrouille() throws Exception {
        // 1234 becomes the current PIN; the change screen must ask for it before accepting the new
        // one.
        new PinManager(ctx).setPin("1234");
        AppCompatActivity a = parametres();
        a.findViewById(R.id.btnChangerPin).performClick();

        Activity cp = suivante(a);
        // The keypad sequence is the old PIN, then the new one twice. After the confirmation the
        // screen must finish.
        taperPin(cp, "btnPcKey", "1234");
        taperPin(cp, "btnPcKey", "5678");
        taperPin(cp, "btnPcKey", "5678");
        assertTrue(cp.isFinishing());

        // A fresh login screen must accept only the new PIN and then open MainActivity.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        attendre(() -> "Entrez votre code PIN".equals(texte(login, R.id.tvPinLabel)));
        taperPin(login, "btnKey", "5678");
        attendre(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    // 4 ─────────────────────────────────────────────────────────────────────

    @Test
    public void sauvegarder_csdbSurLeServeurEtCopieLocaleDeLaBase() throws Exception {
        demarrerServeur();
        AppCompatActivity a = parametres();
        a.findViewById(R.id.btnSave).performClick();
        // "Copie locale" appears in the status only once both the server upload and the local copy
        // are done.
        attendre(() -> texte(a, R.id.tvSauvegardeStatus).contains("Copie locale"));

        String statut = texte(a, R.id.tvSauvegardeStatus);
        assertTrue(statut, statut.startsWith("✓ 1 fichier(s) .csdb sauvegardé(s)"));
        File surServeur = new File(tmp.getRoot(), "serveur/enqueteur_101/csdb/DATA_PHASE1_MAPUS.csdb");
        assertTrue(surServeur.isFile());
        // Exactly one copy must sit in Documents under the external files folder. It must open as
        // an SQLite database holding the sample's 2 households.
        File[] copies = new File(ctx.getExternalFilesDir(null), "Documents").listFiles();
        assertEquals(1, copies.length);
        assertTrue(statut, statut.contains("✓ Copie locale : " + copies[0].getName()));
        try (SQLiteDatabase copie = SQLiteDatabase.openDatabase(copies[0].getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = copie.rawQuery("SELECT COUNT(*) FROM menage", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(2, c.getInt(0));
        }
    }

    // 5 ─────────────────────────────────────────────────────────────────────

    /** Parcelle 1 mesurée (contour, carré, photo), envoyée au serveur comme le fait la synchro. */
    private void mesurerEtSynchroniser() throws Exception {
        String cas = SampleCsdb.CAS_KEY_1;
        File photo = new File(ctx.getExternalFilesDir(null), "Pictures/pourtour_1.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        TestDb.bg(() -> {
            // i / 2 gives 0, 0, 1, 1 and (i + 1) % 4 / 2 gives 0, 1, 1, 0, so the points run (6.8,
            // -5.3), (6.8, -5.299), (6.801, -5.299), (6.801, -5.3) around a square.
            for (int i = 0; i < 4; i++) {
                ParcelleMarker mk = new ParcelleMarker();
                mk.cas_key = cas; mk.id_champ = 1; mk.id_parcelle = 1; mk.ordre_marker = i;
                mk.latitude = 6.8 + (i / 2) * 0.001; mk.longitude = -5.3 + ((i + 1) % 4 / 2) * 0.001;
                mk.source = "GPS";
                db().parcelleMarkerDao().insert(mk);
            }
            // The 12100.0 here is what the restore test later expects as superficie_gps.
            db().parcelleDao().updateMesure(cas, 1, 1, 12100.0, 440.0, 110, 110, 6.8, -5.3,
                    "2026-06-01 10:00:00", "2026-06-01 10:00:00");
            Carre c = new Carre();
            c.cas_key = cas; c.id_champ = 1; c.id_parcelle = 1; c.id_culture = 10; c.numero_carre = 1;
            c.faisable = true; c.valeur_a = 12; c.valeur_b = 30; c.updated_at = "2026-06-01 10:05:00";
            db().carreDao().insert(c);
            PhotoParcelle p = new PhotoParcelle();
            p.cas_key = cas; p.id_champ = 1; p.id_parcelle = 1; p.file_path = photo.getPath();
            p.date_prise = "2026-06-01 10:06:00";
            db().photoParcelleDao().insert(p);
            return null;
        });
        String[] fin = new String[1];
        new SyncRepository(ctx).syncAll(new SyncRepository.SyncCallback() {
            @Override public void onSuccess(String r) { fin[0] = r; }
            @Override public void onError(String e)   { fin[0] = e; }
        });
        // syncAll reports through either callback; both set fin, so the wait ends on success or
        // error alike.
        attendre(() -> fin[0] != null);
        int[] envoyees = new int[1];
        TestDb.bg(() -> { new PhotoSyncRepository(ctx).syncPendingPhotos((ok, ko) -> envoyees[0] = ok); return null; });
        // Exactly one photo must have gone up, the one inserted above.
        assertEquals(1, envoyees[0]);
    }

    /**
     * Each call builds a new settings screen and taps restore. It waits for the "Photos : " part
     * of the status, then returns the whole status text.
     */
    private String restaurer() throws InterruptedException {
        AppCompatActivity a = parametres();
        a.findViewById(R.id.btnRestaurer).performClick();
        attendre(() -> texte(a, R.id.tvRestaurerStatus).contains("Photos : "));
        return texte(a, R.id.tvRestaurerStatus);
    }

    @Test
    public void restaurerSurUneNouvelleInstallation_contoursCarresPhotosEtMesure() throws Exception {
        demarrerServeur();
        mesurerEtSynchroniser();

        // Nouvelle installation : base et photos effacées, le même .csdb réimporté.
        TestDb.reset();
        // The database file is deleted only after TestDb.reset has closed it. Together with the
        // deleted pictures and the re-import, this leaves only the sample data, as on a new
        // install.
        ctx.deleteDatabase(AppDatabase.DB_NAME);
        for (File f : new File(ctx.getExternalFilesDir(null), "Pictures").listFiles()) f.delete();
        StartSupport.importerEchantillon(ctx);

        String statut = restaurer();
        // Everything measured before the wipe must come back: area, delimitation status 1, 4
        // markers, 1 square and a photo file present on disk.
        assertTrue(statut, statut.contains("Photos : ✓ 1 photo(s) restaurée(s)"));
        String cas = SampleCsdb.CAS_KEY_1;
        Parcelle p = TestDb.bg(() -> db().parcelleDao().getByCasKeyChampParcelle(cas, 1, 1));
        assertEquals(12100.0, p.superficie_gps, 0);
        assertEquals(1, p.statut_delimitation);
        assertEquals(4, (int) TestDb.bg(() -> db().parcelleMarkerDao().countByParcelle(cas, 1, 1)));
        assertEquals(1, (int) TestDb.bg(() -> db().carreDao().getAllByParcelle(cas, 1, 1).size()));
        PhotoParcelle photo = TestDb.bg(() -> db().photoParcelleDao().getLatest(cas, 1, 1));
        assertTrue(new File(photo.file_path).isFile());
    }

    @Test
    public void restaurerSansServeur_puisSansSauvegardeSurLeServeur() throws Exception {
        // Without demarrerServeur, no external volume has been added yet, and the restore needs
        // one.
        ShadowEnvironment.addExternalDir("stockage");
        String statut = restaurer();
        // With the closed port from setUp, both the .csdb part and the data part must report that
        // the server cannot be reached.
        assertTrue(statut, statut.startsWith("Fichiers .csdb : Impossible de joindre le serveur"));
        assertTrue(statut, statut.contains("Données : Impossible de joindre le serveur"));

        // Once a server is running but holds nothing, the .csdb part must report that no backup
        // was found instead.
        demarrerServeur();
        statut = restaurer();
        assertTrue(statut, statut.startsWith("Fichiers .csdb : Aucune sauvegarde .csdb trouvée sur le serveur"));
    }

    // 6 ─────────────────────────────────────────────────────────────────────

    @Test
    public void listeDesCultures_coteEtSeuil_puisAide() throws Exception {
        AppCompatActivity a = parametres();
        a.findViewById(R.id.cardListeCultures).performClick();
        Activity liste = suivante(a);
        // The wait ends once "Igname" is shown, meaning the list has been filled.
        attendre(() -> texteAffiche(liste.findViewById(R.id.recyclerViewCultures)).contains("Igname"));

        String affiche = texteAffiche(liste.findViewById(R.id.recyclerViewCultures));
        assertTrue(affiche, affiche.contains("Maïs\nCôté du carré : 5,0 m · 2 carrés au-delà de 0,50 ha"));
        assertTrue(affiche, affiche.contains("Arachide\nPas de carré de rendement"));

        // The help card is on the same settings activity, so suivante picks up the activity it
        // starts next.
        a.findViewById(R.id.cardAideCarre).performClick();
        AppCompatActivity aide = (AppCompatActivity) suivante(a);
        assertEquals("Aide — carré de rendement", aide.getSupportActionBar().getTitle());
    }

    // 7 ─────────────────────────────────────────────────────────────────────

    @Test
    public void verifierLaMiseAJour_depuisLaCarte() throws Exception {
        demarrerServeur();
        AppCompatActivity a = parametres();
        a.findViewById(R.id.cardVerifierMaj).performClick();
        // The progress bar must be visible right after the click, before the looper runs, and gone
        // once the status says the app is up to date.
        assertEquals(View.VISIBLE, a.findViewById(R.id.pbVerifierMaj).getVisibility());
        attendre(() -> "L'application est à jour".equals(texte(a, R.id.tvMajStatus)));
        assertEquals(View.GONE, a.findViewById(R.id.pbVerifierMaj).getVisibility());
    }
}
