/*
 * Room DAO for the baseconfig table. It offers a bulk insert that replaces conflicting rows, a
 * lookup by level and mcc, a full delete, a row count, and a transactional replace-all built from
 * the delete and the insert.
 */
package com.transsion.game.datastore.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.transsion.game.datastore.table.BaseConfigTable;

import java.util.List;

@Dao
public abstract  class BaseConfigDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertBaseConfig(List<BaseConfigTable> baseConfig);

    /**
     * A null or empty list is a no-op that keeps the existing rows. Otherwise every row is deleted
     * before the new ones are written, inside one transaction.
     */
    @Transaction
    public void clearAndInsertWithoutNull(List<BaseConfigTable> baseConfig) {
        int size = baseConfig == null ? 0 : baseConfig.size();
        if (size > 0) {
            clearTable();
            insertBaseConfig(baseConfig);
        }
    }

    @Query("select * from baseconfig where level=:level and mcc=:mcc")
    public abstract BaseConfigTable getConfig(String level, String mcc);

    @Query("delete from baseconfig")
    public abstract void clearTable();

    @Query("select count(configId) from baseconfig")
    public abstract int count();
}
