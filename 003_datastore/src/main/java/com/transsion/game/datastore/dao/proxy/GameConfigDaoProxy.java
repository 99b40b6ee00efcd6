/*
 * Wraps a GameConfigDao, catching every exception from the wrapped DAO and returning 0, null, or
 * nothing for void methods. The first proxy constructed in the process looks up DataInitializer's
 * initializer for GameConfigDao, injects this proxy into it and runs it synchronously on the
 * constructing thread.
 */
package com.transsion.game.datastore.dao.proxy;

import com.transsion.game.datastore.DataInitializer;
import com.transsion.game.datastore.cache.DbInit;
import com.transsion.game.datastore.cache.DbInitRunnable;
import com.transsion.game.datastore.dao.GameConfigDao;
import com.transsion.game.datastore.table.GameConfigTable;

import java.util.List;

public class GameConfigDaoProxy extends GameConfigDao{
    private final GameConfigDao realDao;
    /**
     * Static, so one initialization covers every instance; volatile so the unlocked check sees a
     * value written under the lock.
     */
    private static volatile boolean sInitialized;

    /**
     * After a successful run, later calls return without locking. The flag is set even when no
     * initializer is found, and it stays false only if the initializer throws.
     */
    private static void init(GameConfigDao dao) {
        if (sInitialized) {
            return;
        }
        // The lock object is the GameConfigDao class object, so any other code that synchronizes
        // on that class contends for the same lock.
        synchronized (GameConfigDao.class) {
            if (sInitialized) {
                return;
            }
            DbInit<?, GameConfigDao> dbInit = DataInitializer.getDbInit(GameConfigDao.class);
            if (dbInit != null) {
                dbInit.injectDao(dao);
                new DbInitRunnable<>(dbInit).run();
            }
            sInitialized = true;
        }
    }

    public GameConfigDaoProxy(GameConfigDao realDao) {
        // Assigned before init(this), so calls the initializer makes on the injected proxy already
        // reach the wrapped DAO.
        this.realDao = realDao;
        init(this);
    }
    @Override
    public void insertGameConfig(List<GameConfigTable> gameConfigTables) {
        try {
            realDao.insertGameConfig(gameConfigTables);
        } catch (Exception ignore) {}
    }

    @Override
    public void clearTable(String appKey) {
        try {
            realDao.clearTable(appKey);
        } catch (Exception ignore) {}
    }

    @Override
    public int count() {
        try {
            return realDao.count();
        } catch (Exception ignore) {}
        return 0;
    }

    @Override
    public GameConfigTable getGameConfig(String appKey, String productId) {
        try {
            return realDao.getGameConfig(appKey, productId);
        } catch (Exception ignore) {}
        return null;
    }

    @Override
    public List<GameConfigTable> getGameConfig(String appKey) {
        // A failure returns null rather than a list, so callers must check for null before
        // iterating.
        try {
            return realDao.getGameConfig(appKey);
        } catch (Exception ignore) {}
        return null;
    }

    @Override
    public void clearAndInsertWithoutNull(String appKey, List<GameConfigTable> gameConfigTableList) {
        try {
            realDao.clearAndInsertWithoutNull(appKey, gameConfigTableList);
        } catch (Exception ignore) {}
    }
}
