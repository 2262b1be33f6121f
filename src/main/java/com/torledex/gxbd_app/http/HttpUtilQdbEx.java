/*
 * Sends the app's HTTP requests through one shared asynchronous client and reports each outcome as
 * an event tagged by the caller. Static send methods, one per HTTP verb, set timeouts, the user
 * agent and the token, app-type and version headers on the static client, then send to
 * Constant.NEW_URL followed by the given path. Instance methods check the network, attach a
 * handler that parses the body into a map and pass successful replies to dealWithErroResult. Every
 * outcome ends in OnHttpReqResult posting an HttpRspObject on the EventBus under the caller's
 * subscriberTag.
 */
package com.torledex.gxbd_app.http;

import android.content.Context;
import android.content.Intent;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.LoginActivity;
import com.torledex.gxbd_app.converter.JsonMessageConverter;
import com.torledex.gxbd_app.converter.MessageConverter;
import com.torledex.gxbd_app.util.AppManager;
import com.torledex.gxbd_app.util.Constant;
import com.torledex.gxbd_app.util.Logger;
import com.torledex.gxbd_app.util.NetWorkTool;
import com.torledex.gxbd_app.util.PackageInfoUtil;
import com.torledex.gxbd_app.util.PreferencesUtils;
import com.torledex.gxbd_app.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Request settings live in static fields, so every caller shares one client, and each send
 * overwrites the timeouts, user agent and headers left by the previous one; the instance methods
 * keep no instance state and differ mainly in the verb they send.
 */
public class HttpUtilQdbEx {

    static String TAG = "HttpUtilQdbEx";

    /**
     * Created lazily by getInstance and holds no state of its own.
     */
    private static HttpUtilQdbEx instance;

    /**
     * Single client behind every request; each header or timeout setter called on it also applies
     * to all later requests.
     */
    protected static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Turns each raw response body into a Map inside the handlers' parseResponse, and its result
     * is what dealWithErroResult receives as response.
     */
    protected static MessageConverter converter = new JsonMessageConverter();
    /**
     * Milliseconds, as AsyncHttpClient takes them: 40 seconds for the read and connect timeouts of
     * every send except newPostParams, which uses 60000.
     */
    protected static int TIME_OUT = 40000;// 超时时间
    protected static int CONNECT_TIMEOUT = 40000; // 连接超时时间
    protected static String HEADER_APP_TYPE = "app-type";
    /**
     * Header name that carries the stored sessionid preference value; post sends it blank for the
     * login path.
     */
    protected static String HEADER_SESSIONID = "token";
    protected static String HEADER_VERSION = "version";
    protected static String CHARSET = "utf-8";
    protected static String CONTENT_TYPE = "application/json";
    /**
     * Fallback used when no sessionid preference is stored, and the value written back to that
     * preference on a -3 logout.
     */
    protected static String DEFAULT_SESSION = "";

    public static HttpUtilQdbEx getInstance() {
        if (instance == null) {
            instance = new HttpUtilQdbEx();
        }
        return instance;
    }

    /**
     * Wraps the status code, message, raw body and parsed map in an HttpRspObject and posts it
     * under subscriberTag, so only subscribers registered with that tag receive it. The codes set
     * here are -103 for no network, -101 for a failed connection and -104 for an unusable body;
     * otherwise the server's own code is passed through.
     */
    private void OnHttpReqResult(String statustr, String msg, String rspBody,
                                 Map<String, Object> rspObj, String subscriberTag) {
        HttpRspObject rsp = new HttpRspObject();
        rsp.setRspBody(rspBody);
        rsp.setStatus(statustr);
        rsp.setErrMsg(msg);
        rsp.setRspObj(rspObj);
        EventBus.getDefault().post(rsp, subscriberTag);// 发送事件
    }

    /**
     * Configures the shared client and sends a POST to Constant.NEW_URL + url, so url
     * "/a/u/feedback" goes to that base followed by /a/u/feedback. Any exception before sending,
     * including a null params failing in the log line, is caught and printed, so the request is
     * not sent and responseHandler is not called.
     */
    public static void post(Context context, String url, RequestParams params,
                            AsyncHttpResponseHandler responseHandler) {
        try {
            Logger.i(TAG, "newPost url:" + url + "  params:"
                    + params.toString());
            client.setTimeout(TIME_OUT); // 设置超时时间
            client.setConnectTimeout(CONNECT_TIMEOUT); // 设置连接超时时间
            client.setUserAgent(Constant.getUserAgent(context));// 设置请求的User-Agent
            // 取出本地存储的登录信息
            String session = PreferencesUtils.getString(context,
                    "sessionid", DEFAULT_SESSION);
            // The token is blanked only when url equals UrlConstantQdb.LOGIN exactly, and a login
            // path written any other way still carries the stored token. Because the client is
            // shared, this also replaces whatever token the previous request set.
            if (!url.equals(UrlConstantQdb.LOGIN)) {
                client.addHeader(HEADER_SESSIONID, session);
            } else {
                client.addHeader(HEADER_SESSIONID, "");
            }
            client.addHeader(HEADER_APP_TYPE, Constant.APPTYPE);
            client.addHeader(HEADER_VERSION,
                    PackageInfoUtil.getAppVersion(context));
            client.post(context, Constant.NEW_URL + url, params,
                    responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same setup as post, but the stored token is sent for every path, the login path included,
     * and the request is a PUT.
     */
    public static void put(Context context, String url, RequestParams params,
                           AsyncHttpResponseHandler responseHandler) {
        try {
            Logger.i(TAG, "newPut url:" + url + "  params:"
                    + params.toString());
            client.setTimeout(TIME_OUT); // 设置超时时间
            client.setConnectTimeout(CONNECT_TIMEOUT); // 设置连接超时时间
            client.setUserAgent(Constant.getUserAgent(context));// 设置请求的User-Agent
            // 取出本地存储的登录信息
            String session = PreferencesUtils.getString(context,
                    "sessionid", DEFAULT_SESSION);
            client.addHeader(HEADER_SESSIONID, session);
            client.addHeader(HEADER_APP_TYPE, Constant.APPTYPE);
            client.addHeader(HEADER_VERSION,
                    PackageInfoUtil.getAppVersion(context));
            client.put(context, Constant.NEW_URL + url, params,
                    responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike post, put and del this sender has no try/catch, so an exception during setup, such as
     * a null params in the log line, reaches the caller. It also switches params to the JSON
     * streamer before sending.
     */
    public static void newGet(Context context, String url, RequestParams params,
                              AsyncHttpResponseHandler responseHandler) {
        Logger.i(TAG, "newGet url:" + url + "  params:" + params.toString());
        client.setTimeout(TIME_OUT); // 设置超时时间
        client.setConnectTimeout(CONNECT_TIMEOUT); // 设置连接超时时间
        client.setUserAgent(Constant.getUserAgent(context));// 设置请求的User-Agent
        params.setUseJsonStreamer(true);
        //取出本地存储的登录信息
        String session = PreferencesUtils.getString(context,
                "sessionid", DEFAULT_SESSION);
        client.addHeader(HEADER_SESSIONID, session);
        client.addHeader(HEADER_APP_TYPE, Constant.APPTYPE);
        client.addHeader(HEADER_VERSION,
                PackageInfoUtil.getAppVersion(context));
        // 对请求路径进行转码
        try {
            url = URLEncoder.encode(url, CHARSET);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        client.get(context, Constant.NEW_URL + url, params, responseHandler);
    }


    /**
     * Sends a DELETE carrying the stored token; unlike the other senders, the client call here is
     * made without the Context.
     */
    public static void del(Context context, String url, RequestParams params,
                           AsyncHttpResponseHandler responseHandler) {
        try {
            Logger.i(TAG, "newDel url:" + url + "  params:"
                    + params.toString());
            client.setTimeout(TIME_OUT); // 设置超时时间
            client.setConnectTimeout(CONNECT_TIMEOUT); // 设置连接超时时间
            client.setUserAgent(Constant.getUserAgent(context));// 设置请求的User-Agent
            // 取出本地存储的登录信息
            String session = PreferencesUtils.getString(context,
                    "sessionid", DEFAULT_SESSION);
            client.addHeader(HEADER_SESSIONID, session);
            client.addHeader(HEADER_APP_TYPE, Constant.APPTYPE);
            client.addHeader(HEADER_VERSION,
                    PackageInfoUtil.getAppVersion(context));
            client.delete(Constant.NEW_URL + url, params,
                    responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A POST like post, but with 60-second timeouts, no login special case and no try/catch. The
     * 60000 values stay on the shared client until another send resets them to TIME_OUT.
     */
    public static void newPostParams(Context context, String url,
                                     RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Logger.i(TAG,
                "newPostParams url:" + url + "  params:" + params.toString());
        client.setTimeout(60000); // 设置超时时间
        client.setConnectTimeout(60000); // 设置连接超时时间
        client.setUserAgent(Constant.getUserAgent(context));// 设置请求的User-Agent
        //取出本地存储的登录信息
        String session = PreferencesUtils.getString(context,
                "sessionid", DEFAULT_SESSION);
        client.addHeader(HEADER_SESSIONID, session);
        client.addHeader(HEADER_APP_TYPE, Constant.APPTYPE);
        client.addHeader(HEADER_VERSION,
                PackageInfoUtil.getAppVersion(context));
        client.post(context, Constant.NEW_URL + url, params,
                responseHandler);
    }

    /**
     * Cancels the requests the client started with this Context and lets any that are already
     * running finish (the false argument). The header and timeout setup before it only changes the
     * shared client for later requests.
     */
    public static void newCancelRequest(Context context) {
        client.setTimeout(TIME_OUT); // 设置超时时间
        client.setConnectTimeout(CONNECT_TIMEOUT); // 设置连接超时时间
        client.setUserAgent(Constant.getUserAgent(context));// 设置请求的User-Agent
        // 取出本地存储的登录信息
        String session = PreferencesUtils.getString(context,
                "sessionid", DEFAULT_SESSION);
        client.addHeader(HEADER_SESSIONID, session);
        client.addHeader(HEADER_APP_TYPE, Constant.APPTYPE);
        client.addHeader(HEADER_VERSION,
                PackageInfoUtil.getAppVersion(context));
        client.cancelRequests(context, false);

    }

    /**
     * @param subscriberTag [绑定每个Activity跟其发布的任务要区别开]
     * @Description: [将要需求http请求]
     */
    public void postHttpReq(final Context context, final String url,
                            RequestParams params, final String subscriberTag) {
        // Without a network no request is sent, but the subscriber still gets a -103 event with
        // the net_err text, posted straight from the calling thread.
        if (!NetWorkTool.isNetworkAvailable(context)) {
            OnHttpReqResult("-103", context.getString(R.string.net_err), null,
                    null, subscriberTag);
            return;
        }

        try {
            Logger.i(TAG, "newPostHttpReq url: " + url
                    + "      parseResponse:" + params.toString());
            post(context, url, params,
                    new BaseJsonHttpResponseHandler<Map<String, Object>>() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable throwable, String rawJsonData,
                                              Map<String, Object> errorResponse) {
                            // Any HTTP or transport failure becomes -101 with the connect_failure
                            // text; the raw body, if any, is kept and the parsed errorResponse is
                            // dropped.
                            OnHttpReqResult("-101",
                                    context.getString(R.string.connect_failure),
                                    rawJsonData, null, subscriberTag);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              String rawJsonResponse,
                                              Map<String, Object> response) {
                            // A successful HTTP reply can still carry an application error, so the
                            // result code is decided in dealWithErroResult.
                            dealWithErroResult(context, rawJsonResponse, response,
                                    subscriberTag, url);
                        }

                        // Runs on both success and failure bodies; if the converter returns null,
                        // that null reaches dealWithErroResult as response and becomes -104.
                        @Override
                        protected Map<String, Object> parseResponse(
                                String rawJsonData, boolean isFailure)
                                throws Throwable {
                            Logger.i(TAG, "newPostHttpReq url: " + url
                                    + "      parseResponse:" + rawJsonData);
                            return converter.convertStringToMap(rawJsonData);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param subscriberTag [绑定每个Activity跟其发布的任务要区别开]
     * @Description: [将要需求http请求]
     */
    public void putHttpReq(final Context context, final String url,
                            RequestParams params, final String subscriberTag) {
        if (!NetWorkTool.isNetworkAvailable(context)) {
            OnHttpReqResult("-103", context.getString(R.string.net_err), null,
                    null, subscriberTag);
            return;
        }
        // Delegates to put, which adds the stored token on every path; results reach the same
        // subscriberTag in the same way as in postHttpReq.
        put(context, url, params,
                new BaseJsonHttpResponseHandler<Map<String, Object>>() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData,
                                          Map<String, Object> errorResponse) {
                        OnHttpReqResult("-101",
                                context.getString(R.string.connect_failure),
                                rawJsonData, null, subscriberTag);
                    }

                    @Override
                    public void onSuccess(int statusCode,
                                          Header[] headers, String rawJsonResponse,
                                          Map<String, Object> response) {
                        dealWithErroResult(context, rawJsonResponse, response,
                                subscriberTag, url);
                    }

                    @Override
                    protected Map<String, Object> parseResponse(
                            String rawJsonData, boolean isFailure)
                            throws Throwable {
                        Logger.i(TAG, "newPutHttpReq url: " + url
                                + "      parseResponse:" + rawJsonData);
                        return converter.convertStringToMap(rawJsonData);
                    }
                });
    }

    /**
     * @param subscriberTag [绑定每个Activity跟其发布的任务要区别开]
     * @Description: [将要需求http请求]
     */
    public void delHttpReq(final Context context, final String url,
                            RequestParams params, final String subscriberTag) {
        if (!NetWorkTool.isNetworkAvailable(context)) {
            OnHttpReqResult("-103", context.getString(R.string.net_err), null,
                    null, subscriberTag);
            return;
        }
        // DELETE variant whose handler mirrors postHttpReq's, with only its own log prefix.
        del(context, url, params,
                new BaseJsonHttpResponseHandler<Map<String, Object>>() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData,
                                          Map<String, Object> errorResponse) {
                        OnHttpReqResult("-101",
                                context.getString(R.string.connect_failure),
                                rawJsonData, null, subscriberTag);
                    }

                    @Override
                    public void onSuccess(int statusCode,
                                          Header[] headers, String rawJsonResponse,
                                          Map<String, Object> response) {
                        dealWithErroResult(context, rawJsonResponse, response,
                                subscriberTag, url);
                    }

                    @Override
                    protected Map<String, Object> parseResponse(
                            String rawJsonData, boolean isFailure)
                            throws Throwable {
                        Logger.i(TAG, "newDelHttpReq url: " + url
                                + "      parseResponse:" + rawJsonData);
                        return converter.convertStringToMap(rawJsonData);
                    }
                });
    }

    /**
     * @param subscriberTag [绑定每个Activity跟其发布的任务要区别开]
     * @Description: [将要需求http请求]
     */
    public void newGetHttpReq(final Context context, final String url,
                           RequestParams params, final String subscriberTag) {
        if (!NetWorkTool.isNetworkAvailable(context)) {
            OnHttpReqResult("-103", context.getString(R.string.net_err), null,
                    null, subscriberTag);
            return;
        }
        // newGet has no try/catch of its own, so a setup exception here, such as a null params,
        // propagates out of newGetHttpReq.
        newGet(context, url, params,
                new BaseJsonHttpResponseHandler<Map<String, Object>>() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData,
                                          Map<String, Object> errorResponse) {
                        OnHttpReqResult("-101",
                                context.getString(R.string.connect_failure),
                                rawJsonData, null, subscriberTag);
                    }

                    @Override
                    public void onSuccess(int statusCode,
                                          Header[] headers, String rawJsonResponse,
                                          Map<String, Object> response) {
                        dealWithErroResult(context, rawJsonResponse, response,
                                subscriberTag, url);
                    }

                    @Override
                    protected Map<String, Object> parseResponse(
                            String rawJsonData, boolean isFailure)
                            throws Throwable {
                        Logger.i(TAG, "newGetHttpReq url: " + url
                                + "      parseResponse:" + rawJsonData);
                        return converter.convertStringToMap(rawJsonData);
                    }
                });
    }

    /**
     * Turns a successful HTTP reply into one event. A null parsed map gives -104; otherwise the
     * raw text is parsed again as a JSONObject so its code and message fields can be read.
     * Example: the body {"code":"-3","message":"m"} first posts -3 with m, then runs the logout
     * below.
     */
    public void dealWithErroResult(final Context context,
                                   String rawJsonResponse, Map<String, Object> response,
                                   final String subscriberTag, final String url) {

        if (response != null) {
            Logger.i(TAG, "dealWithErroResult onSuccess" + url);
            try {
                JSONObject error = new JSONObject(rawJsonResponse);
                // A body without a "code" key is reported as a data error, and a missing
                // "message" as an empty one, so the subscriber always gets a reply.
                if (error.has("code")) {
                    // The code is read as a string and compared with Constant.RESULT_SUCCESS and
                    // "-3" by equals.
                    String code = error.getString("code");
                    String message = error.optString("message");
                    if (code.equals(Constant.RESULT_SUCCESS)) {
                        OnHttpReqResult(code, message, rawJsonResponse, response,
                                subscriberTag);
                    } else {
                        // Error codes are posted just like success, and before the -3 handling
                        // starts, so the subscriber decides what a non-success code means.
                        OnHttpReqResult(code, message, rawJsonResponse, response,
                                subscriberTag);
                        // 状态码-3：关闭所有页面并返回登录页
                        if (code.equals("-3")) {
                            // A failure in any logout step is printed, and the steps after it in
                            // this block do not run.
                            try {
                                // Every open activity is finished before the login screen is
                                // started, so the user cannot go back into the logged-in screens.
                                AppManager.getAppManager().finishAllActivity();
                                ToastUtil.showMessage(context,
                                        message);
                                // 清空登录信息
                                PreferencesUtils
                                        .putString(context,
                                                "sessionid",
                                                DEFAULT_SESSION);
                                PreferencesUtils.putString(context,
                                        "user_info", "");
                                PreferencesUtils.putString(context,
                                        "avatar", "");
                                Intent intent = new Intent(context,
                                        LoginActivity.class);
                                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is
                                // started from a non-Activity context, and context here may be any
                                // Context.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    OnHttpReqResult("-104", context.getString(R.string.data_exception),
                            rawJsonResponse, response, subscriberTag);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else {
            // Reached when parseResponse produced no map from the body.
            OnHttpReqResult("-104", // 数据解析异常
                    context.getString(R.string.data_exception),
                    rawJsonResponse, response, subscriberTag);
        }

    }

}
