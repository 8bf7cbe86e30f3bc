/*
 * Shows a parcel whose outline has already been delimited and lets the user manage yield squares,
 * photos and remeasurement. setupMode reads the parcel from the arguments. A worker thread then
 * loads the parcel's markers and squares, draws them on the UI thread and configures the square
 * and photo buttons. Database work always runs on new threads, and UI changes are posted through
 * surThreadUi. Taking a photo is a chain of steps: permission check, camera intent, pending fields
 * kept until onActivityResult, confirmation dialog, then saving and stamping on a worker thread.
 * Remeasuring wipes the outline data in one transaction and swaps this fragment for
 * MapNewFragment.
 */
package com.telbera.mapus_eaa.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.entity.Carre;
import com.telbera.mapus_eaa.data.entity.Champ;
import com.telbera.mapus_eaa.data.entity.Culture;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.data.entity.ParcelleMarker;
import com.telbera.mapus_eaa.data.entity.PhotoCarre;
import com.telbera.mapus_eaa.data.entity.PhotoParcelle;
import com.telbera.mapus_eaa.manager.CarreDrawHelper;
import com.telbera.mapus_eaa.prefs.PrecisionManager;
import com.telbera.mapus_eaa.ui.carre.CarreParcelleActivity;
import com.telbera.mapus_eaa.utils.AppConstants;
import com.telbera.mapus_eaa.utils.GeoUtils;
import com.telbera.mapus_eaa.utils.PhotoGpsStamp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polygon;

/**
 * Fragment d'affichage/édition d'une parcelle délimitée.
 */
public class MapEditFragment extends BaseMapFragment {

    /**
     * Log tag, used only when the camera intent cannot be launched.
     */
    private static final String TAG = "MapEditFragment";

    /**
     * The two request codes must differ: 501 is matched in onActivityResult and 502 in
     * onRequestPermissionsResult.
     */
    private static final int REQ_CAMERA = 501;
    private static final int REQ_CAMERA_PERMISSION = 502;

    // État de la photo mémorisé entre l'appel `startActivityForResult`
    // et le retour de la caméra.
    private String pendingPhotoPath;
    /**
     * Coordinates read from the location overlay when the camera is launched. They stay null when
     * there is no fix yet, and then the image is not stamped.
     */
    private Double pendingPhotoLat;
    private Double pendingPhotoLon;
    /**
     * Accuracy of the overlay's last fix, in metres as returned by Location.getAccuracy. It is
     * passed to the stamp and is not stored in the photo row.
     */
    private Float  pendingPhotoAccuracy;
    /**
     * Set by demarrerCaptureCarreRepose, cleared by onPhotoFabClick and restored by the retake
     * button. It chooses both the file name pattern and whether the photo goes to PhotoCarre or
     * PhotoParcelle.
     */
    private Integer pendingNumeroCarreRepose; // null = photo pourtour

    /**
     * The fragment must be built through this factory. setupMode reads the parcel back under the
     * same "parcelle" key, and without it parcelle stays null and most actions return early.
     */
    public static MapEditFragment newInstance(Parcelle p) {
        MapEditFragment f = new MapEditFragment();
        Bundle b = new Bundle();
        b.putParcelable("parcelle", p);
        f.setArguments(b);
        return f;
    }

    @Override
    protected void setupMode() {
        // A missing argument leaves parcelle, casKey and idChamp unset. The worker thread below
        // then draws nothing, because its marker list is empty.
        parcelle = getArguments() != null ? getArguments().getParcelable("parcelle") : null;
        if (parcelle != null) { casKey = parcelle.cas_key; idChamp = parcelle.id_champ; }
        traceManager.initEditTrace();
        hideAllButtons();
        btnReprendre.setVisibility(View.VISIBLE);
        updateReprendreLock();
        fabDetails.setVisibility(View.VISIBLE);
        // Following the GPS is turned off so the camera stays on the parcel that drawParcelle
        // centres on.
        locationOverlay.disableFollowLocation();
        if (host.getSupportActionBar() != null)
            host.getSupportActionBar().setTitle("Parcelle délimitée");

        // Markers and squares are loaded off the UI thread.
        new Thread(() -> {
            List<ParcelleMarker> markers = parcelle != null ?
                    db.parcelleMarkerDao().getByParcelleOrdered(parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle)
                    : new ArrayList<>();
            // Returning on an empty list matters: drawParcelle reads pts.get(0) and would throw on
            // an empty list. It also means the buttons are never set up for a parcel with no
            // markers.
            if (markers.isEmpty()) return;

            List<Carre> carres = parcelle != null ?
                    db.carreDao().getAllByParcelle(parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle)
                    : new ArrayList<>();

            // Only the drawing is posted to the UI thread. The two setup calls stay on this worker
            // thread because they query the database themselves and post their own view changes.
            surThreadUi(() -> drawParcelle(markers, carres));
            setupCarreRendementFab();
            setupPhotoFab();
        }).start();

        btnReprendre.setOnClickListener(v -> showReprendreDialog());
        fabDetails.setOnClickListener(v -> {
            if (parcelle == null) return;
            chargerEtAfficherDetails();
        });
    }
    
    @Override
    public void onResume() {
        // Nothing is refreshed when the fragment has no parcel.
        super.onResume();
        if (parcelle == null) return;
        
        // Rafraîchir le BottomSheet si ouvert
        if (bottomSheetDetailsActuel != null) {
            // An open details sheet is closed and rebuilt, so it shows photos and squares added
            // while another screen, such as the camera or the square activity, was in front.
            bottomSheetDetailsActuel.dismiss();
            chargerEtAfficherDetails();
        }

        // Relire la parcelle en base pour avoir le statut_delimitation à jour,
        // puis réévaluer le FAB carré et le FAB photo.
        new Thread(() -> {
            // The parcel row is reread because its status and square target can change elsewhere.
            // A null result keeps the current object unchanged.
            Parcelle frais = db.parcelleDao().getByCasKeyChampParcelle(
                    parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
            if (frais == null) return;
            // The field is replaced from the worker thread. The lambdas posted afterwards read the
            // fresh object.
            parcelle = frais;
            surThreadUi(this::updateReprendreLock);
            // Delimited or higher status re-runs both setups, which also refreshes the list of
            // placed squares captured by the square button. A lower status hides both buttons.
            if (parcelle.statut_delimitation >= AppConstants.STATUS_DELIMITE) {
                setupCarreRendementFab();
                setupPhotoFab();
            } else {
                surThreadUi(() -> {
                    fabCarreRendement.setVisibility(View.GONE);
                    fabPhoto.setVisibility(View.GONE);
                });
            }
        }).start();
    }

    /**
     * Configure le FAB « Poser un carré » pour une parcelle délimitée. Il est
     * atténué si aucune culture de la parcelle n'est éligible au rendement. Le
     * nombre de carrés cible est fixé sur la parcelle ; le numéro de carré à
     * poser est choisi dans une dialog.
     */
    private void setupCarreRendementFab() {
        // This must run off the UI thread because it queries the database. It returns without
        // touching the button when the parcel is not delimited, so the button keeps whatever
        // visibility it had.
        if (parcelle == null || parcelle.statut_delimitation < AppConstants.STATUS_DELIMITE) return;
        List<Culture> eligibles = db.cultureDao().getEligiblesCarreByParcelle(
                parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
        // The button stays visible at alpha 0.4. Its click shows a snack explaining why nothing
        // can be placed.
        if (eligibles.isEmpty()) {
            // Aucune culture éligible : FAB visible mais atténué → snack explicatif au tap
            surThreadUi(() -> {
                fabCarreRendement.setVisibility(View.VISIBLE);
                fabCarreRendement.setAlpha(0.4f);
                fabCarreRendement.setOnClickListener(
                        v -> showSnack("Aucune culture de cette parcelle n'est éligible au carré de rendement"));
            });
            return;
        }

        // This list is captured by the click listener below. Placed squares are therefore only
        // seen as of the last call to this method, which onResume repeats.
        List<Carre> existants = db.carreDao().getAllByParcelle(
                parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
        // Le nombre cible peut être recalculé tant qu'aucun carré n'a été posé
        boolean recalculAutorise = existants.isEmpty();
        
        // Calcul du nombre de carrés en fonction des cultures éligibles
        List<Culture> cultureParSlot = new ArrayList<>();

        // The insertion-ordered set removes duplicate side lengths, and its size selects the
        // branch. For example, sides 5.0 and 5.0 give one entry and use the area rule, while 5.0
        // and 10.0 give two entries and one slot per culture.
        Set<Double> cotesDistincts = new LinkedHashSet<>();
        for (Culture cu : eligibles) cotesDistincts.add(cu.cote_carre_m);

        if (cotesDistincts.size() <= 1) {
            // Une seule côte : nombre de carrés basé sur la superficie
            Culture principale = eligibles.get(0);
            if (parcelle.nombre_carre_cible == null || recalculAutorise) {
                // The hectare threshold is multiplied by 10000 before comparison. With a threshold
                // of 0.5, an area of 6200 gives 2 squares and 4800 gives 1. Exactly 5000 also
                // gives 1, because the test is strict.
                int nbCarresCible = parcelle.superficie_gps > principale.seuil_surface_2carres_ha * 10000.0 ? 2 : 1;
                // The target is saved to the database and mirrored on the in-memory parcel. After
                // the first square exists, a non-null target is kept as frozen.
                db.parcelleDao().figerNombreCarreCible(
                        parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle, nbCarresCible);
                parcelle.nombre_carre_cible = nbCarresCible;
            }
            cultureParSlot.add(principale);
            // A target of 2 or more adds the same culture to a second slot, so both squares use
            // the main culture.
            if (parcelle.nombre_carre_cible >= 2) {
                cultureParSlot.add(principale);
            }
        } else {
            // Côtes distinctes : un carré par culture éligible (tri DESC par côte)
            eligibles.sort((c1, c2) -> Double.compare(c2.cote_carre_m, c1.cote_carre_m));
            cultureParSlot.addAll(eligibles);

            // In this branch the target is the number of eligible cultures, saved the same way as
            // above.
            if (parcelle.nombre_carre_cible == null || recalculAutorise) {
                db.parcelleDao().figerNombreCarreCible(
                        parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle, cultureParSlot.size());
                parcelle.nombre_carre_cible = cultureParSlot.size();
            }
        }

        surThreadUi(() -> {
            fabCarreRendement.setVisibility(View.VISIBLE);
            // Full opacity undoes the dimming from an earlier call that found no eligible culture.
            fabCarreRendement.setAlpha(1f);
            fabCarreRendement.setOnClickListener(v -> {
                // État visuel de chaque slot (pour afficher "(déjà posé)").
                boolean tousTraites = true;
                List<String> labels = new ArrayList<>();
                for (int i = 0; i < cultureParSlot.size(); i++) {
                    int numero = i + 1;
                    Carre existant = trouverParNumero(existants, numero);
                    if (existant == null) tousTraites = false;
                    labels.add("Carré " + numero + " — "
                            + (cultureParSlot.get(i).nom_culture != null ? cultureParSlot.get(i).nom_culture : "?")
                            + suffixeStatut(existant));
                }
                // When every slot is done, no dialog opens and the snack wording depends on the
                // slot count.
                if (tousTraites) {
                    showSnack(cultureParSlot.size() >= 2
                            ? "Les carrés ont déjà été traités pour cette parcelle"
                            : "Le carré a déjà été traité pour cette parcelle");
                    return;
                }
                // Dialog systématique : permet de choisir le numéro de carré à poser,
                // même quand une seule culture est disponible.
                new AlertDialog.Builder(requireContext())
                        .setTitle("Poser un carré")
                        .setItems(labels.toArray(new String[0]), (d, which) -> {
                            // The list index is zero-based and square numbers start at 1, so which
                            // = 0 maps to Carré 1.
                            int numeroChoisi = which + 1;
                            // Garde-fou : si l'utilisateur a sélectionné un slot déjà traité.
                            if (trouverParNumero(existants, numeroChoisi) != null) {
                                showSnack("Carré " + numeroChoisi + " déjà traité");
                                return;
                            }
                            // The slot's culture and the chosen number are passed to
                            // CarreParcelleActivity.
                            Culture cible = cultureParSlot.get(which);
                            CarreParcelleActivity.start(
                                    requireActivity(),
                                    parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle,
                                    cible.id_culture, numeroChoisi);
                        })
                        .show();
            });
        });
    }

    /** Retrouve le Carre portant numero_carre=N dans la liste des carrés existants, ou null. */
    private Carre trouverParNumero(List<Carre> carres, int numero) {
        // Linear scan that returns the first square with that number.
        for (Carre c : carres) {
            if (c.numero_carre == numero) return c;
        }
        return null;
    }

    /** Suffixe utilisé dans le libellé du dialog de choix de carré. */
    private String suffixeStatut(Carre c) {
        // No square gives no suffix. A square marked not feasible still counts as treated in the
        // checks above.
        if (c == null) return "";
        return c.faisable ? " (déjà posé)" : " (non faisable)";
    }
    
    /**
     * Loads the field, household, concatenated crop names, squares and latest outline photo on a
     * worker thread. For each square it also loads the latest "CARRE" photo and the latest
     * "PRODUIT_RECOLTE" photo. The maps are keyed by square number and may hold null values, and
     * the bottom sheet is shown on the UI thread.
     */
    private void chargerEtAfficherDetails() {
        new Thread(() -> {
            Champ c    = db.champDao().getByCasKeyAndIdChamp(parcelle.cas_key, parcelle.id_champ);
            Menage m   = db.menageDao().getByCasKey(parcelle.cas_key);
            String cultures = db.cultureDao().getCulturesConcat(
                    parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
            List<Carre> carres = db.carreDao().getAllByParcelle(
                    parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
            
            // Charger photos parcelle
            PhotoParcelle photoContour = db.photoParcelleDao().getLatest(parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
            
            // Charger photos carrés
            Map<Integer, PhotoCarre> photosCarrePose = new HashMap<>();
            Map<Integer, PhotoCarre> photosProduitRecolte = new HashMap<>();
            // Two photo queries are made per square. If two squares share a number, the later one
            // overwrites the map entry.
            for (Carre carre : carres) {
                PhotoCarre photoPose = db.photoCarreDao().getLatestByType(
                        parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle, carre.numero_carre, "CARRE");
                photosCarrePose.put(carre.numero_carre, photoPose);
                
                PhotoCarre photoRecolte = db.photoCarreDao().getLatestByType(
                        parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle, carre.numero_carre, "PRODUIT_RECOLTE");
                photosProduitRecolte.put(carre.numero_carre, photoRecolte);
            }
            
            surThreadUi(() -> 
                    showParcelleBottomSheet(m, c, parcelle, cultures, carres, photoContour, photosCarrePose, photosProduitRecolte));
        }).start();
    }

    /**
     * Affiche le FAB photo si la parcelle est délimitée.
     */
    private void setupPhotoFab() {
        // Same status gate as the square button. The click always starts the outline flow through
        // onPhotoFabClick.
        if (parcelle == null || parcelle.statut_delimitation < AppConstants.STATUS_DELIMITE) return;
        surThreadUi(() -> {
            fabPhoto.setVisibility(View.VISIBLE);
            fabPhoto.setOnClickListener(v -> onPhotoFabClick());
        });
    }

    /** Démarre la capture de la photo d'un carré. */
    @Override
    protected void demarrerCaptureCarreRepose(int numero) {
        // Recording the number makes lancerCapture name the file as a square photo, and makes
        // enregistrerPhoto write a PhotoCarre row.
        pendingNumeroCarreRepose = numero;
        demarrerCapture();
    }

    /**
     * Clic FAB photo.
     * Si la parcelle n'a pas encore de photo, démarre directement la capture.
     * Sinon, propose un choix : reprendre le pourtour de la parcelle.
     */
    private void onPhotoFabClick() {
        // The existing outline photo is looked up off the UI thread.
        new Thread(() -> {
            PhotoParcelle contour = db.photoParcelleDao().getLatest(
                    parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
            surThreadUi(() -> {
                // The button always targets the outline, so any square number left from an earlier
                // flow is cleared first.
                pendingNumeroCarreRepose = null;
                // With no outline photo, capture starts straight away. Otherwise a single-item
                // dialog asks before retaking.
                if (contour == null) {
                    demarrerCapture();
                    return;
                }
                // Photo déjà existante → le dialog propose de reprendre le pourtour
                new AlertDialog.Builder(requireContext())
                        .setTitle("Reprendre une photo")
                        .setItems(new String[]{ "Reprendre la photo du pourtour" },
                                (dialog, which) -> demarrerCapture())
                        .show();
            });
        }).start();
    }

    /**
     * Capture goes through the permission check. When the permission is missing, the flow resumes
     * in onRequestPermissionsResult.
     */
    private void demarrerCapture() {
        // Permission CAMERA demandée à l'exécution
        if (ContextCompat.checkSelfPermission(
                requireContext(), android.Manifest.permission.CAMERA)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{ android.Manifest.permission.CAMERA }, REQ_CAMERA_PERMISSION);
            return;
        }
        lancerCapture();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_CAMERA_PERMISSION) {
            // An empty result array, as for an interrupted request, is treated as a refusal.
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                lancerCapture();
            } else {
                showSnack("Autorisation caméra refusée — impossible de prendre une photo");
            }
        }
    }

    private void lancerCapture() {
        try {
            // On capture la position courante pour la photo. Null si fix pas encore acquis.
            GeoPoint pos = locationOverlay != null ? locationOverlay.getMyLocation() : null;
            // The position comes from getMyLocation and the accuracy from getLastFix, so either
            // can be null independently.
            pendingPhotoLat      = pos != null ? pos.getLatitude()  : null;
            pendingPhotoLon      = pos != null ? pos.getLongitude() : null;
            Location fix = locationOverlay != null
                    ? locationOverlay.getLastFix() : null;
            pendingPhotoAccuracy = fix != null ? fix.getAccuracy() : null;

            // Stockage externe de l'app, ou stockage interne s'il est indisponible
            File baseDir = requireContext().getExternalFilesDir(null);
            File dir = new File(baseDir != null ? baseDir : requireContext().getFilesDir(), "Pictures");
            if (!dir.exists()) dir.mkdirs();
            String filename;
            // For parcel 3 and square 2 the name is carre_3_2_CARRE_<millis>.jpg; for the outline
            // it is parcelle_3_CONTOUR_<millis>.jpg. The timestamp gives each capture its own
            // file, so the old file can be deleted when the row is replaced.
            if (pendingNumeroCarreRepose != null) {
                filename = "carre_" + parcelle.id_parcelle + "_"
                        + pendingNumeroCarreRepose + "_CARRE_" + System.currentTimeMillis() + ".jpg";
            } else {
                filename = "parcelle_" + parcelle.id_parcelle + "_CONTOUR_" + System.currentTimeMillis() + ".jpg";
            }
            File file = new File(dir, filename);
            // The path is kept in a field because onActivityResult reads it from there, not from
            // the result intent.
            pendingPhotoPath = file.getAbsolutePath();

            // The authority is the package name plus ".fileprovider". getUriForFile throws if no
            // such provider covers the folder, and the catch below reports that.
            Uri uri = FileProvider.getUriForFile(requireContext(),
                    requireContext().getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The write grant lets the camera app write into the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQ_CAMERA);
        } catch (Exception e) {
            // Any failure is logged and reported by a snack. Pending fields set above are left as
            // they are.
            Log.e(TAG, "Échec du lancement de l'appareil photo", e);
            showSnack("Impossible de lancer l'appareil photo");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result with a known path is handled. A cancelled capture does
        // nothing here.
        if (requestCode == REQ_CAMERA && resultCode == Activity.RESULT_OK && pendingPhotoPath != null) {
            // Copie locale des paramètres capturés au moment de l'appel
            String path     = pendingPhotoPath;
            Integer numeroCarre = pendingNumeroCarreRepose;
            Double lat      = pendingPhotoLat;
            Double lon      = pendingPhotoLon;
            Float accuracy  = pendingPhotoAccuracy;

            // Reset des champs avant la confirmation
            pendingPhotoPath     = null;
            pendingNumeroCarreRepose = null;
            pendingPhotoLat      = null;
            pendingPhotoLon      = null;
            pendingPhotoAccuracy = null;

            confirmerPhoto(path, numeroCarre, lat, lon, accuracy);
        }
    }

    /**
     * Demande confirmation de la photo. Si l'utilisateur la rejette, le fichier
     * est supprimé et une nouvelle capture est lancée. S'il l'accepte,
     * enregistrement en base et tamponnage.
     */
    private void confirmerPhoto(String path, Integer numeroCarre,
                                Double lat, Double lon, Float accuracy) {
        // The dialog wording names either the square number or the outline.
        String intitule = numeroCarre != null
                ? "le carré " + numeroCarre
                : "le pourtour de la parcelle";
        new AlertDialog.Builder(requireContext())
                .setTitle("Confirmer la photo")
                .setMessage("Utiliser cette photo pour " + intitule + " ?")
                .setCancelable(false)
                .setPositiveButton("Confirmer", (d, w) ->
                        enregistrerPhoto(path, numeroCarre, lat, lon, accuracy))
                .setNegativeButton("Reprendre", (d, w) -> {
                    // Retaking deletes the rejected file and restores the square number that
                    // onActivityResult cleared. The new capture then targets the same square or
                    // the outline.
                    new File(path).delete();
                    pendingNumeroCarreRepose = numeroCarre;
                    demarrerCapture();
                })
                .show();
    }

    /**
     * Enregistre la photo en base (carré ou parcelle) et y tamponne les métadonnées.
     * Appelé depuis {@link #confirmerPhoto(String, Integer, Double, Double, Float)}
     * après confirmation utilisateur.
     */
    private void enregistrerPhoto(String path, Integer numeroCarre,
                                   Double lat, Double lon, Float accuracy) {
        new Thread(() -> {
            // Capture date as "yyyy-MM-dd HH:mm:ss" in the French locale, stored as date_prise.
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE).format(new Date());

            if (numeroCarre != null) {
                // ── Photo carré ──────────────────────────────────────────────
                PhotoCarre existing =
                        db.photoCarreDao().getLatestByType(parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle, numeroCarre, "CARRE");
                // An existing photo row is updated in place with the same photo_id after its old
                // file is deleted. Otherwise a new row is inserted with statut_sync 0. The same
                // pattern is used for the outline below.
                if (existing != null) {
                    // Supprimer l'ancienne photo
                    if (existing.file_path != null) new File(existing.file_path).delete();
                    db.photoCarreDao().updatePhoto(existing.photo_id, path, now, lat, lon);
                } else {
                    PhotoCarre photo = new PhotoCarre();
                    photo.cas_key = parcelle.cas_key;
                    photo.id_champ = parcelle.id_champ;
                    photo.id_parcelle = parcelle.id_parcelle;
                    photo.numero_carre = numeroCarre;
                    photo.photo_type = "CARRE";
                    photo.file_path = path;
                    photo.date_prise = now;
                    photo.latitude = lat;
                    photo.longitude = lon;
                    photo.statut_sync = 0;
                    db.photoCarreDao().insert(photo);
                }
            } else {
                // ── Photo pourtour parcelle ──────────────────────────────────
                PhotoParcelle existing = db.photoParcelleDao().getLatest(
                        parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
                if (existing != null) {
                    // Supprimer l'ancienne photo
                    if (existing.file_path != null) new File(existing.file_path).delete();
                    db.photoParcelleDao().updatePhoto(existing.photo_id, path, now, lat, lon);
                } else {
                    PhotoParcelle photo = new PhotoParcelle();
                    photo.cas_key = parcelle.cas_key;
                    photo.id_champ = parcelle.id_champ;
                    photo.id_parcelle = parcelle.id_parcelle;
                    photo.file_path = path;
                    photo.date_prise = now;
                    photo.latitude = lat;
                    photo.longitude = lon;
                    photo.statut_sync = 0;
                    db.photoParcelleDao().insert(photo);
                }
            }

            // Tamponnage de l'image (GPS + intitulé + libellés du ménage).
            if (lat != null && lon != null) {
                Menage menage =
                        db.menageDao().getByCasKey(parcelle.cas_key);
                String intitule = numeroCarre != null
                        ? "Carré " + numeroCarre
                        : "Parcelle";
                PhotoGpsStamp.tamponner(
                        path, lat, lon, accuracy, intitule,
                        menage != null ? menage.nom_departement : null,
                        menage != null ? menage.nom_localite    : null,
                        menage != null ? menage.id_zd           : null);
            }

            // Vérifier que le fragment est toujours attaché avant d'appeler
            // requireActivity() — l'utilisateur peut avoir quitté l'écran
            // pendant l'exécution du thread.
            if (!isAdded()) return;
            requireActivity().runOnUiThread(() -> showSnack("Photo enregistrée"));
        }).start();
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onGpsUpdate(GeoPoint pos, float acc) {
        super.onGpsUpdate(pos, acc);
    }

    /**
     * Returning false stops the first GPS fix from recentring the map away from the parcel.
     */
    @Override
    protected boolean shouldCenterOnFirstFix() { return false; }

    private void drawParcelle(List<ParcelleMarker> markers, List<Carre> carres) {
        // Markers are sorted in place by ordre_marker. The ring is then closed by appending the
        // first point if the last differs, so A,B,C becomes A,B,C,A while A,B,C,A is left
        // unchanged.
        markers.sort(Comparator.comparingInt(a -> a.ordre_marker));
        List<GeoPoint> pts = new ArrayList<>();
        for (ParcelleMarker m : markers) pts.add(new GeoPoint(m.latitude, m.longitude));
        if (!pts.get(0).equals(pts.get(pts.size()-1))) pts.add(pts.get(0));

        // A marker is degraded when its precision is positive and above the saved limit, so 0
        // never counts. Any degraded marker turns the outline orange instead of green.
        float precMax = new PrecisionManager(requireContext()).get();
        boolean hasDegrade = markers.stream()
                .anyMatch(m -> m.precision_gps > precMax && m.precision_gps > 0);

        Polygon pg = new Polygon(mapView);
        pg.setPoints(pts);
        pg.setStrokeColor(hasDegrade ? Color.parseColor("#EA580C") : Color.GREEN);
        pg.setStrokeWidth(5f);
        // The fill uses alpha 60 out of 255 so the map stays visible underneath.
        pg.setFillColor(Color.argb(60, 0, 200, 100));
        pg.setInfoWindow(null);
        // Tapping the polygon opens the details, and returning true consumes the tap.
        pg.setOnClickListener((polygon, mv, ev) -> {
            if (parcelle != null) chargerEtAfficherDetails();
            return true;
        });
        mapView.getOverlays().add(pg);

        // Déterminer le point A : coordonnées stockées en base, ou marqueur le plus au sud en secours
        GeoPoint pointA = null;
        // The stored point A coordinates are used when both are present. Otherwise point A falls
        // back to the southernmost marker, or to none if there are no markers.
        if (parcelle != null && parcelle.a_latitude != null && parcelle.a_longitude != null) {
            pointA = new GeoPoint(parcelle.a_latitude, parcelle.a_longitude);
        } else {
            // Secours : marqueur de latitude minimale
            pointA = markers.stream()
                    .min(Comparator.comparingDouble(m -> m.latitude))
                    .map(m -> new GeoPoint(m.latitude, m.longitude))
                    .orElse(null);
        }
        if (pointA != null) {
            Marker ptA = new Marker(mapView);
            ptA.setPosition(pointA);
            ptA.setAnchor(0.5f, 0.5f);
            ptA.setTitle("Point A — carré de rendement");
            ptA.setIcon(requireContext().getDrawable(R.drawable.ic_pin_point_a));
            ptA.setInfoWindow(null);
            mapView.getOverlays().add(ptA);
        }

        // The squares are added after the polygon, so they are drawn on top of it.
        if (carres != null) for (Carre c : carres) dessinerCarre(c);

        GeoPoint center = GeoUtils.centre(pts);
        // The map centres on the outline at zoom 19 when a centre can be computed.
        if (center != null) { mapView.getController().animateTo(center); mapView.getController().setZoom(19); }
        // Area and perimeter use the closed ring. The HUD counts markers, so the closing point is
        // not counted.
        double sup = GeoUtils.superficieM2(pts);
        double per = GeoUtils.perimetreM(pts);
        updateHudPoints(markers.size(), per, sup);
        showResumeFixe(sup, per);
        // The area subtitle is set only when the area is positive, with a warning added when any
        // marker is degraded.
        if (host.getSupportActionBar() != null && sup > 0)
            host.getSupportActionBar().setSubtitle(
                GeoUtils.fmtSuperficie(sup)
                + (hasDegrade ? "  ⚠️ points dégradés" : ""));
        // The map is invalidated so the new overlays are drawn.
        mapView.invalidate();
    }

    private void dessinerCarre(Carre c) {
        CarreDrawHelper.dessiner(mapView, c);
    }

    // ── Verrouillage du bouton Reprendre ─────────────────────────────────────
    //
    // Une parcelle au statut_delimitation = 2 ne peut plus être remesurée :
    // le bouton est désactivé et grisé avec un alpha bas.

    private void updateReprendreLock() {
        if (parcelle == null) return;
        // Only STATUS_SYNCED locks the button. Every other status, including STATUS_DELIMITE,
        // leaves it enabled at full opacity.
        boolean verrouille = parcelle.statut_delimitation == AppConstants.STATUS_SYNCED;
        btnReprendre.setEnabled(!verrouille);
        btnReprendre.setAlpha(verrouille ? 0.4f : 1.0f);
    }

    // ── Reprendre ────────────────────────────────────────────────────────────

    private void showReprendreDialog() {
        if (parcelle == null) return;
        new Thread(() -> {
            // Whether squares exist is checked off the UI thread, so the warning can mention that
            // they will be deleted too.
            boolean carresExistants = db.carreDao()
                    .hasAnyCarre(parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
            surThreadUi(() -> {
                String message = "Voulez-vous refaire le tracé GPS de cette parcelle ? " +
                        "Le contour et les points actuellement enregistrés seront définitivement supprimés.";
                if (carresExistants) {
                    message += " Le(s) carré(s) déjà posé(s) sur cette parcelle seront eux aussi " +
                            "définitivement supprimés.";
                }
                new AlertDialog.Builder(requireContext())
                        .setTitle("Remesurer ?")
                        .setMessage(message)
                        .setPositiveButton("Oui", (d, w) -> demarrerRemesure())
                        .setNegativeButton("Non", null)
                        .show();
            });
        }).start();
    }


    private void demarrerRemesure() {
        // Markers, trace history, square progress and squares are deleted, and the parcel's
        // delimitation is reset, all inside one transaction. Either every change is applied or
        // none is.
        new Thread(() -> {
            db.runInTransaction(() -> {
                db.parcelleMarkerDao().deleteByParcelle(parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
                db.traceHistoryParcelleDao().clearByParcelle(parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
                db.carreProgressDao().clearByParcelle(parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
                db.carreDao().deleteByParcelle(parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE).format(new Date());
                db.parcelleDao().resetDelimitation(parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle, now);
            });
            // The same parcel object is handed to MapNewFragment. commitAllowingStateLoss lets the
            // swap go through even after the activity's state has been saved.
            surThreadUi(() ->
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mapFragmentContainer, MapNewFragment.newInstance(parcelle))
                        .commitAllowingStateLoss());
        }).start();
    }
}
