/*
 * Reads and writes the price_convert table through a Room RoomDatabase, mapping rows to
 * PriceConverterTable objects. Writes use a reusable INSERT OR REPLACE adapter or a shared DELETE
 * statement, and each runs inside its own transaction; clearAndInsertList runs the base class's
 * logic inside one transaction. Each read acquires a pooled RoomSQLiteQuery, binds its single
 * argument, runs it through DBUtil.query, then closes the cursor and releases the query in a
 * finally block. Single-row lookups return null when no row matches, and existCount reports
 * emptiness through the length of the array it returns.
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

import com.transsion.game.datastore.table.PriceConverterTable;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PriceConverterDao_Impl extends PriceConverterDao {
  // Database that every statement, query and transaction in this DAO runs against; it is set once
  // in the constructor.
  private final RoomDatabase __db;

  // Compiled once per DAO instance and reused for each insert; a row that clashes on a unique or
  // primary key replaces the stored row instead of failing the insert.
  private final EntityInsertionAdapter<PriceConverterTable> __insertionAdapterOfPriceConverterTable;

  // One DELETE statement shared across clearTable calls; it has to be acquired before use and
  // released afterwards.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public PriceConverterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPriceConverterTable = new EntityInsertionAdapter<PriceConverterTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `price_convert` (`mcc`,`country_code`,`rate`,`currency`,`symbol`,`timestamp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PriceConverterTable value) {
        // Placeholders 1 to 6 follow the column order of the INSERT above; each String field that
        // is null is bound as SQL NULL, because bindString does not accept null.
        if (value.mcc == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.mcc);
        }
        if (value.countryCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.countryCode);
        }
        if (value.rate == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.rate);
        }
        if (value.currency == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.currency);
        }
        if (value.symbol == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.symbol);
        }
        // The timestamp goes into the sixth placeholder, the timestamp column, and has no null
        // check.
        stmt.bindLong(6, value.updateTimestamp);
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row of the table is removed.
        final String _query = "delete from price_convert";
        return _query;
      }
    };
  }

  @Override
  public void insertList(final List<PriceConverterTable> priceConverterTableList) {
    // Fails fast if the calling thread is inside a suspending Room transaction, where a blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row from this call. An empty list commits an
    // empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPriceConverterTable.insert(priceConverterTableList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndInsertList(List<PriceConverterTable> priceConverterTableList) {
    // Everything the base implementation does commits or rolls back as one unit. Any transaction
    // it opens nests inside this one, so nothing is committed until this outer transaction ends
    // successfully.
    __db.beginTransaction();
    try {
      super.clearAndInsertList(priceConverterTableList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public PriceConverterTable getByMcc(String mcc) {
    final String _sql = "select * from price_convert where mcc=?";
    // Pooled query object with one bind slot; it is released in finally so that it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mcc binds NULL, and mcc=NULL never matches in SQL, so a null argument always produces
    // a null result.
    if (mcc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mcc);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread with no cancellation signal; the false argument tells DBUtil not
    // to copy the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name from select *, and the lookup throws if any of the
      // six columns is missing.
      final int _cursorIndexOfMcc = CursorUtil.getColumnIndexOrThrow(_cursor, "mcc");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final PriceConverterTable _result;
      // Only the first matching row is read. If several rows share the mcc, the query has no ORDER
      // BY, so which row is returned is not fixed.
      if (_cursor.moveToFirst()) {
        final String _tmpMcc;
        _tmpMcc = _cursor.getString(_cursorIndexOfMcc);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final String _tmpRate;
        _tmpRate = _cursor.getString(_cursorIndexOfRate);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        // The constructor takes the first four columns; symbol and updateTimestamp are assigned
        // afterwards.
        _result = new PriceConverterTable(_tmpMcc,_tmpCountryCode,_tmpRate,_tmpCurrency);
        _result.symbol = _cursor.getString(_cursorIndexOfSymbol);
        _result.updateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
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
  public String getMccByCountryCode(String countryCode) {
    // Only mcc is selected, so its value is always at cursor column 0.
    final String _sql = "select mcc from price_convert where country_code=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (countryCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, countryCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // A missing row, a null countryCode and a matching row whose mcc is NULL all return null,
      // and a caller cannot tell them apart.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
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
  public PriceConverterTable getByCountryCode(String countryCode) {
    // Uses the same column mapping as getByMcc but is keyed by country_code; the first matching
    // row is returned and a null argument matches nothing.
    final String _sql = "select * from price_convert where country_code=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (countryCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, countryCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMcc = CursorUtil.getColumnIndexOrThrow(_cursor, "mcc");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final PriceConverterTable _result;
      if (_cursor.moveToFirst()) {
        final String _tmpMcc;
        _tmpMcc = _cursor.getString(_cursorIndexOfMcc);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final String _tmpRate;
        _tmpRate = _cursor.getString(_cursorIndexOfRate);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _result = new PriceConverterTable(_tmpMcc,_tmpCountryCode,_tmpRate,_tmpCurrency);
        _result.symbol = _cursor.getString(_cursorIndexOfSymbol);
        _result.updateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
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
  public Long getMinTimestamp() {
    // An aggregate with no GROUP BY yields exactly one row, and on an empty table that row holds
    // NULL.
    final String _sql = "select min(timestamp) from price_convert";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        // The NULL check keeps an empty table from reading as 0. For example, stored timestamps
        // 500 and 300 give 300, while no rows give null.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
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
  public int[] existCount() {
    // Works as an emptiness test: LIMIT 1 caps the result at one row, whose only value is the
    // constant 1.
    final String _sql = "select 1 from price_convert limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The array length equals the row count, so the result is int[0] for an empty table and {1}
      // otherwise; checking the length tells whether any row exists.
      final int[] _result = new int[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final int _item;
        _item = _cursor.getInt(0);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
