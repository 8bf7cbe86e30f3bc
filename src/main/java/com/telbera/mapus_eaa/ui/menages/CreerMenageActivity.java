/*
 * Lets a user create a manual household record or edit an existing one, entering the chief's name
 * and choosing a five-level location: district, region, department, sub-prefecture and locality.
 * The presence of the cas_key extra picks the mode. Without it the form starts blank. With it, a
 * background check first refuses editing when field work exists, and only then loads the household
 * and replays the location cascade with preselected values. Each cascade level queries the
 * database on a worker thread and fills its spinner through postUi; a user change at one level
 * clears every lower selection and spinner before loading the next level. save validates the name
 * and all five selections, then inserts or updates on a worker thread and closes the screen.
 */
package com.telbera.mapus_eaa.ui.menages;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.databinding.ActivityCreerMenageBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class CreerMenageActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy; postUi treats null here as the signal to drop
     * worker results that arrive after the screen is gone.
     */
    private ActivityCreerMenageBinding binding;
    private AppDatabase db;

    /** cas_key du ménage à MODIFIER, ou null si création (→ être MANUEL) */
    private String casKeyEdit = null;

    /**
     * Chosen name for each location level, where an empty string means no choice: save refuses to
     * proceed while any of them is empty, and the cascade callbacks do not load the next level for
     * an empty value.
     */
    private String selDistrict = "", selRegion = "", selDept = "", selSp = "", selLoc = "";

    // ─── Statiques ────────────────────────────────────────────────────────────

    /** Ouvre l'écran en mode CRÉATION (ménage manuel). */
    public static void startCreate(Context ctx) {
        // No extra is added, so casKeyEdit stays null in onCreate and the creation branch runs.
        ctx.startActivity(new Intent(ctx, CreerMenageActivity.class));
    }

    /** Ouvre l'écran en mode MODIFICATION. */
    public static void startEdit(Context ctx, String casKey) {
        Intent i = new Intent(ctx, CreerMenageActivity.class);
        // The key must match the one read by getStringExtra in onCreate, otherwise the screen
        // silently opens in creation mode.
        i.putExtra("cas_key", casKey);
        ctx.startActivity(i);
    }

    // ─── Cycle de vie ─────────────────────────────────────────────────────────

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreerMenageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Obtained before any worker thread is started, since every cascade and save thread reads
        // db.
        db = AppDatabase.getInstance(this);

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow only finishes the screen, so unsaved input is discarded.
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        casKeyEdit = getIntent().getStringExtra("cas_key");

        if (casKeyEdit != null) {
            binding.toolbar.setTitle("Modifier le ménage");
            binding.btnEnregistrerMenage.setText("Enregistrer les modifications");
            // Garde de sécurité : refuser si du travail terrain existe
            checkTravailTerrainPuisCharger();
        } else {
            // In creation mode the four lower spinners show only the placeholder until the level
            // above is chosen, while loadDistricts fills the district spinner with nothing
            // preselected.
            setEmpty(binding.spinnerRegion);
            setEmpty(binding.spinnerDepartement);
            setEmpty(binding.spinnerSousPrefecture);
            setEmpty(binding.spinnerLocalite);
            loadDistricts(null);
        }

        // The listener is active at once in both modes; in edit mode the selections stay empty
        // until chargerPourEdition has run, so an early tap is stopped by save's validation.
        binding.btnEnregistrerMenage.setOnClickListener(v -> save());
    }

    /**
     * En MODE MODIFICATION : vérifie AVANT de charger qu'aucun travail terrain (GPS/photo)
     * n'existe pour ce ménage. Si oui → Modification impossible.
     */
    private void checkTravailTerrainPuisCharger() {
        new Thread(() -> {
            // The count query runs off the UI thread, and its result is captured in nb for the UI
            // callback.
            int nb = db.joinDao().countParcellesAvecTravailTerrainByMenage(casKeyEdit);
            postUi(() -> {
                if (nb > 0) {
                    // The dialog cannot be dismissed by going back, so OK, which finishes the
                    // screen, is the only way out; the return keeps the form from ever being
                    // filled.
                    new AlertDialog.Builder(this)
                            .setTitle("Modification impossible")
                            .setMessage("Ce ménage a déjà du travail terrain enregistré (pourtour, "
                                    + "carré ou photo) — il ne peut plus être modifié.")
                            .setPositiveButton("OK", (d, w) -> finish())
                            .setCancelable(false).show();
                    return;
                }
                // Aucun travail terrain → cascade vide + chargement
                setEmpty(binding.spinnerRegion);
                setEmpty(binding.spinnerDepartement);
                setEmpty(binding.spinnerSousPrefecture);
                setEmpty(binding.spinnerLocalite);
                chargerPourEdition();
            });
        }).start();
    }

    /** Pré-remplit le formulaire avec les données du ménage à modifier. */
    private void chargerPourEdition() {
        new Thread(() -> {
            com.telbera.mapus_eaa.data.entity.Menage m =
                    db.menageDao().getByCasKey(casKeyEdit);
            postUi(() -> {
                // If no household matches the key, the screen simply closes without a message.
                if (m == null) { finish(); return; }
                binding.etChefMenage.setText(m.nom_chef_menage);
                // nvl turns null columns into empty strings, so the cascade's isEmpty checks and
                // save's validation can run without null checks.
                selDistrict = nvl(m.nom_district);
                selRegion   = nvl(m.nom_region);
                selDept     = nvl(m.nom_departement);
                selSp       = nvl(m.nom_sous_prefecture);
                selLoc      = nvl(m.nom_localite);
                // Déclenche la cascade avec préselection de la correspondante
                loadDistricts(selDistrict);
            });
        }).start();
    }

    // ─── Cascade ──────────────────────────────────────────────────────────────

    private void loadDistricts(String preselect) {
        new Thread(() -> {
            // The district list needs no filter; each lower level filters on the selections above
            // it.
            List<String> list = db.menageDao().getDistrictsSync();
            postUi(() -> spinLevel(binding.spinnerDistrict, list, preselect, val -> {
                // Choosing another district wipes every lower choice. For example, switching from
                // one district to another leaves region through locality empty, so save refuses
                // until all four are picked again.
                selDistrict = val; selRegion = selDept = selSp = selLoc = "";
                setEmpty(binding.spinnerRegion);
                setEmpty(binding.spinnerDepartement);
                setEmpty(binding.spinnerSousPrefecture);
                setEmpty(binding.spinnerLocalite);
                // Returning to the placeholder yields an empty value, so the lower spinners stay
                // on the placeholder and nothing is loaded.
                if (!val.isEmpty()) loadRegions(null);
            }));
            // Si préselection : déclencher le niveau suivant
            if (preselect != null && !preselect.isEmpty()) loadRegions(selRegion);
        }).start();
    }

    private void loadRegions(String preselect) {
        new Thread(() -> {
            // selDistrict is read when this worker runs, so the query uses whatever district is
            // selected at that moment.
            List<String> list = db.menageDao().getRegionsSync(selDistrict);
            postUi(() -> spinLevel(binding.spinnerRegion, list, preselect, val -> {
                selRegion = val; selDept = selSp = selLoc = "";
                setEmpty(binding.spinnerDepartement);
                setEmpty(binding.spinnerSousPrefecture);
                setEmpty(binding.spinnerLocalite);
                if (!val.isEmpty()) loadDepts(null);
            }));
            // In edit mode the next level is started straight from this worker with its stored
            // value, chaining down to the locality. A null or empty preselect, as on a user
            // change, ends the chain here because the listener drives further loading.
            if (preselect != null && !preselect.isEmpty()) loadDepts(selDept);
        }).start();
    }

    private void loadDepts(String preselect) {
        new Thread(() -> {
            // Department names are filtered on both district and region.
            List<String> list = db.menageDao().getDepartementsSync(selDistrict, selRegion);
            postUi(() -> spinLevel(binding.spinnerDepartement, list, preselect, val -> {
                selDept = val; selSp = selLoc = "";
                setEmpty(binding.spinnerSousPrefecture);
                setEmpty(binding.spinnerLocalite);
                if (!val.isEmpty()) loadSp(null);
            }));
            if (preselect != null && !preselect.isEmpty()) loadSp(selSp);
        }).start();
    }

    private void loadSp(String preselect) {
        new Thread(() -> {
            // Sub-prefecture names are filtered on district, region and department.
            List<String> list = db.menageDao().getSousPrefecturesSync(selDistrict, selRegion, selDept);
            postUi(() -> spinLevel(binding.spinnerSousPrefecture, list, preselect, val -> {
                selSp = val; selLoc = "";
                setEmpty(binding.spinnerLocalite);
                if (!val.isEmpty()) loadLoc(null);
            }));
            if (preselect != null && !preselect.isEmpty()) loadLoc(selLoc);
        }).start();
    }

    private void loadLoc(String preselect) {
        new Thread(() -> {
            List<String> list = db.menageDao().getLocalitesSync(selDistrict, selRegion, selDept, selSp);
            // The locality is the last level, so a choice here only records selLoc and starts no
            // further load.
            postUi(() -> spinLevel(binding.spinnerLocalite, list, preselect, val -> selLoc = val));
        }).start();
    }

    /** Remet le spinner à son état neutre sans déclencher de callback. */
    private void setEmpty(android.widget.Spinner sp) {
        // A single placeholder item means position 0 is the only choice.
        ArrayAdapter<String> ad = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item,
                Collections.singletonList("— Choisir —"));
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(ad);
        sp.setSelection(0, false);   // false = pas de callback
        // With the listener removed, the reset spinner ignores selections until spinLevel installs
        // a new listener.
        sp.setOnItemSelectedListener(null);
    }

    /**
     * Remplit le spinner, enregistre un listener qui ignore les déclenchements
     * auto-générés par setSelection() et n'appelle [cb] que lors d'un vrai
     * changement utilisateur.
     */
    private void spinLevel(android.widget.Spinner sp, List<String> items,
                           String preselect, ValCb cb) {
        // The placeholder takes position 0, so each item sits one position after its index in
        // items; a null list leaves only the placeholder.
        List<String> all = new ArrayList<>();
        all.add("— Choisir —");
        if (items != null) all.addAll(items);

        ArrayAdapter<String> ad = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, all);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(ad);

        int sel = 0;
        // Préselection (pré-chargement en mode édition)
        if (preselect != null && !preselect.isEmpty()) {
            // Matching is case-insensitive and starts at 1 to skip the placeholder. For example,
            // items [Abidjan, Yamoussoukro] with preselect "yamoussoukro" gives sel 2, while no
            // match leaves sel at 0.
            for (int i = 1; i < all.size(); i++) {
                if (all.get(i).equalsIgnoreCase(preselect)) { sel = i; break; }
            }
        }

        // A one-element array lets the anonymous listener update the last position it has seen.
        final int[] lastPos = {sel};
        // Any onItemSelected that the framework fires for this initial position is dropped by the
        // lastPos check, so preselection never triggers cb.
        sp.setSelection(sel, false);
        sp.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(android.widget.AdapterView<?> p, android.view.View v,
                                                  int pos, long id) {
                // Ignorer la re-sélection de la position courante (dont celle de setSelection())
                if (pos == lastPos[0]) return;
                lastPos[0] = pos;
                // Position 0 maps to an empty string, so the callbacks treat it as a cleared
                // choice; for example, moving from position 2 back to 0 calls cb with "" and
                // empties the lower levels without loading them.
                cb.on(pos == 0 ? "" : (String) p.getItemAtPosition(pos));
            }
            @Override public void onNothingSelected(android.widget.AdapterView<?> p) {}
        });
    }

    /**
     * Maps null to an empty string and returns any other value unchanged.
     */
    private String nvl(String s) { return s != null ? s : ""; }

    /** Posts r to the UI thread and skips it once the screen has been destroyed. */
    private void postUi(Runnable r) {
        // The null check runs on the UI thread, after onDestroy may already have cleared binding.
        runOnUiThread(() -> { if (binding != null) r.run(); });
    }

    // ─── Enregistrement ───────────────────────────────────────────────────────

    private void save() {
        // Trimming makes a whitespace-only name count as empty.
        String chef = safeText(binding.etChefMenage);
        if (chef.isEmpty()) {
            binding.etChefMenage.setError("Requis"); return;
        }
        // All five levels are required, down to the locality.
        if (selDistrict.isEmpty() || selRegion.isEmpty() || selDept.isEmpty()
                || selSp.isEmpty() || selLoc.isEmpty()) {
            Toast.makeText(this, "Choisissez la localisation complète (district → localité)",
                    Toast.LENGTH_LONG).show();
            return;
        }

        // Disabled while the worker runs so a second tap cannot start another write; it is not
        // re-enabled here because the screen finishes afterwards.
        binding.btnEnregistrerMenage.setEnabled(false);

        new Thread(() -> {
            // Formatted once per save, so in creation created_at and updated_at hold the same
            // string.
            String now = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", java.util.Locale.FRANCE).format(new java.util.Date());

            if (casKeyEdit == null) {
                // ── CRÉATION ─────────────────────────────────────────────
                com.telbera.mapus_eaa.data.entity.Menage m =
                        new com.telbera.mapus_eaa.data.entity.Menage();
                // The random UUID after the MANUEL prefix gives each manual household its own key.
                m.cas_key         = "MANUEL-" + UUID.randomUUID();
                m.origine         = "MANUEL";
                m.nom_chef_menage = chef;
                m.nom_district        = selDistrict;
                m.nom_region          = selRegion;
                m.nom_departement     = selDept;
                m.nom_sous_prefecture = selSp;
                m.nom_localite        = selLoc;

                // Hérite de l'enquêteur du premier ménage déjà en base
                List<com.telbera.mapus_eaa.data.entity.Menage> existants =
                        db.menageDao().getAll();
                // With no household in the database, the enumerator fields keep whatever a new
                // Menage holds.
                if (!existants.isEmpty()) {
                    com.telbera.mapus_eaa.data.entity.Menage ref = existants.get(0);
                    m.code_enqueteur      = ref.code_enqueteur;
                    m.nom_enqueteur       = ref.nom_enqueteur;
                    m.contact_enqueteur   = ref.contact_enqueteur;
                }

                m.created_at      = now;
                m.updated_at      = now;
                db.menageDao().insert(m);
            } else {
                // ── MODIFICATION ─────────────────────────────────────────
                com.telbera.mapus_eaa.data.entity.Menage m =
                        db.menageDao().getByCasKey(casKeyEdit);
                // If the household has disappeared since loading, nothing is written, yet the
                // confirmation below still shows and the screen closes.
                if (m != null) {
                    m.nom_chef_menage     = chef;
                    m.nom_district        = selDistrict;
                    m.nom_region          = selRegion;
                    m.nom_departement     = selDept;
                    m.nom_sous_prefecture = selSp;
                    m.nom_localite        = selLoc;
                    m.updated_at          = now;
                    db.menageDao().update(m);
                }
            }

            // The confirmation and finish run only after the insert or update call has returned.
            runOnUiThread(() -> {
                Toast.makeText(this, "Ménage enregistré", Toast.LENGTH_SHORT).show();
                finish();
            });
        }).start();
    }

    private String safeText(com.google.android.material.textfield.TextInputEditText et) {
        // getText can return null, so that case is read as an empty name.
        return et.getText() != null ? et.getText().toString().trim() : "";
    }

    /**
     * Clearing binding makes postUi skip any worker result that arrives later.
     */
    @Override
    protected void onDestroy() { super.onDestroy(); binding = null; }

    // ─── Interface interne ────────────────────────────────────────────────────
    interface ValCb { void on(String value); }
}
