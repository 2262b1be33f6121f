/*
 * Renders one category row from an IconTreeItem and routes taps on it. A leaf node starts
 * ImgListActivity with the item's pid and title as extras, and any other node is toggled through
 * the tree view. The tree view calls toggle after expanding or collapsing a node, and toggle only
 * swaps the arrow glyph.
 */
package com.torledex.gxbd_app.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.search.ImgListActivity;
import com.torledex.gxbd_app.bean.TreeNode;

/**
 * A row of the image category tree: arrow, icon and title. A tap on a category with children
 * expands or collapses it; a tap on a leaf opens its image list.
 */
public class ArrowExpandSelectableHeaderHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {
    private TextView arrowTv;

    public ArrowExpandSelectableHeaderHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, final IconTreeItemHolder.IconTreeItem value) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tree_node, null, false);
        arrowTv = view.findViewById(R.id.tree_arrow_tv);
        ImageView iconImg = view.findViewById(R.id.tree_icon_img);
        TextView titleTv = view.findViewById(R.id.tree_title_tv);
        iconImg.setImageResource(value.icon);
        titleTv.setText(value.text);
        if (node.isLeaf()) {
            // INVISIBLE rather than GONE keeps the arrow's space in the row.
            arrowTv.setVisibility(View.INVISIBLE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (node.isLeaf()) {
                    Intent intent = new Intent(context, ImgListActivity.class);
                    intent.putExtra("pid", value.pid);
                    intent.putExtra("title", value.text);
                    context.startActivity(intent);
                } else {
                    // Goes back to the tree view, which flips the node's expanded flag and shows
                    // or hides its child rows.
                    tView.toggleNode(node);
                }
            }
        });
        return view;
    }

    @Override
    public void toggle(boolean active) {
        // ▾ marks an expanded row and ▸ a collapsed one.
        arrowTv.setText(active ? "▾" : "▸");
    }
}
