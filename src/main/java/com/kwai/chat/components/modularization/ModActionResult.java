/*
 * Result of an action: an int code, a key, a message and optional data. It is built through
 * Builder and can be written to and read from a Parcel. Success means the code equals 33024, so a
 * Builder left without setCode gives 0, which is not success.
 */
package com.kwai.chat.components.modularization;

import android.os.Parcel;
import android.os.Parcelable;

public class ModActionResult implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(key);
        dest.writeString(message);
        // Data that is not Parcelable is written as a null string in its place, so it reads back
        // as null. The order of writes here must match readFromParcel.
        if (data instanceof Parcelable) {
            dest.writeParcelable((Parcelable) data, flags);
        } else {
            dest.writeString(null);
        }
    }

    public static final Creator<ModActionResult> CREATOR = new ModActionResultCreator();

    protected int code;
    protected String key;
    protected String message;
    protected Object data;

    private ModActionResult(Builder builder) {
        code = builder.code;
        key = builder.key;
        message = builder.message;
        data = builder.data;
    }

    private ModActionResult(Parcel in) {
        readFromParcel(in);
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 33024;
    }

    private void readFromParcel(Parcel in) {
        code = in.readInt();
        key = in.readString();
        message = in.readString();

        // Data is read with this class's class loader, so the data's Parcelable class must be
        // loadable by that loader.
        ClassLoader loader = getClass().getClassLoader();
        data = in.readParcelable(loader);
    }

    public static class Builder {
        /**
         * Stays 0 unless setCode is called.
         */
        private int code;
        private String key;
        private String message;
        private Object data;

        public Builder() {
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setData(Object data) {
            this.data = data;
            return this;
        }

        public ModActionResult build() {
            return new ModActionResult(this);
        }
    }

    /**
     * Returns the same field as getData.
     */
    public Object getObject() {
        return data;
    }

    /** Makes a result again from its parcel. */
    static final class ModActionResultCreator implements Creator<ModActionResult> {
        @Override
        public ModActionResult createFromParcel(Parcel in) {
            return new ModActionResult(in);
        }

        @Override
        public ModActionResult[] newArray(int size) {
            return new ModActionResult[size];
        }
    }
}
