/*
 * Provides one shared instance that gets images from the system camera and writes a cropped bitmap
 * to a fixed JPEG in the external file cache directory. captureFromCamera passes a callback to
 * PermissionUtils with the camera and storage permissions. That callback creates a temp file,
 * keeps it in mCameraFile and starts the camera with that file as the output target. The caller's
 * activity-result handling then calls onCameraCaptureResult on the same instance to get the file
 * back. saveCroppedImage and clear work on fixed file names in the cache directory, so each new
 * crop replaces the last one.
 */
package com.app.conversation.image;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.app.conversation.utils.FileUtils;
import com.app.conversation.utils.PermissionUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VZCameraUtil {
    private static final String TAG = "VZCameraUtil";

    public static final int ERR_CODE_NO_CAMERA = -1;
    public static final int ERR_CODE_UNAVAILABLE_SDCARD = -2;
    public static final int ERR_CODE_NO_MORE_SPACE = -3;
    public static final int ERR_CODE_UNKNOW = -4;
    public static final int ERR_CODE_NO_GALLERY = -5;

    /**
     * Request codes passed to startActivityForResult so the caller can tell results apart; the
     * one-argument captureFromCamera uses REQ_CODE_CAMERA_CAPTURE.
     */
    public static final int REQ_CODE_CAMERA_CAPTURE = 10;
    public static final int REQ_CODE_GALLERY_CAPTURE = 11;
    public static final int REQ_CODE_GALLERY_CAPTURE_IM = 1111;
    public static final int REQ_CODE_CAMERA_CAPTURE_IM = 1010;


    private static final String DEFAULT_CACHE_FILE_NAME = "img_default_cache.jpg";
    private static final String DEFAULT_CACHE_CROP_FILE_NAME = "img_default_cache_cropped.jpg";

    private String mCameraCaptureOutputDir;

    private static final int DEFAULT_MIN_CACHE_SIZE = 5;
    /**
     * Used here only as the divisor that turns a byte count into megabytes for the log, e.g.
     * 2,097,152 bytes logs 2.0.
     */
    private static final int DEFAULT_ZIP_SIZE = 1024 * 1024; // 1m

    private long mCameraCaptureLimitSize;

    /**
     * Set by each capture and read later by onCameraCaptureResult and clear; a second capture
     * started before the first returns replaces it.
     */
    private File mCameraFile;


    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static VZCameraUtil mInstance = new VZCameraUtil();

    private VZCameraUtil() {
    }

    public static VZCameraUtil getInstance() {
        return mInstance;
    }

    /**
     * 调用系统相机拍照
     *
     * @param activity
     */
    public void captureFromCamera(final Activity activity) {
        captureFromCamera(activity, REQ_CODE_CAMERA_CAPTURE);
    }


    public void captureFromCamera(final Activity activity, final int reqCode) {
        // The temp file is created inside the callback handed to PermissionUtils, not before the
        // permission request.
        PermissionUtils.requestPermissions(activity, () -> {
            try {
                mCameraFile = FileUtils.createTmpFile(activity);
            } catch (IOException e) {
                e.printStackTrace();
                mCameraFile = null;
            }
            // If creating the file threw, mCameraFile is null and no intent is started, so no
            // activity result follows.
            if (mCameraFile != null && mCameraFile.exists()) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(activity, "com.app.conversation.fileprovider", mCameraFile) : Uri.fromFile(mCameraFile);

                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                activity.startActivityForResult(cameraIntent, reqCode);
            }

        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * 调用系统相机，获取文件
     *
     * @return
     */
    public File onCameraCaptureResult() {
        if (mCameraFile != null) {
            float size = mCameraFile.length();
            Log.d(TAG, "拍照返回图片大小:" + size / DEFAULT_ZIP_SIZE);
            return mCameraFile;
        }
        // With no pending capture it returns a File with an empty path rather than null, so
        // callers must check the file itself.
        return new File("");
    }

    /**
     * 获取默认 相机拍照文件存放的路径
     *
     * @return
     */
    private String getDefaultCameraCaptureOutputDir(Context context) {
        return FileUtils.getExternalFileCacheDir(context).getAbsolutePath();
    }

    /**
     * 确认拍照图片存放的目录 是否存在，不真实不存在就建立
     *
     * @param saveDir
     */
    private static void createOutputDirIfNeed(String saveDir) {
        File dir = new File(saveDir);
        if (!dir.exists()) {
            if (dir.mkdirs()) {
                Log.d(TAG, "create output dir success");
            } else {
                Log.e(TAG, "create output dir failed");
            }
        }
    }


    /**
     * 截图后的裁剪图片负责处理Bitmap--> Jpeg
     *
     * @param bitmap
     * @return
     */
    public File saveCroppedImage(Context context, Bitmap bitmap) {
        // The fixed name means each call overwrites the previous crop.
        File file = new File(getDefaultCameraCaptureOutputDir(context), DEFAULT_CACHE_CROP_FILE_NAME);
        if (file.exists())
            file.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The bitmap is recycled in finally whether or not the write worked, so the caller
            // must not use it after this call.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // The file is returned even when the write failed, so it may be missing or incomplete.
        return file;
    }

    /**
     * 清除拍照及裁剪图片
     *
     * @param context
     */
    public void clear(Context context) {
        // The pending capture file when there is one, else the default one.
        File captureFile = mCameraFile != null ? mCameraFile : new File(getDefaultCameraCaptureOutputDir(context), DEFAULT_CACHE_FILE_NAME);
        // The crop file always uses the fixed name, matching saveCroppedImage.
        File cropFile = new File(getDefaultCameraCaptureOutputDir(context), DEFAULT_CACHE_CROP_FILE_NAME);
        captureFile.delete();
        cropFile.delete();
    }
}
