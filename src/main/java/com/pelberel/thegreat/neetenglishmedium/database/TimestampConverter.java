/*
 * Converts between Date and epoch-millisecond Long values for Room columns, passing null through
 * unchanged in both directions.
 */
package com.pelberel.thegreat.neetenglishmedium.database;

import androidx.room.TypeConverter;

import java.text.DateFormat;
import java.util.Date;

public class TimestampConverter {


    static DateFormat df = DateFormat.getDateInstance();
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
