/*
 * Turns a TreeNode tree into nested views inside a vertical ScrollView. getView builds a row for
 * each top-level child, and expandNode builds a node's child rows only when its items container is
 * still empty, then shows it. Each node's holder comes from getHolder, which creates one from the
 * default holder class when it is missing and wires it to this tree, so setDefaultViewHolder must
 * be called before any view is built. Expanded state lives on the nodes themselves and can be
 * saved and restored as index paths.
 */
package com.torledex.gxbd_app.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.torledex.gxbd_app.bean.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a TreeNode tree in a scroll view. Children's views are built the first time their parent
 * expands; nodes without a holder get one of the default holder class.
 */
public class AndroidTreeView {
    private Context context;
    private TreeNode root;
    private boolean useAnimation;
    private int containerStyle;
    private Class<? extends TreeNode.BaseNodeViewHolder> defaultViewHolderClass;

    public AndroidTreeView(Context context, TreeNode root) {
        this.context = context;
        this.root = root;
    }

    public void setDefaultAnimation(boolean defaultAnimation) {
        useAnimation = defaultAnimation;
    }

    /**
     * Accepted for the caller; the tree scrolls vertically only.
     */
    public void setUse2dScroll(boolean use2dScroll) {
    }

    public void setDefaultContainerStyle(int style) {
        containerStyle = style;
    }

    public void setDefaultViewHolder(Class<? extends TreeNode.BaseNodeViewHolder> viewHolder) {
        defaultViewHolderClass = viewHolder;
    }

    /**
     * Accepted for the caller; rows toggle only through their own holders' listeners.
     */
    public void setUseAutoToggle(boolean useAutoToggle) {
    }

    public View getView() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (TreeNode child : root.getChildren()) {
            list.addView(buildNodeView(child));
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        return scrollView;
    }

    public void toggleNode(TreeNode node) {
        if (node.isExpanded()) {
            collapseNode(node);
        } else {
            expandNode(node);
        }
    }

    public void expandNode(TreeNode node) {
        TreeNode.BaseNodeViewHolder holder = getHolder(node);
        LinearLayout items = holder.getNodeItemsView();
        // Rows are built only on the first expansion; later expansions reuse the existing rows as
        // they are.
        if (items.getChildCount() == 0) {
            for (TreeNode child : node.getChildren()) {
                items.addView(buildNodeView(child));
            }
        }
        node.setExpanded(true);
        items.setVisibility(View.VISIBLE);
        if (useAnimation) {
            // Starting from alpha 0 makes the freshly shown rows fade in over 200 ms.
            items.setAlpha(0f);
            items.animate().alpha(1f).setDuration(200);
        }
        holder.toggle(true);
    }

    public void collapseNode(TreeNode node) {
        TreeNode.BaseNodeViewHolder holder = getHolder(node);
        node.setExpanded(false);
        holder.getNodeItemsView().setVisibility(View.GONE);
        holder.toggle(false);
    }

    /**
     * The expanded nodes as index paths ("0;0:2"), parents before children.
     */
    public String getSaveState() {
        List<String> paths = new ArrayList<>();
        collectExpanded(root, "", paths);
        // Example: if child 0 and its child 2 are expanded, the paths are "0" and "0:2", joined as
        // "0;0:2". No expanded nodes give an empty string.
        return TextUtils.join(";", paths);
    }

    public void restoreState(String saveState) {
        if (TextUtils.isEmpty(saveState)) {
            return;
        }
        // Each path is walked index by index from the root. Parents are saved before children, so
        // a parent is expanded, and its rows built, before any of its children. A path that no
        // longer fits the tree throws from parseInt or get.
        for (String path : saveState.split(";")) {
            TreeNode node = root;
            for (String index : path.split(":")) {
                node = node.getChildren().get(Integer.parseInt(index));
            }
            expandNode(node);
        }
    }

    private void collectExpanded(TreeNode node, String path, List<String> paths) {
        List<TreeNode> children = node.getChildren();
        for (int i = 0; i < children.size(); i++) {
            TreeNode child = children.get(i);
            String childPath = path.isEmpty() ? String.valueOf(i) : path + ":" + i;
            if (child.isExpanded()) {
                paths.add(childPath);
                collectExpanded(child, childPath, paths);
            }
        }
    }

    /**
     * The node's holder, made from the default class if it has none, wired to this tree.
     */
    private TreeNode.BaseNodeViewHolder getHolder(TreeNode node) {
        TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        if (holder == null) {
            try {
                // The default class needs a public constructor taking one Context. Any reflection
                // failure, including having no default class set, is rethrown as a
                // RuntimeException.
                holder = defaultViewHolderClass.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new RuntimeException("Could not instantiate " + defaultViewHolderClass, e);
            }
            node.setViewHolder(holder);
        }
        // The tree and container style are applied on every lookup, not only when the holder is
        // new.
        holder.setTreeView(this);
        holder.setContainerStyle(containerStyle);
        return holder;
    }

    /**
     * The node's view (row and children's container).
     */
    private View buildNodeView(TreeNode node) {
        return getHolder(node).getView();
    }
}
