package com.torledex.gxbd_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.search.CatalogSearchActivity;
import com.torledex.gxbd_app.activity.search.ImgSearchActivity;
import com.torledex.gxbd_app.activity.search.KeySearchActivity;
import com.torledex.gxbd_app.activity.search.LimitSearchActivity;
import com.torledex.gxbd_app.activity.search.ToolSearchActivity;
import com.torledex.gxbd_app.bean.UserBean;
import com.torledex.gxbd_app.util.BaseLoginUtil;
import com.torledex.gxbd_app.util.GsonUtil;
import com.torledex.gxbd_app.util.PreferencesUtils;
import com.torledex.gxbd_app.util.StringUtil;

/**
 * Landing page whose tiles open the search screens. It also keeps the stored user profile in
 * userBean.
 */
public class HomeFragment extends BaseFragment {


    @BindView(R.id.top_img)
    ImageView topImg;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    Unbinder unbinder;
    @BindView(R.id.catalog_search_ll)
    LinearLayout catalogSearchLl;
    @BindView(R.id.limit_search_ll)
    LinearLayout limitSearchLl;
    @BindView(R.id.search_key_ll)
    LinearLayout searchKeyLl;
    @BindView(R.id.tool_search_ll)
    LinearLayout toolSearchLl;
    @BindView(R.id.pic_search_ll)
    LinearLayout picSearchLl;

    /**
     * Stays null until "user_info" holds a non-blank value.
     */
    private UserBean userBean = null;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();

    }

    private void initUI() {
        // "user_info" holds a JSON UserBean. A blank value leaves userBean unchanged rather than
        // resetting it.
        String userInfo = PreferencesUtils.getString(getActivity(), "user_info", "");
        if (!StringUtil.isBlank(userInfo)) {
            userBean = GsonUtil.GsonToBean(userInfo, UserBean.class);
        }
    }


    /**
     * Called when the fragment's hidden status is changed.
     *
     * @param hidden True if the fragment is now hidden, false if it is not
     *               hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible; hiding it does nothing.
        if (!hidden) {
            if (BaseLoginUtil.checkLogin(getActivity())) {
                doGetUserInfo();
            } else {
                initUI();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out user only re-reads the stored profile from preferences.
        if (BaseLoginUtil.checkLogin(getActivity())) {
            doGetUserInfo();
        } else {
            initUI();
        }
    }

    private void doGetUserInfo() {
    }

    /**
     * Called when the view previously created by {@link #onCreateView} has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after {@link #onStop()} and before {@link #onDestroy()}.  It is called
     * <em>regardless</em> of whether {@link #onCreateView} returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound fields are null after this until onCreateView binds again.
        unbinder.unbind();
    }


    /**
     * A new tile needs its id both in this list and in the switch. An id missing from the switch
     * is ignored.
     */
    @OnClick({R.id.catalog_search_ll, R.id.tool_search_ll, R.id.limit_search_ll, R.id.pic_search_ll, R.id.search_key_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.catalog_search_ll:
                startActivity(new Intent(getActivity(), CatalogSearchActivity.class));
                break;
            case R.id.tool_search_ll:
                startActivity(new Intent(getActivity(), ToolSearchActivity.class));
                break;
            case R.id.limit_search_ll:
                startActivity(new Intent(getActivity(), LimitSearchActivity.class));
                break;
            case R.id.pic_search_ll:
                startActivity(new Intent(getActivity(), ImgSearchActivity.class));
                break;
            case R.id.search_key_ll:
                startActivity(new Intent(getActivity(), KeySearchActivity.class));
                break;
        }
    }
}
