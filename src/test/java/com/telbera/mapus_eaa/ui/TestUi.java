package com.telbera.mapus_eaa.ui;

import static com.telbera.mapus_eaa.StartSupport.attendre;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telbera.mapus_eaa.StartSupport;
import com.telbera.mapus_eaa.TestDb;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Champ;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.data.entity.TraceHistoryParcelle;
import com.telbera.mapus_eaa.prefs.ManualMenageManager;
import com.telbera.mapus_eaa.ui.menages.MenagesFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the households screens' tests: the sample data, the Ménages tab, rows, menus, dialogs. */
public final class TestUi {
    private TestUi() {}

    /**
     * The sample .csdb imported by the app's import: Konan Paul
     * (CAS_KEY_1, field "Champ nord", parcels 1 and 2) and Aya Marie (CAS_KEY_2). Manual households on.
     */
    public static AppDatabase importerSample(Context ctx) throws Exception {
        StartSupport.importerEchantillon(ctx);
        new ManualMenageManager(ctx).setEnabled(true);
        return AppDatabase.getInstance(ctx);
    }

    /**
     * Inserts the manual household "Traoré Ali" (MANUEL-1) of district; with champ not null, also its
     * field 1 of that name, whose parcel 1 has an interrupted trace (field work).
     */
    public static void menageManuel(AppDatabase db, String district, String champ) throws Exception {
        TestDb.bg(() -> {
            Menage m = new Menage();
            m.cas_key = "MANUEL-1";
            m.origine = "MANUEL";
            m.nom_chef_menage = "Traoré Ali";
            m.nom_district = district;
            db.menageDao().insert(m);
            if (champ == null) return null;
            Champ c = new Champ();
            c.cas_key = m.cas_key;
            c.id_champ = 1;
            c.nom_champ = champ;
            db.champDao().insert(c);
            Parcelle p = new Parcelle();
            p.cas_key = m.cas_key;
            p.id_champ = 1;
            p.id_parcelle = 1;
            db.parcelleDao().insert(p);
            tracer(db, m.cas_key, 1, 1);
            return null;
        });
    }

    /** Inserts points 1..n of an interrupted trace of parcel idParcelle of field 1 (call off the main thread). */
    public static void tracer(AppDatabase db, String casKey, int idParcelle, int n) {
        for (int ordre = 1; ordre <= n; ordre++) {
            TraceHistoryParcelle t = new TraceHistoryParcelle();
            t.cas_key = casKey;
            t.id_champ = 1;
            t.id_parcelle = idParcelle;
            t.ordre_marker = ordre;
            db.traceHistoryParcelleDao().insert(t);
        }
    }

    /** The Ménages tab, shown in an activity. */
    public static AppCompatActivity ouvrirMenages() {
        return heberger(new MenagesFragment());
    }

    /** The fragment, shown in a bare activity. */
    public static AppCompatActivity heberger(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The text of the view of id textId in each row of the list, laid out first (at its width, tall enough for all). */
    public static List<String> textes(RecyclerView rv, int textId) {
        int w = rv.getWidth() > 0 ? rv.getWidth() : 1080;
        rv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, w, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** The row of the list whose view textId shows text. */
    public static View ligne(ViewGroup rv, int textId, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView tv = row.findViewById(textId);
            if (tv != null && text.contentEquals(tv.getText())) return row;
        }
        throw new AssertionError("aucune ligne « " + text + " »");
    }

    /** Taps the ⋮ button bouton, then its menu item titled item. */
    public static void menu(View bouton, String item) {
        bouton.performClick();
        PopupMenu pm = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < pm.getMenu().size(); i++) {
            if (item.contentEquals(pm.getMenu().getItem(i).getTitle())) {
                shadowOf(pm).getOnMenuItemClickListener().onMenuItemClick(pm.getMenu().getItem(i));
            }
        }
    }

    /** Waits for the dialog titled titre to show, and returns it. */
    public static AlertDialog dialogue(String titre) {
        attendre(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && titre.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
