/*
 * Wraps a PriceConverterDao so that exceptions from the wrapped DAO never reach the caller; failed
 * reads return null and failed writes are silently dropped. The first proxy constructed in the
 * process fetches DataInitializer's initializer for PriceConverterDao, injects this proxy and runs
 * it synchronously, under a double-checked static flag.
 */
package com.transsion.game.datastore.dao.proxy;

import com.transsion.game.datastore.DataInitializer;
import com.transsion.game.datastore.cache.DbInit;
import com.transsion.game.datastore.cache.DbInitRunnable;
import com.transsion.game.datastore.dao.PriceConverterDao;
import com.transsion.game.datastore.table.PriceConverterTable;

import java.util.List;

public class PriceConverterDaoProxy extends PriceConverterDao {
    private final PriceConverterDao priceConverterDao;

    /**
     * Shared by every instance and volatile, so the unlocked fast path sees a true set under the
     * lock by another thread.
     */
    private static volatile boolean sInitialized;
    /**
     * The flag becomes true even when no initializer is registered, so the lookup is not repeated.
     * If the initializer throws, the flag stays false and the exception leaves the constructor.
     */
    private static void init(PriceConverterDao dao) {
        if (sInitialized) {
            return;
        }
        synchronized (PriceConverterDao.class) {
            if (sInitialized) {
                return;
            }
            DbInit<?, PriceConverterDao> dbInit = DataInitializer.getDbInit(PriceConverterDao.class);
            if (dbInit != null) {
                dbInit.injectDao(dao);
                new DbInitRunnable<>(dbInit).run();
            }
            sInitialized = true;
        }
    }

    public PriceConverterDaoProxy(PriceConverterDao priceConverterDao) {
        this.priceConverterDao = priceConverterDao;
        // The wrapped DAO is stored first, because the injected proxy forwards any calls the
        // initializer makes to it.
        init(this);
    }

    /**
     * Delegates the whole call to the wrapped DAO rather than running the base class's version on
     * this proxy, so the wrapped DAO's transaction handling applies.
     */
    @Override
    public void clearAndInsertList(List<PriceConverterTable> priceConverterTableList) {
        try {
            priceConverterDao.clearAndInsertList(priceConverterTableList);
        } catch (Exception ignore) {}
    }

    @Override
    public PriceConverterTable getByMcc(String mcc) {
        try {
            return priceConverterDao.getByMcc(mcc);
        } catch (Exception ignore) {}
        return null;
    }

    @Override
    public String getMccByCountryCode(String countryCode) {
        try {
            return priceConverterDao.getMccByCountryCode(countryCode);
        } catch (Exception ignore) {}
        return null;
    }

    @Override
    public PriceConverterTable getByCountryCode(String countryCode) {
        try {
            return priceConverterDao.getByCountryCode(countryCode);
        } catch (Exception ignore) {}
        return null;
    }

    @Override
    public void insertList(List<PriceConverterTable> priceConverterTableList) {
        try {
            priceConverterDao.insertList(priceConverterTableList);
        } catch (Exception ignore) {}
    }

    @Override
    public void clearTable() {
        try {
            priceConverterDao.clearTable();
        } catch (Exception ignore) {}
    }

    /**
     * null means either an empty table or a failed query; the two cases cannot be told apart here.
     */
    @Override
    public Long getMinTimestamp() {
        try {
            return priceConverterDao.getMinTimestamp();
        } catch (Exception ignore) {}
        return null;
    }

    /**
     * On failure this returns null, unlike the wrapped DAO, which returns an array of length 0 or
     * 1, so callers must check for null before reading the length.
     */
    @Override
    public int[] existCount() {
        try {
            return priceConverterDao.existCount();
        } catch (Exception ignore) {}
        return null;
    }
}
