/*
 * Parcelable name and version pair whose equality, hash, text form and parcel output all use the
 * effective version from getVersion. That value is longVersion unless it is -1, in which case it
 * falls back to the int version. As a result, Feature("a", 3, -1) equals Feature("a", 3L), because
 * both report version 3.
 */
package com.app.support;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named feature with a version.
 */
public class Feature extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Feature> CREATOR = new FeatureCreator();
    public final String name;
    @Deprecated
    public final int version;
    public final long longVersion;

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Feature) {
            Feature other = (Feature) obj;
            // Names match when both are null or equal. Differing int and long fields still compare
            // equal if getVersion agrees.
            return ((getName() != null && getName().equals(other.getName())) || (getName() == null && other.getName() == null))
                    && getVersion() == other.getVersion();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ValueHelper.hashOf(new Object[]{this.getName(), this.getVersion()});
    }

    @Override
    public final String toString() {
        ValueHelper.Description helper = ValueHelper.describe(this);
        helper.add("name", this.getName());
        helper.add("version", this.getVersion());
        return helper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeString(parcel, 1, this.getName(), false);
        // Field 2 carries the raw int, which is -1 for features built from a long version. Field 3
        // carries the effective version.
        ParcelWriter.writeInt(parcel, 2, this.version);
        ParcelWriter.writeLong(parcel, 3, this.getVersion());
        ParcelWriter.finishObject(parcel, header);
    }

    public Feature(String name, int version, long longVersion) {
        this.name = name;
        this.version = version;
        this.longVersion = longVersion;
    }

    public String getName() {
        return this.name;
    }

    // Falls back to the int version when no long version is set.
    public long getVersion() {
        return this.longVersion == -1 ? (long) this.version : this.longVersion;
    }

    /**
     * Marks the int version as unset with -1. Passing longVersion -1 here makes getVersion return
     * -1.
     */
    public Feature(String name, long longVersion) {
        this.name = name;
        this.longVersion = longVersion;
        this.version = -1;
    }
}
