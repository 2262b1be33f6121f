package com.torledex.gxbd_app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.fragment.BookMarkFragment;
import com.torledex.gxbd_app.fragment.BookShelfFragment;
import com.torledex.gxbd_app.fragment.HomeFragment;
import com.torledex.gxbd_app.fragment.MineFragment;

import org.simple.eventbus.Subscriber;

/**
 * 主页：首页、书架、书签、我的 as four tabs. Each fragment is added once and then shown or hidden,
 * so the fragments refresh in onHiddenChanged; the shown tab gets setUserVisibleHint(true), as a
 * pager would. "findbook" (posted by the empty shelf and bookmark lists) switches to 首页.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.home_tv)
    TextView homeTv;
    @BindView(R.id.shelf_tv)
    TextView shelfTv;
    @BindView(R.id.mark_tv)
    TextView markTv;
    @BindView(R.id.mine_tv)
    TextView mineTv;

    private Fragment[] fragments = new Fragment[4];
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        tabs = new TextView[]{homeTv, shelfTv, markTv, mineTv};

        // After a re-creation the fragment manager already holds the tabs: reuse them by tag.
        Fragment[] created = {new HomeFragment(), new BookShelfFragment(), new BookMarkFragment(), new MineFragment()};
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = fm.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                fragments[i] = created[i];
                ft.add(R.id.fragment_container, fragments[i], "tab" + i);
            }
        }
        ft.commit();
        showTab(0);
    }

    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
                fragments[i].setUserVisibleHint(true);
            } else {
                ft.hide(fragments[i]);
            }
        }
        ft.commit();
        selectTab(index);
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.title_bg : R.color.text_color));
        }
    }

    @OnClick({R.id.home_tv, R.id.shelf_tv, R.id.mark_tv, R.id.mine_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_tv:
                showTab(0);
                break;
            case R.id.shelf_tv:
                showTab(1);
                break;
            case R.id.mark_tv:
                showTab(2);
                break;
            case R.id.mine_tv:
                showTab(3);
                break;
        }
    }

    @Subscriber(tag = "findbook")
    private void findBook(String s) {
        showTab(0);
    }
}
