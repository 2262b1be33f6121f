/*
 * Reuses the category tree to let the user tick a search range, with a CheckBox on groups,
 * second-level rows and books. Ticks are stored in the beans' check flags, not in the views, so
 * recycled rows redraw from the data. Ticking a group or a second-level row pushes the same value
 * down to all its descendants, then refreshes the list.
 */
package com.torledex.gxbd_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.bean.CateFirst;
import com.torledex.gxbd_app.bean.CateSencond;
import com.torledex.gxbd_app.bean.CateThird;

import java.util.List;

/**
 * The category tree with a checkbox on every level, for choosing a search range. A tick is written
 * into the data with setCheck and passed down to the entry's children.
 */
public class LimitExpandLvAdapter extends CataLogExpandLvAdapter {

    public LimitExpandLvAdapter(List<CateFirst> data, Context context) {
        super(data, context);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_limit_group, parent, false);
        }
        // Final so the click listener writes into this group's bean, not whichever bean the
        // recycled row later shows.
        final CateFirst first = data.get(groupPosition);
        TextView nameTv = convertView.findViewById(R.id.name_tv);
        final CheckBox cb = convertView.findViewById(R.id.cb);
        nameTv.setText(first.getName());
        // Restores the box from the data. An OnClickListener is used instead of a change listener,
        // so this programmatic setChecked writes nothing back.
        cb.setChecked(first.isCheck());
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the CheckBox has already toggled, so isChecked gives
                // the new state.
                boolean checked = cb.isChecked();
                first.setCheck(checked);
                // A group tick overwrites every second-level and book flag beneath it, e.g.
                // ticking group A clears or sets all its rows and books at once.
                for (CateSencond sencond : first.getItems()) {
                    checkSencond(sencond, checked);
                }
                // Redraws the visible rows so the descendant boxes show the flags just written.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_limit_child, parent, false);
        }
        final CateSencond sencond = data.get(groupPosition).getItems().get(childPosition);
        final CheckBox cb = convertView.findViewById(R.id.cb);
        LinearLayout thirdLl = convertView.findViewById(R.id.third_ll);
        cb.setText(sencond.getName());
        // The row's own box doubles as its label, so the name is set on the CheckBox.
        cb.setChecked(sencond.isCheck());
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSencond(sencond, cb.isChecked());
                notifyDataSetChanged();
            }
        });
        thirdLl.removeAllViews();
        for (final CateThird third : sencond.getItems()) {
            final CheckBox bookCb = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_limit_third, thirdLl, false);
            bookCb.setText(third.getName());
            bookCb.setChecked(third.isCheck());
            bookCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this book's flag changes. The second-level and group ticks are left as
                    // they are, and no refresh is needed because only this box changed.
                    third.setCheck(bookCb.isChecked());
                }
            });
            thirdLl.addView(bookCb);
        }
        return convertView;
    }

    /**
     * Sets one second-level entry and copies the same value to each of its books.
     */
    private void checkSencond(CateSencond sencond, boolean checked) {
        sencond.setCheck(checked);
        for (CateThird third : sencond.getItems()) {
            third.setCheck(checked);
        }
    }
}
