package com.telbera.mapus_eaa;

import com.telbera.mapus_eaa.data.AppDatabase;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** Test helper for the Room singleton: reset it between tests, and run DB work off the main thread. */
public final class TestDb {
    private TestDb() {}

    /** Closes AppDatabase's singleton and forgets it, so the next getInstance opens this test's file. */
    public static void reset() throws Exception {
        Field f = AppDatabase.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        AppDatabase db = (AppDatabase) f.get(null);
        if (db != null) db.close();
        f.set(null, null);
    }

    /** Runs job on a worker thread and returns its result (Room refuses the main thread). */
    public static <T> T bg(Callable<T> job) throws Exception {
        FutureTask<T> task = new FutureTask<>(job);
        Thread t = new Thread(task);
        t.start();
        t.join();
        return task.get();
    }
}
