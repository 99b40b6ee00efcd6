/*
 * Room DAO for the gameconfig table. Rows are grouped by appKey: they are replaced per appKey,
 * listed per appKey, looked up by appKey together with productId, and counted across all appKeys.
 */
package com.transsion.game.datastore.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.transsion.game.datastore.table.GameConfigTable;

import java.util.List;

@Dao
public abstract  class GameConfigDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertGameConfig(List<GameConfigTable> gameConfig);

    @Query("delete from gameconfig where appKey = :appKey")
    public abstract void clearTable(String appKey);

    /**
     * A null or empty list changes nothing. Otherwise only the rows of the given appKey are
     * deleted and the list is inserted as it is, whatever appKey its rows carry. For example, with
     * rows for apps "a" and "b" and a call for "a", the rows of "b" stay untouched.
     */
    @Transaction
    public void clearAndInsertWithoutNull(String appKey, List<GameConfigTable> gameConfig) {
        int size = gameConfig == null ? 0 : gameConfig.size();
        if (size > 0) {
            clearTable(appKey);
            insertGameConfig(gameConfig);
        }
    }

    @Query("select * from gameconfig where appKey=:appKey")
    public abstract List<GameConfigTable> getGameConfig(String appKey);

    @Query("select count(*) from gameconfig")
    public abstract int count();

    @Query("select * from gameconfig where appKey=:appKey and productId=:productId")
    public abstract GameConfigTable getGameConfig(String appKey, String productId);


}
