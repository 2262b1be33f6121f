/*
 * Gathers a keyword and six on/off scope toggles, then opens SearchResultListActivity in
 * tool-search mode (type 3) with the keyword and a comma-separated range built from the toggles.
 * The toggles live in statusList and all start on; each click on a row flips one entry and swaps
 * that row's icon between selected and normal. A click on search checks the keyword, builds the
 * range in index order and starts the result screen; no request is sent from here.
 */
package com.torledex.gxbd_app.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.base.BaseActivity;
import com.torledex.gxbd_app.util.StringUtil;
import com.torledex.gxbd_app.util.ToastUtil;

public class ToolSearchActivity extends BaseActivity{
    @BindView(R.id.et_key)
    EditText        etKey;
    @BindView(R.id.smcd_img)
    ImageView       smcdImg;
    @BindView(R.id.smcd_rl)
    RelativeLayout  smcdRl;
    @BindView(R.id.gxzd_img)
    ImageView       gxzdImg;
    @BindView(R.id.gxzd_rl)
    RelativeLayout  gxzdRl;
    @BindView(R.id.mrzd_img)
    ImageView       mrzdImg;
    @BindView(R.id.mrzd_rl)
    RelativeLayout  mrzdRl;
    @BindView(R.id.mrzd_tv)
    TextView        mrzdTv;
    @BindView(R.id.dmzd_img)
    ImageView       dmzdImg;
    @BindView(R.id.dmzd_rl)
    RelativeLayout  dmzdRl;
    @BindView(R.id.dwjn_img)
    ImageView       dwjnImg;
    /**
     * Maps index to row as onViewClicked uses it: 0 gxzd_rl, 1 mrzd_rl, 2 smcd_rl, 3 dmzd_rl, 4
     * dwjn_rl, 5 gxqw_rl, which is not the order of the fields. true goes with the selected icon.
     */
    boolean[] statusList={true,true,true,true,true,true};
    @BindView(R.id.dwjn_rl)
    RelativeLayout  dwjnRl;
    @BindView(R.id.gxqw_img)
    ImageView       gxqwImg;
    @BindView(R.id.gxqw_rl)
    RelativeLayout  gxqwRl;
    @BindView(R.id.search_tv)
    TextView        searchTv;
    @BindView(R.id.top_tv)
    TextView topTv;
    @BindView(R.id.bottom_tv)
    TextView bottomTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(); //设置状态栏
        setContentView(R.layout.activity_tool_search);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void back(View view) {
        finish();
    }

    /**
     * Every row case follows one pattern: read its flag, flip it, and show the normal icon when it
     * turns off or the selected one when it turns on. The first click on smcd_rl, for example,
     * sets statusList[2] to false and shows btn_dimension_normal.
     */
    @OnClick({R.id.smcd_rl, R.id.gxzd_rl, R.id.mrzd_rl, R.id.dmzd_rl, R.id.dwjn_rl, R.id.gxqw_rl, R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.smcd_rl:
                if (statusList[2]){
                    statusList[2]=false;
                    smcdImg.setImageResource(R.mipmap.btn_dimension_normal);
                }else {
                    statusList[2]=true;
                    smcdImg.setImageResource(R.mipmap.btn_dimension_selected);
                }
                break;
            case R.id.gxzd_rl:
                if (statusList[0]){
                    statusList[0]=false;
                    gxzdImg.setImageResource(R.mipmap.btn_dimension_normal);
                }else {
                    statusList[0]=true;
                    gxzdImg.setImageResource(R.mipmap.btn_dimension_selected);
                }
                break;
            case R.id.mrzd_rl:
                if (statusList[1]){
                    statusList[1]=false;
                    mrzdImg.setImageResource(R.mipmap.btn_dimension_normal);
                }else {
                    statusList[1]=true;
                    mrzdImg.setImageResource(R.mipmap.btn_dimension_selected);
                }
                break;
            case R.id.dmzd_rl:
                if (statusList[3]){
                    statusList[3]=false;
                    dmzdImg.setImageResource(R.mipmap.btn_dimension_normal);
                }else {
                    statusList[3]=true;
                    dmzdImg.setImageResource(R.mipmap.btn_dimension_selected);
                }
                break;
            case R.id.dwjn_rl:
                if (statusList[4]){
                    statusList[4]=false;
                    dwjnImg.setImageResource(R.mipmap.btn_dimension_normal);
                }else {
                    statusList[4]=true;
                    dwjnImg.setImageResource(R.mipmap.btn_dimension_selected);
                }
                break;
            case R.id.gxqw_rl:
                if (statusList[5]){
                    statusList[5]=false;
                    gxqwImg.setImageResource(R.mipmap.btn_dimension_normal);
                }else {
                    statusList[5]=true;
                    gxqwImg.setImageResource(R.mipmap.btn_dimension_selected);
                }
                break;
            case R.id.search_tv:
                // A blank keyword only shows a prompt; no range is built and no screen opens.
                if (StringUtil.isBlank(etKey.getText().toString().trim())) {
                    ToastUtil.showMessage(context, "请输入关键字");
                    return;
                }
                // Segments are appended in index order, and index 1 adds two codes. With every
                // flag set, the range is "3,5,2,1,7,4,8"; without index 0 its leading comma goes.
                StringBuilder range=new StringBuilder();
                if (statusList[0]){
                    range.append("3");
                }
                if (statusList[1]){
                    range.append(",5,2");
                }
                if (statusList[2]){
                    range.append(",1");
                }
                if (statusList[3]){
                    range.append(",7");
                }
                if (statusList[4]){
                    range.append(",4");
                }
                if (statusList[5]){
                    range.append(",8");
                }
                hideKeyboard();
                Intent intent = new Intent(this, SearchResultListActivity.class);
                // The keyword is trimmed again here, so the result screen gets it without
                // surrounding spaces.
                intent.putExtra("key", etKey.getText().toString().trim()); // 关键字
                // replaceFirst removes one leading comma; with only indexes 2 and 4 on, ",1,4"
                // becomes "1,4", and with every flag off the range is empty.
                intent.putExtra("range", range.toString().replaceFirst("^,", "")); // 范围
                intent.putExtra("bookRange ", ""); // 书籍范围
                // Type 3 makes SearchResultListActivity use the tool adapter and the tool search
                // request.
                intent.putExtra("type", 3); // 1，搜索书籍正文。2，搜索书名。3，搜索教材/工具
                startActivity(intent);
                break;
        }
    }
}
