/*
 * Records each imported file's modification time under its absolute path, so re-imports happen
 * only when a file changes.
 */
package com.telbera.mapus_eaa.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/** Suit les fichiers déjà importés (par mtime) dans SharedPreferences. */
public class ImportTracker {
    private final SharedPreferences sp;

    public ImportTracker(Context ctx) {
        sp = ctx.getSharedPreferences("ImportTrackerPrefs", Context.MODE_PRIVATE);
    }

    /**
     * An unknown file reads as -1 and counts as changed, and a missing file (lastModified 0) also
     * counts as changed. A moved file counts as new because the key is the path.
     */
    public boolean hasChanged(File f)    { return sp.getLong(f.getAbsolutePath(), -1L) != f.lastModified(); }
    public void    markImported(File f)  { sp.edit().putLong(f.getAbsolutePath(), f.lastModified()).apply(); }
}
