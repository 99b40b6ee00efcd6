/*
 * Implements BaseConfigDao against a RoomDatabase. An insertion adapter binds each BaseConfigTable
 * to an INSERT OR REPLACE statement, and a shared delete statement serves clearTable. Every write
 * runs inside a transaction on __db. Each query acquires a pooled RoomSQLiteQuery and releases it,
 * together with its cursor, in a finally block. clearAndInsertWithoutNull wraps the abstract
 * class's logic in one more transaction, so its delete and insert commit or roll back together.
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

import com.transsion.game.datastore.table.BaseConfigTable;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BaseConfigDao_Impl extends BaseConfigDao {
    private final RoomDatabase __db;

    // Holds the INSERT OR REPLACE statement and the mapping from entity fields to its five
    // placeholders.
    private final EntityInsertionAdapter<BaseConfigTable> __insertionAdapterOfBaseConfigTable;

    // One delete statement shared across calls; clearTable acquires it for each call and releases
    // it afterwards.
    private final SharedSQLiteStatement __preparedStmtOfClearTable;

    public BaseConfigDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBaseConfigTable = new EntityInsertionAdapter<BaseConfigTable>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `BaseConfig` (`configId`,`mcc`,`level`,`amount`,`mccMnc`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BaseConfigTable value) {
                // Placeholder indices 1 to 5 follow the column order in createQuery. A null field
                // is bound through bindNull, not bindString.
                if (value.configId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.configId);
                }
                if (value.mcc == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.mcc);
                }
                if (value.level == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.level);
                }
                if (value.amount == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.amount);
                }
                if (value.mccMnc == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.mccMnc);
                }
            }
        };

        this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from baseconfig";
                return _query;
            }
        };
    }

    @Override
    public void insertBaseConfig(List<BaseConfigTable> baseConfig) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Inserts each element of the list with the same statement. If any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
            __insertionAdapterOfBaseConfigTable.insert(baseConfig);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearAndInsertWithoutNull(List<BaseConfigTable> baseConfig) {
        // The inner clearTable and insertBaseConfig calls open nested transactions that join this
        // outer one, so a failed insert also undoes the delete.
        __db.beginTransaction();
        try {
            super.clearAndInsertWithoutNull(baseConfig);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearTable() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and is released in finally after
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
    public int count() {
        final String _sql = "select count(configId) from baseconfig";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // A COUNT query returns one row; if the cursor is empty anyway, the result falls back
            // to 0. Only non-null configId values are counted.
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
    public BaseConfigTable getConfig(String level, String mcc) {
        final String _sql = "select * from baseconfig where level=? and mcc=?";
        // Binds level to placeholder 1 and mcc to placeholder 2. A null argument is bound as SQL
        // NULL, and "level = NULL" never matches, so a null level or mcc always returns null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (level == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, level);
        }
        _argIndex = 2;
        if (mcc == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mcc);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each index lookup throws if the result set lacks that column, which makes a schema
            // mismatch fail here instead of yielding wrong fields.
            final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
            final int _cursorIndexOfMcc = CursorUtil.getColumnIndexOrThrow(_cursor, "mcc");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfMccMnc = CursorUtil.getColumnIndexOrThrow(_cursor, "mccMnc");
            final BaseConfigTable _result;
            // Only the first matching row is read and any further matches are ignored. With no
            // match the method returns null.
            if (_cursor.moveToFirst()) {
                final String _tmpConfigId;
                _tmpConfigId = _cursor.getString(_cursorIndexOfConfigId);
                // configId goes through the constructor, and the remaining columns are assigned to
                // the public fields.
                _result = new BaseConfigTable(_tmpConfigId);
                _result.mcc = _cursor.getString(_cursorIndexOfMcc);
                _result.level = _cursor.getString(_cursorIndexOfLevel);
                _result.amount = _cursor.getString(_cursorIndexOfAmount);
                _result.mccMnc = _cursor.getString(_cursorIndexOfMccMnc);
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
