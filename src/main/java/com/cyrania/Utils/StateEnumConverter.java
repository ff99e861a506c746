/*
 * Room converters that store State as an integer, handing both directions to State's own mapping
 * methods.
 */
package com.cyrania.Utils;

import androidx.room.TypeConverter;

import com.cyrania.Enumerations.State;

public class StateEnumConverter {
    @TypeConverter
    public static State toStatus(int statusInt) {
        return State.toState(statusInt);}

    @TypeConverter
    public static Integer toInteger(State status) {
        return State.toInteger(status);}





}
