/*
 * Converts a LocalDate to and from its JSON string in both directions with the one shared
 * Util.dateFormatter, so a date written by serialize reads back as the same day in deserialize.
 */
package com.pelrorex.schedules.library.model.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.pelrorex.schedules.library.util.Util;

import java.lang.reflect.Type;

import org.joda.time.LocalDate;

/**
 * Reads and writes a LocalDate as "yyyy-MM-dd" (Util.dateFormatter), the form of the league season dates.
 */
public class LocalDateSerializer implements JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {

    @Override
    public JsonElement serialize(LocalDate src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString(Util.dateFormatter));
    }

    @Override
    public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A string that does not match the formatter's pattern, including an empty one, makes
        // parseLocalDate throw. DateTimeDeserializer returns null for an empty string instead.
        return Util.dateFormatter.parseLocalDate(json.getAsString());
    }
}
