/*
 * Shows the category tree in an ExpandableListView. Each first-level entry is a group row with its
 * name. Each second-level entry is a child row: its name, then one inflated TextView per
 * third-level book. Counts, lookups and views all index the same data list by group and child
 * position. Tapping a book starts BookDetailActivity with that book's bid.
 */
package com.torledex.gxbd_app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.book.BookDetailActivity;
import com.torledex.gxbd_app.bean.CateFirst;
import com.torledex.gxbd_app.bean.CateSencond;
import com.torledex.gxbd_app.bean.CateThird;

import java.util.List;

/**
 * The category tree: first level as groups, each second level as a child row listing its books
 * (third level). A tap on a book opens its detail.
 */
public class CataLogExpandLvAdapter extends BaseExpandableListAdapter {
    /**
     * Shared with LimitExpandLvAdapter, which reads the same list and the same context in its own
     * views.
     */
    protected List<CateFirst> data;
    protected Context context;

    public CataLogExpandLvAdapter(List<CateFirst> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the group's second-level list directly, so every CateFirst that is shown must
        // carry a non-null items list.
        return data.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false below.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_catalog_group, parent, false);
        }
        TextView nameTv = convertView.findViewById(R.id.name_tv);
        nameTv.setText(data.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_catalog_child, parent, false);
        }
        CateSencond sencond = data.get(groupPosition).getItems().get(childPosition);
        TextView nameTv = convertView.findViewById(R.id.name_tv);
        LinearLayout thirdLl = convertView.findViewById(R.id.third_ll);
        nameTv.setText(sencond.getName());
        // A recycled child row still holds the previous entry's books. Clearing it first keeps
        // books from piling up when rows are reused.
        thirdLl.removeAllViews();
        for (final CateThird third : sencond.getItems()) {
            // Inflating with thirdLl as parent but attach=false applies the layout's params, and
            // addView below does the attaching. The layout's root must be a TextView for the cast.
            TextView bookTv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_catalog_third, thirdLl, false);
            bookTv.setText(third.getName());
            bookTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    // Sent as a long, because CateThird.bid is a long.
                    intent.putExtra("bid", third.getBid());
                    context.startActivity(intent);
                }
            });
            thirdLl.addView(bookTv);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
