/*
 * Declares the Room database for five entity tables at schema version 5 and hands out one shared
 * instance, built the first time it is requested.
 */
package com.transsion.game.datastore;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.transsion.game.datastore.dao.Daos;
import com.transsion.game.datastore.table.BaseConfigTable;
import com.transsion.game.datastore.table.GameConfigTable;
import com.transsion.game.datastore.table.OrderCacheTable;
import com.transsion.game.datastore.table.OrderTable;
import com.transsion.game.datastore.table.PriceConverterTable;

@Database(entities = {
    OrderTable.class, BaseConfigTable.class, GameConfigTable.class, OrderCacheTable.class,
    PriceConverterTable.class
}, version = 5)
abstract class AppDb extends RoomDatabase implements Daos {

    static AppDb get() {
        return Singleton.INSTANCE;
    }

    // The JVM initializes this holder class once, under its class-init lock, when get() first
    // touches INSTANCE; so the database is only built then, and DataInitializer.init must already
    // have run or getContext throws.
    private static class Singleton {

        /**
         * Migrations step one version at a time, so a version-2 file gets 2→3, 3→4 and 4→5 applied
         * in order. A file newer than 5 is wiped and recreated rather than failing. TRUNCATE keeps
         * a rollback journal instead of write-ahead logging.
         */
        private static final AppDb INSTANCE =
            Room.databaseBuilder(DataInitializer.getContext(), AppDb.class, "gamepay.db")
            .addMigrations(
                new DbUpgrade.Migration_1_2(), new DbUpgrade.Migration_2_3(), new DbUpgrade.Migration_3_4(),
                new DbUpgrade.Migration_4_5()
            ).setJournalMode(JournalMode.TRUNCATE)
            .fallbackToDestructiveMigrationOnDowngrade()
            .build();
    }
}
