/*
 * Builds a version-1 gamepay.db by hand, with Order, BaseConfig and GameConfig tables and a couple
 * of rows, then opens it through DataInitializer and DbHelper. Old rows must survive, and a newer
 * GameConfig column must read null for them. The OrderCache and PriceConverter tables must exist
 * after the upgrade. The registered observer must see a single migration step, from 1 to 2.
 */
package com.transsion.game.datastore;

import static com.transsion.game.datastore.DbHelperTest.onWorker;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.transsion.game.datastore.table.GameConfigTable;
import com.transsion.game.datastore.table.OrderCacheTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbUpgradeTest {

    @Test
    public void upgradesAVersion1Database() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        File file = application.getDatabasePath("gamepay.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE `Order` (`id` TEXT NOT NULL, `encryptInfo` TEXT, `key` TEXT, `iv` TEXT, `retryCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `BaseConfig` (`configId` TEXT NOT NULL, `mcc` TEXT, `level` TEXT, `amount` TEXT, `mccMnc` TEXT, PRIMARY KEY(`configId`))");
        old.execSQL("CREATE TABLE `GameConfig` (`appKey` TEXT NOT NULL, `productId` TEXT NOT NULL, `productName` TEXT, `level` TEXT, PRIMARY KEY(`appKey`, `productId`))");
        // Only id and retryCount are given, so the other Order columns are left NULL.
        old.execSQL("INSERT INTO `Order` (`id`, `retryCount`) VALUES (?, ?)", new Object[]{"o1", 2});
        old.execSQL("INSERT INTO `GameConfig` (`appKey`, `productId`, `productName`) VALUES (?, ?, ?)",
                new Object[]{"k", "p", "coins"});
        // The version stored in the file is what Room reads to decide that migration starts at 1.
        old.setVersion(1);
        old.close();

        List<int[]> steps = new ArrayList<>();
        // Registered before init so the step is recorded whenever the database is first opened;
        // each call stores its start and end versions.
        DbUpgrade.get().addObserver((start, end, database) -> steps.add(new int[]{start, end}));
        DataInitializer.init(new DataInitializer.Builder(application));
        onWorker(() -> {
            assertEquals(2, DbHelper.orderDao().getOrderById("o1").retryCount);
            GameConfigTable config = DbHelper.gameConfigDao().getGameConfig("k", "p");
            assertEquals("coins", config.productName);
            assertNull(config.onlineAmount);
            // A positive id shows that the OrderCache table, absent from the version-1 schema, now
            // exists.
            assertTrue(DbHelper.orderCacheDao().insertRecord(new OrderCacheTable("a", "b", "c")) > 0);
            assertArrayEquals(new int[0], DbHelper.priceConverterDao().existCount());
            return null;
        });
        assertEquals(1, steps.size());
        assertArrayEquals(new int[]{1, 2}, steps.get(0));
    }
}
