package com.telbera.mapus_eaa.ui.carre;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.entity.PhotoCarre;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Clôture du carré : nombre de pieds de la culture dans le carré, photo du carré posé et
 * date de récolte prévue, puis enregistrement du carré. Le layout fragment_etape_pieds n'a
 * pas de classe de binding : les vues sont lues par findViewById.
 */
public class EtapePiedsFragment extends Fragment {

    private EditText edNbPieds;
    private ImageView imgPhoto;
    private TextView tvPhotoLabel;
    private TextView tvDate;
    /** Fichier préparé pour l'appareil photo, gardé jusqu'à son retour. */
    private String photoEnAttente;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoEnAttente = savedInstanceState.getString("photoEnAttente");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoEnAttente", photoEnAttente);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_etape_pieds, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();

        edNbPieds = view.findViewById(R.id.edNbPieds);
        imgPhoto = view.findViewById(R.id.imgPhotoCarrePose);
        tvPhotoLabel = view.findViewById(R.id.tvPhotoCarrePoseLabel);
        tvDate = view.findViewById(R.id.tvDateRecoltePrevue);

        ((TextView) view.findViewById(R.id.tvTitreCarrePieds))
                .setText("Carré " + host.numeroCarre + " — comptage des pieds");
        String zone = CarreParcelleActivity.CAS_POLYGONE.equals(host.casConstruction)
                ? "dans le polygone de densité (toute la parcelle)"
                : CarreParcelleActivity.CAS_RECTANGLE.equals(host.casConstruction)
                ? "à l'intérieur du rectangle" : "à l'intérieur du carré";
        ((TextView) view.findViewById(R.id.tvDescriptionPieds)).setText(
                "Comptez les pieds de " + (host.nomCulture != null ? host.nomCulture : "la culture")
                        + " " + zone + ", prenez la photo du carré posé et indiquez la date de "
                        + "récolte prévue.");

        edNbPieds.setText(String.valueOf(host.nbPiedsCulture != null ? host.nbPiedsCulture : 0));
        edNbPieds.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int st, int c, int a) {}
            @Override public void onTextChanged(CharSequence s, int st, int b, int c) {}
            @Override public void afterTextChanged(Editable s) {
                host.nbPiedsCulture = lireNbPieds();
            }
        });
        view.findViewById(R.id.btnMoinsPieds).setOnClickListener(v -> {
            int n = lireNbPieds();
            if (n > 0) edNbPieds.setText(String.valueOf(n - 1));
        });
        view.findViewById(R.id.btnPlusPieds).setOnClickListener(v ->
                edNbPieds.setText(String.valueOf(lireNbPieds() + 1)));

        if (host.photoCarrePath != null) afficherPhoto(host.photoCarrePath);
        view.findViewById(R.id.framePhotoCarrePose).setOnClickListener(v -> demarrerPhoto());

        afficherDate(host.dateRecolteProbable);
        tvDate.setOnClickListener(v -> choisirDate());

        view.findViewById(R.id.btnRetourPieds).setOnClickListener(v ->
                host.etapePrecedente(CarreParcelleActivity.ETAPE_PIEDS));
        view.findViewById(R.id.btnEnregistrerPieds).setOnClickListener(v -> {
            // Désactivé avant l'écriture pour éviter un double enregistrement.
            v.setEnabled(false);
            host.enregistrerCarre(lireNbPieds(), host.dateRecolteProbable);
        });
    }

    /** Vide ou illisible = 0 ; jamais négatif. */
    private int lireNbPieds() {
        String txt = edNbPieds.getText().toString().trim();
        try {
            return txt.isEmpty() ? 0 : Math.max(0, Integer.parseInt(txt));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void choisirDate() {
        CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();
        Calendar cal = Calendar.getInstance();
        new DatePickerDialog(requireContext(), (dp, y, m, d) -> {
            Calendar sel = Calendar.getInstance();
            sel.set(y, m, d);
            // Même format que le dialogue « Modifier le comptage » de la carte.
            host.dateRecolteProbable =
                    new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(sel.getTime());
            afficherDate(host.dateRecolteProbable);
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void afficherDate(String date) {
        tvDate.setText(date != null ? "Date de récolte prévue : " + date
                : "Date de récolte prévue : à choisir");
    }

    private void demarrerPhoto() {
        if (!PhotoCarreCapture.permissionCamera(requireContext())) {
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    PhotoCarreCapture.REQ_CAMERA_PERMISSION);
            return;
        }
        CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();
        File f = PhotoCarreCapture.nouveauFichier(requireContext(), host.idParcelle, host.numeroCarre,
                PhotoCarre.TYPE_CARRE);
        photoEnAttente = f.getAbsolutePath();
        startActivityForResult(PhotoCarreCapture.intentCamera(requireContext(), f),
                PhotoCarreCapture.REQ_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PhotoCarreCapture.REQ_CAMERA_PERMISSION) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            demarrerPhoto();
        } else {
            Toast.makeText(requireContext(),
                    "Autorisation caméra refusée — impossible de prendre une photo",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PhotoCarreCapture.REQ_CAMERA || resultCode != Activity.RESULT_OK
                || photoEnAttente == null) return;
        CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();
        if (host.photoCarrePath != null && !host.photoCarrePath.equals(photoEnAttente))
            new File(host.photoCarrePath).delete();
        host.photoCarrePath = photoEnAttente;
        Location fix = PhotoCarreCapture.derniereLocalisation(requireContext());
        host.photoLat = fix != null ? fix.getLatitude() : null;
        host.photoLon = fix != null ? fix.getLongitude() : null;
        host.photoAccuracy = fix != null ? fix.getAccuracy() : null;
        photoEnAttente = null;
        afficherPhoto(host.photoCarrePath);
    }

    private void afficherPhoto(String path) {
        PhotoCarreCapture.afficher(imgPhoto, path);
        tvPhotoLabel.setText("Photo prise — toucher pour la reprendre");
    }
}
