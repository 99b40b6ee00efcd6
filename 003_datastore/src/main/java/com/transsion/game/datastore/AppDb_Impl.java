/*
 * Implements AppDb on Room's runtime. It builds the SQLite open helper whose callbacks create,
 * drop, validate and open the five tables, sets up change tracking for them, empties them on
 * request, and hands out one DAO implementation of each kind. Room calls createOpenHelper and
 * createInvalidationTracker while building the database. On first connection the helper does one
 * of three things: it creates the tables on a fresh file, runs the registered migrations then
 * onValidateSchema on an older one, or, on a downgrade, drops and recreates them. The DAO
 * accessors share this object's monitor and cache each instance in a volatile field.
 */
package com.transsion.game.datastore;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.transsion.game.datastore.dao.BaseConfigDao;
import com.transsion.game.datastore.dao.BaseConfigDao_Impl;
import com.transsion.game.datastore.dao.GameConfigDao;
import com.transsion.game.datastore.dao.GameConfigDao_Impl;
import com.transsion.game.datastore.dao.OrderCacheDao;
import com.transsion.game.datastore.dao.OrderCacheDao_Impl;
import com.transsion.game.datastore.dao.OrderDao;
import com.transsion.game.datastore.dao.OrderDao_Impl;
import com.transsion.game.datastore.dao.PriceConverterDao;
import com.transsion.game.datastore.dao.PriceConverterDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDb_Impl extends AppDb {
  /**
   * Each DAO field stays null until its accessor first runs; volatile lets the unlocked read in
   * the accessor see a fully built instance published by another thread.
   */
  private volatile BaseConfigDao _baseConfigDao;

  private volatile GameConfigDao _gameConfigDao;

  private volatile OrderDao _orderDao;

  private volatile OrderCacheDao _orderCacheDao;

  private volatile PriceConverterDao _priceConverterDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 5 matches the version declared on AppDb. The first hash string is the same
    // value createAllTables writes into room_master_table, and RoomOpenHelper compares it with the
    // stored hash on open to detect a schema that changed without a version bump.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `Order` needs backticks because ORDER is an SQL keyword; IF NOT EXISTS leaves an
        // existing table of that name untouched instead of raising an error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Order` (`id` TEXT NOT NULL, `encryptInfo` TEXT, `key` TEXT, `iv` TEXT, `retryCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BaseConfig` (`configId` TEXT NOT NULL, `mcc` TEXT, `level` TEXT, `amount` TEXT, `mccMnc` TEXT, PRIMARY KEY(`configId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GameConfig` (`appKey` TEXT NOT NULL, `productId` TEXT NOT NULL, `cpProductId` TEXT, `productName` TEXT, `productDesc` TEXT, `onlineAmount` TEXT, `level` TEXT, PRIMARY KEY(`appKey`, `productId`))");
        // Only order_cache uses an AUTOINCREMENT key, so SQLite hands out ever-rising ids and
        // doesn't reuse ones freed by deletes; the other tables key on text, GameConfig on the
        // pair appKey, productId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `encrypted_pay_params` TEXT NOT NULL, `encrypted_info` TEXT NOT NULL, `encrypted_extra` TEXT, `sp_key` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `price_convert` (`mcc` TEXT NOT NULL, `country_code` TEXT NOT NULL, `rate` TEXT NOT NULL, `currency` TEXT NOT NULL, `symbol` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`mcc`))");
        // Row 42 of room_master_table holds the schema identity hash that Room reads back on each
        // later open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fd9dee2fd29392a1cf0a89f9429ac85d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive recreation, which AppDb allows on downgrade; Room follows it with
        // createAllTables, so every stored row is lost, and builder callbacks then hear
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `Order`");
        _db.execSQL("DROP TABLE IF EXISTS `BaseConfig`");
        _db.execSQL("DROP TABLE IF EXISTS `GameConfig`");
        _db.execSQL("DROP TABLE IF EXISTS `order_cache`");
        _db.execSQL("DROP TABLE IF EXISTS `price_convert`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only after createAllTables on a brand-new file; it just forwards to builder
        // callbacks, skipped when mCallbacks is null.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the invalidation tracker starts, because the tracker
        // sets up its change log on this connection; builder callbacks run last so they see a
        // fully wired database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before any migration alters tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file. It runs after migrations, so a migration that leaves a table different from
        // its entity fails here, and checking stops at the first mismatch. Column arguments are
        // name, affinity, notNull, primary-key position (0 means not in the key), default value
        // and origin; e.g. id is TEXT NOT NULL at key position 1.
        final HashMap<String, TableInfo.Column> _columnsOrder = new HashMap<String, TableInfo.Column>(5);
        _columnsOrder.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrder.put("encryptInfo", new TableInfo.Column("encryptInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrder.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrder.put("iv", new TableInfo.Column("iv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrder.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrder = new TableInfo("Order", _columnsOrder, _foreignKeysOrder, _indicesOrder);
        final TableInfo _existingOrder = TableInfo.read(_db, "Order");
        // Example: if a migration left Order without retryCount, the read table has four columns,
        // equals fails, and the message prints both shapes; Room then aborts opening with an
        // exception.
        if (! _infoOrder.equals(_existingOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "Order(com.transsion.game.datastore.table.OrderTable).\n"
                  + " Expected:\n" + _infoOrder + "\n"
                  + " Found:\n" + _existingOrder);
        }
        final HashMap<String, TableInfo.Column> _columnsBaseConfig = new HashMap<String, TableInfo.Column>(5);
        _columnsBaseConfig.put("configId", new TableInfo.Column("configId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseConfig.put("mcc", new TableInfo.Column("mcc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseConfig.put("level", new TableInfo.Column("level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseConfig.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseConfig.put("mccMnc", new TableInfo.Column("mccMnc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBaseConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBaseConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBaseConfig = new TableInfo("BaseConfig", _columnsBaseConfig, _foreignKeysBaseConfig, _indicesBaseConfig);
        final TableInfo _existingBaseConfig = TableInfo.read(_db, "BaseConfig");
        if (! _infoBaseConfig.equals(_existingBaseConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "BaseConfig(com.transsion.game.datastore.table.BaseConfigTable).\n"
                  + " Expected:\n" + _infoBaseConfig + "\n"
                  + " Found:\n" + _existingBaseConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsGameConfig = new HashMap<String, TableInfo.Column>(7);
        _columnsGameConfig.put("appKey", new TableInfo.Column("appKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Key positions 1 and 2 encode the composite PRIMARY KEY(appKey, productId); their order
        // must agree with the CREATE statement or validation fails.
        _columnsGameConfig.put("productId", new TableInfo.Column("productId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("cpProductId", new TableInfo.Column("cpProductId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("productName", new TableInfo.Column("productName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("productDesc", new TableInfo.Column("productDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("onlineAmount", new TableInfo.Column("onlineAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("level", new TableInfo.Column("level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGameConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGameConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGameConfig = new TableInfo("GameConfig", _columnsGameConfig, _foreignKeysGameConfig, _indicesGameConfig);
        final TableInfo _existingGameConfig = TableInfo.read(_db, "GameConfig");
        if (! _infoGameConfig.equals(_existingGameConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "GameConfig(com.transsion.game.datastore.table.GameConfigTable).\n"
                  + " Expected:\n" + _infoGameConfig + "\n"
                  + " Found:\n" + _existingGameConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsOrderCache = new HashMap<String, TableInfo.Column>(5);
        // id is INTEGER NOT NULL at key position 1, the single-column key created in
        // createAllTables.
        _columnsOrderCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderCache.put("encrypted_pay_params", new TableInfo.Column("encrypted_pay_params", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderCache.put("encrypted_info", new TableInfo.Column("encrypted_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderCache.put("encrypted_extra", new TableInfo.Column("encrypted_extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderCache.put("sp_key", new TableInfo.Column("sp_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderCache = new TableInfo("order_cache", _columnsOrderCache, _foreignKeysOrderCache, _indicesOrderCache);
        final TableInfo _existingOrderCache = TableInfo.read(_db, "order_cache");
        if (! _infoOrderCache.equals(_existingOrderCache)) {
          return new RoomOpenHelper.ValidationResult(false, "order_cache(com.transsion.game.datastore.table.OrderCacheTable).\n"
                  + " Expected:\n" + _infoOrderCache + "\n"
                  + " Found:\n" + _existingOrderCache);
        }
        // symbol is the only nullable column of price_convert; timestamp is INTEGER NOT NULL, so
        // every row must carry one.
        final HashMap<String, TableInfo.Column> _columnsPriceConvert = new HashMap<String, TableInfo.Column>(6);
        _columnsPriceConvert.put("mcc", new TableInfo.Column("mcc", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceConvert.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceConvert.put("rate", new TableInfo.Column("rate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceConvert.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceConvert.put("symbol", new TableInfo.Column("symbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceConvert.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPriceConvert = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPriceConvert = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPriceConvert = new TableInfo("price_convert", _columnsPriceConvert, _foreignKeysPriceConvert, _indicesPriceConvert);
        final TableInfo _existingPriceConvert = TableInfo.read(_db, "price_convert");
        if (! _infoPriceConvert.equals(_existingPriceConvert)) {
          return new RoomOpenHelper.ValidationResult(false, "price_convert(com.transsion.game.datastore.table.PriceConverterTable).\n"
                  + " Expected:\n" + _infoPriceConvert + "\n"
                  + " Found:\n" + _existingPriceConvert);
        }
        // Reached only when all five tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fd9dee2fd29392a1cf0a89f9429ac85d", "f8c5ba8e8cbfcf783de2590964197418");
    // The helper takes its file name from configuration ("gamepay.db" as set in AppDb) plus the
    // callback above; the factory carried in configuration decides which SQLite implementation
    // opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist in this schema, so both maps are empty; the five
    // names listed are the tables whose writes notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Order","BaseConfig","GameConfig","order_cache","price_convert");
  }

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, since deleting every row blocks.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five DELETEs share one transaction, so either every table is emptied or, if one
      // statement throws, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Order`");
      _db.execSQL("DELETE FROM `BaseConfig`");
      _db.execSQL("DELETE FROM `GameConfig`");
      _db.execSQL("DELETE FROM `order_cache`");
      _db.execSQL("DELETE FROM `price_convert`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so a failed DELETE still rolls back and releases the
      // transaction before the cleanup steps below.
      super.endTransaction();
      // A full checkpoint moves any write-ahead-log content into the main file; the cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM can't run inside a transaction; when the caller wrapped this call in an outer
      // transaction, inTransaction stays true after the inner end and compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BaseConfigDao baseConfigDao() {
    // Double-checked creation: the unlocked read serves every call after the first, and the second
    // null check inside the lock stops two racing threads from each building a BaseConfigDao_Impl.
    // All five accessors lock on this same object.
    if (_baseConfigDao != null) {
      return _baseConfigDao;
    } else {
      synchronized(this) {
        if(_baseConfigDao == null) {
          _baseConfigDao = new BaseConfigDao_Impl(this);
        }
        return _baseConfigDao;
      }
    }
  }

  @Override
  public GameConfigDao gameConfigDao() {
    if (_gameConfigDao != null) {
      return _gameConfigDao;
    } else {
      synchronized(this) {
        if(_gameConfigDao == null) {
          _gameConfigDao = new GameConfigDao_Impl(this);
        }
        return _gameConfigDao;
      }
    }
  }

  @Override
  public OrderDao orderDao() {
    // Same double-checked pattern; the OrderDao_Impl is tied to this database instance.
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          _orderDao = new OrderDao_Impl(this);
        }
        return _orderDao;
      }
    }
  }

  @Override
  public OrderCacheDao orderCacheDao() {
    // Same pattern; one OrderCacheDao_Impl per database instance.
    if (_orderCacheDao != null) {
      return _orderCacheDao;
    } else {
      synchronized(this) {
        if(_orderCacheDao == null) {
          _orderCacheDao = new OrderCacheDao_Impl(this);
        }
        return _orderCacheDao;
      }
    }
  }

  @Override
  public PriceConverterDao priceConverterDao() {
    // Same pattern; one PriceConverterDao_Impl per database instance.
    if (_priceConverterDao != null) {
      return _priceConverterDao;
    } else {
      synchronized(this) {
        if(_priceConverterDao == null) {
          _priceConverterDao = new PriceConverterDao_Impl(this);
        }
        return _priceConverterDao;
      }
    }
  }
}
