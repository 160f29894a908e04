/*
 * Declares the Room database with one LatlngPoint table, converts dates through DateConverter, and
 * hands out a single shared instance through getInstance.
 */
package com.sytalia.travel.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.sytalia.travel.data.converter.DateConverter;
import com.sytalia.travel.data.dao.LatlngPointDao;
import com.sytalia.travel.data.entity.LatlngPoint;

/**
 * The app's Room database (travel.db), one instance per process.
 */
@Database(entities = {LatlngPoint.class}, version = 1, exportSchema = false)
@TypeConverters(DateConverter.class)
public abstract class AppDatabase extends RoomDatabase {

    // Volatile, so a thread that skips the lock still sees a fully built instance.
    private static volatile AppDatabase instance;

    public abstract LatlngPointDao latlngPointDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The database is built from the application context, so the shared instance
                    // does not keep the calling Activity alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "travel.db").build();
                }
            }
        }
        return instance;
    }
}
