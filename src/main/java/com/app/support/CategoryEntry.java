package com.app.support;

/**
 * A picture of the catalogue: its key, its file name under its category and its date
 * (yyyy-MM-dd HH:mm:ss).
 */
public class CategoryEntry {
    public String key;
    public String fileName;
    public String timeStamp;
    public String category;

    public CategoryEntry(String key, String fileName, String timeStamp, String category) {
        this.key = key;
        this.fileName = fileName;
        this.timeStamp = timeStamp;
        this.category = category;
    }

    public static CategoryEntry fromMap(JsonParams map) {
        return new CategoryEntry(JsonFields.getString(map, "key"), JsonFields.getString(map, "fileName"),
                JsonFields.getString(map, "timeStamp"), JsonFields.getString(map, "category"));
    }

    public String getDate() {
        return timeStamp;
    }
}
