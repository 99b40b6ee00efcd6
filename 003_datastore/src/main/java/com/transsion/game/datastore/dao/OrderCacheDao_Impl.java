/*
 * Implements the order_cache operations of OrderCacheDao on a RoomDatabase. The insert adapter and
 * three shared update and delete statements are created once in the constructor. Each write
 * acquires its statement, binds arguments, runs it in its own transaction and releases it in a
 * finally block. getAll reads every row, by column name, into OrderCacheTable objects.
 */
package com.transsion.game.datastore.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.game.datastore.table.OrderCacheTable;

import java.util.ArrayList;
import java.util.List;

public final class OrderCacheDao_Impl implements OrderCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OrderCacheTable> __insertionAdapterOfOrderCacheTable;

  /**
   * Each SharedSQLiteStatement is compiled once and reused. Acquire and release must pair, as
   * every method below does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEncryptedExtra;

  private final SharedSQLiteStatement __preparedStmtOfRemove;

  public OrderCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderCacheTable = new EntityInsertionAdapter<OrderCacheTable>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an object whose id was left at 0 is stored
        // without that 0 and the database supplies the key. OR ABORT makes a key clash throw
        // instead of overwriting.
        return "INSERT OR ABORT INTO `order_cache` (`id`,`encrypted_pay_params`,`encrypted_info`,`encrypted_extra`,`sp_key`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderCacheTable value) {
        // id is a primitive long and is always bound; the string fields below bind NULL when
        // absent.
        stmt.bindLong(1, value.id);
        if (value.encryptedPayParams == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.encryptedPayParams);
        }
        if (value.encryptedInfo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.encryptedInfo);
        }
        if (value.encryptedExtra == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.encryptedExtra);
        }
        if (value.spKey == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.spKey);
        }
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update order_cache set encrypted_info=? where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEncryptedExtra = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update order_cache set encrypted_extra=? where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from order_cache where id =?";
        return _query;
      }
    };
  }

  @Override
  public long insertRecord(OrderCacheTable orderCacheTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's id, which callers can later pass to update, updateEncryptedExtra or
      // remove.
      long _result = __insertionAdapterOfOrderCacheTable.insertAndReturnId(orderCacheTable);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(long id, String encryptedInfo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    // Binding follows the SQL order: the new value at position 1, the id for the WHERE clause at
    // position 2. A null value sets the column to NULL.
    if (encryptedInfo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, encryptedInfo);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Number of rows changed; 0 when no row has this id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public int updateEncryptedExtra(long id, String encryptedExtra) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEncryptedExtra.acquire();
    int _argIndex = 1;
    if (encryptedExtra == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, encryptedExtra);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEncryptedExtra.release(_stmt);
    }
  }

  @Override
  public int remove(long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
    int _argIndex = 1;
    // Only the id is bound; the result counts deleted rows, 0 when the id is absent.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemove.release(_stmt);
    }
  }

  @Override
  public List<OrderCacheTable> getAll() {
    final String _sql = "select * from order_cache";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEncryptedPayParams = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_pay_params");
      final int _cursorIndexOfEncryptedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_info");
      final int _cursorIndexOfEncryptedExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_extra");
      final int _cursorIndexOfSpKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_key");
      // Presized to the cursor count; an empty table yields an empty list.
      final List<OrderCacheTable> _result = new ArrayList<OrderCacheTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderCacheTable _item;
        final String _tmpEncryptedPayParams;
        _tmpEncryptedPayParams = _cursor.getString(_cursorIndexOfEncryptedPayParams);
        final String _tmpEncryptedInfo;
        _tmpEncryptedInfo = _cursor.getString(_cursorIndexOfEncryptedInfo);
        final String _tmpSpKey;
        _tmpSpKey = _cursor.getString(_cursorIndexOfSpKey);
        // The constructor takes the pay params, info and sp key; id and encryptedExtra are filled
        // in afterwards from their columns.
        _item = new OrderCacheTable(_tmpEncryptedPayParams,_tmpEncryptedInfo,_tmpSpKey);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.encryptedExtra = _cursor.getString(_cursorIndexOfEncryptedExtra);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
