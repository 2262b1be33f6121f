/*
 * Shows VIP plans in a RecyclerView grid, each cell with a name and a price prefixed by "¥". The
 * public index field picks which cell is drawn selected. A tap only reports the plan and its
 * position to the TextCallback; the hosting screen decides whether to update index and refresh.
 */
package com.torledex.gxbd_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.bean.VipBean;

import java.util.List;

/**
 * VIP plans in a 3-column grid. The cell at index is drawn selected; a tap reports the plan and
 * its position, and the screen sets index.
 */
public class VipAdapter extends RecyclerView.Adapter<VipAdapter.VipViewHolder> {
    /**
     * Position of the selected plan.
     */
    public int index = 0;

    /**
     * Used only for the layout inflater.
     */
    private Context context;
    private List<VipBean.VipMember> list;
    /**
     * Optional and null until setTextCallback is called. Without it taps have no effect.
     */
    private TextCallback textCallback;

    public VipAdapter(Context context, List<VipBean.VipMember> list) {
        this.context = context;
        this.list = list;
    }

    public void setTextCallback(TextCallback textCallback) {
        this.textCallback = textCallback;
    }

    @Override
    public VipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip, parent, false);
        return new VipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VipViewHolder holder, final int position) {
        final VipBean.VipMember member = list.get(position);
        holder.nameTv.setText(member.getName());
        // For a price of 30 the cell shows "¥30".
        holder.priceTv.setText("¥" + member.getPrice());
        // The selected state is applied only when a cell is bound. After changing index the screen
        // must refresh the items for the highlight to move.
        holder.itemView.setSelected(position == index);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textCallback != null) {
                    // Reports the position captured when this cell was bound.
                    textCallback.onListen(member, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    static class VipViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView priceTv;

        VipViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            priceTv = itemView.findViewById(R.id.price_tv);
        }
    }

    /**
     * Reports the tapped plan and its position.
     */
    public interface TextCallback {
        void onListen(VipBean.VipMember member, int index);
    }
}
