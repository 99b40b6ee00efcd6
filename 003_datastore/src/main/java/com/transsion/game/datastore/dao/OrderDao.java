/*
 * Declares Room access to the `order` table, keyed by a string id: insert with replace on
 * conflict, list ids, fetch one order, set its retry count and delete it. The backticks are
 * required because ORDER is an SQL keyword.
 */
package com.transsion.game.datastore.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.transsion.game.datastore.table.OrderTable;

import java.util.List;

@Dao
public interface OrderDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrder(OrderTable order);

    @Query("select id from `order`")
    List<String> getOrderIds();

    @Query("select * from `order` where id=:id")
    OrderTable getOrderById(String id);

    @Query("update `order` set retryCount=:count where id=:id")
    void updateRetryCount(String id, int count);

    @Query("delete from `order` where id=:id")
    void deleteById(String id);
}
