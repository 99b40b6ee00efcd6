/*
 * Room schema migrations that take the database from version 1 to 5, one step per class, together
 * with a registry of extra migration callbacks. Each step extends MigrationWrapper, which first
 * runs the step's own SQL and then hands the same database and version pair to the callbacks
 * registered through addObserver. The callback list lives in the singleton and is guarded by its
 * write lock. It is emptied by the first step that runs, so when Room chains several steps, say
 * 1→2→3, only the 1→2 step notifies the callbacks registered before it.
 */
package com.transsion.game.datastore;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 数据库升级
 */
public class DbUpgrade {

    public static final String TAG = "DbUpgrade";
    public static final boolean DEBUG = false;

    /**
     * Holder class: the JVM creates INSTANCE only when get() first touches this class.
     */
    private static class Singleton {
        private static final DbUpgrade INSTANCE = new DbUpgrade();
    }

    public interface DbMigration {
        void migrate(int startVersion, int endVersion, @NonNull SupportSQLiteDatabase database);
    }

    public static DbUpgrade get() {
        return Singleton.INSTANCE;
    }

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private final ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    /**
     * Stays null until the first addObserver call, and popObservers sets it back to null after
     * each migration step it serves.
     */
    private volatile List<DbMigration> observers;
    private DbUpgrade() {

    }

    /**
     * Returns false for null or for a callback already in the list (compared by equals), and true
     * once the callback has been appended.
     */
    public boolean addObserver(DbMigration dbMigration) {
        if (dbMigration == null) return false;

        writeLock.lock();
        if (observers == null) {
            observers = new ArrayList<>(1);
        }
        boolean result;
        if (observers.contains(dbMigration)) {
            result = false;
        } else {
            observers.add(dbMigration);
            result = true;
        }
        writeLock.unlock();
        return result;
    }

    /**
     * Swaps the list out under the lock, so a callback added after the swap goes into a fresh list
     * and waits for a later migration step.
     */
    private List<DbMigration> popObservers() {
        writeLock.lock();
        List<DbMigration> observers = this.observers;
        this.observers = null;
        writeLock.unlock();
        return observers;
    }

    abstract static class MigrationWrapper extends Migration {

        public MigrationWrapper(int startVersion, int endVersion) {
            super(startVersion, endVersion);
        }

        /**
         * Final, so a subclass cannot skip the callback stage. Subclasses put their SQL in
         * onMigrate, which runs before any callback sees the database.
         */
        @Override
        public final void migrate(@NonNull SupportSQLiteDatabase database) {
            onMigrate(database);

            // Observers are notified once, then dropped
            List<DbMigration> observers = DbUpgrade.get().popObservers();
            int size = observers == null ? 0 : observers.size();
            if (size > 0) {
                for (DbUpgrade.DbMigration migration : observers) {
                    // Callbacks receive this step's own bounds, for example 3 and 4 when
                    // Migration_3_4 runs.
                    migration.migrate(startVersion, endVersion, database);
                }
            }
        }

        public abstract void onMigrate(@NonNull SupportSQLiteDatabase database);
    }

    /**
     * 升级方法
     */
    static class Migration_1_2 extends MigrationWrapper {
        public Migration_1_2() {
            super(1, 2);
        }

        @Override
        public void onMigrate(@NonNull SupportSQLiteDatabase database) {
            // Existing GameConfig rows get NULL in the new nullable column.
            database.execSQL("ALTER TABLE `GameConfig` ADD `onlineAmount` TEXT");
        }
    }

    static class Migration_2_3 extends MigrationWrapper {
        public Migration_2_3() {
            super(2, 3);
        }

        @Override
        public void onMigrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `GameConfig` ADD `cpProductId` TEXT");
            database.execSQL("ALTER TABLE `GameConfig` ADD `productDesc` TEXT");
        }
    }

    static class Migration_3_4 extends MigrationWrapper {
        public Migration_3_4() {
            super(3, 4);
        }

        @Override
        public void onMigrate(@NonNull SupportSQLiteDatabase database) {
            // IF NOT EXISTS lets this step succeed on a database that already has order_cache.
            database.execSQL("CREATE TABLE IF NOT EXISTS `order_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `encrypted_pay_params` TEXT NOT NULL, `encrypted_info` TEXT NOT NULL, `encrypted_extra` TEXT, `sp_key` TEXT NOT NULL)");
        }
    }

    static class Migration_4_5 extends MigrationWrapper {
        public Migration_4_5() {
            super(4, 5);
        }

        @Override
        public void onMigrate(@NonNull SupportSQLiteDatabase database) {
            // mcc is the primary key, so price_convert holds at most one row per mcc.
            database.execSQL("CREATE TABLE IF NOT EXISTS `price_convert` (`mcc` TEXT NOT NULL, `country_code` TEXT NOT NULL, `rate` TEXT NOT NULL, `currency` TEXT NOT NULL, `symbol` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`mcc`))");
        }
    }
}
