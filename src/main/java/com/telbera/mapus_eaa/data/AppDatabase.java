/*
 * Declares the Room database that holds the eleven entity tables listed below and hands out one
 * shared instance per process. Callers obtain it through getInstance and then reach each table
 * through the matching abstract DAO getter, whose body Room generates at build time. All DAOs
 * therefore work on the same SQLite file named by DB_NAME. Because the builder uses destructive
 * fallback, raising the version without a migration drops and recreates the tables, wiping every
 * stored row.
 */
package com.telbera.mapus_eaa.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.telbera.mapus_eaa.data.dao.CarreDao;
import com.telbera.mapus_eaa.data.dao.CarreProgressDao;
import com.telbera.mapus_eaa.data.dao.ChampDao;
import com.telbera.mapus_eaa.data.dao.CultureDao;
import com.telbera.mapus_eaa.data.dao.JoinDao;
import com.telbera.mapus_eaa.data.dao.MenageDao;
import com.telbera.mapus_eaa.data.dao.ParcelleDao;
import com.telbera.mapus_eaa.data.dao.ParcelleMarkerDao;
import com.telbera.mapus_eaa.data.dao.PhotoCarreDao;
import com.telbera.mapus_eaa.data.dao.PhotoParcelleDao;
import com.telbera.mapus_eaa.data.dao.SyncLogDao;
import com.telbera.mapus_eaa.data.dao.TraceHistoryParcelleDao;
import com.telbera.mapus_eaa.data.entity.Carre;
import com.telbera.mapus_eaa.data.entity.CarreProgress;
import com.telbera.mapus_eaa.data.entity.Champ;
import com.telbera.mapus_eaa.data.entity.Culture;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.data.entity.ParcelleMarker;
import com.telbera.mapus_eaa.data.entity.PhotoCarre;
import com.telbera.mapus_eaa.data.entity.PhotoParcelle;
import com.telbera.mapus_eaa.data.entity.SyncLog;
import com.telbera.mapus_eaa.data.entity.TraceHistoryParcelle;

/**
 * The version must be raised whenever an entity's columns change. With exportSchema false, Room
 * writes no schema file, so there is no recorded schema history to migrate from.
 */
@Database(
        entities = {
                Parcelle.class,
                Menage.class,
                Champ.class,
                Culture.class,
                Carre.class,
                PhotoParcelle.class,
                PhotoCarre.class,
                SyncLog.class,
                TraceHistoryParcelle.class,
                CarreProgress.class,
                ParcelleMarker.class
        },
        version = 12,
        exportSchema = false
)
public abstract class AppDatabase extends RoomDatabase {

    // Room generates each getter, and repeated calls on one database instance hand back DAOs bound
    // to that same connection pool.
    public abstract ParcelleDao parcelleDao();
    public abstract MenageDao menageDao();
    public abstract ChampDao champDao();
    public abstract CultureDao cultureDao();
    public abstract CarreDao carreDao();
    public abstract PhotoParcelleDao photoParcelleDao();
    public abstract PhotoCarreDao photoCarreDao();
    public abstract SyncLogDao syncLogDao();
    public abstract TraceHistoryParcelleDao traceHistoryParcelleDao();
    public abstract JoinDao joinDao();
    public abstract CarreProgressDao carreProgressDao();
    public abstract ParcelleMarkerDao parcelleMarkerDao();

    // volatile makes a fully built instance visible to other threads once assigned, which the
    // unlocked first check in getInstance relies on.
    private static volatile AppDatabase INSTANCE;

    public static final String DB_NAME = "eaa_db";

    // Double-checked locking: the outer check skips the lock once the database exists, and the
    // inner check stops two threads that both saw null from building two databases.
    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used so the singleton does not keep the caller's
                    // Activity or Service alive for the life of the process.
                    INSTANCE = Room.databaseBuilder(
                                    context.getApplicationContext(),
                                    AppDatabase.class,
                                    DB_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
