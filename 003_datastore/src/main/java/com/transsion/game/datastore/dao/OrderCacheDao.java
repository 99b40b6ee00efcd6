/*
 * Declares the Room operations on order_cache: insert a row and return its id, list every row,
 * overwrite one row's encrypted_info or encrypted_extra by id, and delete by id; int results are
 * affected-row counts.
 */
package com.transsion.game.datastore.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.transsion.game.datastore.table.OrderCacheTable;

import java.util.List;

@Dao
public interface OrderCacheDao {
    @Insert
    long insertRecord(OrderCacheTable orderCacheTable);

    @Query("select * from order_cache")
    List<OrderCacheTable> getAll();

    @Query("update order_cache set encrypted_info=:encryptedInfo where id=:id")
    int update(long id, String encryptedInfo);

    @Query("update order_cache set encrypted_extra=:encryptedExtra where id=:id")
    int updateEncryptedExtra(long id, String encryptedExtra);

    @Query("delete from order_cache where id =:id")
    int remove(long id);
}
