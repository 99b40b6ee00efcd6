/*
 * Runs each DAO handed out by DbHelper against a Room database under Robolectric: pending orders,
 * the order cache, base config, per-app-key game config and price rates. DataInitializer.init runs
 * before every test, and all DAO calls go through onWorker. The tests pin down the replace rules
 * of each clear-and-insert call, including how null and empty lists are treated. They also check
 * which lookups return null when nothing matches.
 */
package com.transsion.game.datastore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.transsion.game.datastore.dao.BaseConfigDao;
import com.transsion.game.datastore.dao.GameConfigDao;
import com.transsion.game.datastore.dao.OrderCacheDao;
import com.transsion.game.datastore.dao.OrderDao;
import com.transsion.game.datastore.dao.PriceConverterDao;
import com.transsion.game.datastore.table.BaseConfigTable;
import com.transsion.game.datastore.table.GameConfigTable;
import com.transsion.game.datastore.table.OrderCacheTable;
import com.transsion.game.datastore.table.OrderTable;
import com.transsion.game.datastore.table.PriceConverterTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    /**
     * Room refuses the main thread, which is the test's; an app calls the DAOs from a worker too.
     */
    static <T> T onWorker(Callable<T> work) throws Exception {
        // get() blocks until the work ends and rethrows any failure wrapped in ExecutionException,
        // so a failed assertion inside the lambda still fails the test.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Before
    public void init() {
        DataInitializer.init(new DataInitializer.Builder(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void pendingOrders() throws Exception {
        onWorker(() -> {
            OrderDao dao = DbHelper.orderDao();
            OrderTable first = new OrderTable("o1");
            first.encryptInfo = "info";
            first.key = "k";
            first.iv = "iv";
            dao.insertOrder(first);
            dao.insertOrder(new OrderTable("o2"));
            // Compared as sets because getOrderIds returns rows in no defined order.
            assertEquals(new HashSet<>(Arrays.asList("o1", "o2")), new HashSet<>(dao.getOrderIds()));

            OrderTable read = dao.getOrderById("o1");
            assertEquals("info", read.encryptInfo);
            assertEquals("k", read.key);
            assertEquals("iv", read.iv);
            // o1 never had retryCount set, so it reads back as 0, the field's default.
            assertEquals(0, read.retryCount);

            dao.updateRetryCount("o1", 3);
            assertEquals(3, dao.getOrderById("o1").retryCount);

            dao.deleteById("o2");
            // After the delete only one row is left, so comparing as a list is safe here.
            assertEquals(Arrays.asList("o1"), dao.getOrderIds());
            assertNull(dao.getOrderById("o2"));
            return null;
        });
    }

    @Test
    public void orderCache() throws Exception {
        onWorker(() -> {
            OrderCacheDao dao = DbHelper.orderCacheDao();
            long id = dao.insertRecord(new OrderCacheTable("params", "info", "sp"));
            long other = dao.insertRecord(new OrderCacheTable("params2", "info2", "sp2"));
            // Ids are handed out in sequence: the second insert gets the first id plus one.
            assertEquals(id + 1, other);

            // update and updateEncryptedExtra return the number of rows changed: 1 for an existing
            // id, and 0 without throwing for an id past the last one.
            assertEquals(1, dao.update(id, "info*"));
            assertEquals(1, dao.updateEncryptedExtra(id, "extra"));
            assertEquals(0, dao.update(other + 1, "none"));
            assertEquals(0, dao.updateEncryptedExtra(other + 1, "none"));

            // remove also returns the number of rows deleted, here 1.
            assertEquals(1, dao.remove(other));
            List<OrderCacheTable> all = dao.getAll();
            assertEquals(1, all.size());
            OrderCacheTable row = all.get(0);
            assertEquals(id, row.id);
            assertEquals("params", row.encryptedPayParams);
            assertEquals("info*", row.encryptedInfo);
            assertEquals("extra", row.encryptedExtra);
            assertEquals("sp", row.spKey);
            return null;
        });
    }

    private static BaseConfigTable baseConfig(String id, String level, String mcc) {
        BaseConfigTable config = new BaseConfigTable(id);
        config.level = level;
        config.mcc = mcc;
        config.amount = "9.99";
        return config;
    }

    @Test
    public void baseConfig() throws Exception {
        onWorker(() -> {
            BaseConfigDao dao = DbHelper.baseConfigDao();
            // Each call replaces the whole table: after a and b are inserted, the call with c
            // alone leaves a count of 1.
            dao.clearAndInsertWithoutNull(Arrays.asList(baseConfig("a", "1", "460"), baseConfig("b", "2", "460")));
            dao.clearAndInsertWithoutNull(Collections.singletonList(baseConfig("c", "1", "621")));
            assertEquals(1, dao.count());

            // A null or empty list leaves the table untouched, so c is kept rather than cleared.
            dao.clearAndInsertWithoutNull(null);
            dao.clearAndInsertWithoutNull(new ArrayList<>());
            assertEquals(1, dao.count());

            // Arguments go level, then mcc: ("1", "621") finds c, while ("1", "460") would have
            // matched a, which the replace removed.
            BaseConfigTable found = dao.getConfig("1", "621");
            assertEquals("c", found.configId);
            assertEquals("9.99", found.amount);
            assertNull(dao.getConfig("1", "460"));
            return null;
        });
    }

    private static GameConfigTable gameConfig(String appKey, String productId) {
        GameConfigTable config = new GameConfigTable(appKey, productId);
        config.productName = productId + " coins";
        return config;
    }

    @Test
    public void gameConfigPerAppKey() throws Exception {
        onWorker(() -> {
            GameConfigDao dao = DbHelper.gameConfigDao();
            // Clearing is per app key: replacing k1 with p3 drops p1 and p2 but leaves k2's row,
            // so the count is 2.
            dao.clearAndInsertWithoutNull("k1", Arrays.asList(gameConfig("k1", "p1"), gameConfig("k1", "p2")));
            dao.clearAndInsertWithoutNull("k2", Collections.singletonList(gameConfig("k2", "p1")));
            dao.clearAndInsertWithoutNull("k1", Collections.singletonList(gameConfig("k1", "p3")));

            assertEquals(2, dao.count());
            List<GameConfigTable> k1 = dao.getGameConfig("k1");
            assertEquals(1, k1.size());
            assertEquals("p3", k1.get(0).productId);
            assertEquals("p1 coins", dao.getGameConfig("k2", "p1").productName);
            assertNull(dao.getGameConfig("k1", "p1"));
            return null;
        });
    }

    private static PriceConverterTable rate(String mcc, String countryCode, long timestamp) {
        PriceConverterTable rate = new PriceConverterTable(mcc, countryCode, "0.5", "CUR");
        rate.updateTimestamp = timestamp;
        return rate;
    }

    @Test
    public void priceRates() throws Exception {
        onWorker(() -> {
            PriceConverterDao dao = DbHelper.priceConverterDao();
            // On an empty table the minimum timestamp is null and existCount is an empty array.
            assertNull(dao.getMinTimestamp());
            assertArrayEquals(new int[0], dao.existCount());

            dao.clearAndInsertList(Arrays.asList(rate("460", "CN", 20), rate("621", "NG", 10)));
            assertEquals("NG", dao.getByMcc("621").countryCode);
            assertEquals("460", dao.getByCountryCode("CN").mcc);
            assertEquals("621", dao.getMccByCountryCode("NG"));
            assertNull(dao.getMccByCountryCode("KE"));
            // The smaller of the two inserted timestamps, 20 and 10.
            assertEquals(Long.valueOf(10), dao.getMinTimestamp());
            // With two rows present, existCount gives a single entry of 1, not the row count.
            assertArrayEquals(new int[]{1}, dao.existCount());

            // Unlike the base config call, an empty list here does clear the table.
            dao.clearAndInsertList(Collections.emptyList());
            assertNull(dao.getByMcc("621"));
            assertArrayEquals(new int[0], dao.existCount());
            return null;
        });
    }
}
