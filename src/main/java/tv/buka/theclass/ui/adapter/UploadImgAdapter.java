/*
 * Lets the user view the current image, take a photo or pick one from the album through a
 * three-option dialog, then uploads the chosen file and passes the returned URL with mMode to the
 * callback. Camera and album go through PromiseUtil permission requests when a helper was given,
 * and open directly otherwise. Both are launched with startActivityForResult on the host, so the
 * host must forward onActivityResult here. Album picks come back through the static
 * BitmapHelper.images list, and camera shots through the MediaStore record created in openCamera.
 * After a successful upload mCurrentUrl is updated, so the next dialog offers viewing the new
 * image.
 */
package tv.buka.theclass.ui.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;

import rx.functions.Action1;
import rx.functions.Action2;

import tv.buka.theclass.R;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.ImageViewerInfo;
import tv.buka.theclass.protocol.UpLoadPicProtocol;
import tv.buka.theclass.protocol.UploadImgProtocol;
import tv.buka.theclass.ui.activity.ImageViewerActivity;
import tv.buka.theclass.ui.activity.SelectImageActivity;
import tv.buka.theclass.ui.widget.QuickOptionDialog;
import tv.buka.theclass.utils.PromiseUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.BitmapHelper;

/**
 * 选图并上传：弹出拍照/相册选择，拿到图片后上传，成功后把图片地址和mode交给回调。
 * 宿主要把onActivityResult转给这里。
 */
public class UploadImgAdapter {

    /**
     * onActivityResult matches only on these codes, so the host must not use them for its own
     * requests.
     */
    public static final int REQUEST_SELECT = 200;
    public static final int REQUEST_CAMERA = 300;

    private Activity mActivity;
    /**
     * 上传类型的序号，见UploadImgProtocol.UploadType：0头像 1教师证件 2说说
     */
    private int mMode;
    /**
     * Receives the uploaded URL and mMode, and is called only when a non-empty URL came back.
     */
    private Action2<String, Integer> mOnUploaded;
    /**
     * Decides whether the view option is shown; replaced after each successful upload.
     */
    private String mCurrentUrl;
    /**
     * When null, camera and album open without asking for permission.
     */
    private PromiseUtil mPromiseUtil;

    /**
     * The pending camera record; set by openCamera and cleared when its result is handled.
     */
    private Uri mCameraUri;

    public UploadImgAdapter(Activity activity, int mode, Action2<String, Integer> onUploaded) {
        mActivity = activity;
        mMode = mode;
        mOnUploaded = onUploaded;
    }

    /**
     * @param currentUrl 当前图片，有值时多一项"查看大图"
     * @param promiseUtil 拍照和读相册前用它申请权限
     */
    public UploadImgAdapter(Activity activity, int mode, Action2<String, Integer> onUploaded,
                            String currentUrl, PromiseUtil promiseUtil) {
        this(activity, mode, onUploaded);
        mCurrentUrl = currentUrl;
        mPromiseUtil = promiseUtil;
    }

    public void showDialog() {
        QuickOptionDialog dialog = new QuickOptionDialog(mActivity);
        dialog.setOptionText("查看大图", "拍照", "从相册选择");
        // Hides the first option when there is no usable current image.
        dialog.setOptionHind(!hasCurrentImage());
        dialog.setOnQuickOptionformClickListener(new QuickOptionDialog.OnQuickOptionFormClick() {
            @Override
            public void onQuickOptionClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_option_first:
                        showCurrent();
                        break;
                    case R.id.tv_photograph:
                        onCamera();
                        break;
                    case R.id.tv_select:
                        onAlbum();
                        break;
                }
            }
        });
        dialog.show();
    }

    private boolean hasCurrentImage() {
        return !TextUtils.isEmpty(mCurrentUrl) && !"http://".equals(mCurrentUrl);
    }

    private void showCurrent() {
        Intent intent = new Intent(mActivity, ImageViewerActivity.class);
        intent.putExtra("isSee", true);
        intent.putExtra("bundle", new ImageViewerInfo(0, mCurrentUrl, ImageViewerInfo.MODE_MOMENTS));
        mActivity.startActivity(intent);
    }

    private void onCamera() {
        // Without a permission helper the camera opens at once.
        if (mPromiseUtil == null) {
            openCamera();
            return;
        }
        mPromiseUtil.requestCameraPermission(new PromiseUtil.OnPromiseListener() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    openCamera();
                } else {
                    ToastUtil.showToast("没有相机权限");
                }
            }
        });
    }

    private void onAlbum() {
        if (mPromiseUtil == null) {
            openAlbum();
            return;
        }
        mPromiseUtil.requestStorePermission(new PromiseUtil.OnPromiseListener() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    openAlbum();
                } else {
                    ToastUtil.showToast("没有读取相册的权限");
                }
            }
        });
    }

    private void openAlbum() {
        // Clears the shared static lists first, so index 0 on return is this pick.
        BitmapHelper.clearImagesAndTempImgs();
        Intent intent = new Intent(mActivity, SelectImageActivity.class);
        // Limits the picker to one image, which matches reading only images.get(0).
        intent.putExtra("max", 1);
        mActivity.startActivityForResult(intent, REQUEST_SELECT);
    }

    /**
     * 照片写进媒体库新建的一条记录里，回来后按记录查出文件路径
     */
    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        mCameraUri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // If the record cannot be created, the camera is not launched.
        if (mCameraUri == null) {
            ToastUtil.showToast("无法打开相机");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo into the record created above, and queryPath reads its file
        // path afterwards.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        mActivity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT) {
            // Both picker result codes are accepted, but only when at least one path was
            // collected.
            if ((resultCode == SelectImageActivity.RESULT_SELECT_IMG
                    || resultCode == SelectImageActivity.RESULT_OPEN_CAMERA)
                    && BitmapHelper.images.size() > 0) {
                String path = BitmapHelper.images.get(0);
                // Cleared right after reading, so the next pick starts empty.
                BitmapHelper.clearImagesAndTempImgs();
                upload(path);
            }
        } else if (requestCode == REQUEST_CAMERA && mCameraUri != null) {
            // A cancelled or failed shot gives a null path, and the empty record is deleted below.
            String path = resultCode == Activity.RESULT_OK ? queryPath(mCameraUri) : null;
            if (path == null) {
                // 取消拍照，删掉空记录
                mActivity.getContentResolver().delete(mCameraUri, null, null);
            }
            // Cleared so that a later camera result cannot reuse this record.
            mCameraUri = null;
            if (path != null) {
                upload(path);
            }
        }
    }

    private String queryPath(Uri uri) {
        // Returns the file path from the DATA column, or null when there is no cursor or no row;
        // the cursor is closed in finally on every path.
        Cursor cursor = mActivity.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    private void upload(String path) {
        final ProgressDialog dialog = UIUtil.showProgressDialog(mActivity, "上传中...");
        // mMode is used as an index into UploadType.values(): mode 2 takes the third constant. A
        // mode past the last constant throws ArrayIndexOutOfBoundsException.
        int type = UploadImgProtocol.UploadType.values()[mMode].getValue();
        new UpLoadPicProtocol(type, new File(path)).execute(new Action1<BaseBean<String>>() {
            @Override
            public void call(BaseBean<String> baseBean) {
                dialog.dismiss();
                String url = null;
                try {
                    // The response data is parsed as a JSON array and its first element is the
                    // URL; a parse error or an empty result ends in the failure toast.
                    url = new JSONArray(baseBean.data).optString(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.showToast("上传失败");
                    return;
                }
                // Stored before the callback runs, so the callback sees the new current image.
                mCurrentUrl = url;
                mOnUploaded.call(url, mMode);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The progress dialog is dismissed on failure as well as on success.
                dialog.dismiss();
                ToastUtil.showToast(throwable);
            }
        });
    }
}
