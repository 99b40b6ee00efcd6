/*
 * One accessor for each of the five DAO types of the data store.
 */
package com.transsion.game.datastore.dao;

public interface Daos {

    BaseConfigDao baseConfigDao();

    GameConfigDao gameConfigDao();

    OrderDao orderDao();

    OrderCacheDao orderCacheDao();

    PriceConverterDao priceConverterDao();
}
