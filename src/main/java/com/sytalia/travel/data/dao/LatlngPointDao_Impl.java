/*
 * Implements the point DAO over a RoomDatabase. The constructor builds an insertion adapter whose
 * SQL and bind step map each LatlngPoint field to a column. insert runs that adapter over the
 * whole list inside one transaction. findList binds both filter strings into a pooled query and
 * copies each cursor row into a new LatlngPoint.
 */
package com.sytalia.travel.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sytalia.travel.data.entity.LatlngPoint;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LatlngPointDao_Impl implements LatlngPointDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LatlngPoint> __insertionAdapterOfLatlngPoint;

  public LatlngPointDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLatlngPoint = new EntityInsertionAdapter<LatlngPoint>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new key. A nonzero id such
        // as 5 replaces the row that already has _id 5.
        return "INSERT OR REPLACE INTO `LatlngPoint`(`_id`,`lat`,`lng`,`username`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LatlngPoint value) {
        // Bind indexes 1 to 5 must follow the column order in createQuery.
        stmt.bindLong(1, value.id);
        stmt.bindDouble(2, value.lat);
        stmt.bindDouble(3, value.lng);
        if (value.username == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.username);
        }
        if (value.date == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.date);
        }
      }
    };
  }

  @Override
  public void insert(List<LatlngPoint> pointList) {
    // All points go in one transaction: if any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back the whole batch.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLatlngPoint.insert(pointList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LatlngPoint> findList(String username, String date) {
    final String _sql = "select * from latlngpoint where ? = username and ? = date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null username binds SQL NULL, and "NULL = username" is never true, so no rows match.
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up once by name and throw if a column is absent, before any row
      // is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // The cursor's row count presizes the list, and an empty result gives an empty list, not
      // null.
      final List<LatlngPoint> _result = new ArrayList<LatlngPoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LatlngPoint _item;
        _item = new LatlngPoint();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.lat = _cursor.getDouble(_cursorIndexOfLat);
        _item.lng = _cursor.getDouble(_cursorIndexOfLng);
        _item.username = _cursor.getString(_cursorIndexOfUsername);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
