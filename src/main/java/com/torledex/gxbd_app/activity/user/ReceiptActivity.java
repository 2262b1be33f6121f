/*
 * Collects invoice details. The user picks an invoice type and a title type from two wheel
 * pickers, which show or hide groups of input rows, and the ok button checks the fields that
 * combination requires before sending them through putHttpReq. Each request goes through
 * HttpUtilQdbEx with a tag, and the reply reaches the method whose @Subscriber carries the same
 * tag. The fields type and titleType start at 1 and are shared by the pickers, the validation and
 * the payload builder. On open, a GET of the stored details runs, and its handler only reports a
 * non-"0" status.
 */
package com.torledex.gxbd_app.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.torledex.gxbd_app.MyApplication;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.http.HttpRspObject;
import com.torledex.gxbd_app.http.HttpUtilQdbEx;
import com.torledex.gxbd_app.util.StringUtil;
import com.torledex.gxbd_app.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class ReceiptActivity extends BaseActivity {

  @BindView(R.id.fptt_rl)
  RelativeLayout fpttRl;
  @BindView(R.id.grmc_et)
  EditText grmcEt;
  @BindView(R.id.grmc_rl)
  RelativeLayout grmcRl;
  @BindView(R.id.dwmc_et)
  EditText dwmcEt;
  @BindView(R.id.dwmc_rl)
  RelativeLayout dwmcRl;
  @BindView(R.id.nrrsbm_et)
  EditText nrrsbmEt;
  @BindView(R.id.nrrsbm_rl)
  RelativeLayout nrrsbmRl;
  @BindView(R.id.khyh_et)
  EditText khyhEt;
  @BindView(R.id.khyh_rl)
  RelativeLayout khyhRl;
  @BindView(R.id.yhzh_et)
  EditText yhzhEt;
  @BindView(R.id.yhzh_rl)
  RelativeLayout yhzhRl;
  @BindView(R.id.zcdz_et)
  EditText zcdzEt;
  @BindView(R.id.zcdz_rl)
  RelativeLayout zcdzRl;
  @BindView(R.id.zcdh_et)
  EditText zcdhEt;
  @BindView(R.id.zcdh_rl)
  RelativeLayout zcdhRl;
  @BindView(R.id.sprsj_et)
  EditText sprsjEt;
  @BindView(R.id.spryx_et)
  EditText spryxEt;
  @BindView(R.id.ok_btn)
  Button okBtn;
  @BindView(R.id.fptt_tv)
  TextView fpttTv;
  @BindView(R.id.zcdz_tv)
  TextView zcdzTv;
  @BindView(R.id.zcdh_tv)
  TextView zcdhTv;
  @BindView(R.id.type_tv)
  TextView typeTv;
  @BindView(R.id.type_ll)
  LinearLayout typeLl;
  @BindView(R.id.type_right_img)
  ImageView typeRightImg;
  @BindView(R.id.fptt_ll)
  LinearLayout fpttLl;
  @BindView(R.id.fptt_right_img)
  ImageView fpttRightImg;
  @BindView(R.id.grmc_ll)
  LinearLayout grmcLl;
  @BindView(R.id.dwmc_ll)
  LinearLayout dwmcLl;
  @BindView(R.id.nrrsbm_ll)
  LinearLayout nrrsbmLl;
  @BindView(R.id.khyh_ll)
  LinearLayout khyhLl;
  @BindView(R.id.yhzh_ll)
  LinearLayout yhzhLl;
  @BindView(R.id.sprsj_ll)
  LinearLayout sprsjLl;
  @BindView(R.id.spryx_ll)
  LinearLayout spryxLl;
  @BindView(R.id.zzzyfp_ll)
  LinearLayout zzzyfpLl;
  @BindView(R.id.ptfa_dw_ll)
  LinearLayout ptfaDwLl;
  private OptionsPickerView titlePvOptions;
  /**
   * Picker index i maps to the code i + 1 stored in type or titleType.
   */
  private ArrayList<String> typeList = new ArrayList<>();
  private ArrayList<String> titleList = new ArrayList<>();
  private OptionsPickerView typePvOptions;

  /**
   * Valid values are 1 and 2, matching the first and second entries of typeList and titleList.
   */
  private int type = 1;
  private int titleType = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBar();
    setContentView(R.layout.activity_receipt);
    // Must come before any bound field is used, including okBtn below and the text views set
    // during picker setup.
    ButterKnife.bind(this);
    // The lists must be filled before the pickers are built, because setPicker receives them and
    // the select callbacks index into them.
    typeList.add("普通发票");
    typeList.add("增值税专用发票");
    titleList.add("个人");
    titleList.add("单位");
    okBtn.setTypeface(MyApplication.getInstace().getTypeface_syst_medium());
    showTitlePickerView();
    showTypePickerView(); //选择发票类型
    doGetDetail();//获取收票人信息
  }

  private void doGetDetail() {
    // The waiting indicator is hidden in the subscriber with the same tag.
    showWaiting("");
    RequestParams rp = new RequestParams();
    // The last argument is the event tag that routes the reply to doGetDetail(HttpRspObject).
    HttpUtilQdbEx.getInstance().newGetHttpReq(this, "/a/u/receipt", rp, "/a/u/receipt");
  }

  @Subscriber(tag = "/a/u/receipt")
  private void doGetDetail(HttpRspObject hro) {
    String status = hro.getStatus();
    hideWaiting();
    // Only a non-"0" status is acted on, by showing the server's error message; the form is not
    // filled from the reply.
    if (!status.equals("0")) {
      ToastUtil.showMessage(this, hro.getErrMsg());
    }

  }


  public void back(View view) {
    finish();
  }

  private void showTypePickerView() {
    typePvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int option2, int options3, View v) {
        // If the list is empty the label falls back to an empty string instead of indexing into
        // it.
        String tx = typeList.size() > 0 ? typeList.get(options1) : "";
        typeTv.setText(tx);
        // For example, options1 1 gives type 2, which hides the personal title and name rows and
        // shows the unit and VAT fields. titleType is left unchanged, and type 1 shows its rows again.
        type = options1 + 1;
        // Type 1 brings back the title row and rebuilds the personal and unit rows from the
        // current titleType, because the type-2 branch hid them whatever the title was.
        if (type == 1) {
          fpttRl.setVisibility(View.VISIBLE);
          grmcRl.setVisibility(titleType == 1 ? View.VISIBLE : View.GONE);
          zzzyfpLl.setVisibility(View.GONE);
          ptfaDwLl.setVisibility(titleType == 1 ? View.GONE : View.VISIBLE);
        } else {
          // Validation and saveInfo test type 2 before titleType, so a leftover titleType of 1
          // does not bring back the personal-name requirement.
          fpttRl.setVisibility(View.GONE);
          grmcRl.setVisibility(View.GONE);
          ptfaDwLl.setVisibility(View.VISIBLE);
          zzzyfpLl.setVisibility(View.VISIBLE);
        }
      }
    })
        .setTitleText("")//标题文字
        .setDividerColor(Color.BLACK)//设置分割线的颜色
        .setSelectOptions(0)//默认选中项
        .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
        .setContentTextSize(20)//滚轮文字大小
        .build();
    // The label is set to the first entry to match setSelectOptions(0).
    typePvOptions.setPicker(typeList);
    typeTv.setText("普通发票");
  }

  private void showTitlePickerView() {
    titlePvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int option2, int options3, View v) {
        String tx = titleList.size() > 0 ? titleList.get(options1) : "";
        fpttTv.setText(tx);
        titleType = options1 + 1;
        // Unlike the type picker, this callback leaves fpttRl and zzzyfpLl unchanged.
        if (titleType == 1) {
          ptfaDwLl.setVisibility(View.GONE);
          grmcRl.setVisibility(View.VISIBLE);
        } else {
          grmcRl.setVisibility(View.GONE);
          ptfaDwLl.setVisibility(View.VISIBLE);
        }
      }
    })
        .setTitleText("")//标题文字
        .setDividerColor(Color.BLACK)//设置分割线的颜色
        .setSelectOptions(0)//默认选中项
        .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
        .setContentTextSize(20)//滚轮文字大小
        .build();
    titlePvOptions.setPicker(titleList);
    titlePvOptions.setSelectOptions(0);
    fpttTv.setText("个人");
  }

  /**
   * One handler serves three ids; the picker cases check for null, although both pickers are built
   * in onCreate.
   */
  @OnClick({R.id.fptt_tv, R.id.ok_btn, R.id.type_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.fptt_tv:
        if (null != titlePvOptions) {
          titlePvOptions.show();
        }
        break;
      case R.id.type_tv:
        if (null != typePvOptions) {
          typePvOptions.show();
        }
        break;
      case R.id.ok_btn:
        // Checks run in order, and the first failure shows a message and returns, so nothing is
        // sent. For example, type 1 with titleType 2 skips the personal name, requires the unit
        // name and taxpayer code, skips the bank fields and then requires the phone. The email is
        // never checked.
        if (type == 1 && titleType == 1) {
          if (StringUtil.isBlank(grmcEt.getText().toString().trim())) {
            ToastUtil.showMessage(context, "请填写个人名称");
            return;
          }
        }//普通发票
        if (type == 2 || titleType == 2) {
          if (StringUtil.isBlank(dwmcEt.getText().toString().trim())) {
            ToastUtil.showMessage(context, "请填写单位名称");
            return;
          }
          if (StringUtil.isBlank(nrrsbmEt.getText().toString().trim())) {
            ToastUtil.showMessage(context, "请填写纳税人识别码");
            return;
          }
        }//抬头单位
        // Bank name and account are required only for type 2; the registered address and phone are
        // sent for type 2 but not checked.
        if (type == 2) {//发票类型专票
          if (StringUtil.isBlank(khyhEt.getText().toString().trim())) {
            ToastUtil.showMessage(context, "请填写开户银行");
            return;
          }
          if (StringUtil.isBlank(yhzhEt.getText().toString().trim())) {
            ToastUtil.showMessage(context, "请填写银行账号");
            return;
          }
        }
        //联系方式
        if (StringUtil.isBlank(sprsjEt.getText().toString().trim())) {
          ToastUtil.showMessage(context, "请填写收票人手机");
          return;
        }
        //提交更改

        saveInfo();
        break;
    }
  }

  /**
   * Chooses fields by the same type and titleType rules as the validation: content holds the title
   * fields and info holds the contact fields.
   */
  private void saveInfo() {
    try {
      showWaiting("");

      JSONObject content = new JSONObject();
      JSONObject info = new JSONObject();

      //抬头通用

      if (type == 1) {
        if (titleType == 1) {
          content.put("name", grmcEt.getText().toString().trim());
        } else {
          content.put("name", dwmcEt.getText().toString().trim());
          content.put("code", nrrsbmEt.getText().toString().trim());
        }
      } else {
        content.put("name", dwmcEt.getText().toString().trim());//单位名称
        content.put("code", nrrsbmEt.getText().toString().trim());//纳税人识别码
        content.put("bankName", khyhEt.getText().toString().trim());//开户银行
        content.put("bankAccount", yhzhEt.getText().toString().trim());//银行账号
        content.put("registerAddress", zcdzEt.getText().toString().trim());//注册地址
        content.put("registerPhone", zcdhEt.getText().toString().trim());//注册电话
      }

      //通用
      info.put("phone", sprsjEt.getText().toString().trim());//手机号
      info.put("email", spryxEt.getText().toString().trim());//邮箱

      // Each object is turned into a string and then wrapped under its own key. For example,
      // content {"name":"A"} becomes {"content":"{\"name\":\"A\"}"}, so the server gets JSON
      // nested inside a JSON string.
      JSONObject jotContent = new JSONObject();
      jotContent.put("content", content.toString());
      JSONObject jotInfo = new JSONObject();
      jotInfo.put("info", info.toString());

      RequestParams rp = new RequestParams();
      // Sent as the numeric codes 1 or 2.
      rp.put("type", type);//发票类型
      rp.put("title", titleType);//抬头类型
      rp.put("content", jotContent.toString());//标题相关字段
      rp.put("info", jotInfo.toString());//通用相关字段
      Log.e("xxx", jotInfo.toString());
      Log.e("xxx", jotContent.toString());
      // The tag "/a/u/receiptmodify" sends the reply to saveInfo(HttpRspObject) and not to the GET
      // handler, even though the request path is the same.
      HttpUtilQdbEx.getInstance().putHttpReq(this, "/a/u/receipt", rp, "/a/u/receiptmodify");
    } catch (Exception e) {
      e.printStackTrace();
    }

  }


  @Subscriber(tag = "/a/u/receiptmodify")
  private void saveInfo(HttpRspObject hro) {
    hideWaiting();
    // On status "0" the server message is shown and the screen closes; otherwise the screen stays
    // open with the message so the user can resubmit.
    if (hro.getStatus().equals("0")) {
      ToastUtil.showMessage(this, hro.getErrMsg());
      finish();
    } else {
      ToastUtil.showMessage(this, hro.getErrMsg());
    }
  }

}
