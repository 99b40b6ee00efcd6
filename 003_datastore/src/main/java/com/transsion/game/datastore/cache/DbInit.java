/*
 * Contract for seeding tables from a JSON asset. DbInitRunnable calls getCounts,
 * getAssetsFileName, getDataType and insertToDb in that order, and it never calls injectDao.
 */
package com.transsion.game.datastore.cache;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

public interface DbInit<T, Dao> {
    /**
     * 注入Dao
     */
    void injectDao(Dao dao);

    /**
     * 获取数据库内数据数据
     */
    @NonNull
    int[] getCounts();

    /**
     * return assets file name
     */
    @NonNull
    String getAssetsFileName();

    /**
     * 返回此类的实际类型信息(描述T)
     * {@link com.google.gson.reflect.TypeToken}
     */
    @NonNull
    Type getDataType();

    /**
     * 将数据插入数据库
     */
    void insertToDb(@NonNull T t);
}
