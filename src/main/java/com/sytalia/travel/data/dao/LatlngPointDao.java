/*
 * Room DAO for saved map points: it inserts a batch, replacing any row whose primary key already
 * exists, and lists the points that match one username and one date string.
 */
package com.sytalia.travel.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sytalia.travel.data.entity.LatlngPoint;

import java.util.List;

@Dao
public interface LatlngPointDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<LatlngPoint> pointList);

    @Query("select * from latlngpoint where :username = username and :date = date")
    List<LatlngPoint> findList(String username, String date);
}
