/*
 * Seeds database tables from a bundled JSON asset on whatever thread runs it. It asks the DbInit
 * for row counts and stops unless seeding is needed. Otherwise it opens the named asset through
 * the Context from DataInitializer, parses it with Gson into the type that getDataType describes,
 * and passes the result to insertToDb. A missing asset, malformed JSON or an empty parse ends the
 * run without touching the database.
 */
package com.transsion.game.datastore.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.transsion.game.datastore.DataInitializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DbInitRunnable<T> implements Runnable {

    private static final String TAG = "DbInitRunnable";
    private static final boolean DEBUG = false;

    private final DbInit<T, ?> dbInit;

    public DbInitRunnable(DbInit<T, ?> dbInit) {
        this.dbInit = dbInit;
    }

    @Override
    public void run() {
        onRun();
    }

    private void onRun() {
        // Initialise only when any table is empty or no counts are given
        int[] countArray = dbInit.getCounts();
        boolean needInit = false;
        // For example, counts {5, 0} set needInit when the loop reaches the zero, {5, 2} return
        // early, and an empty array always seeds.
        if (countArray.length != 0) {
            for (int count : countArray) {
                if (count <= 0) {
                    needInit = true;
                    break;
                }
            }
        } else {
            needInit = true;
        }

        if (!needInit) {
            return;
        }

        String fileName = dbInit.getAssetsFileName();
        InputStream is = null;
        Context context = DataInitializer.getContext();
        try {
            is = context.getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // An IOException from open leaves is null, so a missing asset ends the run here.
        if (is == null) {
            return;
        }

        T t = null;
        InputStreamReader reader = new InputStreamReader(is);
        Gson gson = new Gson();
        try {
            t = gson.fromJson(reader, dbInit.getDataType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Gson returns null for an empty asset, and a syntax error also leaves t null; in both
        // cases nothing is inserted.
        if (t == null) {
            return;
        }

        dbInit.insertToDb(t);
    }
}
