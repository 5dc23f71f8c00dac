/*
 * Carries a version, a result code and an extras Bundle across a Parcel. writeToParcel writes them
 * as fields 1, 2 and 3 between beginHeader and finishHeader and reads the code through getCode;
 * CREATOR is a ParcelCreator.
 */
package com.app.support;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResultParcel> CREATOR = new ParcelCreator();
    public final int version;
    public int code;
    public Bundle extras;

    public ResultParcel(int version, int code, Bundle extras) {
        this.version = version;
        this.code = code;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {

        int header = ParcelWriter.beginHeader(dest);

        ParcelWriter.writeInt(dest, 1, this.version);

        ParcelWriter.writeInt(dest, 2, this.getCode());

        ParcelWriter.writeBundle(dest, 3, this.extras, false);

        ParcelWriter.finishHeader(dest, header);

    }

    public int getCode() {
        return this.code;
    }

}
