/*
 * Delegates each OrderDao call to the wrapped DAO and swallows any exception. On failure, reads
 * return an empty id list or a null order, and writes are silently dropped.
 */
package com.transsion.game.datastore.dao.proxy;

import com.transsion.game.datastore.dao.OrderDao;
import com.transsion.game.datastore.table.OrderTable;

import java.util.Collections;
import java.util.List;

public class OrderDaoProxy implements OrderDao {

    private final OrderDao orderDao;

    public OrderDaoProxy(OrderDao orderDao) {
        this.orderDao = orderDao;
    }

    @Override
    public void insertOrder(OrderTable orderTable) {
        try {
            orderDao.insertOrder(orderTable);
        } catch (Exception ignore) {}
    }

    @Override
    public List<String> getOrderIds() {
        try {
            return orderDao.getOrderIds();
        } catch (Exception ignore) {}
        // A failure yields an immutable empty list rather than null, unlike getOrderById, so
        // callers can iterate it without a null check but cannot add to it.
        return Collections.emptyList();
    }

    @Override
    public OrderTable getOrderById(String orderId) {
        try {
            return orderDao.getOrderById(orderId);
        } catch (Exception ignore) {}
        return null;
    }

    @Override
    public void updateRetryCount(String orderId, int retryCount) {
        try {
            orderDao.updateRetryCount(orderId, retryCount);
        } catch (Exception ignore) {}
    }

    @Override
    public void deleteById(String orderId) {
        try {
            orderDao.deleteById(orderId);
        } catch (Exception ignore) {}
    }
}
