package com.telbera.mapus_eaa.ui.map;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Culture;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.data.model.MenageInfo;
import com.telbera.mapus_eaa.databinding.ActivityMapBinding;
import com.telbera.mapus_eaa.databinding.DialogCreerParcelleBinding;
import com.telbera.mapus_eaa.manager.TraceManager;
import com.telbera.mapus_eaa.prefs.ManualMenageManager;
import com.telbera.mapus_eaa.utils.AppConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.osmdroid.config.Configuration;

/**
 * Écran carte d'une parcelle. Ouvert avec les extras cas_key, id_champ, id_parcelle, nom_benef
 * et trace_mode ; en mode « CHOOSE », il choisit le fragment selon l'état de la parcelle :
 * tracé interrompu (historique) → {@link MapRestoreFragment}, contour enregistré →
 * {@link MapEditFragment}, sinon → {@link MapNewFragment}.
 *
 * <p>Le fil d'Ariane, les puces et les boutons précédent/suivant/ajouter passent d'une parcelle
 * du champ à l'autre. Pendant un tracé, le verrou bloque ces commandes et le retour.
 */
public class MapActivity extends AppCompatActivity {

    private static final String MODE_CHOOSE = "CHOOSE";
    private static final String MODE_EDIT = "EDIT_TRACE";
    private static final String MODE_RESTORE = "RESTORE_CONTINUE";
    private static final String MODE_NEW = "NEW_TRACE";

    private ActivityMapBinding binding;
    private AppDatabase db;
    /** Un seul TraceManager pour l'activité, partagé par ses fragments. */
    private TraceManager traceManager;

    private String casKey;
    private int idChamp;
    private int idParcelle;
    private String nomBenef;

    /** Parcelles du champ, dans l'ordre des puces. */
    private List<Parcelle> parcellesChamp = new ArrayList<>();
    private boolean tracingLock = false;
    private OnBackPressedCallback verrouRetour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // osmdroid garde ses tuiles dans le dossier privé de l'app.
        File osmdroid = new File(getFilesDir(), "osmdroid");
        Configuration.getInstance().setOsmdroidBasePath(osmdroid);
        Configuration.getInstance().setOsmdroidTileCache(new File(osmdroid, "tiles"));

        binding = ActivityMapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        db = AppDatabase.getInstance(this);
        traceManager = new TraceManager(this);

        casKey     = getIntent().getStringExtra(AppConstants.KEY_CAS_KEY);
        idChamp    = getIntent().getIntExtra(AppConstants.KEY_ID_CHAMP, -1);
        idParcelle = getIntent().getIntExtra(AppConstants.KEY_ID_PARCELLE, -1);
        nomBenef   = getIntent().getStringExtra(AppConstants.KEY_NOM_BENEF);
        String mode = getIntent().getStringExtra(AppConstants.KEY_TRACE_MODE);
        // Après une recréation, on rouvre la parcelle affichée et non celle de l'intent.
        if (savedInstanceState != null) {
            idParcelle = savedInstanceState.getInt(AppConstants.KEY_ID_PARCELLE, idParcelle);
            mode = MODE_CHOOSE;
        }

        // Actif seulement pendant un tracé : le retour demande confirmation.
        verrouRetour = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                confirmerSortiePendantTrace();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, verrouRetour);

        binding.btnPrevParcelle.setOnClickListener(v -> parcelleVoisine(-1));
        binding.btnNextParcelle.setOnClickListener(v -> parcelleVoisine(1));
        binding.btnAjouterParcelle.setOnClickListener(v -> showParcelleForm());

        ouvrirParcelle(idParcelle, mode != null ? mode : MODE_CHOOSE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(AppConstants.KEY_ID_PARCELLE, idParcelle);
    }

    // ── Membres utilisés par les fragments ────────────────────────────────

    public TraceManager getTraceManager() { return traceManager; }

    public AppDatabase getDb() { return db; }

    /** Tracé en cours : le retour demande confirmation, le changement de parcelle est bloqué. */
    public void enableTracingLock() {
        tracingLock = true;
        verrouRetour.setEnabled(true);
        majCommandesParcelles();
    }

    public void disableTracingLock() {
        tracingLock = false;
        verrouRetour.setEnabled(false);
        majCommandesParcelles();
    }

    /**
     * Affiche le fragment du mode : "EDIT_TRACE" → édition, "RESTORE_CONTINUE" → reprise,
     * tout autre mode → nouveau tracé.
     */
    public void showFragment(String mode, Parcelle parcelle) {
        Fragment f;
        if (MODE_EDIT.equals(mode)) f = MapEditFragment.newInstance(parcelle);
        else if (MODE_RESTORE.equals(mode)) f = MapRestoreFragment.newInstance(parcelle);
        else f = MapNewFragment.newInstance(parcelle);

        // Le sous-titre d'un fragment précédent ne doit pas rester affiché.
        if (getSupportActionBar() != null) getSupportActionBar().setSubtitle(null);
        // commitAllowingStateLoss : appelé aussi après un travail en arrière-plan.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mapFragmentContainer, f)
                .commitAllowingStateLoss();
    }

    // ── Parcelles du champ ───────────────────────────────────────────────

    /** Charge la parcelle et les parcelles du champ, puis affiche le fragment du mode. */
    private void ouvrirParcelle(int id, String mode) {
        new Thread(() -> {
            Parcelle p = db.parcelleDao().getByCasKeyChampParcelle(casKey, idChamp, id);
            List<Parcelle> parcelles = db.parcelleDao().getByChamp(casKey, idChamp);
            MenageInfo menage = db.joinDao().getMenageByCasKey(casKey);
            String modeChoisi = MODE_CHOOSE.equals(mode) ? choisirMode(p) : mode;
            boolean ajoutPermis = menage != null && menage.isManuel()
                    && new ManualMenageManager(this).isEnabled();

            runOnUiThread(() -> {
                idParcelle = id;
                parcellesChamp = parcelles;
                afficherFilAriane(menage, p);
                afficherPuces();
                binding.btnAjouterParcelle.setVisibility(ajoutPermis ? View.VISIBLE : View.GONE);
                // Champ encore sans parcelle (ménage manuel) : le formulaire d'ajout d'emblée.
                if (parcelles.isEmpty() && ajoutPermis) showParcelleForm();
                else showFragment(modeChoisi, p);
            });
        }).start();
    }

    /** Tracé interrompu (historique) → reprise ; contour enregistré → édition ; sinon nouveau. */
    private String choisirMode(Parcelle p) {
        if (p == null) return MODE_NEW;
        if (db.traceHistoryParcelleDao().hasHistory(p.cas_key, p.id_champ, p.id_parcelle))
            return MODE_RESTORE;
        if (db.parcelleMarkerDao().hasMarkers(p.cas_key, p.id_champ, p.id_parcelle))
            return MODE_EDIT;
        return MODE_NEW;
    }

    private void afficherFilAriane(MenageInfo menage, Parcelle p) {
        String nomMenage = menage != null && menage.nom_chef_menage != null
                ? menage.nom_chef_menage : casKey;
        String nomChamp = nomBenef != null ? nomBenef : "Champ " + idChamp;
        binding.tvBreadcrumb.setText(nomMenage + " › " + nomChamp
                + (p != null ? " › " + libelle(p) : ""));
    }

    private void afficherPuces() {
        binding.chipGroupParcelles.removeAllViews();
        for (Parcelle p : parcellesChamp) {
            Chip chip = new Chip(this);
            chip.setText(libelle(p));
            chip.setCheckable(true);
            chip.setChecked(p.id_parcelle == idParcelle);
            chip.setOnClickListener(v -> changerParcelle(p.id_parcelle));
            binding.chipGroupParcelles.addView(chip);
        }
        majCommandesParcelles();
    }

    /** Grise les commandes de changement de parcelle pendant un tracé. */
    private void majCommandesParcelles() {
        for (int i = 0; i < binding.chipGroupParcelles.getChildCount(); i++)
            binding.chipGroupParcelles.getChildAt(i).setEnabled(!tracingLock);
        for (View v : new View[]{binding.btnPrevParcelle, binding.btnNextParcelle, binding.btnAjouterParcelle}) {
            v.setEnabled(!tracingLock);
            v.setAlpha(tracingLock ? 0.4f : 1f);
        }
    }

    private void parcelleVoisine(int sens) {
        for (int i = 0; i < parcellesChamp.size(); i++) {
            if (parcellesChamp.get(i).id_parcelle != idParcelle) continue;
            int j = i + sens;
            if (j >= 0 && j < parcellesChamp.size()) changerParcelle(parcellesChamp.get(j).id_parcelle);
            return;
        }
    }

    private void changerParcelle(int id) {
        if (tracingLock || id == idParcelle) return;
        ouvrirParcelle(id, MODE_CHOOSE);
    }

    private String libelle(Parcelle p) {
        return p.nom_parcelle != null && !p.nom_parcelle.isEmpty()
                ? p.nom_parcelle : "Parcelle " + p.id_parcelle;
    }

    /**
     * Ajout d'une parcelle au champ (ménage manuel) : nom et, si saisie, sa culture. Pour un champ
     * encore sans parcelle, un nom vide rouvre le formulaire et l'annulation ferme la carte.
     */
    private void showParcelleForm() {
        DialogCreerParcelleBinding form = DialogCreerParcelleBinding.inflate(getLayoutInflater());
        new AlertDialog.Builder(this)
                .setTitle("Ajouter une parcelle")
                .setView(form.getRoot())
                .setPositiveButton("Enregistrer", (d, w) -> {
                    String nom = form.etNomParcelle.getText() != null
                            ? form.etNomParcelle.getText().toString().trim() : "";
                    String culture = form.etCultureParcelle.getText() != null
                            ? form.etCultureParcelle.getText().toString().trim() : "";
                    if (nom.isEmpty()) {
                        Toast.makeText(this, "Nom requis", Toast.LENGTH_SHORT).show();
                        if (parcellesChamp.isEmpty()) showParcelleForm();
                        return;
                    }

                    new Thread(() -> {
                        String now = new SimpleDateFormat(AppConstants.DATETIME_FMT, Locale.FRANCE).format(new Date());
                        int idNouvelle = db.parcelleDao().nextIdParcelle(casKey, idChamp);
                        Parcelle p = new Parcelle();
                        p.cas_key = casKey;
                        p.id_champ = idChamp;
                        p.id_parcelle = idNouvelle;
                        p.nom_parcelle = nom;
                        p.created_at = now;
                        p.updated_at = now;
                        db.parcelleDao().insert(p);
                        if (!culture.isEmpty()) {
                            Culture c = new Culture();
                            c.cas_key = casKey;
                            c.id_champ = idChamp;
                            c.id_parcelle = idNouvelle;
                            c.id_culture = db.cultureDao().nextIdCulture(casKey, idChamp, idNouvelle);
                            c.nom_culture = culture;
                            c.created_at = now;
                            c.updated_at = now;
                            db.cultureDao().insert(c);
                        }
                        runOnUiThread(() -> ouvrirParcelle(idNouvelle, MODE_CHOOSE));
                    }).start();
                })
                .setNegativeButton("Annuler", (d, w) -> quitterSiChampVide())
                .setOnCancelListener(d -> quitterSiChampVide())
                .show();
    }

    private void quitterSiChampVide() {
        if (parcellesChamp.isEmpty()) finish();
    }

    private void confirmerSortiePendantTrace() {
        new AlertDialog.Builder(this)
                .setTitle("Tracé en cours")
                .setMessage("Le tracé n'est pas terminé. Les points déjà relevés restent "
                        + "enregistrés et pourront être repris. Quitter quand même ?")
                .setPositiveButton("Quitter", (d, w) -> {
                    disableTracingLock();
                    finish();
                })
                .setNegativeButton("Rester", null)
                .show();
    }
}
