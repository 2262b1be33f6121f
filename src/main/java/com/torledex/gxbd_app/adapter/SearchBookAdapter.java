/*
 * Lists book-level search hits. Each row shows the title with its hit count, the author, and the
 * summary rendered from HTML. A tap opens SearchBookResultListActivity, scoped to that book.
 */
package com.torledex.gxbd_app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.search.SearchBookResultListActivity;
import com.torledex.gxbd_app.bean.SearchBookBean;

import java.util.List;

/**
 * Book hits: "title—count次", author and summary. A tap opens the book's hit list.
 */
public class SearchBookAdapter extends BaseListAdapter<SearchBookBean> {
    public SearchBookAdapter(List<SearchBookBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_book, parent, false);
        }
        final SearchBookBean bean = list.get(position);
        TextView titleTv = convertView.findViewById(R.id.title_tv);
        TextView authorTv = convertView.findViewById(R.id.author_tv);
        TextView contentTv = convertView.findViewById(R.id.content_tv);
        // For title "X" and count 3 the row reads "X—3次".
        titleTv.setText(bean.getTitle() + "—" + bean.getCount() + "次");
        authorTv.setText(bean.getAuthor());
        // The summary may carry markup, so it is rendered through Html.fromHtml, not shown as raw
        // text.
        contentTv.setText(Html.fromHtml(bean.getTy()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchBookResultListActivity.class);
                // The book title is passed as the search key, with an empty range and the book's
                // id as bookRange, so the next screen lists hits within that one book.
                intent.putExtra("key", bean.getTitle());
                intent.putExtra("range", "");
                intent.putExtra("bookRange", bean.getBookid());
                intent.putExtra("author", bean.getAuthor());
                intent.putExtra("ty", bean.getTy());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
