/*
 * Settings screen: it shows the installed version, opens the about, user-agreement, privacy-policy
 * and ZxApplyActivity screens, checks for updates and logs out. An update check sends GET
 * /a/version/all. The tagged subscriber compares the server's Android version with the installed
 * one and, if the server's is newer, shows a dialog whose OK button downloads the APK, asking for
 * storage-write permission first below Android 10. The dialog stores the URL and message in
 * appDownloadUrl and appDownMessage so throwPermissionResults can start the download once
 * permission is granted. Logout posts /a/u/logout and, on success, closes the tracked activities,
 * blanks the stored session data and opens LoginActivity.
 */
package com.torledex.gxbd_app.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torledex.gxbd_app.MyApplication;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.user.ZxApplyActivity;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.bean.VersionBean;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.AppManager;
import com.torledex.gxbd_app.util.Constant;
import com.torledex.gxbd_app.util.DownloadApk;
import com.torledex.gxbd_app.util.GsonUtil;
import com.torledex.gxbd_app.util.PreferencesUtils;
import com.torledex.gxbd_app.util.StringUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.torledex.gxbd_app.util.Utility;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 系统设置
 */
public class SysSettingActivity extends BaseActivity {
    @BindView(R.id.about_us_rl)
    RelativeLayout aboutUsRl;
    @BindView(R.id.check_version_rl)
    RelativeLayout checkVersionRl;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;


    /**
     * Shown while the storage-write permission request is pending, and hidden on either outcome or
     * when the permission is already held.
     */
    @BindView(R.id.qx_ll)
    LinearLayout qxLl;
    @BindView(R.id.logout_btn)
    Button logoutBtn;
    @BindView(R.id.verson_tv)
    TextView versonTv;
    @BindView(R.id.yszc_rl)
    RelativeLayout yszcRl;
    @BindView(R.id.yhfwxy_rl)
    RelativeLayout yhfwxyRl;
    @BindView(R.id.zhu_xiao_rl)
    RelativeLayout zhuXiaoRl;


    /**
     * Set only by checkVersionDialog and read by both download paths, including
     * throwPermissionResults, which runs after the permission prompt; until a dialog has been
     * shown both stay empty.
     */
    private String appDownloadUrl = "";
    private String appDownMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_sys_setting);
        ButterKnife.bind(this);

        logoutBtn.setTypeface(MyApplication.getInstace().getTypeface_syst_medium());
        // Prefixes the installed version with "V", so version 1.2.3 shows as "V1.2.3".
        versonTv.setText("V" + Utility.getAppVersion(this));
    }

    public void back(View view) {
        finish();
    }

    /**
     * One handler serves all six views; the switch dispatches on the clicked view's id.
     */
    @OnClick({R.id.about_us_rl, R.id.check_version_rl, R.id.logout_btn, R.id.yhfwxy_rl, R.id.yszc_rl, R.id.zhu_xiao_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_us_rl:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.check_version_rl:
                checkVersion();
                break;
            case R.id.logout_btn:
                onBtnLogout();
                break;
            case R.id.yhfwxy_rl://用户协议
                // Both agreement entries open the same MyWebActivity and differ only in the title
                // and url extras.
                Intent intentYhxy = new Intent(SysSettingActivity.this, MyWebActivity.class);
                intentYhxy.putExtra("title", "服务条款");
                intentYhxy.putExtra("url", Constant.USER_AGREEMENT);
                startActivity(intentYhxy);
                break;
            case R.id.yszc_rl://隐私政策
                Intent intentYszc = new Intent(SysSettingActivity.this, MyWebActivity.class);
                intentYszc.putExtra("title", "隐私政策");
                intentYszc.putExtra("url", Constant.PRIVACY_AGREEMENT);
                startActivity(intentYszc);
                break;
            case R.id.zhu_xiao_rl://注销申请
                startActivity(new Intent(this, ZxApplyActivity.class));
                break;
        }
    }


    @Override
    public void throwPermissionResults(String permission, boolean granted) {
        super.throwPermissionResults(permission, granted);
        // Only the storage-write result is handled here; results for other permissions go no
        // further than the base class.
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                if (granted) {
                    qxLl.setVisibility(View.GONE);
                    // Uses the URL and message saved by the last update dialog, because the OK
                    // click that asked for permission has already returned.
                    DownloadApk.getInstance(this).download(appDownloadUrl, appDownMessage);
                } else {
                    qxLl.setVisibility(View.GONE);
                    ToastUtil.showMessage(context, "请去设置中开启权限");
                }
                break;
        }
    }


    private void checkVersionDialog(String message, final String url, boolean forceUpdate) {
        final Dialog checkVersion = new Dialog(context, R.style.MyDialogStyle);
        checkVersion.setContentView(R.layout.checkversion_dialog);
        TextView title = checkVersion.findViewById(R.id.title);
        Button btnOK = checkVersion.findViewById(R.id.btn_ok);
        LinearLayout llCancel = checkVersion.findViewById(R.id.ll_cancel);
        Button btnCancel = checkVersion.findViewById(R.id.btn_cancel);
        appDownloadUrl = url;
        appDownMessage = message;
        // A forced update hides the cancel row, and the dialog cannot be cancelled by Back or an
        // outside touch, so OK is the only way to close it.
        if (forceUpdate) {
            llCancel.setVisibility(View.GONE);
        }
        title.setText("发现新版本" + message);
        checkVersion.setCancelable(false);
        checkVersion.setCanceledOnTouchOutside(false);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkVersion != null) {
                    checkVersion.dismiss();
                }

                //去请求网络 下载
                if (StringUtil.isBlank(url)) {
                    ToastUtil.showMessage(SysSettingActivity.this, "更新失败");
                } else {
                    // From Android 10 (API 29) on, the download starts without a permission check.
                    // Below that it needs WRITE_EXTERNAL_STORAGE; if the permission is absent, the
                    // request's result arrives in throwPermissionResults.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        DownloadApk.getInstance(SysSettingActivity.this).download(appDownloadUrl, appDownMessage);
                    } else {
                        if (StringUtil.hasWriteExternalStoragePermission(SysSettingActivity.this)) {
                            qxLl.setVisibility(View.GONE);
                            DownloadApk.getInstance(SysSettingActivity.this).download(appDownloadUrl, appDownMessage);
                        } else {
                            qxLl.setVisibility(View.VISIBLE);
                            List<String> permissionlist = new ArrayList<String>();
                            permissionlist.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            requestPermission(permissionlist);
                        }
                    }
                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkVersion != null) {
                    checkVersion.dismiss();
                }
            }
        });
        checkVersion.show();
    }

    private void checkVersion() {
        try {
            showWaiting("");
            RequestParams params = new RequestParams();
            // Sends empty parameters; the last argument equals the tag of the
            // checkVersion(HttpRspObject) subscriber, which handles the reply.
            HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/version/all", params, "/a/version/all");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "/a/version/all")
    private void checkVersion(HttpRspObject result) {
        // hideWaiting runs first, so the indicator closes on every outcome, success or error.
        hideWaiting();
        String status = result.getStatus();
        String rspBody = result.getRspBody();
        if (status.equals("0")) {
            VersionBean bean = GsonUtil.GsonToBean(rspBody, VersionBean.class);
            // A missing bean, data or Android entry, or a blank server version, each end in the
            // "already latest" toast rather than an error.
            if (bean != null) {
                if (bean.getData() != null) {
                    if (bean.getData().getAndroidVersion() != null) {
                        VersionBean.AndroidVersion androidVersion = bean.getData().getAndroidVersion();
                        String appVersionCode = androidVersion.getVersionCode();
                        appVersionCode = appVersionCode.trim();
                        if (StringUtil.isBlank(appVersionCode)) {
                            ToastUtil.showMessage(this, "已是最新版本");
                            return;
                        }
                        // Versions are compared segment by segment as integers, a missing segment
                        // counting as 0: "2.0.0" is newer than "1.10.0", and "1.10" than "1.9".
                        String[] serverParts = appVersionCode.split("\\.");
                        String versionName = Utility.getAppVersion(this);
                        String[] currentParts = versionName.split("\\.");
                        int versionCode = 0;
                        int currentVersionCode = 0;
                        // The loop stops at the first segment where the two differ, so only that
                        // segment decides. For server "1.2" against installed "1.2.0": the
                        // segments give 1=1 and 2=2, then the missing third counts as 0 against 0,
                        // the loop ends equal and no dialog appears.
                        for (int i = 0; versionCode == currentVersionCode && i < Math.max(serverParts.length, currentParts.length); i++) {
                            // A segment that is not a plain integer, such as "1.2-beta", makes
                            // Integer.parseInt throw NumberFormatException.
                            versionCode = i < serverParts.length ? Integer.parseInt(serverParts[i]) : 0;
                            currentVersionCode = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
                        }
                        // Only a strictly greater server segment counts; an equal or older server
                        // version gets the "already latest" toast.
                        if (versionCode > currentVersionCode) //有新版本升级
                        {
                            // The dialog receives the untrimmed version string as its message.
                            checkVersionDialog(
                                    androidVersion.getVersionCode(),
                                    androidVersion.getUrl(),
                                    androidVersion.isForceUpdate()
                            );
                        } else {
                            ToastUtil.showMessage(this, "已是最新版本");
                        }


                    } else {
                        ToastUtil.showMessage(this, "已是最新版本");
                    }
                } else {
                    ToastUtil.showMessage(this, "已是最新版本");
                }

            } else {
                ToastUtil.showMessage(this, "已是最新版本");
            }
        } else {
            // Any status other than "0" shows the server's error message instead.
            ToastUtil.showMessage(this, result.getErrMsg());
        }
    }

    private void onBtnLogout() {
        try {
            showWaiting("");
            RequestParams params = new RequestParams();
            // Posts with no parameters; the reply goes to the onBtnLogout(HttpRspObject)
            // subscriber by its matching tag.
            HttpUtilQdbEx.getInstance().postHttpReq(this, "/a/u/logout", params, "/a/u/logout");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "/a/u/logout")
    private void onBtnLogout(HttpRspObject result) {
        hideWaiting();
        String status = result.getStatus();
        // Local session data is cleared only after the server confirms the logout; a failed call
        // leaves the user signed in and shows a toast.
        if (status.equals("0")) {
            exit();
        } else {
            ToastUtil.showMessage(this, result.getErrMsg());
        }
    }

    private void exit() {
        // Closes the tracked activities first, then sets the stored session id, user info,
        // nickname and avatar to empty strings rather than removing them, and opens LoginActivity.
        AppManager.getAppManager().finishAllActivity();
        PreferencesUtils.putString(this, "sessionid", "");
        PreferencesUtils.putString(context, "user_info", "");
        PreferencesUtils.putString(context, "nickname", "");
        PreferencesUtils.putString(context, "avatar", "");
        Intent intent = new Intent(SysSettingActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
