/*
 * Gives every data source subclass the shared database helper and Gson instance, plus thin JSON
 * conversion helpers built on that Gson.
 */
package com.pelrorex.schedules.library.database;

import com.google.gson.Gson;
import com.pelrorex.schedules.library.util.GsonProvider;

public abstract class BaseDataSource {

    protected DatabaseHelper database = DatabaseHelper.getInstance();
    protected Gson gson = GsonProvider.getInstance().getGson();

    protected String toJson(Object object) {
        return gson.toJson(object);
    }

    protected <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

}
