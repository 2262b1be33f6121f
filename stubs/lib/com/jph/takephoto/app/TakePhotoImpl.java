// Stand-in for com.jph.takephoto.app.TakePhotoImpl (own code, written from the app's callers).
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the gallery (ACTION_PICK image/*); the picked image is cropped to a centred rectangle of
 * the options' aspect ratio and written as JPEG to the output file (a file Uri), then reported to
 * the listener.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final int REQUEST_PICK_CROP = 0x3001;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions options;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.options = options;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_PICK_CROP);
        } catch (Exception e) {
            listener.takeFail(result(), e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        try {
            cropTo(data.getData());
        } catch (Exception e) {
            listener.takeFail(result(), e.toString());
            return;
        }
        listener.takeSuccess(result());
    }

    /**
     * The picked image is decoded and centre-cropped here with no crop screen for the user to
     * adjust, unlike TakePhoto, which opens a crop activity; for example, a 4000x3000 image with
     * aspect 1:1 gives the middle 3000x3000.
     */
    private void cropTo(Uri picked) throws IOException {
        Bitmap source;
        try (InputStream in = activity.getContentResolver().openInputStream(picked)) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IOException("cannot decode " + picked);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = width * options.getAspectY() / options.getAspectX();
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * options.getAspectX() / options.getAspectY();
        }
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
        try (OutputStream out = new FileOutputStream(outPutUri.getPath())) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot write " + outPutUri);
            }
        }
    }

    private TResult result() {
        return new TResult(new TImage(outPutUri.getPath()));
    }
}
