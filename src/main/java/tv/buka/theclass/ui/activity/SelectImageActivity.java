/*
 * Lists the device's images grouped by folder, with a camera entry first, and either hands a
 * chosen folder to SelectImageFrag or takes a photo directly. onCreate seeds mBuckets with a
 * placeholder, binds the adapter and starts loadBuckets, which queries the media store off the
 * main thread and appends the folders after the placeholder. Tapping position 0 starts the camera,
 * and any other valid position opens that folder's fragment on the back stack. The camera path
 * keeps mCameraUri across recreation; on a successful shot it adds the photo's path to
 * BitmapHelper.images and finishes with RESULT_OPEN_CAMERA.
 */
package tv.buka.theclass.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.ImageBucket;
import tv.buka.theclass.bean.ImageItem;
import tv.buka.theclass.ui.adapter.SelectImageBucketAdapter;
import tv.buka.theclass.ui.fragment.SelectImageFrag;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.image.BitmapHelper;

/**
 * 相册选择：按文件夹列出设备上的图片，点开一个文件夹后由SelectImageFrag选图。
 * 选图完成返回201，拍照返回202，结果都在BitmapHelper.images里。
 */
public class SelectImageActivity extends BaseActivity {

    public static final int RESULT_SELECT_IMG = 201;
    public static final int RESULT_OPEN_CAMERA = 202;
    private static final int REQUEST_CAMERA = 300;

    /**
     * Upper limit handed to SelectImageFrag; it is 9 when the caller passes no "max".
     */
    private int max;
    // 第0项是相机入口，ImageBucketHolder在位置0显示相机
    private List<ImageBucket> mBuckets = new ArrayList<>();
    private SelectImageBucketAdapter mAdapter;
    /**
     * Content Uri of the media-store row the camera writes into; it is non-null only between
     * openCamera and the matching onActivityResult.
     */
    private Uri mCameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        initToolbar("相册", true);

        max = getIntent().getIntExtra("max", 9);
        if (savedInstanceState != null) {
            // The activity can be recreated while the camera app is in front. Restoring the Uri
            // lets onActivityResult still find the row made for the photo, and delete it on
            // cancel.
            mCameraUri = savedInstanceState.getParcelable("camera_uri");
        }

        // The placeholder keeps adapter position i equal to index i in mBuckets, so the click
        // handler can index the list directly.
        mBuckets.add(new ImageBucket());
        mAdapter = new SelectImageBucketAdapter(this, mBuckets);
        mAdapter.setOnItemClickListener(new BaseHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {
                    openCamera();
                } else if (position > 0 && position < mBuckets.size()) {
                    showBucket(mBuckets.get(position));
                }
            }
        });
        ViewUtil.getRecyclerView((RecyclerView) findViewById(R.id.rv_bucket), mAdapter);

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // The title goes back to the album title only when the last folder fragment is
                // popped; showBucket had set it to the folder name.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    getToolbarWrapper().setTitle("相册");
                }
            }
        });

        loadBuckets();
    }

    private void loadBuckets() {
        Observable.fromCallable(new Callable<List<ImageBucket>>() {
            @Override
            public List<ImageBucket> call() throws Exception {
                return queryBuckets();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ImageBucket>>() {
                    @Override
                    public void call(List<ImageBucket> buckets) {
                        // Folders are appended after the camera placeholder without clearing
                        // first; this runs once per onCreate.
                        mBuckets.addAll(buckets);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtil.showToast("读取相册失败");
                    }
                });
    }

    /**
     * 从媒体库读出全部图片，按所在文件夹分组，最新的在前
     */
    private List<ImageBucket> queryBuckets() {
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Map<String, ImageBucket> map = new LinkedHashMap<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int bucketNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    // Rows without a file path are skipped, so they never appear in a folder or
                    // count toward it.
                    if (path == null) {
                        continue;
                    }
                    String bucketId = cursor.getString(bucketIdIndex);
                    ImageBucket bucket = map.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketName = cursor.getString(bucketNameIndex);
                        bucket.imageList = new ArrayList<>();
                        map.put(bucketId, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.imageId = cursor.getString(idIndex);
                    item.imagePath = path;
                    bucket.imageList.add(item);
                    // count is rewritten on each add, so it always equals the folder's list size.
                    bucket.count = bucket.imageList.size();
                }
            } finally {
                cursor.close();
            }
        }
        // Empty when there is no cursor or no rows, and then only the camera entry is shown.
        return new ArrayList<>(map.values());
    }

    private void showBucket(ImageBucket bucket) {
        SelectImageFrag f = new SelectImageFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle", bucket.imageList);
        f.setArguments(bundle);
        f.setMax(max);
        // Added to the back stack so Back returns to the folder list instead of closing the
        // screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_image_container, f)
                .addToBackStack(null)
                .commit();
        getToolbarWrapper().setTitle(bucket.bucketName);
    }

    /**
     * 拍照：照片写进媒体库新建的一条记录里，回来后按它的路径加入BitmapHelper.images
     */
    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // An empty media-store row is created first so the camera has a content Uri to write into
        // via EXTRA_OUTPUT.
        mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (mCameraUri == null) {
            ToastUtil.showToast("无法打开相机");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_uri", mCameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, or any result arriving with no pending Uri, are ignored.
        if (requestCode != REQUEST_CAMERA || mCameraUri == null) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK) {
            path = queryPath(mCameraUri);
        }
        if (path == null) {
            // 取消拍照，删掉空记录
            getContentResolver().delete(mCameraUri, null, null);
            mCameraUri = null;
            return;
        }
        // Cleared before finishing so a later result cannot reuse this Uri.
        mCameraUri = null;
        BitmapHelper.images.add(path);
        setResult(RESULT_OPEN_CAMERA);
        finish();
    }

    /**
     * Reads the file path stored for a single media-store row; returns null when the query yields
     * no cursor or no row.
     */
    private String queryPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri,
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
}
