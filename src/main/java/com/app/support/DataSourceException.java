/*
 * An IOException built from a message, a cause or both; each constructor also accepts a DataSpec
 * and an int type.
 */
package com.app.support;

import java.io.IOException;

public class DataSourceException extends IOException{

    public DataSourceException(IOException cause, DataSpec dataSpec, int type) {
        super(cause);
    }

    public DataSourceException(String message, DataSpec dataSpec, int type) {
        super(message);
    }

    public DataSourceException(String message, IOException cause, DataSpec dataSpec, int type) {
        super(message, cause);
    }
}
