package com.torledex.gxbd_app.bean;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.torledex.gxbd_app.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the tree shown by AndroidTreeView: a value, its children, its expanded state and the
 * view holder that draws it.
 */
public class TreeNode {
    private Object mValue;
    private final List<TreeNode> children = new ArrayList<>();
    private boolean mExpanded;
    private BaseNodeViewHolder mViewHolder;

    public TreeNode(Object value) {
        mValue = value;
    }

    /**
     * The invisible root; its children are the top-level rows.
     */
    public static TreeNode root() {
        return new TreeNode(null);
    }

    public TreeNode addChild(TreeNode child) {
        children.add(child);
        return this;
    }

    public TreeNode addChildren(TreeNode... nodes) {
        for (TreeNode node : nodes) {
            addChild(node);
        }
        return this;
    }

    public TreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        mViewHolder = viewHolder;
        if (viewHolder != null) {
            viewHolder.mNode = this;
        }
        return this;
    }

    public BaseNodeViewHolder getViewHolder() {
        return mViewHolder;
    }

    public Object getValue() {
        return mValue;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    /**
     * Draws one node: getView() is the node's row (from createNodeView) above a container that
     * holds the children's views, indented by the tree's container style.
     */
    public static abstract class BaseNodeViewHolder<E> {
        protected Context context;
        protected TreeNode mNode;
        protected AndroidTreeView tView;
        private int containerStyle;
        private View mView;
        private View mNodeView;
        private LinearLayout mNodeItems;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        public View getView() {
            if (mView != null) {
                return mView;
            }
            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            mNodeView = createNodeView(mNode, (E) mNode.getValue());
            wrapper.addView(mNodeView);
            mNodeItems = new LinearLayout(context, null, 0, containerStyle);
            mNodeItems.setOrientation(LinearLayout.VERTICAL);
            mNodeItems.setVisibility(View.GONE);
            wrapper.addView(mNodeItems);
            mView = wrapper;
            return mView;
        }

        /**
         * The row itself, without the children's container.
         */
        public View getNodeView() {
            getView();
            return mNodeView;
        }

        public LinearLayout getNodeItemsView() {
            getView();
            return mNodeItems;
        }

        public void setTreeView(AndroidTreeView treeView) {
            tView = treeView;
        }

        public void setContainerStyle(int style) {
            containerStyle = style;
        }

        public abstract View createNodeView(TreeNode node, E value);

        /**
         * Called when the node expands (true) or collapses (false).
         */
        public void toggle(boolean active) {
        }
    }
}
