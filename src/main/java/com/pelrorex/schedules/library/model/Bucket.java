/*
 * Base for objects saved through BucketDataSource; each subclass names its class via
 * getBucketClass.
 */
package com.pelrorex.schedules.library.model;

import com.pelrorex.schedules.library.database.BucketDataSource;

public abstract class Bucket {
    protected void saveBucket() {
        BucketDataSource.getInstance().saveBucket(this);
    }

    public abstract Class getBucketClass();
}
