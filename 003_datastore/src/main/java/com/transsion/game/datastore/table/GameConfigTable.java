/*
 * Describes one product of one app as a Room row keyed by the pair appKey and productId. Its name,
 * description, onlineAmount and level are kept as nullable strings.
 */
package com.transsion.game.datastore.table;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * 游戏配置表
 */
@Entity(tableName = "GameConfig", primaryKeys = {"appKey", "productId"})
public class GameConfigTable {

    // Together with productId this forms the composite key. The same productId may appear under
    // several appKey values; only the pair must be unique.
    @ColumnInfo(name = "appKey")
    @NonNull
    public final String appKey;

    @ColumnInfo(name = "productId")
    @NonNull
    public final String productId;

    @ColumnInfo(name = "cpProductId")
    public String cpProductId;

    @ColumnInfo(name = "productName")
    public String productName;

    @ColumnInfo(name = "productDesc")
    public String productDesc;


    @ColumnInfo(name = "onlineAmount")
    public String onlineAmount;

    @ColumnInfo(name = "level")
    public String level;

    // Takes only the two key columns because they are final. Room passes them here when reading a
    // row and assigns the other columns afterwards.
    public GameConfigTable(@NonNull String appKey, @NonNull String productId) {
        this.appKey = appKey;
        this.productId = productId;
    }

    @NonNull
    @Override
    public String toString() {
        return "GameConfigTable{" +
                "appKey='" + appKey + '\'' +
                ", productId='" + productId + '\'' +
                ", cpProductId='" + cpProductId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", onlineAmount='" + onlineAmount + '\'' +
                ", level='" + level + '\'' +
                '}';
    }
}
