/*
 * Maps one Room row per configId, holding the mcc, level, amount and mccMnc strings. Room builds
 * each row through the constructor and then fills the remaining public fields directly.
 */
package com.transsion.game.datastore.table;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 分档配置表
 */
@Entity(tableName = "BaseConfig")
public class BaseConfigTable {

    /**
     * Sole primary key and final, so a row's identity is fixed once constructed. The constructor
     * parameter keeps this same name so that Room can pass the stored value in.
     */
    @ColumnInfo(name = "configId")
    @PrimaryKey
    @NonNull
    public final String configId;

    @ColumnInfo(name = "mcc")
    public String mcc;

    @ColumnInfo(name = "level")
    public String level;

    @ColumnInfo(name = "amount")
    public String amount;

    @ColumnInfo(name = "mccMnc")
    public String mccMnc;

    public BaseConfigTable(@NonNull String configId) {
        this.configId = configId;
    }

    @NonNull
    @Override
    public String toString() {
        return "BaseConfigTable{" +
                "configId='" + configId + '\'' +
                ", mcc='" + mcc + '\'' +
                ", level='" + level + '\'' +
                ", amount='" + amount + '\'' +
                ", mccMnc='" + mccMnc + '\'' +
                '}';
    }
}
