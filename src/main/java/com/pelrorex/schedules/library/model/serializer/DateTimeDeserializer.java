package com.pelrorex.schedules.library.model.serializer;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.pelrorex.schedules.library.util.Util;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

/**
 * Reads a game start sent as "yyyy-MM-dd HH:mm:ss" in UTC (Util.dateTimeFormatter) into the app's
 * time zone, the zone GameDataSource reads stored starts back into. An empty string gives null.
 */
public class DateTimeDeserializer implements JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String value = json.getAsString();
        if (TextUtils.isEmpty(value))
            return null;
        // Parsed as UTC first and then moved to the app zone, which keeps the instant. For
        // example, "2026-12-12 21:00:00" is 16:00 in a UTC-5 zone.
        return Util.dateTimeFormatter.withZoneUTC().parseDateTime(value).withZone(Util.getTimeZone());
    }
}
