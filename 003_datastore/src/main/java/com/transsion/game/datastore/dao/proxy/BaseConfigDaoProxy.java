/*
 * Wraps a BaseConfigDao so that any exception thrown by the wrapped DAO is swallowed and a
 * fallback is returned instead: 0, null, or nothing for void methods. Constructing the first proxy
 * also runs, once per process, the initializer that DataInitializer holds for BaseConfigDao, and
 * hands it this proxy.
 */
package com.transsion.game.datastore.dao.proxy;

import com.transsion.game.datastore.DataInitializer;
import com.transsion.game.datastore.cache.DbInit;
import com.transsion.game.datastore.cache.DbInitRunnable;
import com.transsion.game.datastore.dao.BaseConfigDao;
import com.transsion.game.datastore.table.BaseConfigTable;

import java.util.List;

public class BaseConfigDaoProxy extends BaseConfigDao {
    private final BaseConfigDao realDao;
    /**
     * Shared by all instances; volatile so the unlocked first check sees a true that another
     * thread wrote under the lock.
     */
    private static volatile boolean sInitialized;
    /**
     * Double-checked, so the lock is taken only until the flag is set. The flag is set even when
     * no initializer exists, so a missing initializer is not retried. If the initializer throws,
     * the flag stays false and the next construction tries again.
     */
    private static void init(BaseConfigDao dao) {
        if (sInitialized) {
            return;
        }
        synchronized (BaseConfigDaoProxy.class) {
            if (sInitialized) {
                return;
            }
            DbInit<?, BaseConfigDao> dbInit = DataInitializer.getDbInit(BaseConfigDao.class);
            if (dbInit != null) {
                dbInit.injectDao(dao);
                new DbInitRunnable<>(dbInit).run();
            }
            sInitialized = true;
        }
    }

    public BaseConfigDaoProxy(BaseConfigDao realDao) {
        // Has to be assigned before init(this), because the initializer receives this proxy and
        // its calls delegate to realDao.
        this.realDao = realDao;
        init(this);
    }

    @Override
    public void insertBaseConfig(List<BaseConfigTable> baseConfigTables) {
        try {
            realDao.insertBaseConfig(baseConfigTables);
        } catch (Exception ignore) {}
    }

    @Override
    public void clearTable() {
        try {
            realDao.clearTable();
        } catch (Exception ignore) {}
    }

    @Override
    public int count() {
        // A failure returns 0, the same value an empty table gives.
        try {
            return realDao.count();
        } catch (Exception ignore) {}
        return 0;
    }

    @Override
    public BaseConfigTable getConfig(String level, String mcc) {
        try {
            return realDao.getConfig(level, mcc);
        } catch (Exception ignore) {}
        return null;
    }

    @Override
    public void clearAndInsertWithoutNull(List<BaseConfigTable> baseConfigs) {
        try {
            realDao.clearAndInsertWithoutNull(baseConfigs);
        } catch (Exception ignore) {}
    }

}
