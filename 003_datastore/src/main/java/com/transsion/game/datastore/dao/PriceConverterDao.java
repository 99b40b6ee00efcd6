/*
 * Room access to price_convert. Rows are looked up by country code or mcc, and the table supports
 * bulk replace, a full clear, a query for the oldest timestamp and a check for whether any row
 * exists.
 */
package com.transsion.game.datastore.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.transsion.game.datastore.table.PriceConverterTable;

import java.util.List;

@Dao
public abstract class PriceConverterDao {

    @Query("select * from price_convert where country_code=:countryCode")
    public abstract PriceConverterTable getByCountryCode(String countryCode);

    @Query("select mcc from price_convert where country_code=:countryCode")
    public abstract String getMccByCountryCode(String countryCode);

    @Query("select * from price_convert where mcc=:mcc")
    public abstract PriceConverterTable getByMcc(String mcc);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertList(List<PriceConverterTable> priceConverterTableList);

    @Query("delete from price_convert")
    public abstract void clearTable();

    /**
     * min() yields NULL on an empty table, hence the boxed Long.
     */
    @Query("select min(timestamp) from price_convert")
    public abstract Long getMinTimestamp();

    /**
     * Yields one element when any row exists and an empty array when the table is empty.
     */
    @Query("select 1 from price_convert limit 1")
    public abstract int[] existCount();

    @Transaction
    public void clearAndInsertList(List<PriceConverterTable> priceConverterTableList) {
        clearTable();
        int size = priceConverterTableList == null ? 0 : priceConverterTableList.size();
        if (size > 0) {
            insertList(priceConverterTableList);
        }
    }
}
