package com.torledex.gxbd_app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.bean.SearchContentBean;
import com.torledex.gxbd_app.util.StringUtil;

import java.util.List;

/**
 * Passage hits: the passage with the keyword highlighted, and its chapter title. A tap reports the
 * passage (taken here, as the list may carry header rows that shift positions).
 */
public class SearchContentAdapter extends BaseListAdapter<SearchContentBean> {
    private String keyword;
    private TextCallback textCallback;

    public SearchContentAdapter(List<SearchContentBean> list, String keyword, Context context) {
        super(list, context);
        this.keyword = keyword;
    }

    public void setTextCallback(TextCallback textCallback) {
        this.textCallback = textCallback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_content, parent, false);
        }
        final SearchContentBean bean = list.get(position);
        TextView contentTv = convertView.findViewById(R.id.content_tv);
        TextView titleTv = convertView.findViewById(R.id.title_tv);
        contentTv.setText(Html.fromHtml(StringUtil.matcherSearchTitle(bean.getContent(), keyword)));
        titleTv.setText(bean.getTitle());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textCallback != null) {
                    textCallback.onListen(bean.getPid(), bean.getBid(), bean);
                }
            }
        });
        return convertView;
    }

    /**
     * Reports the tapped passage: its pid, its book's id and the bean.
     */
    public interface TextCallback {
        void onListen(long pid, long bid, SearchContentBean bean);
    }
}
