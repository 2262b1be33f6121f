/*
 * Splash screen that first requires the user to accept the service terms and privacy policy. It
 * then sends a logged-out user to login, or loads the category list for a logged-in user before
 * opening the main screen. Acceptance is stored in preferences under agreement_dialog as 1, so the
 * dialog appears only until it is accepted once. agree leads either to a delayed jump to login or
 * to doGetList. The GET response from doGetList comes back through the event bus to the subscriber
 * tagged WelcomeActivity, which caches the categories and then routes after a short delay.
 */
package com.torledex.gxbd_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.torledex.gxbd_app.MyApplication;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.bean.CategoryBean;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.BaseLoginUtil;
import com.torledex.gxbd_app.util.GsonUtil;
import com.torledex.gxbd_app.util.PreferencesUtils;
import com.torledex.gxbd_app.util.ToastUtil;
import com.torledex.gxbd_app.view.WelcomeDialog;
import com.loopj.android.http.RequestParams;

import org.simple.eventbus.Subscriber;

public class WelcomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_welcome);

        // Defaults to 0 when the key was never written, so a first launch shows the dialog.
        int dialogint =PreferencesUtils.getInt(WelcomeActivity.this,"agreement_dialog", 0);

        if (dialogint != 1){
            agreementDialog = new WelcomeDialog(this);
            agreementDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                if (agreementDialog != null){
                    if (v == agreementDialog.getBtn_cancel()){
                        ToastUtil.showMessage(context,"您需要同意《服务条款》及《隐私政策》才能够使用国学宝典APP");
                        // Every cancel shows the notice. The first tap leaves count at 1 and only
                        // warns; the second brings count to 2, dismisses the dialog and finishes
                        // this activity.
                        count++;
                        if (count == 2){
                            agreementDialog.dismiss();
                            finish();
                        }
                    }else if(v == agreementDialog.getBtn_ok()){
                        agreementDialog.dismiss();
                        // Saved before agree runs, so later launches skip the dialog.
                        PreferencesUtils.putInt(WelcomeActivity.this,"agreement_dialog",1);
                        agree();
                    }
                }
                }
            });
            agreementDialog.show();
        }else{
            agree();
        }
    }







    private WelcomeDialog agreementDialog;
    /**
     * Counts cancel taps for this activity instance only; a new instance starts again at 0.
     */
    private int count=0;


    private void agree() {
        // A logged-out user goes to login after 2 s with no request made. A logged-in user waits
        // for the category response instead of a fixed delay.
        if (BaseLoginUtil.checkLogin(context)) {
            doGetList();
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    startActivity(intent);
                    WelcomeActivity.this.finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void doGetList() {
        showWaiting("");
        RequestParams params = new RequestParams();
        // The last argument is the event tag; it must equal the Subscriber tag on the handler
        // below, or the response never reaches it.
        HttpUtilQdbEx.getInstance().newGetHttpReq(WelcomeActivity.this,"/a/u/category", params,"WelcomeActivity");
    }

    @Subscriber(tag = "WelcomeActivity")
    private void doGetList(HttpRspObject rspObject) {
        String Status = rspObject.getStatus();
        String content = rspObject.getRspBody();
        hideWaiting();
        // Status "0" marks success. The parsed list goes to MyApplication, and the raw JSON is
        // saved under category_data. A parse failure is only printed, and routing still goes
        // ahead.
        if (Status.equals("0")) {
            try {
                CategoryBean bean= GsonUtil.GsonToBean(content, CategoryBean.class);
                MyApplication.setCategoryList(bean.getData());
                PreferencesUtils.putString(WelcomeActivity.this,"category_data",content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showMessage(this, rspObject.getErrMsg());
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Login is checked again after the 200 ms delay, so the target screen
                // follows the state at that moment. A failed load goes on as well; only a
                // session end (-3), which has closed this screen and opened login, starts
                // nothing more.
                if (isFinishing()) {
                    return;
                }
                if (BaseLoginUtil.checkLogin(WelcomeActivity.this)) {
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    startActivity(intent);
                    WelcomeActivity.this.finish();
                }else {
                    Intent intent =new Intent(WelcomeActivity.this,LoginActivity.class);
                    Bundle bundle =new Bundle();
                    intent.putExtras(bundle);
                    startActivity(intent);
                    WelcomeActivity.this.finish();
                }
            }
        }, 200);
    }



}
