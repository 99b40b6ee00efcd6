/*
 * Stores and reads GameConfig rows through Room. One insertion adapter and one shared delete
 * statement are built once in the constructor and reused, while each read query is acquired per
 * call and released in a finally block. Each write runs in its own transaction.
 * clearAndInsertWithoutNull instead wraps the inherited clear-and-insert logic in one outer
 * transaction, so both steps commit together. Reads map columns by name into GameConfigTable: its
 * constructor takes appKey and productId, and its other fields are set afterwards.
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

import com.transsion.game.datastore.table.GameConfigTable;

import java.util.ArrayList;
import java.util.List;

public final class GameConfigDao_Impl extends GameConfigDao {
  private final RoomDatabase __db;

  /**
   * Reusable INSERT OR REPLACE writer. A row that clashes with an existing key replaces the old
   * row instead of failing, so re-inserting a config overwrites it.
   */
  private final EntityInsertionAdapter<GameConfigTable> __insertionAdapterOfGameConfigTable;

  /**
   * Delete-by-appKey statement, compiled once and shared between clearTable calls. It must be
   * released after each acquire.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public GameConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameConfigTable = new EntityInsertionAdapter<GameConfigTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GameConfig` (`appKey`,`productId`,`cpProductId`,`productName`,`productDesc`,`onlineAmount`,`level`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameConfigTable value) {
        // Each field binds NULL when absent, so every value stays at its position. Positions 1 to
        // 7 follow the column order of the INSERT above.
        if (value.appKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.appKey);
        }
        if (value.productId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.productId);
        }
        if (value.cpProductId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cpProductId);
        }
        if (value.productName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.productName);
        }
        if (value.productDesc == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.productDesc);
        }
        if (value.onlineAmount == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.onlineAmount);
        }
        if (value.level == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.level);
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from gameconfig where appKey = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertGameConfig(List<GameConfigTable> list) {
    // Refuses to run inside a suspending transaction. The whole list goes in one transaction, so a
    // failure on any element rolls back the earlier inserts of this call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGameConfigTable.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndInsertWithoutNull(String appKey, List<GameConfigTable> list) {
    // The inherited method does the delete and the inserts. Wrapping it here makes them one unit:
    // an exception ends the transaction without success, so nothing from this call is committed.
    __db.beginTransaction();
    try {
      super.clearAndInsertWithoutNull(appKey, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable(String appKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    int _argIndex = 1;
    // A null appKey binds NULL. Since `appKey = NULL` is never true in SQL, that call deletes
    // nothing.
    if (appKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally, after the transaction ends, returns the statement for reuse even
      // when the delete threw.
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public int count() {
    final String _sql = "select count(*) from gameconfig";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row; the 0 fallback only covers a cursor with no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public GameConfigTable getGameConfig(String appKey, String productId) {
    // Null arguments bind NULL and match no row, so the method then returns null.
    final String _sql = "select * from gameconfig where appKey=? and productId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (appKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appKey);
    }
    _argIndex = 2;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the table's column order does not matter; a missing
      // column throws.
      final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appKey");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfCpProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpProductId");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfProductDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "productDesc");
      final int _cursorIndexOfOnlineAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineAmount");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final GameConfigTable _result;
      // Only the first matching row is read. Further matches are ignored, and no match gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpAppKey;
        _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result = new GameConfigTable(_tmpAppKey,_tmpProductId);
        _result.cpProductId = _cursor.getString(_cursorIndexOfCpProductId);
        _result.productName = _cursor.getString(_cursorIndexOfProductName);
        _result.productDesc = _cursor.getString(_cursorIndexOfProductDesc);
        _result.onlineAmount = _cursor.getString(_cursorIndexOfOnlineAmount);
        _result.level = _cursor.getString(_cursorIndexOfLevel);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GameConfigTable> getGameConfig(String appKey) {
    final String _sql = "select * from gameconfig where appKey=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appKey");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfCpProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpProductId");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfProductDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "productDesc");
      final int _cursorIndexOfOnlineAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineAmount");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      // Presized to the row count. An appKey with no rows gives an empty list, never null.
      final List<GameConfigTable> _result = new ArrayList<GameConfigTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GameConfigTable _item;
        final String _tmpAppKey;
        _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item = new GameConfigTable(_tmpAppKey,_tmpProductId);
        _item.cpProductId = _cursor.getString(_cursorIndexOfCpProductId);
        _item.productName = _cursor.getString(_cursorIndexOfProductName);
        _item.productDesc = _cursor.getString(_cursorIndexOfProductDesc);
        _item.onlineAmount = _cursor.getString(_cursorIndexOfOnlineAmount);
        _item.level = _cursor.getString(_cursorIndexOfLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
