/*
 * Hands out each DAO wrapped in a proxy around the matching DAO from the shared AppDb, so callers
 * go through the wrappers rather than the Room implementations. Each accessor builds its wrapper
 * on the first call and returns that same object afterwards. That first call also forces
 * AppDb.get(), which builds the database if needed and so depends on DataInitializer.init having
 * run.
 */
package com.transsion.game.datastore;

import com.transsion.game.datastore.dao.BaseConfigDao;
import com.transsion.game.datastore.dao.Daos;
import com.transsion.game.datastore.dao.GameConfigDao;
import com.transsion.game.datastore.dao.OrderCacheDao;
import com.transsion.game.datastore.dao.OrderDao;
import com.transsion.game.datastore.dao.PriceConverterDao;
import com.transsion.game.datastore.dao.proxy.BaseConfigDaoProxy;
import com.transsion.game.datastore.dao.proxy.GameConfigDaoProxy;
import com.transsion.game.datastore.dao.proxy.OrderCacheDaoProxy;
import com.transsion.game.datastore.dao.proxy.OrderDaoProxy;
import com.transsion.game.datastore.dao.proxy.PriceConverterDaoProxy;

public class DaosProxy implements Daos {


    /**
     * Package-visible single instance that serves as the Daos entry point for the rest of the
     * package.
     */
    static final Daos INSTANCE = new DaosProxy();

    private OrderDao orderDao;
    private BaseConfigDao baseConfigDao;
    private GameConfigDao gameConfigDao;
    private OrderCacheDao orderCacheDao;
    private PriceConverterDao priceConverterDao;

    @Override
    public BaseConfigDao baseConfigDao() {
        // The wrapper is built around the DAO that AppDb's own accessor caches, so both layers
        // hold one object each per process.
        if (baseConfigDao == null) {
            baseConfigDao = new BaseConfigDaoProxy(AppDb.get().baseConfigDao());
        }
        return baseConfigDao;
    }

    @Override
    public GameConfigDao gameConfigDao() {
        if (gameConfigDao == null) {
            gameConfigDao = new GameConfigDaoProxy(AppDb.get().gameConfigDao());
        }
        return gameConfigDao;
    }

    @Override
    public OrderDao orderDao() {
        if (orderDao == null) {
            orderDao = new OrderDaoProxy(AppDb.get().orderDao());
        }
        return orderDao;
    }

    @Override
    public OrderCacheDao orderCacheDao() {
        if (orderCacheDao == null) {
            orderCacheDao = new OrderCacheDaoProxy(AppDb.get().orderCacheDao());
        }
        return orderCacheDao;
    }

    @Override
    public PriceConverterDao priceConverterDao() {
        if (priceConverterDao == null) {
            priceConverterDao = new PriceConverterDaoProxy(AppDb.get().priceConverterDao());
        }
        return priceConverterDao;
    }
}
