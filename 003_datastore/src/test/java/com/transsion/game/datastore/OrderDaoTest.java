package com.transsion.game.datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.transsion.game.datastore.dao.OrderDao;
import com.transsion.game.datastore.table.OrderTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class OrderDaoTest {

    @Test
    public void pendingOrders() throws Exception {
        DataInitializer.init(new DataInitializer.Builder(RuntimeEnvironment.getApplication()));
        Executors.newSingleThreadExecutor().submit(() -> {
            OrderDao dao = DbHelper.orderDao();
            OrderTable first = new OrderTable("o1");
            first.encryptInfo = "info";
            first.key = "k";
            first.iv = "iv";
            dao.insertOrder(first);
            dao.insertOrder(new OrderTable("o2"));
            assertEquals(new HashSet<>(Arrays.asList("o1", "o2")), new HashSet<>(dao.getOrderIds()));

            OrderTable read = dao.getOrderById("o1");
            assertEquals("info", read.encryptInfo);
            assertEquals("k", read.key);
            assertEquals("iv", read.iv);
            assertEquals(0, read.retryCount);

            dao.updateRetryCount("o1", 3);
            assertEquals(3, dao.getOrderById("o1").retryCount);

            dao.deleteById("o2");
            assertEquals(Arrays.asList("o1"), dao.getOrderIds());
            assertNull(dao.getOrderById("o2"));
            return null;
        }).get();
    }
}
