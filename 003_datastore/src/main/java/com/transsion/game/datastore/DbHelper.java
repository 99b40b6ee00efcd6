/*
 * Static entry point to the five DAOs of the data store. Each method forwards straight to the
 * accessor of the same name on DaosProxy.INSTANCE and returns its result unchanged, so callers
 * never hold a database or proxy reference themselves.
 */
package com.transsion.game.datastore;

import com.transsion.game.datastore.dao.BaseConfigDao;
import com.transsion.game.datastore.dao.GameConfigDao;
import com.transsion.game.datastore.dao.OrderCacheDao;
import com.transsion.game.datastore.dao.OrderDao;
import com.transsion.game.datastore.dao.PriceConverterDao;

public class DbHelper {

    public static BaseConfigDao baseConfigDao() {
        return DaosProxy.INSTANCE.baseConfigDao();
    }

    public static GameConfigDao gameConfigDao() {
        return DaosProxy.INSTANCE.gameConfigDao();
    }

    public static OrderDao orderDao() {
        return DaosProxy.INSTANCE.orderDao();
    }

    public static OrderCacheDao orderCacheDao() {
        return DaosProxy.INSTANCE.orderCacheDao();
    }

    public static PriceConverterDao priceConverterDao() {
        return DaosProxy.INSTANCE.priceConverterDao();
    }
}
