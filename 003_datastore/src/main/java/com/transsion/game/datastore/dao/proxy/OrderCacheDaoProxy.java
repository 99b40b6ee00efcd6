/*
 * Passes each OrderCacheDao call through to the wrapped DAO and swallows any exception, returning
 * a fallback instead: -1 for an insert id, null for the record list, and 0 for update and remove
 * counts. Unlike the config proxies, it runs no initializer.
 */
package com.transsion.game.datastore.dao.proxy;

import com.transsion.game.datastore.dao.OrderCacheDao;
import com.transsion.game.datastore.table.OrderCacheTable;

import java.util.List;

public class OrderCacheDaoProxy implements OrderCacheDao {

    private static final boolean DEBUG = false;

    private final OrderCacheDao orderCacheDao;

    public OrderCacheDaoProxy(OrderCacheDao orderCacheDao) {
        this.orderCacheDao = orderCacheDao;
    }

    @Override
    public long insertRecord(OrderCacheTable orderCacheTable) {
        // -1 is the result when the wrapped insert throws, and a caller cannot tell this apart
        // from any -1 the DAO returns itself.
        long id = -1L;
        try {
            id = orderCacheDao.insertRecord(orderCacheTable);
        } catch (Exception ignore) {}
        return id;
    }

    @Override
    public List<OrderCacheTable> getAll() {
        try {
            return orderCacheDao.getAll();
        } catch (Exception ignore) {}
        return null;
    }

    @Override
    public int update(long id, String encryptedInfo) {
        // A count of 0 covers both "no row with this id" and "the update threw".
        int count = 0;
        try {
            count = orderCacheDao.update(id, encryptedInfo);
        } catch (Exception ignore) {}
        return count;
    }

    @Override
    public int updateEncryptedExtra(long id, String encryptedExtra) {
        int count = 0;
        try {
            count = orderCacheDao.updateEncryptedExtra(id, encryptedExtra);
        } catch (Exception ignore) {}
        return count;
    }

    @Override
    public int remove(long id) {
        // As with the updates, 0 means either that nothing was removed or that the call failed.
        int count = 0;
        try {
            count = orderCacheDao.remove(id);
        } catch (Exception ignore) {}
        return count;
    }
}
