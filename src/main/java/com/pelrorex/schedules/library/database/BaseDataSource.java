package com.pelrorex.schedules.library.database;

import com.google.gson.Gson;
import com.pelrorex.schedules.library.util.GsonProvider;

public abstract class BaseDataSource {

    /**
     * Every data source shares one DatabaseHelper singleton and one Gson instance.
     */
    protected DatabaseHelper database = DatabaseHelper.getInstance();
    protected Gson gson = GsonProvider.getInstance().getGson();

}
