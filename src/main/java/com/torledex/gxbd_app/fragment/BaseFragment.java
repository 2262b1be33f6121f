package com.torledex.gxbd_app.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import org.simple.eventbus.EventBus;

/**
 * Base of the main screen's tabs: registers the fragment with EventBus while its view exists
 * (so its @Subscriber methods get the HTTP replies), with a waiting dialog and keyboard hiding.
 */
public class BaseFragment extends Fragment {

    private ProgressDialog waitingDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        hideWaiting();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** Shows the modal waiting dialog with msg (one dialog, reused). */
    public void showWaiting(String msg) {
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(getActivity());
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
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            view = getActivity().getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
