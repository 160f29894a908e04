/*
 * Implements AppDatabase for Room. It builds the open helper that creates, drops and checks the
 * LatlngPoint table, the invalidation tracker that watches that table, and the cached DAO. On each
 * open the table's actual schema is compared column by column with the entity, and any mismatch
 * fails with both forms shown. clearAllTables empties the table inside a transaction and then
 * compacts the file.
 */
package com.sytalia.travel.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sytalia.travel.data.dao.LatlngPointDao;
import com.sytalia.travel.data.dao.LatlngPointDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Created on first use and then cached; volatile lets the unsynchronized first check in
  // latlngPointDao see a fully built DAO.
  private volatile LatlngPointDao _latlngPointDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must match the version in the Database annotation. The hash string passed
    // at the end is the same one that createAllTables writes into the master table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns mirror the entity: _id autoincrements, lat and lng are required, and
        // username and date may be null, with date stored as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LatlngPoint` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `username` TEXT, `date` TEXT)");
        // The master table records the schema hash, so a later open can tell whether the file
        // matches this schema.
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery("4f6675bcd4a5979e4e62707b0dbe036e"));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LatlngPoint`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened database for RoomDatabase and starts change tracking on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, type, not-null flag and primary-key position. Here _id is
        // position 1 and every other column is 0, so a file where lat allows null or _id is not
        // the key fails validation.
        final HashMap<String, TableInfo.Column> _columnsLatlngPoint = new HashMap<String, TableInfo.Column>(5);
        _columnsLatlngPoint.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatlngPoint.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatlngPoint.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatlngPoint.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatlngPoint.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLatlngPoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLatlngPoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLatlngPoint = new TableInfo("LatlngPoint", _columnsLatlngPoint, _foreignKeysLatlngPoint, _indicesLatlngPoint);
        final TableInfo _existingLatlngPoint = TableInfo.read(_db, "LatlngPoint");
        if (! _infoLatlngPoint.equals(_existingLatlngPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "LatlngPoint(com.sytalia.travel.data.entity.LatlngPoint).\n"
                  + " Expected:\n" + _infoLatlngPoint + "\n"
                  + " Found:\n" + _existingLatlngPoint);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4f6675bcd4a5979e4e62707b0dbe036e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so only LatlngPoint is tracked for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LatlngPoint");
  }

  @Override
  public void clearAllTables() {
    // Must be called off the main thread. The delete is committed before the checkpoint and
    // VACUUM, because SQLite cannot VACUUM inside a transaction.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LatlngPoint`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves the committed delete into the main file before VACUUM shrinks
      // it. The inTransaction check skips VACUUM when an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LatlngPointDao latlngPointDao() {
    if (_latlngPointDao != null) {
      return _latlngPointDao;
    } else {
      // Double-checked on the database lock, so concurrent first calls still share one DAO.
      synchronized(this) {
        if(_latlngPointDao == null) {
          _latlngPointDao = new LatlngPointDao_Impl(this);
        }
        return _latlngPointDao;
      }
    }
  }
}
