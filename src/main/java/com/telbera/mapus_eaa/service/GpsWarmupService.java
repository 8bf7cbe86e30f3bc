package com.telbera.mapus_eaa.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.prefs.GpsWarmupManager;

/**
 * Service GPS en avant-plan : garde le GPS « chaud » (fix rapide à l'ouverture de la carte)
 * tant que le préchauffage est activé, à la fréquence du mode choisi (GpsWarmupManager).
 * start() le (re)lance, ou l'arrête si le réglage est désactivé ou la localisation refusée.
 */
public class GpsWarmupService extends Service {

    private static final String CHANNEL_ID = "gps_warmup";
    private static final int NOTIF_ID = 4201;

    private LocationManager locationManager;
    private final LocationListener listener = new LocationListener() {
        @Override public void onLocationChanged(Location location) { }
        @Override public void onProviderEnabled(String provider) { }
        @Override public void onProviderDisabled(String provider) { }
    };

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, GpsWarmupService.class);
        // Lancé par startForegroundService, il devrait passer en avant-plan même pour s'arrêter,
        // ce que le type location refuse sans permission : s'il ne doit pas tourner, on l'arrête ici.
        if (doitTourner(ctx)) {
            ContextCompat.startForegroundService(ctx, intent);
        } else {
            ctx.stopService(intent);
        }
    }

    /** Réglage activé et localisation précise accordée. */
    private static boolean doitTourner(Context ctx) {
        return new GpsWarmupManager(ctx).isEnabled()
                && ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Vérifié avant l'avant-plan : le type location exige la permission (relance après retrait).
        if (!doitTourner(this)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        ServiceCompat.startForeground(this, NOTIF_ID, notification(),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION : 0);

        // Un nouveau start() (changement de mode) remplace l'abonnement précédent.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        locationManager.removeUpdates(listener);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                new GpsWarmupManager(this).intervalMs(), 0f, listener, Looper.getMainLooper());
        return START_STICKY;
    }

    private Notification notification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = getSystemService(NotificationManager.class);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Préchauffage GPS", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_location)
                .setContentTitle("GPS prêt")
                .setContentText("Le GPS reste actif pour un positionnement rapide")
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) locationManager.removeUpdates(listener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
