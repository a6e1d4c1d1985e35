package com.nordevex.sld.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets one picture for a screen, from the camera (takePhoto) or the gallery (selectPhoto), and
 * optionally has it cropped to a square (crop = true). The screen forwards its onActivityResult to
 * attachToActivityForResult; when a picture has come back, the listener gets the picture's file
 * in the app's cache and a file Uri of it: first onFinish, then onFinished.
 * The camera and crop apps write into that cache through the FileProvider with the authority
 * "<package>.lqrphotoprovider" (paths in res/xml/lqr_photo_paths.xml).
 */
public class LQRPhotoSelectUtils {
    public static final int REQ_TAKE_PHOTO = 10101;
    public static final int REQ_SELECT_PHOTO = 10102;
    public static final int REQ_CROP_PHOTO = 10103;

    private final Activity mActivity;
    private final PhotoSelectListener mListener;
    private final boolean mShouldCrop;
    private File mOutputFile;

    public interface PhotoSelectListener {
        void onFinish(File outputFile, Uri outputUri);

        void onFinished(File outputFile, Uri outputUri);
    }

    public LQRPhotoSelectUtils(Activity activity, PhotoSelectListener listener, boolean shouldCrop) {
        mActivity = activity;
        mListener = listener;
        mShouldCrop = shouldCrop;
    }

    public void takePhoto() {
        try {
            mOutputFile = newFile();
        } catch (IOException e) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, providerUri(mOutputFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, REQ_SELECT_PHOTO);
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQ_TAKE_PHOTO || requestCode == REQ_CROP_PHOTO) {
            if (mOutputFile == null) return;
            if (mShouldCrop && requestCode == REQ_TAKE_PHOTO) crop(mOutputFile); else finish(mOutputFile);
        } else if (requestCode == REQ_SELECT_PHOTO) {
            if (data == null || data.getData() == null) return;
            // The picked picture is copied into the cache, so callers always get a file of their own.
            File file;
            try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData())) {
                if (in == null) return;
                file = newFile();
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                return;
            }
            if (mShouldCrop) crop(file); else finish(file);
        }
    }

    private void crop(File source) {
        try {
            mOutputFile = newFile();
        } catch (IOException e) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(providerUri(source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, providerUri(mOutputFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQ_CROP_PHOTO);
    }

    private void finish(File file) {
        // An empty file means no picture came back.
        if (file.length() == 0) return;
        Uri uri = Uri.fromFile(file);
        mListener.onFinish(file, uri);
        mListener.onFinished(file, uri);
    }

    private File newFile() throws IOException {
        File dir = new File(mActivity.getCacheDir(), "lqr_photo");
        dir.mkdirs();
        return File.createTempFile("photo_", ".jpg", dir);
    }

    private Uri providerUri(File file) {
        return FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".lqrphotoprovider", file);
    }
}
