/*
 * Lists the fields of one household, identified by the cas_key extra, with each field's parcels
 * below a header. The header shows the head of household, contact, place, measured area and
 * delimitation progress. charger reads everything on a background thread, including one parcel
 * query per field, and then fills the adapter, sets the add button and action menu, and draws the
 * header on the UI thread. It runs on create, on each resume, after each import and after each
 * add, rename or delete. Those edits are offered only for a manual household while
 * ManualMenageManager is enabled, and each write runs on its own thread before reloading.
 */
package com.telbera.mapus_eaa.ui.champs;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.textfield.TextInputEditText;
import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Champ;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.data.model.ChampInfo;
import com.telbera.mapus_eaa.data.model.MenageInfo;
import com.telbera.mapus_eaa.databinding.ActivityChampsBinding;
import com.telbera.mapus_eaa.prefs.ManualMenageManager;
import com.telbera.mapus_eaa.ui.map.MapActivity;
import com.telbera.mapus_eaa.utils.AppState;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Liste des champs d'un ménage (cas_key reçu en extra), chaque champ
 * identifié par son propre nom (nom_champ), avec un en-tête de progression.
 */
public class ChampsActivity extends AppCompatActivity {

    private ActivityChampsBinding binding;
    /**
     * Shared by the UI thread and every worker thread started here.
     */
    private AppDatabase db;
    /**
     * Created once in onCreate; each charger call replaces its contents instead of creating a new
     * adapter.
     */
    private ChampsAdapter adapter;
    /** Ménage courant, reçu en extra. */
    private String casKey;
    /** Vrai si le ménage courant est un manuel — avec le toggle de
     *  ManualMenageManager, active le menu d'actions (modifier/supprimer
     *  un champ) et le FAB d'ajout. */
    private boolean menageManuel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChampsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Every query and every write in this activity is scoped by this key.
        casKey = getIntent().getStringExtra("cas_key");

        db = AppDatabase.getInstance(this);

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The up arrow simply closes this screen and returns to the previous one.
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        // The adapter calls back with the tapped field and its parcel, which may be null for a
        // field without parcels.
        adapter = new ChampsAdapter(this::ouvrirParcelle);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        // Marqueur « tracé interrompu » par parcelle, mis à jour via LiveData.
        db.traceHistoryParcelleDao().getParcelleKeysWithHistory().observe(this, ids -> {
            // A null result is replaced by an empty list so the adapter always receives a list.
            adapter.setInterruptedIds(ids != null ? ids : Collections.emptyList());
        });

        // null asks the form to create a new field; the button is only visible when the menu is
        // enabled.
        binding.fabAjouterChamp.setOnClickListener(v -> showChampForm(null));

        // Recharge après un import (voir AppState.donneesImportees).
        AppState.get().donneesImportees
                .observe(this, ignored -> charger());

        // On first start onResume also calls charger, so two loads run; each submits a complete
        // list, so whichever finishes last is shown.
        charger();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recharge au retour sur l'écran.
        charger();
    }

    private void charger() {
        new Thread(() -> {
            List<ChampInfo> champs = db.joinDao().getChampsByMenage(casKey);

            MenageInfo menage = db.joinDao().getMenageByCasKey(casKey);
            double superficieMesureeM2 = db.joinDao().sumSuperficieMesureeByMenage(casKey);
            // A household that cannot be found counts as not manual, which hides the add button
            // and the menu.
            menageManuel = (menage != null && menage.isManuel());
            // Le FAB et le menu d'actions ne sont actifs que pour un ménage
            // manuel, lorsque le toggle est activé.
            boolean toggleActif = new ManualMenageManager(this).isEnabled();
            boolean menuEnabled = menageManuel && toggleActif;

            // Keyed by id_champ so the adapter can attach each field's parcels; this costs one
            // extra query per field.
            Map<Integer, List<Parcelle>> parcellesByChamp = new HashMap<>();
            for (ChampInfo c : champs) {
                parcellesByChamp.put(c.id_champ, db.parcelleDao().getByChamp(casKey, c.id_champ));
            }

            runOnUiThread(() -> {
                adapter.submitList(champs, parcellesByChamp);
                // The listeners are passed on every load, together with the current flag.
                adapter.setMenuEnabled(menuEnabled, new ChampsAdapter.OnMenuAction() {
                    @Override public void onEdit(ChampInfo c)   { showChampForm(c); }
                    @Override public void onDelete(ChampInfo c) { confirmerSuppressionChamp(c); }
                });
                binding.fabAjouterChamp.setVisibility(menuEnabled ? View.VISIBLE : View.GONE);
                // The empty view replaces the list when the household has no field.
                binding.emptyView.setVisibility(champs.isEmpty() ? View.VISIBLE : View.GONE);

                showEnTete(menage, superficieMesureeM2);
            });
        }).start();
    }

    /** Ajout ou modification d'un champ — un champ n'a qu'un nom (nom_champ). */
    private void showChampForm(ChampInfo existing) {
        // Inflated without a parent because the dialog supplies the container.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_creer_champ, null);
        TextInputEditText etNom = view.findViewById(R.id.etNomChamp);
        if (existing != null) etNom.setText(existing.nom_champ);

        new AlertDialog.Builder(this)
                .setTitle(existing == null ? "Ajouter un champ" : "Modifier le champ")
                .setView(view)
                .setPositiveButton("Enregistrer", (d, w) -> {
                    // The name is trimmed; an empty name only shows a toast, and the dialog still
                    // closes as any default button does.
                    String nom = etNom.getText() != null ? etNom.getText().toString().trim() : "";
                    if (nom.isEmpty()) { Toast.makeText(this, "Nom requis", Toast.LENGTH_SHORT).show(); return; }

                    new Thread(() -> {
                        // Local time to the second; a new field gets the same value for created_at
                        // and updated_at.
                        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE).format(new Date());
                        if (existing == null) {
                            // id_champ numbers are allocated per household by nextIdChamp before
                            // the insert.
                            int idChamp = db.champDao().nextIdChamp(casKey);
                            Champ c = new Champ();
                            c.cas_key = casKey;
                            c.id_champ = idChamp;
                            c.nom_champ = nom;
                            c.created_at = now;
                            c.updated_at = now;
                            db.champDao().insert(c);
                        } else {
                            // The entity is read again by its key; if it no longer exists, nothing
                            // is written.
                            Champ c = db.champDao().getByCasKeyAndIdChamp(casKey, existing.id_champ);
                            if (c != null) { c.nom_champ = nom; c.updated_at = now; db.champDao().update(c); }
                        }
                        // charger is started from the UI thread and starts its own worker thread.
                        runOnUiThread(this::charger);
                    }).start();
                })
                .setNegativeButton("Annuler", null)
                .show();
    }

    /** Supprime un champ, sauf s'il a déjà du travail terrain sur l'une de
     *  ses parcelles. */
    private void confirmerSuppressionChamp(ChampInfo c) {
        new Thread(() -> {
            // Any recorded outline, square or photo on one of the field's parcels blocks deletion;
            // the count runs off the UI thread, and the result picks one of the two dialogs.
            int nb = db.joinDao().countParcellesAvecTravailTerrainByChamp(casKey, c.id_champ);
            runOnUiThread(() -> {
                if (nb > 0) {
                    new AlertDialog.Builder(this)
                            .setTitle("Suppression impossible")
                            .setMessage("Ce champ a déjà du travail terrain enregistré (pourtour, carré ou photo) sur l'une de ses parcelles — il ne peut plus être supprimé.")
                            .setPositiveButton("OK", null)
                            .show();
                    return;
                }
                new AlertDialog.Builder(this)
                        .setTitle("Supprimer ce champ ?")
                        .setMessage("Cette action supprime aussi ses parcelles et est définitive.")
                        .setPositiveButton("Supprimer", (d, w) ->
                                new Thread(() -> {
                                    // Runs only after the second confirmation dialog.
                                    db.champDao().deleteById(casKey, c.id_champ);
                                    runOnUiThread(this::charger);
                                }).start())
                        .setNegativeButton("Annuler", null)
                        .show();
            });
        }).start();
    }

    /** En-tête du ménage : chef, contact, localité, superficie mesurée et
     *  progression de la délimitation. */
    private void showEnTete(MenageInfo menage, double superficieMesureeM2) {
        // An empty or missing name falls back to "(Sans nom)", and the contact to a dash.
        String nomChef = (menage != null && menage.nom_chef_menage != null
                && !menage.nom_chef_menage.isEmpty()) ? menage.nom_chef_menage : "(Sans nom)";
        binding.tvNomChefMenageChamps.setText(nomChef);

        binding.tvContactChamps.setText(
                (menage != null && menage.contact_chef_menage != null && !menage.contact_chef_menage.isEmpty())
                        ? menage.contact_chef_menage : "—");

        // Joins the non-empty parts with " · ", e.g. locality "ville", no department and id_zd 12
        // give "VILLE · ZD 12"; nothing at all gives a dash.
        StringBuilder locZd = new StringBuilder();
        if (menage != null) {
            if (menage.nom_localite != null && !menage.nom_localite.isEmpty()) {
                locZd.append(menage.nom_localite.toUpperCase(Locale.getDefault()));
            }
            if (menage.nom_departement != null && !menage.nom_departement.isEmpty()) {
                if (locZd.length() > 0) locZd.append(" · ");
                locZd.append(menage.nom_departement);
            }
            if (menage.id_zd != null) {
                if (locZd.length() > 0) locZd.append(" · ");
                locZd.append("ZD ").append(menage.id_zd);
            }
        }
        binding.tvLocaliteZdChamps.setText(locZd.length() > 0 ? locZd.toString() : "—");

        // Superficie totale mesurée, en hectares.
        binding.tvSuperficieMesureeChamps.setText(String.format(
                Locale.getDefault(), "%.2f ha", superficieMesureeM2 / 10000.0));

        // Part des parcelles délimitées sur le nombre de parcelles à
        // délimiter de ce ménage.
        int delimitees = menage != null ? menage.nb_delimitees : 0;
        int total = menage != null ? menage.nb_parcelles_a_delimiter : 0;
        // Rounded to the nearest whole percent, e.g. 2 of 3 gives 66.67, shown as 67%; with
        // nothing to delimit the value is 0.
        int pct = total > 0 ? Math.round(100f * delimitees / total) : 0;
        // Green when nothing is left to delimit, including a total of zero (then shown as 0% in
        // green), otherwise orange.
        boolean complet = total <= 0 || delimitees >= total;
        int accentColor = ContextCompat.getColor(this,
                complet ? R.color.green : R.color.orange);
        binding.tvPourcentageChamps.setText(pct + "%");
        binding.tvPourcentageChamps.setTextColor(accentColor);
        binding.progressBarChamps.setProgress(pct);
        binding.progressBarChamps.setProgressTintList(ColorStateList.valueOf(accentColor));
        // Singular wording for zero or one, e.g. "0 parcelle délimitée sur 3".
        binding.tvProgressionLabelChamps.setText(
                delimitees + (delimitees > 1 ? " parcelles délimitées sur " : " parcelle délimitée sur ") + total);
    }

    private void ouvrirParcelle(ChampInfo champ, Parcelle parcelle) {
        Intent i = new Intent(this, MapActivity.class);
        i.putExtra("cas_key", casKey);
        i.putExtra("id_champ", champ.id_champ);
        // No parcel yet (a manual household's new field): the map opens its add-parcel form.
        i.putExtra("id_parcelle", parcelle != null ? parcelle.id_parcelle : -1);
        // A field without a name is shown by its number, e.g. "Champ 3".
        i.putExtra("nom_benef", champ.nom_champ != null && !champ.nom_champ.isEmpty() ? champ.nom_champ
                : ("Champ " + champ.id_champ));
        // Same set of extras as the overview map sends when it opens a parcel.
        i.putExtra("trace_mode", "CHOOSE");
        startActivity(i);
    }
}
