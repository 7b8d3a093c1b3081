/*
 * Parcelable pair of strings, an image and its description. writeToParcel and the protected
 * constructor write and read them in that order. CREATOR is the entry point Android uses to
 * rebuild an instance.
 */
package com.torvenia.eric.main.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImagesBean implements Parcelable {

    private String image;
    private String image_desc;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_desc() {
        return image_desc;
    }

    public void setImage_desc(String image_desc) {
        this.image_desc = image_desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.image_desc);
    }

    public ImagesBean() {
    }

    /**
     * The reads must follow the write order. Both fields are strings, so swapping the two reads
     * would silently swap the values.
     */
    protected ImagesBean(Parcel in) {
        this.image = in.readString();
        this.image_desc = in.readString();
    }

    public static final Creator<ImagesBean> CREATOR = new Creator<ImagesBean>() {
        @Override
        public ImagesBean createFromParcel(Parcel source) {
            return new ImagesBean(source);
        }

        @Override
        public ImagesBean[] newArray(int size) {
            return new ImagesBean[size];
        }
    };
}
