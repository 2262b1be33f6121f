package com.torledex.gxbd_app.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.util.AppManager;

import org.simple.eventbus.EventBus;

import java.util.List;

/**
 * Base of the app's screens: registers the screen with EventBus (so its @Subscriber methods get
 * the HTTP replies) and with AppManager, and offers the status bar colour, a waiting dialog,
 * keyboard hiding and runtime permission requests.
 */
public class BaseActivity extends FragmentActivity {

    private static final int REQUEST_PERMISSIONS = 100;

    protected Context context;
    private ProgressDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        hideWaiting();
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** Colours the status bar with the title bar colour. */
    protected void setStatusBar() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.title_bg));
    }

    /** Shows the modal waiting dialog with msg (one dialog, reused). */
    public void showWaiting(String msg) {
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
            waitingDialog.setCancelable(false);
            waitingDialog.setCanceledOnTouchOutside(false);
        }
        waitingDialog.setMessage(msg);
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    /** Hides the waiting dialog if it is showing. */
    public void hideWaiting() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /** Hides the soft keyboard. */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Asks for the permissions; each result comes back through throwPermissionResults. */
    public void requestPermission(List<String> permissions) {
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            for (int i = 0; i < permissions.length; i++) {
                throwPermissionResults(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
        }
    }

    /** Called once per requested permission with whether it was granted. */
    public void throwPermissionResults(String permission, boolean granted) {
    }
}
