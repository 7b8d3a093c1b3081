/*
 * Menu tab model that can be flattened into an Android Parcel or written with Java serialization.
 * A GameTabBean holds a list of ChannelListBean entries, and each entry may hold one ExtendBean
 * made of two strings. In each class, writeToParcel and the protected Parcel constructor must use
 * the same field order and types, because a Parcel carries no field names. The CREATOR fields
 * rebuild instances from a Parcel.
 */
package com.torvenia.eric.main.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class GameTabBean implements Parcelable, Serializable {

    private int menu_id;
    private String title;
    private int game_type;
    private String icon;
    private List<ChannelListBean> channel_list;
    private String topTag;
    private String url;
    /**
     * num is parceled last. A new field must go in the same position in both writeToParcel and the
     * Parcel constructor.
     */
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Static accessor that returns the same CREATOR instance as the public field.
     */
    public static Creator<GameTabBean> getCREATOR() {
        return CREATOR;
    }

    public String getTopTag() {
        return topTag;
    }

    public void setTopTag(String topTag) {
        this.topTag = topTag;
    }

    public int getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(int menu_id) {
        this.menu_id = menu_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<ChannelListBean> getChannel_list() {
        return channel_list;
    }

    public void setChannel_list(List<ChannelListBean> channel_list) {
        this.channel_list = channel_list;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.menu_id);
        dest.writeString(this.title);
        dest.writeInt(this.game_type);
        dest.writeString(this.icon);
        // Writes the list length, then each element through its writeToParcel. A null list is
        // written as length -1.
        dest.writeTypedList(this.channel_list);
        dest.writeString(this.topTag);
        dest.writeString(this.url);
        dest.writeInt(this.num);
    }

    public GameTabBean() {
    }

    /**
     * Reads menu_id, title, game_type, icon, channel_list, topTag, url and num in the same order
     * that writeToParcel writes them.
     */
    protected GameTabBean(Parcel in) {
        this.menu_id = in.readInt();
        this.title = in.readString();
        this.game_type = in.readInt();
        this.icon = in.readString();
        // Rebuilds each element through ChannelListBean.CREATOR into a new ArrayList, or returns
        // null if a null list was written.
        this.channel_list = in.createTypedArrayList(ChannelListBean.CREATOR);
        this.topTag = in.readString();
        this.url = in.readString();
        this.num = in.readInt();
    }

    /**
     * Android looks up this public static field to rebuild instances when reading a Parcel.
     */
    public static final Parcelable.Creator<GameTabBean> CREATOR = new Parcelable.Creator<GameTabBean>() {
        @Override
        public GameTabBean createFromParcel(Parcel source) {
            return new GameTabBean(source);
        }

        @Override
        public GameTabBean[] newArray(int size) {
            // Only allocates the array. Its entries stay null.
            return new GameTabBean[size];
        }
    };

    /**
     * Both this class and its ExtendBean implement Serializable, so the elements of the channel
     * list can go through Java serialization too.
     */
    public static class ChannelListBean implements Parcelable, Serializable {

        private int menu_id;
        private String title;
        private String channel_type;
        private ExtendBean extend;
        private String channel_url;

        public String getChannel_url() {
            return channel_url;
        }

        public void setChannel_url(String channel_url) {
            this.channel_url = channel_url;
        }

        public int getMenu_id() {
            return menu_id;
        }

        public void setMenu_id(int menu_id) {
            this.menu_id = menu_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getChannel_type() {
            return channel_type;
        }

        public void setChannel_type(String channel_type) {
            this.channel_type = channel_type;
        }

        public ExtendBean getExtend() {
            return extend;
        }

        public void setExtend(ExtendBean extend) {
            this.extend = extend;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.menu_id);
            dest.writeString(this.title);
            dest.writeString(this.channel_type);
            // channel_url is written before extend even though the fields are declared the other
            // way round. The Parcel constructor follows this write order, and that order is what
            // counts.
            dest.writeString(this.channel_url);
            // writeParcelable stores the class name before the contents. A null extend is written
            // as a null entry, which readParcelable returns as null.
            dest.writeParcelable(this.extend, flags);
        }

        public ChannelListBean() {
        }

        protected ChannelListBean(Parcel in) {
            this.menu_id = in.readInt();
            this.title = in.readString();
            this.channel_type = in.readString();
            this.channel_url = in.readString();
            // The class loader lets readParcelable resolve ExtendBean from the stored class name.
            this.extend = in.readParcelable(ExtendBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<ChannelListBean> CREATOR = new Parcelable.Creator<ChannelListBean>() {
            @Override
            public ChannelListBean createFromParcel(Parcel source) {
                return new ChannelListBean(source);
            }

            @Override
            public ChannelListBean[] newArray(int size) {
                return new ChannelListBean[size];
            }
        };

        /**
         * Two-string leaf. Its Parcel form is subject_key followed by subject_value.
         */
        public static class ExtendBean implements Parcelable, Serializable {

            private String subject_key;
            private String subject_value;

            public String getSubject_key() {
                return subject_key;
            }

            public void setSubject_key(String subject_key) {
                this.subject_key = subject_key;
            }

            public String getSubject_value() {
                return subject_value;
            }

            public void setSubject_value(String subject_value) {
                this.subject_value = subject_value;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.subject_key);
                dest.writeString(this.subject_value);
            }

            public ExtendBean() {
            }

            protected ExtendBean(Parcel in) {
                this.subject_key = in.readString();
                this.subject_value = in.readString();
            }

            public static final Parcelable.Creator<ExtendBean> CREATOR = new Parcelable.Creator<ExtendBean>() {
                @Override
                public ExtendBean createFromParcel(Parcel source) {
                    return new ExtendBean(source);
                }

                @Override
                public ExtendBean[] newArray(int size) {
                    return new ExtendBean[size];
                }
            };
        }
    }
}
