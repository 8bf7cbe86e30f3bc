/*
 * Declares Room queries over trace_history_parcelle, whose points are keyed by cas_key, id_champ
 * and id_parcelle and ordered by ordre. Points are written one at a time or in batches, edited in
 * place by their ordre, and cleared per parcel or entirely. The LiveData queries re-emit whenever
 * the table changes. They report interruption groups and the sets of parcel, field and case keys
 * that have a trace; the keys are joined with '|'.
 */
package com.telbera.mapus_eaa.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.telbera.mapus_eaa.data.entity.TraceHistoryParcelle;

import java.util.List;

@Dao
public interface TraceHistoryParcelleDao {

    @Insert
    void insert(TraceHistoryParcelle trace);

    @Insert
    void insertAll(List<TraceHistoryParcelle> traces);

    /**
     * Sorting by ordre ascending returns the points in trace order. A null casKey matches no row.
     */
    @Query("SELECT * FROM trace_history_parcelle WHERE cas_key=:casKey AND id_champ=:idChamp AND id_parcelle=:idParcelle ORDER BY ordre ASC")
    List<TraceHistoryParcelle> getByParcelle(String casKey, int idChamp, int idParcelle);

    /**
     * Matches a single point by its parcel key and ordre. If no point has that ordre, no row
     * changes and no error is raised; countByOrdre reports whether the point exists.
     */
    @Query("UPDATE trace_history_parcelle SET lat=:lat, lng=:lng, precision=:precision WHERE cas_key=:casKey AND id_champ=:idChamp AND id_parcelle=:idParcelle AND ordre=:ordre")
    void updatePoint(String casKey, int idChamp, int idParcelle, int ordre,
                     double lat, double lng, float precision);

    @Query("DELETE FROM trace_history_parcelle")
    void clearAll();

    @Query("DELETE FROM trace_history_parcelle WHERE cas_key=:casKey AND id_champ=:idChamp AND id_parcelle=:idParcelle")
    void clearByParcelle(String casKey, int idChamp, int idParcelle);

    /**
     * Always returns one row, so the result is true or false with no null case.
     */
    @Query("SELECT COUNT(*) > 0 FROM trace_history_parcelle WHERE cas_key=:casKey AND id_champ=:idChamp AND id_parcelle=:idParcelle")
    boolean hasHistory(String casKey, int idChamp, int idParcelle);

    /**
     * Counts distinct interruption_group values among interrupted points. For example, five
     * interrupted points spread over two groups give 2.
     */
    @Query("SELECT COUNT(DISTINCT interruption_group) FROM trace_history_parcelle WHERE interrupted=1")
    LiveData<Integer> countInterrupted();

    @Query("SELECT COUNT(*) FROM trace_history_parcelle WHERE cas_key=:casKey AND id_champ=:idChamp AND id_parcelle=:idParcelle AND ordre=:ordre")
    int countByOrdre(String casKey, int idChamp, int idParcelle, int ordre);

    // Retourne les clés de parcelle ayant un tracé
    @Query("SELECT DISTINCT cas_key || '|' || id_champ || '|' || id_parcelle FROM trace_history_parcelle")
    LiveData<java.util.List<String>> getParcelleKeysWithHistory();

    // Retourne les clés de champ ayant au moins une parcelle avec tracé
    @Query("SELECT DISTINCT cas_key || '|' || id_champ FROM trace_history_parcelle")
    LiveData<java.util.List<String>> getChampKeysWithHistory();

    // Retourne les clés de cas ayant au moins un tracé
    @Query("SELECT DISTINCT cas_key FROM trace_history_parcelle")
    LiveData<java.util.List<String>> getCasKeysWithHistory();
}
