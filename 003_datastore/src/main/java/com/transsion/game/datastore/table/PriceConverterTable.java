/*
 * Holds one conversion entry per mcc in the price_convert table: country code, rate, currency, an
 * optional symbol and a timestamp.
 */
package com.transsion.game.datastore.table;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "price_convert", primaryKeys = {"mcc"})
public class PriceConverterTable {

    // The single key column, so the table holds at most one row for each mcc value.
    @NonNull
    @ColumnInfo(name = "mcc")
    public String mcc;

    @NonNull
    @ColumnInfo(name = "country_code")
    public String countryCode;

    /*汇率*/
    @NonNull
    @ColumnInfo(name = "rate")
    public String rate;

    @NonNull
    @ColumnInfo(name = "currency")
    public String currency;


    // Not required by the constructor and may be null.
    @ColumnInfo(name = "symbol")
    public String symbol;


    // The column is named timestamp while the field is updateTimestamp, so queries must use the
    // column name. It stays 0 until assigned, because the constructor leaves it out.
    @ColumnInfo(name = "timestamp")
    public long updateTimestamp;

    public PriceConverterTable(@NonNull String mcc, @NonNull String countryCode,
            @NonNull String rate, @NonNull String currency) {
        this.mcc = mcc;
        this.countryCode = countryCode;
        this.rate = rate;
        this.currency = currency;
    }

    @NonNull
    @Override
    public String toString() {
        return "PriceConverterTable{" +
                "mcc='" + mcc + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", rate='" + rate + '\'' +
                ", currency='" + currency + '\'' +
                ", symbol='" + symbol + '\'' +
                ", updateTimestamp=" + updateTimestamp +
                '}';
    }
}
