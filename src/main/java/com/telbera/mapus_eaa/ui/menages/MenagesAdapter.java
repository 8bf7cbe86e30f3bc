/*
 * Shows household summaries in a RecyclerView. Each row displays the chief's name with initials,
 * the contact, the field count, the location, the zone id and a status colour and label derived
 * from the parcel counters. ListAdapter compares submitted lists with DIFF, which identifies rows
 * by cas_key. The set of interrupted cas_key values is kept apart from the items, and replacing it
 * rebinds every row. Row taps go to the OnClick callback, and manual households also get a popup
 * menu whose two entries lead to OnMenuAction.
 */
package com.telbera.mapus_eaa.ui.menages;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.model.MenageInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MenagesAdapter extends ListAdapter<MenageInfo, MenagesAdapter.VH> {

    /**
     * Receives the household of a tapped row.
     */
    public interface OnClick { void on(MenageInfo m); }

    /** Actions du menu contextuel ⋮ (présent uniquement sur les ménages MANUELS). */
    public interface OnMenuAction {
        void onEdit(MenageInfo m);
        void onDelete(MenageInfo m);
    }

    private final OnClick      cb;
    private final OnMenuAction menuCb;

    /** cas_key des ménages ayant un travail terrain interrompu. */
    private Set<String> interruptedIds = Collections.emptySet();

    public MenagesAdapter(OnClick cb, OnMenuAction menuCb) {
        super(DIFF); this.cb = cb; this.menuCb = menuCb;
    }

    /** Injecte les ménages interrompus et rafraîchit la liste. */
    public void setInterruptedIds(Collection<String> ids) {
        // The collection is copied into a new set, so later changes to the caller's collection do
        // not alter the rows; null becomes an empty set.
        this.interruptedIds = ids != null ? new HashSet<>(ids) : Collections.emptySet();
        // A full refresh is needed because this set is not part of the items that DIFF compares,
        // so no diff would ever redraw the badges.
        notifyDataSetChanged();
    }

    @NonNull @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
        return new VH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int pos) {
        // The current interrupted set is passed in on every bind, so a rebind after
        // setInterruptedIds sees the new set.
        h.bind(getItem(pos), cb, menuCb, interruptedIds);
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView tvAvatarInitiales, tvNom, tvContact, tvZd, tvNbChamps;
        TextView tvLoc, tvStatut, tvDetails, tvBadgeSync, tvBadgeTrace, tvBadgeBloque, tvBadgeManuel;
        View dotStatut;
        View btnMenuMenage;

        VH(@NonNull View v) {
            super(v);
            tvAvatarInitiales = v.findViewById(R.id.tvAvatarInitiales);
            tvNom             = v.findViewById(R.id.tvNom);
            tvContact         = v.findViewById(R.id.tvContact);
            tvZd              = v.findViewById(R.id.tvZd);
            tvNbChamps        = v.findViewById(R.id.tvNbChamps);
            tvLoc             = v.findViewById(R.id.tvLocalite);
            tvStatut          = v.findViewById(R.id.tvStatut);
            tvDetails         = v.findViewById(R.id.tvDetails);
            tvBadgeSync       = v.findViewById(R.id.tvBadgeSync);
            tvBadgeTrace      = v.findViewById(R.id.tvBadgeTrace);
            tvBadgeBloque     = v.findViewById(R.id.tvBadgeBloque);
            tvBadgeManuel     = v.findViewById(R.id.tvBadgeManuel);
            // Several of these views are null-checked in bind, so the layout may omit them without
            // a crash.
            btnMenuMenage     = v.findViewById(R.id.btnMenuMenage);
        }

        void bind(MenageInfo m, OnClick cb, OnMenuAction menuCb, Set<String> interrupted) {
            String nom = (m.nom_chef_menage != null && !m.nom_chef_menage.isEmpty())
                    ? m.nom_chef_menage : "(Sans nom)";
            tvNom.setText(nom);
            tvAvatarInitiales.setText(initiales(nom));
            tvContact.setText((m.contact_chef_menage != null && !m.contact_chef_menage.isEmpty())
                    ? m.contact_chef_menage : "—");
            // The plural s is added only above one: 0 gives "0 champ", 1 gives "1 champ" and 3
            // gives "3 champs".
            tvNbChamps.setText(m.nb_champs + " champ" + (m.nb_champs > 1 ? "s" : ""));

            // Localisation
            String loc = (m.nom_localite != null ? m.nom_localite : "")
                    + (m.nom_departement != null && !m.nom_departement.isEmpty()
                    ? " · " + m.nom_departement : "");
            // For example, locality "Daloa" with department "Haut-Sassandra" shows "Daloa ·
            // Haut-Sassandra", and a row with neither shows "—".
            tvLoc.setText(loc.isEmpty() ? "—" : loc);

            tvZd.setText(m.id_zd != null ? "ZD " + m.id_zd : "—");

            // Badge BLOQUÉ — masqué
            if (tvBadgeBloque != null) tvBadgeBloque.setVisibility(View.GONE);

            // Statut + couleur dot selon l'avancement
            boolean nonApplicable = !m.isManuel() && m.nb_parcelles_a_delimiter == 0;
            // The colour is chosen in this order: everything synchronised (requiring at least
            // one), everything delimited, part delimited, non-applicable, otherwise nothing
            // delimited. For example, 3 parcels to delimit with 2 delimited and 0 synchronised
            // gives gold. A manual household with 0 to delimit is never non-applicable, so it
            // falls through to orange.
            int dotColorRes;
            if (m.nb_synchronisees > 0 && m.nb_synchronisees == m.nb_parcelles_a_delimiter) {
                dotColorRes = R.color.blue;    // tout synchronisé
            } else if (m.nb_delimitees > 0 && m.nb_delimitees == m.nb_parcelles_a_delimiter) {
                dotColorRes = R.color.green;   // tout délimité
            } else if (m.nb_delimitees > 0) {
                dotColorRes = R.color.gold;    // partiellement délimité
            } else if (nonApplicable) {
                dotColorRes = R.color.grey;
            } else {
                dotColorRes = R.color.orange;  // rien délimité
            }
            int dotColor = ContextCompat.getColor(itemView.getContext(), dotColorRes);
            if (dotStatut != null) dotStatut.setBackgroundColor(dotColor);

            String statusText; int statusBg, statusFg;
            // Non-applicable takes priority over isComplet. Otherwise the label shows delimited
            // over expected, for example "À DÉLIMITER · 2/5".
            if (nonApplicable) {
                statusText = "NON APPLICABLE";
                statusBg   = Color.parseColor("#F3F4F6");
                statusFg   = ContextCompat.getColor(itemView.getContext(), R.color.grey);
            } else if (m.isComplet()) {
                statusText = "COMPLET · " + m.nb_delimitees + "/" + m.nb_parcelles_a_delimiter;
                statusBg   = ContextCompat.getColor(itemView.getContext(), R.color.green_light);
                statusFg   = ContextCompat.getColor(itemView.getContext(), R.color.green_dark);
            } else {
                statusText = "À DÉLIMITER · " + m.nb_delimitees + "/" + m.nb_parcelles_a_delimiter;
                statusBg   = Color.parseColor("#FFF3E0");
                statusFg   = ContextCompat.getColor(itemView.getContext(), R.color.orange);
            }
            tvStatut.setText(statusText);
            tvStatut.setBackgroundColor(statusBg);
            tvStatut.setTextColor(statusFg);

            // Badge sync
            if (tvBadgeSync != null) {
                // The badge appears only when at least one parcel is synchronised. It reads "☁
                // sync" when the synchronised count equals the number to delimit and shows the
                // count otherwise, for example "☁ 2 sync" for 2 of 5.
                tvBadgeSync.setVisibility(m.nb_synchronisees > 0 ? View.VISIBLE : View.GONE);
                tvBadgeSync.setText(m.nb_synchronisees == m.nb_parcelles_a_delimiter
                        ? "☁ sync" : "☁ " + m.nb_synchronisees + " sync");
            }

            // Détails masqués
            if (tvDetails != null) tvDetails.setVisibility(View.GONE);

            // Badge traçabilité : visible si ce ménage a un travail interrompu
            if (tvBadgeTrace != null) {
                // Membership is checked against the set last given to setInterruptedIds.
                boolean aInterrompu = interrupted.contains(m.cas_key);
                tvBadgeTrace.setVisibility(aInterrompu ? View.VISIBLE : View.GONE);
            }

            // Badge MANUEL
            if (tvBadgeManuel != null) {
                tvBadgeManuel.setVisibility(m.isManuel() ? View.VISIBLE : View.GONE);
            }

            // Menage MANUEL : bouton ⋮ Modifier / Supprimer.
            if (btnMenuMenage != null) {
                // The listener is set on every row, but only manual rows show the button, so only
                // they can open the menu.
                btnMenuMenage.setVisibility(m.isManuel() ? View.VISIBLE : View.GONE);
                btnMenuMenage.setOnClickListener(v -> {
                    android.widget.PopupMenu pm = new android.widget.PopupMenu(v.getContext(), v);
                    pm.getMenu().add("Modifier");
                    pm.getMenu().add("Supprimer");
                    pm.setOnMenuItemClickListener(item -> {
                        // The choice is made by title, so any item other than "Modifier" leads to
                        // deletion.
                        if ("Modifier".equals(item.getTitle())) menuCb.onEdit(m);
                        else                                    menuCb.onDelete(m);
                        return true;
                    });
                    pm.show();
                });
            }

            // The whole row forwards the bound household to the click callback.
            itemView.setOnClickListener(v -> cb.on(m));
        }

        /** Extrait les initiales du nom (au plus deux lettres). */
        private static String initiales(String nom) {
            // The name is split on runs of whitespace and the first letter of the first two words
            // is upper-cased; for example, "jean kouassi yao" gives "JK", and a blank name gives
            // "?".
            if (nom == null || nom.trim().isEmpty()) return "?";
            String[] parts = nom.trim().split("\\s+");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < parts.length && sb.length() < 2; i++) {
                if (!parts[i].isEmpty())
                    sb.append(Character.toUpperCase(parts[i].charAt(0)));
            }
            return sb.length() > 0 ? sb.toString() : "?";
        }
    }

    /**
     * Rows count as the same item when cas_key matches, so o.cas_key must not be null or equals
     * throws.
     */
    private static final DiffUtil.ItemCallback<MenageInfo> DIFF = new DiffUtil.ItemCallback<MenageInfo>() {
        @Override
        public boolean areItemsTheSame(@NonNull MenageInfo o, @NonNull MenageInfo n) {
            return o.cas_key.equals(n.cas_key);
        }
        @Override
        public boolean areContentsTheSame(@NonNull MenageInfo o, @NonNull MenageInfo n) {
            // The three counters, the field count and the texts the row shows decide whether a
            // row is redrawn.
            return o.nb_delimitees == n.nb_delimitees
                    && o.nb_parcelles_a_delimiter == n.nb_parcelles_a_delimiter
                    && o.nb_synchronisees == n.nb_synchronisees
                    && o.nb_champs == n.nb_champs
                    && java.util.Objects.equals(o.nom_chef_menage, n.nom_chef_menage)
                    && java.util.Objects.equals(o.contact_chef_menage, n.contact_chef_menage)
                    && java.util.Objects.equals(o.nom_localite, n.nom_localite)
                    && java.util.Objects.equals(o.nom_departement, n.nom_departement);
        }
    };
}
