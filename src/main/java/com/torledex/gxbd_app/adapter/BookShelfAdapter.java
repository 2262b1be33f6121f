/*
 * Lays out a book shelf as a grid four books wide inside a BaseAdapter, where each row holds four
 * cells and getCount reports how many rows the book list needs. getView maps row position p to
 * list indexes 4p to 4p+3. It fills each cell's name across two text lines and, when the public
 * status flag is on, shows a check image for each cell. Clicking a cell either toggles that book's
 * checked flag and notifies the registered TextCallback (status on) or opens BookDetailActivity
 * with the book's bid (status off). Callers set status and then call notifyDataSetChanged so every
 * row rebinds in the new mode.
 */
package com.torledex.gxbd_app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.book.BookDetailActivity;
import com.torledex.gxbd_app.bean.BookShelfBean;

import java.util.List;

/**
 * 书籍Adapter
 */
public class BookShelfAdapter extends BaseAdapter {
    /**
     * Edit-mode flag, read on every bind and every click. When true, each shown cell displays a
     * check image and a click toggles selection; when false, the images are hidden and a click
     * opens the detail screen. A change takes effect only after the rows are rebound, e.g. through
     * notifyDataSetChanged.
     */
    public boolean status=false;
    private Context mContext;
    /**
     * The reference is kept as given and clicks call setChecked on these same objects, so whoever
     * holds the list sees the selection changes.
     */
    private List<BookShelfBean> list;

    public BookShelfAdapter(List<BookShelfBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    public List<BookShelfBean> getList() {
        return list;
    }

    /**
     * Replaces the backing list without refreshing; the rows match it only after
     * notifyDataSetChanged is called.
     */
    public void setList(List<BookShelfBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Rows needed at four books per row, rounded up: 8 books give 2 rows, and 9 or 11 give 3.
        // A null or empty list gives 0 rows, so getView is not asked for any row.
        return (list != null && list.size() > 0) ? (list.size() % 4 == 0 ? list.size() / 4 : (list.size() / 4 + 1)) : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its view lookups in the tag, so findViewById runs only when a row
        // is first inflated.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).
                    inflate(R.layout.book_shelf_item_layout, null);
            holder.one_ll = convertView.findViewById(R.id.one_ll);
            holder.two_ll = convertView.findViewById(R.id.two_ll);
            holder.three_ll = convertView.findViewById(R.id.three_ll);
            holder.four_ll = convertView.findViewById(R.id.four_ll);
            holder.one_tv = convertView.findViewById(R.id.one_tv);
            holder.two_tv = convertView.findViewById(R.id.two_tv);
            holder.three_tv = convertView.findViewById(R.id.three_tv);
            holder.four_tv = convertView.findViewById(R.id.four_tv);
            holder.one_tv2 = convertView.findViewById(R.id.one_tv2);
            holder.two_tv2 = convertView.findViewById(R.id.two_tv2);
            holder.three_tv2 = convertView.findViewById(R.id.three_tv2);
            holder.four_tv2 = convertView.findViewById(R.id.four_tv2);

            holder.one_img = convertView.findViewById(R.id.one_img);
            holder.two_img = convertView.findViewById(R.id.two_img);
            holder.three_img = convertView.findViewById(R.id.three_img);
            holder.four_img = convertView.findViewById(R.id.four_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The branch depends on the total list size, not on this row. When the total is a multiple
        // of four every row is full and all four indexes exist; otherwise each cell is
        // bounds-checked, because the last row can be short.
        int total = list.size();
        if (total % 4 == 0) {//4的整数倍
            String book_name = list.get(position * 4).getName();
            String book_name2 = list.get(position * 4 + 1).getName();
            String book_name3 = list.get(position * 4 + 2).getName();
            String book_name4 = list.get(position * 4 + 3).getName();
            // A name shorter than six characters fits on the first line and the second line is
            // hidden. A longer name is split after its fifth character: an eight-character name
            // shows five characters on the first line and three on the second. The second line's
            // visibility is set in both cases because a recycled row may carry the other state.
            if (book_name.length() < 6) {
                holder.one_tv2.setVisibility(View.GONE);
                holder.one_tv.setText(book_name);
            } else {
                holder.one_tv2.setVisibility(View.VISIBLE);
                String s = book_name.substring(0, 5);
                String s2 = book_name.substring(5, book_name.length());
                holder.one_tv.setText(s);
                holder.one_tv2.setText(s2);
            }
            if (book_name2.length() < 6) {
                holder.two_tv2.setVisibility(View.GONE);
                holder.two_tv.setText(book_name2);
            } else {
                holder.two_tv2.setVisibility(View.VISIBLE);
                String s = book_name2.substring(0, 5);
                String s2 = book_name2.substring(5, book_name2.length());
                holder.two_tv.setText(s);
                holder.two_tv2.setText(s2);
            }
            if (book_name3.length() < 6) {
                holder.three_tv2.setVisibility(View.GONE);
                holder.three_tv.setText(book_name3);
            } else {
                holder.three_tv2.setVisibility(View.VISIBLE);
                String s = book_name3.substring(0, 5);
                String s2 = book_name3.substring(5, book_name3.length());
                holder.three_tv.setText(s);
                holder.three_tv2.setText(s2);
            }
            if (book_name4.length() < 6) {
                holder.four_tv2.setVisibility(View.GONE);
                holder.four_tv.setText(book_name4);
            } else {
                holder.four_tv2.setVisibility(View.VISIBLE);
                String s = book_name4.substring(0, 5);
                String s2 = book_name4.substring(5, book_name4.length());
                holder.four_tv.setText(s);
                holder.four_tv2.setText(s2);
            }

            // This recycled view may have hidden cells when it last showed a short row, so all
            // four are made visible again.
            holder.one_ll.setVisibility(View.VISIBLE);
            holder.two_ll.setVisibility(View.VISIBLE);
            holder.three_ll.setVisibility(View.VISIBLE);
            holder.four_ll.setVisibility(View.VISIBLE);

            // In edit mode each image reflects its book's checked flag. Both icons are set
            // explicitly because a recycled view keeps its last image.
            if (status){
                holder.one_img.setVisibility(View.VISIBLE);
                holder.two_img.setVisibility(View.VISIBLE);
                holder.three_img.setVisibility(View.VISIBLE);
                holder.four_img.setVisibility(View.VISIBLE);
                if (list.get(position * 4).isChecked()){
                    holder.one_img.setImageResource(R.mipmap.btn_dimension_selected02);
                }else {
                    holder.one_img.setImageResource(R.mipmap.btn_dimension_normal);
                }
                if (list.get(position * 4+1).isChecked()){
                    holder.two_img.setImageResource(R.mipmap.btn_dimension_selected02);
                }else {
                    holder.two_img.setImageResource(R.mipmap.btn_dimension_normal);
                }
                if (list.get(position * 4+2).isChecked()){
                    holder.three_img.setImageResource(R.mipmap.btn_dimension_selected02);
                }else {
                    holder.three_img.setImageResource(R.mipmap.btn_dimension_normal);
                }
                if (list.get(position * 4+3).isChecked()){
                    holder.four_img.setImageResource(R.mipmap.btn_dimension_selected02);
                }else {
                    holder.four_img.setImageResource(R.mipmap.btn_dimension_normal);
                }
            }else {
                // Outside edit mode the check images take no space at all.
                holder.one_img.setVisibility(View.GONE);
                holder.two_img.setVisibility(View.GONE);
                holder.three_img.setVisibility(View.GONE);
                holder.four_img.setVisibility(View.GONE);
            }
        } else {//不是整数倍
            // All four cells start invisible and are shown one by one only if their index lies
            // within the list. INVISIBLE rather than GONE keeps the empty cells' space in the row.
            holder.one_ll.setVisibility(View.INVISIBLE);
            holder.two_ll.setVisibility(View.INVISIBLE);
            holder.three_ll.setVisibility(View.INVISIBLE);
            holder.four_ll.setVisibility(View.INVISIBLE);
            
            // Example with 10 books: row 2 covers indexes 8 to 11. The tests pass for 8 and 9, so
            // cells three and four stay invisible.
            if (total > position * 4) {
                String book_name = list.get(position * 4).getName();
                holder.one_ll.setVisibility(View.VISIBLE);
                if (book_name.length() < 6) {
                    holder.one_tv2.setVisibility(View.GONE);
                    holder.one_tv.setText(book_name);
                } else {
                    holder.one_tv2.setVisibility(View.VISIBLE);
                    String s = book_name.substring(0, 5);
                    String s2 = book_name.substring(5, book_name.length());
                    holder.one_tv.setText(s);
                    holder.one_tv2.setText(s2);
                }
                // The check image is handled as in the full-row branch, but only for a cell that
                // holds a book.
                if (status) {
                    holder.one_img.setVisibility(View.VISIBLE);
                    if (list.get(position * 4).isChecked()){
                        holder.one_img.setImageResource(R.mipmap.btn_dimension_selected02);
                    }else {
                        holder.one_img.setImageResource(R.mipmap.btn_dimension_normal);
                    }
                }else {
                    holder.one_img.setVisibility(View.GONE);
                }
            } else {
                holder.one_ll.setVisibility(View.INVISIBLE);
            }

            if (total > position * 4 + 1) {
                holder.two_ll.setVisibility(View.VISIBLE);
                String book_name2 = list.get(position * 4 + 1).getName();
                if (book_name2.length() < 6) {
                    holder.two_tv2.setVisibility(View.GONE);
                    holder.two_tv.setText(book_name2);
                } else {
                    holder.two_tv2.setVisibility(View.VISIBLE);
                    String s = book_name2.substring(0, 5);
                    String s2 = book_name2.substring(5, book_name2.length());
                    holder.two_tv.setText(s);
                    holder.two_tv2.setText(s2);
                }
                if (status) {
                    holder.two_img.setVisibility(View.VISIBLE);
                    if (list.get(position * 4+1).isChecked()){
                        holder.two_img.setImageResource(R.mipmap.btn_dimension_selected02);
                    }else {
                        holder.two_img.setImageResource(R.mipmap.btn_dimension_normal);
                    }
                }else {
                    holder.two_img.setVisibility(View.GONE);
                }
            } else {
                holder.two_ll.setVisibility(View.INVISIBLE);
            }

            if (total > position * 4 + 2) {
                holder.three_ll.setVisibility(View.VISIBLE);
                String book_name3 = list.get(position * 4 + 2).getName();
                if (book_name3.length() < 6) {
                    holder.three_tv2.setVisibility(View.GONE);
                    holder.three_tv.setText(book_name3);
                } else {
                    holder.three_tv2.setVisibility(View.VISIBLE);
                    String s = book_name3.substring(0, 5);
                    String s2 = book_name3.substring(5, book_name3.length());
                    holder.three_tv.setText(s);
                    holder.three_tv2.setText(s2);
                }
                if (status) {
                    holder.three_img.setVisibility(View.VISIBLE);
                    if (list.get(position * 4+2).isChecked()){
                        holder.three_img.setImageResource(R.mipmap.btn_dimension_selected02);
                    }else {
                        holder.three_img.setImageResource(R.mipmap.btn_dimension_normal);
                    }
                }else {
                    holder.three_img.setVisibility(View.GONE);
                }
            } else {
                holder.three_ll.setVisibility(View.INVISIBLE);
            }
            if (total > position * 4 + 3) {
                holder.four_ll.setVisibility(View.VISIBLE);
                String book_name4 = list.get(position * 4 + 3).getName();
                if (book_name4.length() < 6) {
                    holder.four_tv2.setVisibility(View.GONE);
                    holder.four_tv.setText(book_name4);
                } else {
                    holder.four_tv2.setVisibility(View.VISIBLE);
                    String s = book_name4.substring(0, 5);
                    String s2 = book_name4.substring(5, book_name4.length());
                    holder.four_tv.setText(s);
                    holder.four_tv2.setText(s2);
                }
                if (status) {
                    holder.four_img.setVisibility(View.VISIBLE);
                    if (list.get(position * 4+3).isChecked()){
                        holder.four_img.setImageResource(R.mipmap.btn_dimension_selected02);
                    }else {
                        holder.four_img.setImageResource(R.mipmap.btn_dimension_normal);
                    }
                }else {
                    holder.four_img.setVisibility(View.GONE);
                }
            } else {
                holder.four_ll.setVisibility(View.INVISIBLE);
            }
        }

        // Listeners are reattached on every bind so that they capture this row's position. The
        // book is looked up in the current list at click time.
        holder.one_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a click flips the book's checked flag, rebinds all rows so the icon
                // updates, and then notifies the callback, which can read the new selection from
                // the list. Outside edit mode the click starts BookDetailActivity from mContext
                // with the book's bid as the "bid" extra.
                if (status){
                    if (list.get(position * 4).isChecked()){
                        list.get(position * 4).setChecked(false);
                    }else {
                        list.get(position * 4).setChecked(true);
                    }
                    notifyDataSetChanged();
                    if (textcallback != null) {
                        textcallback.onListen();
                    }
                }else {
                    Intent i = new Intent(mContext,BookDetailActivity.class);
                    i.putExtra("bid",list.get(position * 4).getBid());
                    mContext.startActivity(i);
                }
            }
        });
        // Behaves like the first cell at index offset one; the third and fourth cells use offsets
        // two and three.
        holder.two_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status){
                    if (list.get(position * 4+1).isChecked()){
                        list.get(position * 4+1).setChecked(false);
                    }else {
                        list.get(position * 4+1).setChecked(true);
                    }
                    notifyDataSetChanged();
                    if (textcallback != null) {
                        textcallback.onListen();
                    }
                }else {
                    Intent i = new Intent(mContext,BookDetailActivity.class);
                    i.putExtra("bid",list.get(position * 4+1).getBid());
                    mContext.startActivity(i);
                }
            }
        });
        holder.three_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status){
                    if (list.get(position * 4+2).isChecked()){
                        list.get(position * 4+2).setChecked(false);
                    }else {
                        list.get(position * 4+2).setChecked(true);
                    }
                    notifyDataSetChanged();
                    if (textcallback != null) {
                        textcallback.onListen();
                    }
                }else {
                    Intent i = new Intent(mContext,BookDetailActivity.class);
                    i.putExtra("bid",list.get(position * 4+2).getBid());
                    mContext.startActivity(i);
                }
            }
        });
        holder.four_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status){
                    if (list.get(position * 4+3).isChecked()){
                        list.get(position * 4+3).setChecked(false);
                    }else {
                        list.get(position * 4+3).setChecked(true);
                    }
                    notifyDataSetChanged();
                    if (textcallback != null) {
                        textcallback.onListen();
                    }
                }else {
                    Intent i = new Intent(mContext,BookDetailActivity.class);
                    i.putExtra("bid",list.get(position * 4+3).getBid());
                    mContext.startActivity(i);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views in four parallel sets: cell container, first and second name lines,
     * and check image.
     */
    private class ViewHolder {
        private LinearLayout one_ll;
        private LinearLayout two_ll;
        private LinearLayout three_ll;
        private LinearLayout four_ll;

        private TextView one_tv;
        private TextView two_tv;
        private TextView three_tv;
        private TextView four_tv;
        private TextView one_tv2;
        private TextView two_tv2;
        private TextView three_tv2;
        private TextView four_tv2;
        private ImageView one_img;
        private ImageView two_img;
        private ImageView three_img;
        private ImageView four_img;

    }


    /**
     * 这个是用于回调的接口
     */
    public interface TextCallback {
        /**
         * Called after a cell's checked flag is toggled in edit mode and the rows are refreshed.
         * It carries no argument, so the listener reads the selection from the list.
         */
        public void onListen();
    }

    /**
     * 声明接口变量
     */
    private TextCallback textcallback = null;

    /**
     * 定义接口的set方法
     */
    public void setTextCallback(TextCallback callback) {
        // Only one listener is kept, so setting another replaces it. With null, clicks still
        // toggle selection but nobody is notified.
        this.textcallback = callback;
    }
}
