/*
 * Shows the user's profile on a fragment and opens account-related screens from its rows. initUI()
 * reads the cached user JSON from preferences and fills in the name, unit, membership status,
 * expiry and avatar. Whenever the fragment becomes visible or resumes with a logged-in user, it
 * sends a detail request. The tag-matched subscriber receives the reply, saves it and reruns
 * initUI(). Otherwise initUI() just redraws from the cache. The ButterKnife unbinder is created in
 * onCreateView and released in onDestroyView.
 */
package com.torledex.gxbd_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.FeedBackActivity;
import com.torledex.gxbd_app.activity.SysSettingActivity;
import com.torledex.gxbd_app.activity.user.OpenVipActivity;
import com.torledex.gxbd_app.activity.user.ReceiptActivity;
import com.torledex.gxbd_app.activity.user.UserInfoActivity;
import com.torledex.gxbd_app.bean.UserBean;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.BaseLoginUtil;
import com.torledex.gxbd_app.util.GsonUtil;
import com.torledex.gxbd_app.util.PreferencesUtils;
import com.torledex.gxbd_app.util.StringUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.torledex.gxbd_app.util.UserData;
import com.loopj.android.http.RequestParams;

import org.simple.eventbus.Subscriber;

public class MineFragment extends BaseFragment {
    @BindView(R.id.avatar_img)
    ImageView avatarImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.unit_tv)
    TextView unitTv;
    @BindView(R.id.userinfo_rl)
    RelativeLayout userinfoRl;
    @BindView(R.id.user_type_tv)
    TextView userTypeTv;
    @BindView(R.id.auth_status_tv)
    TextView authStatusTv;
    @BindView(R.id.search_date_tv)
    TextView searchDateTv;
    @BindView(R.id.month_card_tv)
    TextView monthCardTv;
    @BindView(R.id.receipt_info_tv)
    TextView receiptInfoTv;
    @BindView(R.id.feedback_tv)
    TextView feedbackTv;
    @BindView(R.id.sys_setting_tv)
    TextView sysSettingTv;
    Unbinder unbinder;
    /**
     * Overwritten each time initUI() parses the stored string, and left at its previous value when
     * that string is blank.
     */
    private UserBean userBean = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
    }

    private void initUI() {
        // The same drawable serves as placeholder and error image, so a failed or empty avatar
        // load still shows the default profile picture. Memory caching stays on, and only the
        // final resource is cached on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_profile_photo_big)
                .error(R.mipmap.pic_profile_photo_big)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // With the empty default, a user that was never saved falls into the else branch, which
        // only resets the avatar and leaves the text views as they were.
        String userDataStr = PreferencesUtils.getString(getActivity(), "user_info", "");
        if (!StringUtil.isBlank(userDataStr)) {
            userBean = GsonUtil.GsonToBean(userDataStr, UserBean.class);
            if (userBean != null) {
                nameTv.setText(userBean.getData().getNick());
                unitTv.setText(userBean.getData().getUnit());
                if (StringUtil.isBlank(userBean.getData().getVipLine())) {
                    searchDateTv.setText("暂未开通");
                    authStatusTv.setText("非会员");
                } else {
                    // vipLine is parsed as epoch milliseconds and compared with the clock. A value
                    // one day ahead of now gives the active-member label and a formatted date. A
                    // value one day in the past gives the expired label with the same date format.
                    long diffTime = Long.parseLong(userBean.getData().getVipLine());
                    long currTime = System.currentTimeMillis();
                    if (diffTime > currTime) {//VIP已生效
                        authStatusTv.setText("VIP会员");
                    } else {
                        authStatusTv.setText("会员过期");
                    }
                    // This check is independent of the one above, so any expiry beyond the
                    // threshold is labelled permanent instead of showing a date.
                    if (diffTime > 4758796800000L) {//如果距离2120年，则为永久会员
                        searchDateTv.setText("永久");
                    } else {
                        searchDateTv.setText(StringUtil.formatMillionsToFormatted(Long.parseLong(userBean.getData().getVipLine())));
                    }
                }
                Glide.with(getActivity()).load(userBean.getData().getImg()).apply(options).into(avatarImg);
            }
        } else {
            // With no cached user, loading an empty model ends in the error drawable from options,
            // which is the default profile picture.
            Glide.with(getActivity()).load("").apply(options).into(avatarImg);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (BaseLoginUtil.checkLogin(getActivity())) {
                //重新显示时，刷新用户信息
                doGetUserInfo();
            } else {
                initUI();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shares its logic with onHiddenChanged because show/hide switching between fragments in
        // one activity does not call onResume.
        if (BaseLoginUtil.checkLogin(getActivity())) {
            //从后台返回到前台时，重新刷新用户信息
            doGetUserInfo();
        } else {
            initUI();
        }
    }

    private void doGetUserInfo() {
        RequestParams requestParams = new RequestParams();
        // The last argument is the tag the reply is delivered under. It must stay equal to the tag
        // on the subscriber below, or the reply is never handled.
        HttpUtilQdbEx.getInstance(). newGetHttpReq(getActivity(), "/a/u/user/detail", requestParams, "/a/u/user/detailMineFragment");
    }

    @Subscriber(tag = "/a/u/user/detailMineFragment")
    private void doGetUserInfo(HttpRspObject rspObject) {
        String status = rspObject.getStatus();
        String rspBodyJson = rspObject.getRspBody();
        hideWaiting();
        // Status "0" counts as success. Any other status shows the server's error message and
        // leaves the cached user data unchanged.
        if (status.equals("0")) {
            try {
                // initUI() reads the user from preferences rather than from rspBodyJson, so it
                // runs after saveUserData. An exception from either step is caught and only
                // printed.
                UserData.saveUserData(getActivity(), rspBodyJson);
                initUI();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showMessage(getActivity(), rspObject.getErrMsg());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the fragment's view fields are null until the next onCreateView.
        unbinder.unbind();
    }


    @OnClick({R.id.userinfo_rl, R.id.month_card_tv, R.id.receipt_info_tv, R.id.feedback_tv, R.id.sys_setting_tv})
    public void onViewClicked(View view) {
        // Each id listed in @OnClick starts a different activity with a plain intent; an id
        // missing from the switch does nothing.
        switch (view.getId()) {
            case R.id.userinfo_rl:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.month_card_tv:
                startActivity(new Intent(getActivity(), OpenVipActivity.class));
                break;
            case R.id.receipt_info_tv:
                startActivity(new Intent(getActivity(), ReceiptActivity.class));
                break;
            case R.id.feedback_tv:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.sys_setting_tv:
                //设置
                startActivity(new Intent(getActivity(), SysSettingActivity.class));
                break;
        }
    }
}
