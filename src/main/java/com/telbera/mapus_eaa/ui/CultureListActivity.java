/*
 * Lists each culture returned by getListeCarreParCulture, choosing per row between a square layout
 * showing side and threshold and a name-only layout. onCreate sets up the toolbar and list, reads
 * the database on a background thread, then builds the adapter on the UI thread and shows either
 * the list or the empty view. The adapter keeps the list it was given and uses the layout resource
 * id itself as the view type.
 */
package com.telbera.mapus_eaa.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.model.CultureCarreInfo;
import com.telbera.mapus_eaa.databinding.ActivityCultureListBinding;

import java.util.List;
import java.util.Locale;

/**
 * Liste des cultures importées : côté du carré de rendement et seuil de
 * superficie au-delà duquel on pose 2 carrés. Une culture sans côté n'a
 * pas de carré (superficie seulement).
 */
public class CultureListActivity extends AppCompatActivity {

    private ActivityCultureListBinding b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityCultureListBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        setSupportActionBar(b.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Cultures");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        b.toolbar.setNavigationOnClickListener(v -> finish());
        b.recyclerViewCultures.setLayoutManager(new LinearLayoutManager(this));

        AppDatabase db = AppDatabase.getInstance(this);
        // The query runs on a plain thread so the main thread does not block; views are touched
        // only inside runOnUiThread.
        new Thread(() -> {
            List<CultureCarreInfo> cultures = db.cultureDao().getListeCarreParCulture();
            runOnUiThread(() -> {
                b.recyclerViewCultures.setAdapter(new CultureAdapter(cultures));
                // Exactly one of the two is visible: an empty result shows the empty view and
                // hides the list, otherwise the reverse.
                b.emptyViewCultures.setVisibility(cultures.isEmpty() ? View.VISIBLE : View.GONE);
                b.recyclerViewCultures.setVisibility(cultures.isEmpty() ? View.GONE : View.VISIBLE);
            });
        }).start();
    }

    private static class CultureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<CultureCarreInfo> cultures;

        CultureAdapter(List<CultureCarreInfo> cultures) { this.cultures = cultures; }

        @Override public int getItemCount() { return cultures.size(); }

        @Override
        public int getItemViewType(int position) {
            // The layout resource id doubles as the view type, so onCreateViewHolder can inflate
            // it directly. A row with a side gets item_culture_carre; a row without one gets
            // item_culture_taille.
            return cultures.get(position).cote_carre_m != null
                    ? R.layout.item_culture_carre : R.layout.item_culture_taille;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            // Anonymous subclass because RecyclerView.ViewHolder is abstract; child views are
            // looked up on every bind rather than cached.
            return new RecyclerView.ViewHolder(v) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
            CultureCarreInfo c = cultures.get(position);
            View v = h.itemView;
            // Name-only rows use tvNomCulture from item_culture_taille, while the ids below exist
            // in item_culture_carre. This test must therefore agree with getItemViewType.
            if (c.cote_carre_m == null) {
                ((TextView) v.findViewById(R.id.tvNomCulture)).setText(c.nom_culture);
                return;
            }
            ((TextView) v.findViewById(R.id.tvNomCultureItem)).setText(c.nom_culture);
            // The French locale gives a decimal comma: a side of 5.0 shows as "Côté du carré : 5,0
            // m", and a threshold of 0.5 appends " · 2 carrés au-delà de 0,50 ha".
            String detail = String.format(Locale.FRANCE, "Côté du carré : %.1f m", c.cote_carre_m);
            // A threshold, when present, both extends the detail text and sets the badge to "1 ou
            // 2 carrés"; without one the badge reads "1 carré".
            if (c.seuil_surface_2carres_ha != null) {
                detail += String.format(Locale.FRANCE,
                        " · 2 carrés au-delà de %.2f ha", c.seuil_surface_2carres_ha);
            }
            ((TextView) v.findViewById(R.id.tvDetailCultureItem)).setText(detail);
            ((TextView) v.findViewById(R.id.tvBadgeEligibiliteItem))
                    .setText(c.seuil_surface_2carres_ha != null ? "1 ou 2 carrés" : "1 carré");
        }
    }
}
