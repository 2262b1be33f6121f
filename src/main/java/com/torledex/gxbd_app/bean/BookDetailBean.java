/*
 * Models the book-detail reply and its book. The book is Parcelable so it can travel between
 * screens. writeToParcel and CREATOR must read and write the same fields in the same order:
 * bookid, name, author, bb, ty, then the menu list.
 */
package com.torledex.gxbd_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of GET /a/u/book/info/{bid}: {"code":"0","message":"..","data":{"bookid":12,"name":"..",
 * "author":"..","bb":"..","ty":"..","menu":[{"pid":101,"title":".."}]}}.
 * bb is the edition, ty the summary, menu the contents.
 */
public class BookDetailBean {
    /**
     * Filled by JSON parsing from the reply's data object.
     */
    private BookDetail data;

    public BookDetail getData() {
        return data;
    }

    /**
     * The book. Parcelable only (also Serializable would make putExtra ambiguous).
     */
    public static class BookDetail implements Parcelable {
        private long bookid;
        private String name;
        private String author;
        private String bb;
        private String ty;
        private List<Menu> menu;

        public long getBookid() {
            return bookid;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getBb() {
            return bb;
        }

        public String getTy() {
            return ty;
        }

        public List<Menu> getMenu() {
            return menu;
        }

        @Override
        public int describeContents() {
            // No file descriptors are carried, so 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each write here has a matching read in createFromParcel, in the same position.
            // Adding a field means adding it at the same place in both.
            dest.writeLong(bookid);
            dest.writeString(name);
            dest.writeString(author);
            dest.writeString(bb);
            dest.writeString(ty);
            // Written as a typed list of Menu, so Menu must be Parcelable and is read back with
            // its own CREATOR.
            dest.writeTypedList(menu);
        }

        public static final Creator<BookDetail> CREATOR = new Creator<BookDetail>() {
            @Override
            public BookDetail createFromParcel(Parcel in) {
                BookDetail detail = new BookDetail();
                detail.bookid = in.readLong();
                detail.name = in.readString();
                detail.author = in.readString();
                detail.bb = in.readString();
                detail.ty = in.readString();
                // createTypedArrayList rebuilds the contents through Menu.CREATOR.
                detail.menu = in.createTypedArrayList(Menu.CREATOR);
                return detail;
            }

            @Override
            public BookDetail[] newArray(int size) {
                return new BookDetail[size];
            }
        };
    }
}
