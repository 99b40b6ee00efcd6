/*
 * Stores an order as encrypted text columns plus an spKey string in the order_cache table. Each
 * row gets its own generated id.
 */
package com.transsion.game.datastore.table;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = OrderCacheTable.TABLE_NAME)
public class OrderCacheTable {

    /**
     * Held as a constant so the entity annotation and other code share one table name.
     */
    public static final String TABLE_NAME = "order_cache";

    /**
     * With autoGenerate, an id of 0 counts as unset on insert, and the database assigns the next
     * row id. It is not a constructor parameter, so Room sets the field after building the object.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "encrypted_pay_params")
    @NonNull
    public String encryptedPayParams;

    @ColumnInfo(name = "encrypted_info")
    @NonNull
    public String encryptedInfo;

    /**
     * The only nullable payload column, and toString leaves it out.
     */
    @ColumnInfo(name = "encrypted_extra")
    public String encryptedExtra;

    @ColumnInfo(name = "sp_key")
    @NonNull
    public String spKey;

    public OrderCacheTable(@NonNull String encryptedPayParams, @NonNull String encryptedInfo,
            @NonNull String spKey) {
        this.encryptedPayParams = encryptedPayParams;
        this.encryptedInfo = encryptedInfo;
        this.spKey = spKey;
    }

    @NonNull
    @Override
    public String toString() {
        return "OrderCacheTable{" +
                "id=" + id +
                ", encryptedPayParams='" + encryptedPayParams + '\'' +
                ", encryptedInfo='" + encryptedInfo + '\'' +
                ", spKey='" + spKey + '\'' +
                '}';
    }
}
