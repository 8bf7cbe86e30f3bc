package com.telbera.mapus_eaa.ui.historique;

import com.telbera.mapus_eaa.data.model.ParcelleOverviewInfo;

/**
 * Élément d'historique : une parcelle interrompue + le nombre de points enregistrés.
 */
public class HistoriqueItem {
    /**
     * nbPoints is counted once at load time. It does not follow later changes.
     */
    public final ParcelleOverviewInfo info;
    public final int nbPoints;

    public HistoriqueItem(ParcelleOverviewInfo info, int nbPoints) {
        this.info = info;
        this.nbPoints = nbPoints;
    }
}
