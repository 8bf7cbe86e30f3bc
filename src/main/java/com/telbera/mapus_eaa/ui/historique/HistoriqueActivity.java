/*
 * Lists parcels whose trace was interrupted, each with the number of points recorded in its trace
 * history, and lets the user resume or delete each one. charger runs the queries on a background
 * thread and hands the finished list to the adapter on the UI thread. Resuming opens MapActivity
 * for the chosen parcel. Deleting removes the parcel's markers and history and resets its
 * delimitation in one transaction, then reloads the list.
 */
package com.telbera.mapus_eaa.ui.historique;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.model.ParcelleOverviewInfo;
import com.telbera.mapus_eaa.databinding.ActivityHistoriqueBinding;
import com.telbera.mapus_eaa.ui.map.MapActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoriqueActivity extends AppCompatActivity {

    private ActivityHistoriqueBinding b;
    private HistoriqueAdapter adapter;
    private AppDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityHistoriqueBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        setSupportActionBar(b.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        b.toolbar.setNavigationOnClickListener(v -> finish());

        db = AppDatabase.getInstance(this);
        // The adapter forwards each row's two buttons to the resume and delete handlers below.
        adapter = new HistoriqueAdapter(this::continuer, this::confirmerSuppression);
        b.recyclerViewHist.setLayoutManager(new LinearLayoutManager(this));
        b.recyclerViewHist.setAdapter(adapter);

        charger();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the foreground, so a trace resumed or
        // finished in MapActivity shows its current state.
        charger();
    }

    private void charger() {
        new Thread(() -> {
            List<ParcelleOverviewInfo> parcelles = db.joinDao().getParcellesInterrompuesOverview();
            List<HistoriqueItem> items = new ArrayList<>();
            for (ParcelleOverviewInfo p : parcelles) {
                // Runs one history query per parcel and uses only the size of the returned list as
                // the point count.
                int nb = db.traceHistoryParcelleDao().getByParcelle(
                        p.cas_key, p.id_champ, p.id_parcelle).size();
                items.add(new HistoriqueItem(p, nb));
            }
            runOnUiThread(() -> {
                adapter.submitList(items);
                // The empty view is shown only when no interrupted parcel is returned.
                b.emptyViewHist.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }).start();
    }

    private void continuer(HistoriqueItem item) {
        Intent i = new Intent(this, MapActivity.class);
        // The parcel is identified by the cas_key, id_champ and id_parcelle triple, the same key
        // used for deletion.
        i.putExtra("cas_key",     item.info.cas_key);
        i.putExtra("id_champ",    item.info.id_champ);
        i.putExtra("id_parcelle", item.info.id_parcelle);
        i.putExtra("nom_benef",   item.info.nom_champ);
        i.putExtra("trace_mode",  "CHOOSE");
        startActivity(i);
    }

    private void confirmerSuppression(HistoriqueItem item) {
        new AlertDialog.Builder(this)
                .setTitle("Supprimer ce tracé ?")
                .setMessage("Le tracé interrompu et son historique seront définitivement supprimés. "
                        + "Vous pourrez retracer cette parcelle depuis le début.")
                .setPositiveButton("Supprimer", (d, w) -> supprimer(item))
                .setNegativeButton("Annuler", null)
                .show();
    }

    private void supprimer(HistoriqueItem item) {
        String casKey = item.info.cas_key;
        int idChamp = item.info.id_champ;
        int idParcelle = item.info.id_parcelle;

        new Thread(() -> {
            // The transaction makes the marker delete, the history clear and the delimitation
            // reset succeed or fail together, so a parcel is never left half reset.
            db.runInTransaction(() -> {
                db.parcelleMarkerDao().deleteByParcelle(casKey, idChamp, idParcelle);
                db.traceHistoryParcelleDao().clearByParcelle(casKey, idChamp, idParcelle);
                // The reset time is stored as a text timestamp such as "2024-03-05 14:07:09".
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE).format(new Date());
                db.parcelleDao().resetDelimitation(casKey, idChamp, idParcelle, now);
            });
            // Reloads only after the transaction ends, so the deleted parcel no longer appears in
            // the list.
            runOnUiThread(this::charger);
        }).start();
    }
}
