package com.sytalia.travel.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored map point for a user on a given date.
 */
@Entity
public class LatlngPoint {

    /**
     * 0 means not yet stored; insert then assigns a new id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public long id;
    public double lat;
    public double lng;
    public String username;
    /**
     * Stored as text and matched by exact string equality in queries.
     */
    public String date;

}
