/*
 * Implements OrderDao over Room for the `Order` table, whose rows hold an id, encryptInfo, key, iv
 * and a retry count. Writes go through one insertion adapter and two shared statements, all built
 * once in the constructor and reused across calls. Each write runs in its own transaction. Reads
 * acquire a one-off RoomSQLiteQuery, walk a cursor, and close and release both in finally. Every
 * method first asserts that it is not inside a suspending transaction.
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

import com.transsion.game.datastore.table.OrderTable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderDao_Impl implements OrderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OrderTable> __insertionAdapterOfOrderTable;

  // A shared statement hands out one compiled statement at a time, so every acquire must be
  // matched by a release for the next call to reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRetryCount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public OrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderTable = new EntityInsertionAdapter<OrderTable>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an id that already exists overwrites the whole row,
        // retryCount included; inserting o1 twice leaves one row holding the second values.
        return "INSERT OR REPLACE INTO `Order` (`id`,`encryptInfo`,`key`,`iv`,`retryCount`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderTable value) {
        // Null strings are bound as SQL NULL rather than skipped, so each of the five placeholders
        // always receives a value.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.encryptInfo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.encryptInfo);
        }
        if (value.key == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.key);
        }
        if (value.iv == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.iv);
        }
        stmt.bindLong(5, value.retryCount);
      }
    };
    this.__preparedStmtOfUpdateRetryCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table names without regard to case, so `order` is the same table as
        // `Order` in the insert; the backquotes are needed because ORDER is an SQL keyword.
        final String _query = "update `order` set retryCount=? where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from `order` where id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrder(OrderTable order) {
    __db.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful is reached; an exception skips that
    // call, and endTransaction then rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderTable.insert(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRetryCount(String id, int count) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRetryCount.acquire();
    // Placeholders are numbered from 1 in query order: count fills retryCount=? and id fills id=?.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, count);
    _argIndex = 2;
    // A null id binds NULL, and since id=NULL is never true in SQL, the update then changes no
    // row.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, including on failure, so the shared statement is free
      // for the next caller.
      __preparedStmtOfUpdateRetryCount.release(_stmt);
    }
  }

  @Override
  public void deleteById(String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<String> getOrderIds() {
    final String _sql = "select id from `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the cursor's row count; a null id is kept as a null entry rather than dropped,
      // and row order is whatever SQLite returns, since the query has no ORDER BY.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public OrderTable getOrderById(String id) {
    final String _sql = "select * from `order` where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name because the query selects *, and a missing column throws instead
      // of reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEncryptInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptInfo");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfIv = CursorUtil.getColumnIndexOrThrow(_cursor, "iv");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final OrderTable _result;
      // Only the first row is read, and no match returns null, as getOrderById("o2") does after
      // deleteById in DbHelperTest.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        // The id goes through the constructor and the other columns are assigned to fields; a NULL
        // text column reads back as null.
        _result = new OrderTable(_tmpId);
        _result.encryptInfo = _cursor.getString(_cursorIndexOfEncryptInfo);
        _result.key = _cursor.getString(_cursorIndexOfKey);
        _result.iv = _cursor.getString(_cursorIndexOfIv);
        _result.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
