/*
 * Room type converters that store a Date as its epoch-millisecond long, a UUID as its string form
 * and a boolean as 1 or 0, with one method for each direction.
 */
package com.sytalia.travel.data.converter;

import androidx.room.TypeConverter;

import java.util.Date;
import java.util.UUID;

public class DateConverter {


    @TypeConverter
    public Date toDate(long timestamp){
        return new Date(timestamp);
    }

    @TypeConverter
    public long toTimestamp(Date date){
        return date.getTime();
    }

    @TypeConverter
    public UUID toUUID(String uuid){
        return UUID.fromString(uuid);
    }

    @TypeConverter
    public String toString(UUID uuid){
        return uuid.toString();
    }

    @TypeConverter
    public boolean toBoolean(int value){
        // Only a stored 1 reads back as true; 0, 2 or -1 all read as false.
        return value == 1;
    }

    @TypeConverter
    public int toInteger(boolean value){
        return value ? 1 : 0;
    }
}
