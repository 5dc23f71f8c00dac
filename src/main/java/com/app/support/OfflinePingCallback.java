/*
 * Callback for a future that yields the offline ping SQLiteDatabase. On success it runs the stored
 * OfflineDatabaseTask against the database, and exceptions the task throws are logged, not
 * propagated. On failure it logs the error message. The DatabaseHelper argument is not kept.
 */
package com.app.support;

import android.database.sqlite.SQLiteDatabase;

/**
 * Handler for the callback of getting the offline buffered ping database.
 */
public final class OfflinePingCallback implements FutureResultCallback {

    public final OfflineDatabaseTask task;

    public OfflinePingCallback(DatabaseHelper databaseHelper, OfflineDatabaseTask task) {
        this.task = task;
    }

    @Override
    public final void onFailure(Throwable th) {
        String valueOf = String.valueOf(th.getMessage());
        // String.valueOf turns a null message into the text null, so the concat branch runs; only
        // an empty message logs the bare prefix.
        Logger2.error(valueOf.length() != 0 ? "Failed to get offline buffered ping database: ".concat(valueOf) : new String("Failed to get offline buffered ping database: "));
    }

    @Override
    public final void onSuccess(Object result) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) result;
        try {
            this.task.execute(sQLiteDatabase);
        } catch (Exception e) {
            String valueOf = String.valueOf(e.getMessage());
            Logger2.error(valueOf.length() != 0 ? "Error executing function on offline buffered ping database: ".concat(valueOf) : new String("Error executing function on offline buffered ping database: "));
        }
    }
}
