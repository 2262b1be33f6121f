package com.torledex.gxbd_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chapter in a book's contents. JSON: {"pid":101,"title":".."}. pid is long: it goes into the
 * "pid" extra read with getLong. Parcelable because it travels inside BookDetailBean.BookDetail.
 */
public class Menu implements Parcelable {
    private long pid;
    private String title;

    public long getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(pid);
        dest.writeString(title);
    }

    public static final Creator<Menu> CREATOR = new Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel in) {
            Menu menu = new Menu();
            menu.pid = in.readLong();
            menu.title = in.readString();
            return menu;
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };
}
