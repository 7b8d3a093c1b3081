/*
 * Carries an update notice made of a forced flag, version text, instruction text and a URL, and
 * implements Parcelable so it can be passed between Android components. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, and CREATOR ties them together.
 */
package com.torvenia.eric.main.auth.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateEntity implements Parcelable {

    private boolean forced;
    private String version;
    private String instruction;
    private String url;

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.forced ? (byte) 1 : (byte) 0);
        dest.writeString(this.version);
        dest.writeString(this.instruction);
        dest.writeString(this.url);
    }

    public UpdateEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a field added to one method but not the
     * other shifts every later value.
     */
    protected UpdateEntity(Parcel in) {
        this.forced = in.readByte() != 0;
        this.version = in.readString();
        this.instruction = in.readString();
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances, and it delegates
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<UpdateEntity> CREATOR = new Parcelable.Creator<UpdateEntity>() {
        @Override
        public UpdateEntity createFromParcel(Parcel source) {
            return new UpdateEntity(source);
        }

        @Override
        public UpdateEntity[] newArray(int size) {
            return new UpdateEntity[size];
        }
    };
}
