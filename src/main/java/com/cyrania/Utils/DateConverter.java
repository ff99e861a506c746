/*
 * Room converters between Date and an epoch-millisecond Long that pass null through; for example,
 * 1000L maps to one second past the epoch.
 */
package com.cyrania.Utils;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateConverter {
    @TypeConverter
    public static Date toDate(Long timestamp){
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public  static Long fromDate(Date date){
        return date == null ? null : date.getTime();
    }
}
