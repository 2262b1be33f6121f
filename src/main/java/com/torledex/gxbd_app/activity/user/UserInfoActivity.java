/*
 * Shows and edits the signed-in user's profile. onCreate fills the form from the user_info JSON in
 * preferences, builds the education picker from a fixed list and asks mHandler to parse the
 * province file on a worker thread. The location picker is built and isLoaded set only when
 * MSG_LOAD_SUCCESS comes back to the main thread. A picked avatar is cropped, shown from the local
 * file and uploaded, and the returned url goes into avatarUrl. Saving sends all fields with
 * avatarUrl, and the reply arrives through an EventBus subscriber that closes the screen when
 * status is "0".
 */
package com.torledex.gxbd_app.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.torledex.gxbd_app.MyApplication;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.LoginActivity;
import com.torledex.gxbd_app.base.BasePhotoActivity;
import com.torledex.gxbd_app.bean.JsonBean;
import com.torledex.gxbd_app.bean.UserBean;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.AppManager;
import com.torledex.gxbd_app.util.Constant;
import com.torledex.gxbd_app.util.FileUtil;
import com.torledex.gxbd_app.util.GsonUtil;
import com.torledex.gxbd_app.util.PreferencesUtils;
import com.torledex.gxbd_app.util.StringUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * @description 个人资料
 */
public class UserInfoActivity extends BasePhotoActivity {

    @BindView(R.id.avatar_img)
    ImageView avatarImg;//头像
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.et_name)
    EditText etName;//姓名
    @BindView(R.id.unit_tv)
    TextView unitTv;
    @BindView(R.id.et_unit)
    EditText etUnit;//单位
    @BindView(R.id.education_tv)
    TextView educationTv;
    @BindView(R.id.education_et)
    TextView educationEt;//学历
    @BindView(R.id.channel_tv)
    TextView channelTv;
    @BindView(R.id.et_channel)
    EditText etChannel;//专长领域
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.location_et)
    TextView locationEt;//省市区
    @BindView(R.id.save_btn)
    Button saveBtn;

    @BindView(R.id.qx_ll)
    LinearLayout qxLl;//权限ll

    /**
     * Message codes for mHandler. LOAD_DATA starts the parse thread; LOAD_SUCCESS and LOAD_FAILED
     * end the waiting state on the main thread.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Worker that runs initJsonData. It is created at most once, since MSG_LOAD_DATA checks it for
     * null.
     */
    private Thread thread;
    /**
     * Three parallel lists for the location picker. options2Items.get(p) holds the city names of
     * province p, and options3Items.get(p).get(c) holds the area names of city c in that province,
     * so all three share the province index.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<String> edList = new ArrayList<>();
    private OptionsPickerView pvOptions, pvEdOptions;
    /**
     * Set only by mHandler on the main thread. While it is false, tapping location_et shows a
     * toast instead of the picker.
     */
    private boolean isLoaded = false;
    private RequestOptions options;

    /**
     * Stays empty until an upload from this screen succeeds, and is sent as img on save either
     * way.
     */
    private String avatarUrl = "";//头像地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_userinfo);
        ButterKnife.bind(this);
        saveBtn.setTypeface(MyApplication.getInstace().getTypeface_syst_medium());

        // Placeholder and error both show the small profile picture, so a missing or broken url
        // still leaves a default avatar.
        options = new RequestOptions()
                .placeholder(R.mipmap.pic_profile_photo_small)
                .error(R.mipmap.pic_profile_photo_small).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//缓存资源(图片编码过的数据)

        // Empty when no user is stored, in which case the form starts blank.
        String userInfo = PreferencesUtils.getString(this, "user_info", "");
        if (!StringUtil.isBlank(userInfo)) {
            UserBean userBean = GsonUtil.GsonToBean(userInfo, UserBean.class);
            if (userBean != null) {
                etName.setText(userBean.getData().getNick());
                etUnit.setText(userBean.getData().getUnit());
                etChannel.setText(userBean.getData().getChannel());
                // Moves the cursor to the end of the prefilled text. The isBlank guard keeps
                // length() from being called on a null value.
                if(!StringUtil.isBlank(userBean.getData().getNick())){
                    etName.setSelection(userBean.getData().getNick().length());
                }
                if(!StringUtil.isBlank(userBean.getData().getUnit())){
                    etUnit.setSelection(userBean.getData().getUnit().length());
                }
                educationEt.setText(userBean.getData().getEducation());
                locationEt.setText(userBean.getData().getLocation());
                if(!StringUtil.isBlank(userBean.getData().getChannel())){
                    etChannel.setSelection(userBean.getData().getChannel().length());
                }
                Glide.with(this)
                        .load(userBean.getData().getImg())
                        .apply(options)
                        .into(avatarImg);
            }
        }

        // The waiting dialog stays up until mHandler handles MSG_LOAD_SUCCESS or MSG_LOAD_FAILED.
        showWaiting("");
        edList.add("大专");
        edList.add("本科");
        edList.add("硕士研究生");
        edList.add("博士研究生");
        // The four entries must be in edList before this call, because the picker is handed the
        // list here.
        showEdPickerView();

        // Parsing is started through the handler, so the worker thread is launched only when the
        // main thread processes this message after onCreate.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);//解析地址数据
    }

    private void showEdPickerView() {
        pvEdOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = "";
                // The picker index maps straight onto edList: options1 = 1 selects the second
                // entry. An empty list leaves the field blank.
                if (edList.size() > 0) {
                    tx = edList.get(options1);
                }
                educationEt.setText(tx);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvEdOptions.setPicker(edList);//添加数据
    }

    //返回按钮
    public void back(View view) {
        finish();
    }

    @OnClick({R.id.avatar_img, R.id.location_et, R.id.save_btn, R.id.education_et})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar_img://头像
                // qxLl stays visible while the gallery is open without storage permission.
                // takeCancel, takeFail and takeSuccess hide it again.
                if (StringUtil.hasWriteExternalStoragePermission(UserInfoActivity.this)) {
                    qxLl.setVisibility(View.GONE);
                } else {
                    qxLl.setVisibility(View.VISIBLE);
                }
                // The cropped result is written to avatar.jpg in the default avatar folder, so
                // each new pick reuses the same file name.
                String rootPath = FileUtil.getDefaultAvatarPath(this);
                Uri imageUri = Uri.fromFile(new File(rootPath, "avatar.jpg"));
                getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions());
                break;
            case R.id.location_et://地级市县
                // Until parsing has finished, pvOptions does not exist yet, so the tap only
                // reports that the location data failed to load.
                if (!isLoaded) {
                    ToastUtil.showMessage(context, "省市区加载失败");
                    break;
                }
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.save_btn://保存
                // The name is the only required field; an empty name or one of spaces alone stops
                // the save with a toast.
                if (StringUtil.isBlank(etName.getText().toString().trim())) {
                    ToastUtil.showMessage(context, "请填写姓名");
                    return;
                }
                saveUserInfo();
                break;
            case R.id.education_et://学历
                if (pvEdOptions != null) {
                    pvEdOptions.show();
                }
                break;
        }
    }

    //加载图片的参数配置
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // A 1:1 aspect ratio gives a square avatar, and setWithOwnCrop picks TakePhoto's built-in
        // crop screen.
        builder.setAspectX(1).setAspectY(1);
        builder.setWithOwnCrop(true);//使用自带的编辑
        return builder.create();
    }

    //保存用户资料
    private void saveUserInfo() {
        try {
            showWaiting("保存中");
            RequestParams params = new RequestParams();
            // Every field is sent on each save, empty ones as empty strings, and mail is always
            // sent empty.
            params.put("img", avatarUrl);//头像
            params.put("mail", "");//邮箱
            params.put("unit", etUnit.getText().toString().trim());//单位
            params.put("nick", etName.getText().toString().trim());//昵称
            params.put("education", educationEt.getText().toString().trim());//学历
            params.put("location", locationEt.getText().toString().trim());//工作所在地
            params.put("channel", etChannel.getText().toString().trim());//专长领域
            // The last argument is the same string as the tag of the @Subscriber
            // saveUserInfo(HttpRspObject) below, which handles the reply and hides the waiting
            // dialog.
            HttpUtilQdbEx.getInstance().putHttpReq(UserInfoActivity.this, "/a/u/user/detail", params, "/a/u/user/detailmodify");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //修改用户资料回调
    @Subscriber(tag = "/a/u/user/detailmodify")
    private void saveUserInfo(HttpRspObject info) {
        hideWaiting();
        // Status "0" shows the message and closes the screen. Any other status shows the message
        // and keeps the form open for another try.
        if (info.getStatus().equals("0")) {
            ToastUtil.showMessage(this, info.getErrMsg());
            finish();
        } else {
            ToastUtil.showMessage(this, info.getErrMsg());
        }
    }

    /**
     * 展示地址选择器
     */
    private void showPickerView() {// 弹出选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                // Builds the text by plain concatenation with no separator. For example, options1
                // = 0, option2 = 1, options3 = 2 gives the first province's name, then its second
                // city, then that city's third area. Each part is left out when its list is empty.
                tx += options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                tx += options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(option2) : "";

                tx += options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0 ?
                        options3Items.get(options1).get(option2).get(options3) : "";
                locationEt.setText(tx);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The three lists must already be filled, which is why this runs only from
        // MSG_LOAD_SUCCESS.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
    }


    private void initJsonData() {//解析数据

        String JsonData = StringUtil.getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // For each province, builds one list of city names and a matching list of area lists,
        // keeping city index c the same in both.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市

                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                // Copies the areas into a new list so the picker holds its own ArrayList for each
                // city.
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }

        // Runs on the worker thread, so it reports back through mHandler, which builds the picker
        // on the main thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        // Returns whatever was parsed before any error. An unreadable file yields an empty list
        // and also posts MSG_LOAD_FAILED.
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // Each array element is turned back into text and mapped onto JsonBean by Gson.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Created on the main thread with no explicit Looper, so every message is handled on the main
     * thread, including those sent from the worker.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    hideWaiting();
                    showPickerView();
                    break;

                case MSG_LOAD_FAILED:
                    hideWaiting();
                    isLoaded = false;
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops messages still queued so none is handled after the screen is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void takeCancel() {
        super.takeCancel();
        qxLl.setVisibility(View.GONE);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        qxLl.setVisibility(View.GONE);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        qxLl.setVisibility(View.GONE);
        // Shows the local file at once. avatarUrl changes only when the upload below succeeds.
        showImg(result.getImage());
        //上传图片
        uploadLogo(result.getImage().getOriginalPath());
    }

    private void showImg(TImage image) {
        //显示图片
        Glide.with(this)
                .load(new File(image.getOriginalPath()))
                .into(avatarImg);
    }

    /**
     * Uploads the picked image as a file part. On success the server's url replaces avatarUrl and
     * the avatar reloads from it.
     */
    public void uploadLogo(String filePath) {
        try {
            RequestParams params = new RequestParams();
            params.put("file", new File(filePath), "application/octet-stream");
            // A repeatable entity lets the client send the body again if the request is retried.
            // Turning off the JSON streamer keeps the file as a normal multipart form part.
            params.setHttpEntityIsRepeatable(true);
            params.setUseJsonStreamer(false);
            HttpUtilQdbEx.newPostParams(this, "/a/u/img/avatar", params, new BaseJsonHttpResponseHandler<Map<String, Object>>() {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, Map<String, Object> error_response) {
                    ToastUtil.showMessage(UserInfoActivity.this, R.string.connect_failure);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String string, Map<String, Object> map) {
                    // With no parsed map, the reply is treated like a connection failure.
                    if (map != null) {
                        try {
                            // The raw body is parsed a second time as JSON to read code, message
                            // and data. A body without code is ignored silently, and a missing
                            // message or url throws JSONException, which is caught below.
                            JSONObject jsonObject = new JSONObject(string);
                            if (jsonObject.has("code")) {
                                String result = jsonObject.getString("code");
                                String errMsg = jsonObject.getString("message");
                                if (result.equals(Constant.RESULT_SUCCESS)) {
                                    JSONObject object = jsonObject.getJSONObject("data");
                                    // Only here does avatarUrl change, so a failed upload leaves
                                    // the previous value to be sent on save.
                                    avatarUrl = object.getString("url");
                                    Glide.with(UserInfoActivity.this)
                                            .load(avatarUrl)
                                            .apply(options)
                                            .into(avatarImg);
                                } else {
                                    ToastUtil.showMessage(UserInfoActivity.this, String.valueOf(map.get("message")));
                                    // Code "-3" ends the session: every activity is finished, the
                                    // session id, stored user and avatar keys are emptied, and the
                                    // login screen is started.
                                    if(result.equals("-3")){//凭证失效
                                        try {//清空用户信息
                                            AppManager.getAppManager().finishAllActivity();

                                            ToastUtil.showMessage(context, errMsg);
                                            PreferencesUtils.putString(context, "sessionid", "");
                                            PreferencesUtils.putString(context, "user_info", "");
                                            PreferencesUtils.putString(context, "avatar", "");

                                            Intent intent = new Intent(context, LoginActivity.class);
                                            // FLAG_ACTIVITY_NEW_TASK puts the login screen in a
                                            // task of its own, as all activities were just
                                            // finished.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showMessage(UserInfoActivity.this, R.string.connect_failure);
                    }
                }

                @Override
                protected Map<String, Object> parseResponse(String s, boolean b) throws Throwable {
                    // Turns the body into the map passed to onSuccess or onFailure.
                    return converter.convertStringToMap(s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
