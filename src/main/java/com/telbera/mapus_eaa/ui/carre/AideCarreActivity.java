package com.telbera.mapus_eaa.ui.carre;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telbera.mapus_eaa.databinding.ActivityAideCarreBinding;

/** Aide : les étapes de pose d'un carré de rendement (texte fixe). */
public class AideCarreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAideCarreBinding b = ActivityAideCarreBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        setSupportActionBar(b.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Aide — carré de rendement");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        b.toolbar.setNavigationOnClickListener(v -> finish());
    }
}
