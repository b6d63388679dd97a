/*
 * Holds one shared Gson configured with custom adapters for Joda LocalDate and DateTime, created
 * on the first getInstance call and reused after that.
 */
package com.pelrorex.schedules.library.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelrorex.schedules.library.model.serializer.DateTimeDeserializer;
import com.pelrorex.schedules.library.model.serializer.LocalDateSerializer;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class GsonProvider {
    private static GsonProvider instance;
    private Gson gson;

    /**
     * The constructor is public, so direct construction yields a separate Gson with the same
     * adapters.
     */
    public GsonProvider() {
        gson = new GsonBuilder()
                .registerTypeAdapter(LocalDate.class, new LocalDateSerializer())
                .registerTypeAdapter(DateTime.class, new DateTimeDeserializer())
                .create();
    }

    public static GsonProvider getInstance() {
        if (instance == null) {
            instance = new GsonProvider();
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
