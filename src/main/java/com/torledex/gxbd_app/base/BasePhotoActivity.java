/*
 * Gives photo-picking screens one lazily created TakePhoto helper, bound to this activity as both
 * host and result listener. Every activity result is forwarded to it. It reports back through the
 * empty takeSuccess, takeFail and takeCancel hooks, which subclasses override.
 */
package com.torledex.gxbd_app.base;

import android.content.Intent;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.torledex.gxbd_app.converter.JsonMessageConverter;
import com.torledex.gxbd_app.converter.MessageConverter;

/**
 * Base of screens that pick a photo: owns the TakePhoto helper, forwards activity results to it
 * and receives its outcome (subclasses override takeSuccess/takeFail/takeCancel).
 */
public class BasePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener {

    /**
     * A JSON converter ready for subclasses that post the picked photo.
     */
    protected MessageConverter converter = new JsonMessageConverter();
    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        // Created on first use, so the helper exists before onActivityResult forwards to it.
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result whatever its requestCode, so the helper must itself ignore
        // requests it did not start.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
