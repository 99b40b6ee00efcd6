/*
 * Keeps the Application and a registry mapping DAO classes to DbInit objects in one process-wide
 * instance. The first init call installs its builder's contents; later calls only merge their
 * DbInit entries into that instance. getContext, which AppDb uses to build the database, and
 * getDbInit both throw NullPointerException until init has run.
 */
package com.transsion.game.datastore;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.transsion.game.datastore.cache.DbInit;

public class DataInitializer {

    /**
     * Holds an Application, which lives as long as the process, hence the suppressed leak warning.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile DataInitializer sDataInitializer;

    private final Application application;
    private final ArrayMap<Class<?>, DbInit<?, ?>> dbInitMap;

    public static void init(Builder builder) {
        final DataInitializer dataInitializer = builder.build();
        boolean firstInit = false;
        if (sDataInitializer == null) {
            synchronized (DataInitializer.class) {
                if (sDataInitializer == null) {
                    sDataInitializer = dataInitializer;
                    firstInit = true;
                }
            }
        }
        if (firstInit) {
            //第一次use
        } else {
            // Example: init(A with Order→x) then init(B with Order→y, Price→z) leaves A's
            // Application and the map {Order→y, Price→z}; B's Application is dropped.
            if (dataInitializer.dbInitMap.size() > 0) {
                sDataInitializer.add(dataInitializer.dbInitMap);
            }
        }
    }

    /**
     * Throws NullPointerException when init hasn't run; the locked second read only confirms the
     * null seen without the lock.
     */
    private static DataInitializer get() {
        if (sDataInitializer == null) {
            synchronized (DataInitializer.class) {
                if (sDataInitializer == null) {
                    throw new NullPointerException();
                }
            }
        }
        return sDataInitializer;
    }


    public static Context getContext() {
        final Application app = get().application;
        // Guards the case where init was given a null Application.
        if (app == null) {
            throw new NullPointerException();
        }
        return app;
    }


    public static class Builder {

        private final Application application;
        private final ArrayMap<Class<?>, DbInit<?, ?>> dbInitMap;

        public Builder(Application application) {
            this.dbInitMap = new ArrayMap<>();
            this.application = application;
        }

        /**
         * The shared T ties the key class to the DbInit's second type parameter, which makes the
         * unchecked cast in getDbInitInternal hold for entries added here; adding the same class
         * again replaces the earlier entry.
         */
        public <T> Builder addDbInit(@NonNull Class<T> daoClz, @NonNull DbInit<?, T> dbInit) {
            dbInitMap.put(daoClz, dbInit);
            return this;
        }

        private DataInitializer build() {
            return new DataInitializer(this);
        }
    }


    public static <T> DbInit<?, T> getDbInit(Class<T> daoClz) {
        return get().getDbInitInternal(daoClz);
    }

    private DataInitializer(Builder builder) {
        application = builder.application;
        dbInitMap = builder.dbInitMap;
    }

    /**
     * Synchronized on the instance, like getDbInitInternal, so a lookup never runs against the
     * ArrayMap while a merge is in progress.
     */
    private synchronized void add(@NonNull ArrayMap<Class<?>, DbInit<?, ?>> added) {
        for (int i = 0; i < added.size(); i++) {
            dbInitMap.put(added.keyAt(i), added.valueAt(i));
        }
    }

    /**
     * Returns null when no DbInit was registered for daoClz.
     */
    private synchronized <T> DbInit<?, T> getDbInitInternal(Class<T> daoClz) {
        return (DbInit<?, T>) dbInitMap.get(daoClz);
    }

}
