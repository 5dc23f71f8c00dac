/*
 * A catalogue picture record, built from a JSON map or unpacked from a Parcel. Its four strings
 * are set by the constructor. The getters are aliases for those fields under the names different
 * screens use: getName, getPath, getImagePath, getUrl and getFileName all return fileName, and
 * getLevel, getId and getCategory all return category. isNewEntry is the only state added later,
 * and it travels in the parcel too.
 */
package com.app.support;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of the catalogue: its key, its file name under its category and its date
 * (yyyy-MM-dd HH:mm:ss).
 */
public class CategoryEntry implements Parcelable {
    public String key;
    public String fileName;
    /**
     * The format runs from year down to second with fixed widths, so comparing two such strings
     * orders them by time; that is why the plain string works as getSortKey.
     */
    public String timeStamp;
    public String category;

    public CategoryEntry(String key, String fileName, String timeStamp, String category) {
        this.key = key;
        this.fileName = fileName;
        this.timeStamp = timeStamp;
        this.category = category;
    }

    public static CategoryEntry fromMap(JsonParams map) {
        // Each field is read through JsonFields by its exact key name, in the constructor's order:
        // key, fileName, timeStamp, category.
        return new CategoryEntry(JsonFields.getString(map, "key"), JsonFields.getString(map, "fileName"),
                JsonFields.getString(map, "timeStamp"), JsonFields.getString(map, "category"));
    }

    public String getDate() {
        return timeStamp;
    }

    // --- explore screens (ExploreFreeActivity, ExploreImageActivity, the explore adapters) ---

    /** Set by the grid adapters when the picture is dated today; kept only in memory. */
    public boolean isNewEntry;

    public String getKey() {
        return key;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    /** The ordering key of the explore grids: the time stamp. */
    public String getSortKey() {
        return timeStamp;
    }

    public String getCategory() {
        return category;
    }

    /** The category, which is the thumbnail folder (thumb/{level}/t/{name}.png). */
    public String getLevel() {
        return category;
    }

    /** The category, as the mystery grid names it. */
    public String getId() {
        return category;
    }

    public String getFileName() {
        return fileName;
    }

    public String getName() {
        return fileName;
    }

    public String getPath() {
        return fileName;
    }

    public String getImagePath() {
        return fileName;
    }

    public boolean isNew() {
        return isNewEntry;
    }

    public void setNew(boolean isNew) {
        this.isNewEntry = isNew;
    }

    /** The file name, whose last segment names the finished picture (missions, daily). */
    public String getUrl() {
        return fileName;
    }

    // --- Parcelable: the game gets its picture as the extra "extraLevel" ---

    public static final Creator<CategoryEntry> CREATOR = new Creator<CategoryEntry>() {
        @Override
        public CategoryEntry createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these four reads match the key, fileName,
            // timeStamp, category order of writeToParcel; the int flag is read after them.
            CategoryEntry entry = new CategoryEntry(in.readString(), in.readString(), in.readString(), in.readString());
            entry.isNewEntry = in.readInt() != 0;
            return entry;
        }

        @Override
        public CategoryEntry[] newArray(int size) {
            return new CategoryEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(fileName);
        dest.writeString(timeStamp);
        dest.writeString(category);
        // Written last, as 1 or 0; a new field must go in the same position here and in
        // createFromParcel, or every later field reads the wrong value.
        dest.writeInt(isNewEntry ? 1 : 0);
    }
}
