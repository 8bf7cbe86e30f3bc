/*
 * Shows agricultural fields as expandable cards in a RecyclerView, each listing its parcels when
 * opened. The host supplies data through submitList, a map of parcels keyed by field id, and a set
 * of interrupted-trace keys, and can switch on a per-field edit/delete menu. The adapter keeps the
 * expanded field ids itself and passes the state to VH.bind, which fills the header and rebuilds
 * the parcel rows on each bind. Taps on a parcel row, or on the header of an empty field while the
 * menu is on, go to the OnParcelleClick callback.
 */
package com.telbera.mapus_eaa.ui.champs;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.data.model.ChampInfo;
import com.telbera.mapus_eaa.utils.AppConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ChampsAdapter extends RecyclerView.Adapter<ChampsAdapter.VH> {

    public interface OnParcelleClick {
        /**
         * Receives a real parcel from a row tap, but a null parcelle when the header of a field
         * with no parcels is tapped while the menu is enabled.
         */
        void on(ChampInfo champ, Parcelle parcelle);
    }

    public interface OnMenuAction {
        void onEdit(ChampInfo champ);
        void onDelete(ChampInfo champ);
    }

    private final OnParcelleClick parcelleCb;
    private boolean menuEnabled = false;
    private OnMenuAction menuCb;
    /**
     * Keeps the caller's list reference as given, so later outside changes to it show up only
     * after a notify.
     */
    private List<ChampInfo> items = new ArrayList<>();
    /**
     * A field whose id has no key here gets a null parcel list in bind, which shows no rows.
     */
    private Map<Integer, List<Parcelle>> parcellesByChamp = new HashMap<>();
    /**
     * Holds keys of the form cas_key:id_champ:id_parcelle, which are matched against each parcel
     * row to show its trace badge.
     */
    private Set<String> interruptedIds = Collections.emptySet();

    /**
     * Rebinds every row so that cards already on screen show or hide their menu button at once.
     */
    public void setMenuEnabled(boolean enabled, OnMenuAction cb) {
        this.menuEnabled = enabled;
        this.menuCb = cb;
        notifyDataSetChanged();
    }

    public void submitList(List<ChampInfo> list, Map<Integer, List<Parcelle>> map) {
        this.items = list != null ? list : new ArrayList<>();
        this.parcellesByChamp = map != null ? map : new HashMap<>();
        notifyDataSetChanged();
    }

    public void setInterruptedIds(Collection<String> ids) {
        // Copies the ids into a new HashSet, so later changes to the caller's collection do not
        // affect the badges; null clears every badge.
        this.interruptedIds = ids != null ? new HashSet<>(ids) : Collections.emptySet();
        notifyDataSetChanged();
    }

    // Identifiants des champs actuellement dépliés
    private final Set<Integer> expanded = new HashSet<>();

    /**
     * The callback must not be null, since the header and row click listeners call it with no
     * check.
     */
    public ChampsAdapter(OnParcelleClick cb) { this.parcelleCb = cb; }

    static class VH extends RecyclerView.ViewHolder {
        View       headerChamp;
        ImageView  ivChevronChamp;
        TextView   tvNomChamp, tvSuperficie, tvProgression;
        View       btnMenuChamp;
        ViewGroup  llParcelles;

        /**
         * Looks the views up once per holder, so binds only reuse the cached references.
         */
        VH(View v) {
            super(v);
            headerChamp    = v.findViewById(R.id.headerChamp);
            ivChevronChamp = v.findViewById(R.id.ivChevronChamp);
            tvNomChamp     = v.findViewById(R.id.tvNomChamp);
            tvSuperficie   = v.findViewById(R.id.tvSuperficie);
            tvProgression  = v.findViewById(R.id.tvProgression);
            btnMenuChamp   = v.findViewById(R.id.btnMenuChamp);
            llParcelles    = v.findViewById(R.id.llParcelles);
        }

        void bind(ChampInfo c, List<Parcelle> parcelles,
                  OnParcelleClick parcelleCb,
                  Set<String> interruptedParcelles,
                  boolean menuEnabled,
                  OnMenuAction menuCb,
                  boolean isExpanded, Runnable onToggle) {

            // ── Nom ───────────────────────────────────────────────
            String nom = (c.nom_champ != null && !c.nom_champ.isEmpty())
                    ? c.nom_champ : "Champ " + c.id_champ;
            // A field with a null or empty name falls back to its id, for example "Champ 7" for id
            // 7.
            tvNomChamp.setText(nom);

            // ── Superficie ────────────────────────────────────────
            tvSuperficie.setText(c.superficie_mesuree_m2 > 0
                    ? String.format(Locale.getDefault(),
                    "%.0f m² mesurés", c.superficie_mesuree_m2)
                    : "Superficie mesurée : —");

            // ── Progression ───────────────────────────────────────
            if (c.nb_parcelles_a_delimiter == 0) {
                // A field with nothing to delimit is tested first, so it reads NON APPLICABLE even
                // if isComplet would be true for it.
                tvProgression.setText("NON APPLICABLE");
                tvProgression.setBackgroundColor(Color.parseColor("#F3F4F6"));
                tvProgression.setTextColor(
                        androidx.core.content.ContextCompat
                                .getColor(itemView.getContext(), R.color.grey));
            } else if (c.isComplet()) {
                tvProgression.setText("COMPLET · "
                        + c.nb_delimitees + "/" + c.nb_parcelles_a_delimiter);
                tvProgression.setBackgroundColor(
                        androidx.core.content.ContextCompat
                                .getColor(itemView.getContext(), R.color.green_light));
                tvProgression.setTextColor(
                        androidx.core.content.ContextCompat
                                .getColor(itemView.getContext(), R.color.green_dark));
            } else {
                // Shows delimited over total, for example 2 of 5 parcels gives "À DÉLIMITER · 2/5"
                // on an orange theme.
                tvProgression.setText("À DÉLIMITER · "
                        + c.nb_delimitees + "/" + c.nb_parcelles_a_delimiter);
                tvProgression.setBackgroundColor(Color.parseColor("#FFF3E0"));
                tvProgression.setTextColor(
                        androidx.core.content.ContextCompat
                                .getColor(itemView.getContext(), R.color.orange));
            }

            // The menu button is looked up by id and may be null, so it is touched only when
            // present.
            if (btnMenuChamp != null) {
                btnMenuChamp.setVisibility(menuEnabled ? View.VISIBLE : View.GONE);
                btnMenuChamp.setOnClickListener(v -> {
                    PopupMenu menu = new PopupMenu(v.getContext(), v);
                    menu.getMenu().add("Modifier");
                    menu.getMenu().add("Supprimer");
                    menu.setOnMenuItemClickListener(item -> {
                        if (menuCb == null) return true;
                        // The action is chosen by item title; any item other than "Modifier"
                        // counts as delete, and with no callback the tap is consumed but does
                        // nothing.
                        if ("Modifier".equals(item.getTitle())) {
                            menuCb.onEdit(c);
                        } else {
                            menuCb.onDelete(c);
                        }
                        return true;
                    });
                    menu.show();
                });
            }

            // ── Toggle expand ─────────────────────────────────────
            // With the menu enabled, a field with no parcel opens the map to add its first one.
            headerChamp.setOnClickListener(v -> {
                if (menuEnabled && (parcelles == null || parcelles.isEmpty())) parcelleCb.on(c, null);
                else onToggle.run();
            });
            // Rotates the chevron to 270 degrees when open and to 90 degrees when closed.
            ivChevronChamp.setRotation(isExpanded ? 270f : 90f);
            llParcelles.setVisibility(isExpanded ? View.VISIBLE : View.GONE);

            // ── Reconstruire les items seulement si expanded ──────
            while (llParcelles.getChildCount() > 2)
                llParcelles.removeViewAt(2);

            // The loop above keeps the first two children of llParcelles and removes every row
            // added after them, so a recycled holder never shows rows of another field; rows are
            // then added only for an open card.
            if (isExpanded && parcelles != null) {
                for (Parcelle p : parcelles)
                    ajouterLigneParcelle(c, p, parcelleCb, interruptedParcelles);
            }
        }

        private void ajouterLigneParcelle(ChampInfo champ, Parcelle p,
                                          OnParcelleClick cb,
                                          Set<String> interruptedParcelles) {

            // Inflates with attachToRoot false so that the row gets the container's layout params
            // but is added only by the addView at the end.
            View row = LayoutInflater.from(itemView.getContext())
                    .inflate(R.layout.item_parcelle_champ, llParcelles, false);

            View dot             = row.findViewById(R.id.dotStatutParcelle);
            TextView tvNom       = row.findViewById(R.id.tvNomParcelle);
            TextView tvInfo      = row.findViewById(R.id.tvInfoParcelle);
            TextView tvBadgeTraceParcelle = row.findViewById(R.id.tvBadgeTraceParcelle);

            String nom = (p.nom_parcelle != null && !p.nom_parcelle.isEmpty())
                    ? p.nom_parcelle : "Parcelle " + p.id_parcelle;
            tvNom.setText(nom);

            // A null or zero applicability status means the parcel applies; any other value greys
            // it out.
            boolean applicable = (p.statut_applicabilite == null || p.statut_applicabilite == 0);

            // The checks run in order, so a synced parcel is blue even if its status also reaches
            // STATUS_DELIMITE; otherwise a status at or above STATUS_DELIMITE is green and a lower
            // one is orange.
            int colorRes  = !applicable                   ? R.color.grey
                    : (p.statut_delimitation == AppConstants.STATUS_SYNCED) ? R.color.blue
                    : (p.statut_delimitation >= AppConstants.STATUS_DELIMITE) ? R.color.green
                    :                                R.color.orange;

            // The background is mutated before it is tinted, so the colour change does not reach
            // other views sharing the same drawable; it must be a GradientDrawable for the cast to
            // work.
            int color = androidx.core.content.ContextCompat
                    .getColor(itemView.getContext(), colorRes);
            ((GradientDrawable) dot.getBackground().mutate()).setColor(color);

            if (!applicable) {
                tvInfo.setText("Non applicable");
            } else if (p.superficie_gps > 0) {
                tvInfo.setText(String.format(Locale.getDefault(),
                        "%.0f m² mesurés", p.superficie_gps));
            } else {
                tvInfo.setText("Non délimitée");
            }

            // Builds the key in the same cas_key:id_champ:id_parcelle form as the interrupted set,
            // for example field 3 and parcel 12 give a key ending in ":3:12".
            String traceKey = champ.cas_key + ":" + champ.id_champ + ":" + p.id_parcelle;
            tvBadgeTraceParcelle.setVisibility(
                    interruptedParcelles.contains(traceKey)
                            ? View.VISIBLE : View.GONE);

            // Hands both the field and the parcel to the callback, so the listener does not need
            // to look up the parent field.
            row.setOnClickListener(v -> cb.on(champ, p));
            llParcelles.addView(row);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_champ, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(VH holder, int pos) {
        // The field id is autoboxed for the map and set lookups, which are keyed by Integer.
        ChampInfo c = items.get(pos);
        holder.bind(c,
                parcellesByChamp.get(c.id_champ),
                parcelleCb,
                interruptedIds,
                menuEnabled,
                menuCb,
                expanded.contains(c.id_champ),
                () -> {
                    // Flips this field's expanded state, then rebinds only the position captured
                    // at bind time, which re-runs bind with the new flag.
                    if (expanded.contains(c.id_champ)) expanded.remove(c.id_champ);
                    else expanded.add(c.id_champ);
                    notifyItemChanged(pos);
                });
    }

    @Override
    public int getItemCount() { return items.size(); }
}
