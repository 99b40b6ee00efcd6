/*
 * Keeps an order keyed by a caller-supplied string id, with encryptInfo, key and iv strings and a
 * retry counter. Order is an SQL keyword, so handwritten queries must quote the table name.
 */
package com.transsion.game.datastore.table;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 订单表
 */
@Entity(tableName = "Order")
public class OrderTable {

    @ColumnInfo(name = "id")
    @PrimaryKey
    @NonNull
    public String id;

    @ColumnInfo(name = "encryptInfo")
    public String encryptInfo;

    @ColumnInfo(name = "key")
    public String key;

    @ColumnInfo(name = "iv")
    public String iv;

    /**
     * An int column, so it starts at 0 for a new object and never reads back as null.
     */
    @ColumnInfo(name = "retryCount")
    public int retryCount;

    public OrderTable(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    @Override
    public String toString() {
        return "OrderTable{" +
                "id='" + id + '\'' +
                ", encryptInfo='" + encryptInfo + '\'' +
                ", key='" + key + '\'' +
                ", iv='" + iv + '\'' +
                ", retryCount=" + retryCount +
                '}';
    }
}
