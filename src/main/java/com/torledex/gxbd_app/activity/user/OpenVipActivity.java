/*
 * Runs the VIP purchase screen: it loads the plan list, lets the user pick a plan, a pay channel
 * and the agreement tick, then drives payment through a chain of HTTP requests. Each request names
 * a tag, and the response arrives at the @Subscriber method with the same tag. That handler starts
 * the next step, so the order is fixed: create order, set pay way, fetch pay info, run the Alipay
 * or WeChat SDK, report the result, finish. The fields id, oid and payType carry state between
 * these steps. A failed step shows the server's error message and stops the chain.
 */
package com.torledex.gxbd_app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.torledex.gxbd_app.MyApplication;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.MyWebActivity;
import com.torledex.gxbd_app.adapter.VipAdapter;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.bean.PayResult;
import com.torledex.gxbd_app.bean.VipBean;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.Constant;
import com.torledex.gxbd_app.util.GsonUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 *  开通VIP
 */
public class OpenVipActivity extends BaseActivity {

    @BindView(R.id.wx_img)
    ImageView wxImg;
    @BindView(R.id.wx_status_img)
    ImageView wxStatusImg;
    @BindView(R.id.wx_rl)
    RelativeLayout wxRl;
    @BindView(R.id.zfb_img)
    ImageView zfbImg;
    @BindView(R.id.zfb_status_img)
    ImageView zfbStatusImg;
    @BindView(R.id.zfb_rl)
    RelativeLayout zfbRl;
    @BindView(R.id.agree_img)
    ImageView agreeImg;
    @BindView(R.id.agree_tv)
    TextView agreeTv;
    @BindView(R.id.ok_btn)
    Button okBtn;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.price_tv)
    TextView priceTv;

    /**
     * -1 means no plan is selected; ok_btn refuses to create an order while it holds that value.
     */
    private int id = -1;
    /**
     * Set from the create-order response and used in the URL path of each later request for this
     * order.
     */
    private int oid;

    /**
     * 3 selects Alipay and 4 selects WeChat; after the pay-way update, the handler takes the
     * Alipay path only for 3.
     */
    private int payType = 3;
    /**
     * Used both as the agreement label text and as the toast shown when ok is tapped without
     * agreeing.
     */
    private String content = "开通前请阅读并同意《会员服务协议》";
    /**
     * 0 means not agreed and 1 means agreed; agree_img toggles it.
     */
    private int agreeFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_open_vip);
        // Must run before agreeTv and the other bound views are touched below, since they are null
        // until bound.
        ButterKnife.bind(this);
        agreeTv.setText(getClickableSpan());
        // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
        // highlight stops the tapped text from flashing a background.
        agreeTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreeTv.setHighlightColor(ContextCompat.getColor(this,R.color.transparent));
        okBtn.setTypeface(MyApplication.getInstace().getTypeface_syst_medium());
        // The plan list request; its response is handled by the doGetDetail subscriber.
        doGetDetail();
    }

    private SpannableString getClickableSpan() {
        SpannableString spanableInfo = new SpannableString(content);
        spanableInfo.setSpan(new ClickableSpan() {
                                 @Override
                                 public void updateDrawState(TextPaint text) {
                                     // Only the underline is removed here; the link colour comes
                                     // from the ForegroundColorSpan added below.
                                     text.setUnderlineText(false);      //去掉下划线
                                 }

                                 @Override
                                 public void onClick(View arg0) {
                                     Intent intent = new Intent(OpenVipActivity.this, MyWebActivity.class);
                                     intent.putExtra("title","会员服务协议");
                                     intent.putExtra("url",Constant.VIP_AGREEMENT);
                                     startActivity(intent);
                                 }
                             },
                9, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.title_bg)), 9, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    private void doGetDetail() {
        showWaiting("");
        RequestParams params = new RequestParams();
        // The last argument is the event tag, and it must equal the @Subscriber tag exactly, or
        // the response is never handled.
        HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/u/goods/list", params, "/a/u/goods/list");
    }

    @Subscriber(tag = "/a/u/goods/list")
    private void doGetDetail(HttpRspObject result) {
        String status = result.getStatus();
        String rspBody = result.getRspBody();
        hideWaiting();
        // Every handler in this class treats status "0" as success.
        if (status.equals("0")) {
            try {
                VipBean dataBean = GsonUtil.GsonToBean(rspBody, VipBean.class);
                List<VipBean.VipMember> list = dataBean.getData().getMembers();
                // Only members whose status is 1 are shown; a null or empty server list leaves the
                // grid untouched and id at -1.
                if (list != null && list.size()>0) {
                    List<VipBean.VipMember> list1 = new ArrayList<>();
                    for (int i=0;i<list.size();i++){
                        VipBean.VipMember vipBean = list.get(i);
                        if (vipBean.getStatus() == 1){
                            list1.add(vipBean);
                        }
                    }
                    initRecyclerView(list1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showMessage(OpenVipActivity.this
                    , result.getErrMsg());
        }
    }

    private VipAdapter imgListAdapter;
    private void initRecyclerView(List<VipBean.VipMember> list) {
        // The plan grid has three columns.
        GridLayoutManager fullGridLayoutManager = new GridLayoutManager(this, 3);
        recyclerview.setLayoutManager(fullGridLayoutManager);
        // Allows up to ten recycled views of view type 0 and caches ten off-screen items, so a
        // short plan list is not rebound while scrolling.
        recyclerview.getRecycledViewPool().setMaxRecycledViews(0, 10);
        recyclerview.setItemViewCacheSize(10);
        // The scroll is posted so it runs after the adapter is attached and laid out; the null
        // check guards a view that is already gone.
        recyclerview.post(new Runnable() {
            @Override
            public void run() {
                if (null != recyclerview) {
                    recyclerview.scrollToPosition(0);
                }
            }
        });
        imgListAdapter = new VipAdapter(OpenVipActivity.this,list);
        recyclerview.setAdapter(imgListAdapter);
        // A tap on a plan stores its id and price and moves the adapter's index; the full refresh
        // redraws the highlight on both the old and the new item.
        imgListAdapter.setTextCallback(new VipAdapter.TextCallback() {
            @Override
            public void onListen(VipBean.VipMember member,int index) {
                id  = member.getId();
                priceTv.setText("¥"+member.getPrice());
                imgListAdapter.index = index;
                imgListAdapter.notifyDataSetChanged();
            }
        });
        // Preselects the first plan. If the filter left no plans, list.get(0) throws, the
        // subscriber's catch prints it, and id stays -1.
        id = list.get(0).getId();
        priceTv.setText("¥"+list.get(0).getPrice());
    }

    public void back(View view){
        finish();
    }
    @OnClick({R.id.wx_rl, R.id.zfb_rl, R.id.agree_img, R.id.ok_btn})
    public void onViewClicked(View view) {
        // Pay-channel clicks swap the two status icons and set payType; agree_img flips agreeFlag;
        // ok_btn validates before ordering.
        switch (view.getId()) {
            case R.id.wx_rl:
                wxStatusImg.setImageResource(R.mipmap.btn_dimension_selected);
                zfbStatusImg.setImageResource(R.mipmap.btn_dimension_normal);
                payType = 4;
                break;
            case R.id.zfb_rl:
                zfbStatusImg.setImageResource(R.mipmap.btn_dimension_selected);
                wxStatusImg.setImageResource(R.mipmap.btn_dimension_normal);
                payType = 3;
                break;
            case R.id.agree_img:
                if (agreeFlag == 0){
                    agreeImg.setImageResource(R.mipmap.btn_dimension_selected);
                    agreeFlag = 1;
                }else {
                    agreeImg.setImageResource(R.mipmap.btn_dimension_normal);
                    agreeFlag = 0;
                }

                break;
            case R.id.ok_btn:
                // The plan is checked first, then the agreement, so with neither set the user is
                // only asked to choose a plan.
                if (id == -1){
                    ToastUtil.showMessage(this,"请选择会员套餐");
                    return;
                }else if (agreeFlag == 0){
                    ToastUtil.showMessage(this,content);
                    return;
                }
                createOrder();
                break;
        }
    }

    private void createOrder(){
        try {
            RequestParams params = new RequestParams();
            // The order is created for the selected plan id.
            params.put("targetId", id);

            HttpUtilQdbEx.getInstance().postHttpReq(this, "/a/u/order", params, "/a/u/order");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "/a/u/order")
    private void createOrder(HttpRspObject result) {
        String status = result.getStatus();
        String rspBody = result.getRspBody();
        if (status.equals("0")) {
            try {
                JSONObject jsonObject = new JSONObject(rspBody);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                // oid must be stored before saveOrder, which builds its URL from it.
                oid = dataObject.getInt("oid");
                saveOrder();
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else {
            ToastUtil.showMessage(OpenVipActivity.this
                    , result.getErrMsg());
        }
    }

    private void saveOrder(){
        try {
            RequestParams params = new RequestParams();
            params.put("payWay", payType);
            // oid goes into the path while the tag omits it, so one subscriber handles the
            // response for any order.
            HttpUtilQdbEx.getInstance().putHttpReq(this, "/a/u/order/pay/"+oid, params, "/a/u/order/pay");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "/a/u/order/pay")
    private void saveOrder(HttpRspObject result) {
        String status = result.getStatus();
        String rspBody = result.getRspBody();
        if (status.equals("0")) {
            // Alipay for payType 3; any other value, in practice 4, takes the WeChat route.
            if (payType == 3){
                doAliPayInfo();
            }else {
                doWxPayInfo();
            }
        }else {
            ToastUtil.showMessage(OpenVipActivity.this
                    , result.getErrMsg());
        }
    }

    private void doWxPayInfo() {
        try {
            showWaiting("");
            RequestParams params = new RequestParams();
            HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/wx/app/pay/info/"+oid, params, "/a/wx/app/pay/info");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "/a/wx/app/pay/info")
    private void doWxPayInfo(HttpRspObject result) {
        String status = result.getStatus();
        String rspBody = result.getRspBody();
        hideWaiting();
        if (status.equals("0")) {
            try {
                JSONObject jsonObject = new JSONObject(rspBody);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                String appId = Constant.WX_APP_ID;
                String prepayId = dataObject.getString("prepayid");
                String timestamp = dataObject.getString("timeStamp");
                String nonceStr = dataObject.getString("nonceStr");
                String sign = dataObject.getString("paySign");
                // The arguments are positional and follow toWXPay's parameter order: nonceStr
                // comes before sign, and the timestamp comes last.
                toWXPay(appId, "YOUR_WX_PARTNER_ID", prepayId,nonceStr,sign,"Sign=WXPay",timestamp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showMessage(OpenVipActivity.this
                    , result.getErrMsg());
        }
    }

    /**
     * Fills a PayReq from the server fields and sends it through MyApplication.api on a new
     * thread. It does not wait for the outcome; the wxpay_success and wxpay_fail subscribers
     * handle that.
     */
    private void toWXPay(String appid, String partnerId, String prepayId, String nonceStr, String sign,String packageStr,String timestampStr) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = appid;
                request.partnerId = partnerId;
                request.prepayId= prepayId;
                request.packageValue = packageStr;
                request.nonceStr= nonceStr;
                // timestampStr is already a String, so the concatenation with "" leaves its value
                // unchanged.
                request.timeStamp= ""+timestampStr;
                request.sign= sign;
                MyApplication.api.sendReq(request);
            }
        };
        new Thread(runnable).start();
    }

    @Subscriber(tag = "wxpay_success")
    private void getWxPaySuccess(Object result) {
        // A WeChat success reports the result the same way the Alipay success path does.
        checkOrder();
    }

    @Subscriber(tag = "wxpay_fail")
    private void getWxPayFail(Object result) {
        ToastUtil.showMessage(context,"支付失败");
        // A WeChat failure closes the screen; an Alipay failure only shows a toast and keeps the
        // screen open.
        finish();
    }

    /**
     *
     * 支付宝支付
     */
    private void doAliPayInfo() {
        try {
            showWaiting("");
            RequestParams params = new RequestParams();
            // oid is sent in the path, and the returned data.orderString is passed unchanged to
            // the Alipay SDK.
            HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/u/order/string/"+oid, params, "/a/u/order/string");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "/a/u/order/string")
    private void doPayInfo(HttpRspObject result) {
        String status = result.getStatus();
        String rspBody = result.getRspBody();
        hideWaiting();
        if (status.equals("0")) {
            try {
                JSONObject jsonObject = new JSONObject(rspBody);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                String orderString = dataObject.getString("orderString");
                alipay(orderString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showMessage(OpenVipActivity.this
                    , result.getErrMsg());
        }
    }

    /**
     * The Handler is created with the activity, on the main thread, so handleMessage runs there
     * and can show toasts and start checkOrder for the pay thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showMessage(context,"支付成功");
                        checkOrder();
                    } else {
                        ToastUtil.showMessage(context,"支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Only marks messages that carry Alipay results; the value has no other meaning here.
     */
    public static final int SDK_PAY_FLAG = 1111;

    private void alipay(final String _orderString){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OpenVipActivity.this);
                // payV2 blocks until the user finishes paying, which is why it runs on its own
                // thread; true asks the SDK to show its loading UI.
                Map<String,String> result = alipay.payV2(_orderString,true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result back to mHandler, so the UI work happens on the main thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void checkOrder(){
        try {
            RequestParams params = new RequestParams();
            // Reports result=1 for this oid; this call is made only after the client saw a payment
            // success.
            params.put("result", 1);
            HttpUtilQdbEx.getInstance().putHttpReq(this, "/a/u/order/result/"+oid, params, "/a/u/order/result");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "/a/u/order/result")
    private void checkOrder(HttpRspObject result) {
        String status = result.getStatus();
        String rspBody = result.getRspBody();
        // On success the server's message is shown and the screen closes; on failure the message
        // is shown and the screen stays open.
        if (status.equals("0")) {
            ToastUtil.showMessage(OpenVipActivity.this
                    , result.getErrMsg());
            finish();
        }else {
            ToastUtil.showMessage(OpenVipActivity.this
                    , result.getErrMsg());
        }
    }
}
