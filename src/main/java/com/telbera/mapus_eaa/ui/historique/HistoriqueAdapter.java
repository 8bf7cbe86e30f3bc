/*
 * Shows HistoriqueItem rows in a RecyclerView, each with the parcel label, the household head's
 * name and a point count. Each row has two buttons that pass its item to callbacks supplied by the
 * activity. submitList replaces the whole list, and a null list becomes an empty one.
 */
package com.telbera.mapus_eaa.ui.historique;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbera.mapus_eaa.R;

import java.util.ArrayList;
import java.util.List;

public class HistoriqueAdapter extends RecyclerView.Adapter<HistoriqueAdapter.VH> {

    public interface OnClick { void on(HistoriqueItem item); }

    private List<HistoriqueItem> items = new ArrayList<>();
    private final OnClick onContinuer;
    private final OnClick onSupprimer;

    public HistoriqueAdapter(OnClick onContinuer, OnClick onSupprimer) {
        this.onContinuer = onContinuer;
        this.onSupprimer = onSupprimer;
    }

    public void submitList(List<HistoriqueItem> list) {
        items = list != null ? list : new ArrayList<>();
        // Redraws every row without diffing, since the list is replaced as a whole.
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_historique, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The callbacks are bound again on each bind, so a recycled holder's buttons always point
        // at the item it currently shows.
        holder.bind(items.get(position), onContinuer, onSupprimer);
    }

    @Override
    public int getItemCount() { return items.size(); }

    /**
     * Holds the view lookups for one inflated row, so findViewById runs once per row view rather
     * than on every bind.
     */
    static class VH extends RecyclerView.ViewHolder {
        TextView tvNomParcelleHist, tvMenageHist, tvNbPointsHist;
        Button btnContinuerHist, btnSupprimerHist;

        VH(View v) {
            super(v);
            tvNomParcelleHist = v.findViewById(R.id.tvNomParcelleHist);
            tvMenageHist      = v.findViewById(R.id.tvMenageHist);
            tvNbPointsHist    = v.findViewById(R.id.tvNbPointsHist);
            btnContinuerHist  = v.findViewById(R.id.btnContinuerHist);
            btnSupprimerHist  = v.findViewById(R.id.btnSupprimerHist);
        }

        void bind(HistoriqueItem item, OnClick onContinuer, OnClick onSupprimer) {
            tvNomParcelleHist.setText(item.info.libelle());
            // Shows a dash when the household head's name is null.
            tvMenageHist.setText(item.info.nom_chef_menage != null ? item.info.nom_chef_menage : "—");
            // Adds the plural "s" to both words only above one, for example 0 gives "0 point
            // enregistré", 1 gives "1 point enregistré" and 3 gives "3 points enregistrés".
            tvNbPointsHist.setText(item.nbPoints + " point" + (item.nbPoints > 1 ? "s" : "")
                    + " enregistré" + (item.nbPoints > 1 ? "s" : ""));
            btnContinuerHist.setOnClickListener(v -> onContinuer.on(item));
            btnSupprimerHist.setOnClickListener(v -> onSupprimer.on(item));
        }
    }
}
