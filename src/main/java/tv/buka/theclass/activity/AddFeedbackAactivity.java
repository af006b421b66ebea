/*
 * Lets the user write feedback text, attach pictures and send both to the server. The picture
 * paths live in the static list BitmapHelper.images, which the picker screen and this screen both
 * work on; it is cleared after a successful send and in onDestroy. Sending is two steps: onPublish
 * uploads any pictures, then onImageUploadSuccess posts the text with the returned image JSON,
 * broadcasts the first returned item on RxBus and closes the screen. The flags isText and isImage
 * together decide the submit button's look and whether onPublish does anything.
 */
package tv.buka.theclass.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.adapter.FeedBackImageAdapter;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.BasePageBean;
import tv.buka.theclass.bean.FeedBackItem;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.contract.view.IPresenter;
import tv.buka.theclass.prorocolencry.AddFeedbackProtocol;
import tv.buka.theclass.protocol.UpLoadPicProtocol;
import tv.buka.theclass.ui.activity.SelectImageActivity;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.ToastUtils;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.image.BitmapHelper;
import tv.buka.theclass.utils.rx.RxBus;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * 编辑反馈界面
 */
public class AddFeedbackAactivity extends BaseActivity {
    /**
     * Compared against the result code, not the request code, in onActivityResult.
     */
    public static final int REQUEST_SELECT_IMG = 201;
    public static final int REQUEST_OPEN_CAMERA = 202;
    public static final int REQUEST_DELETE_IMG = 203;
    @Bind(R.id.feedback_content)
    EditText feedback_content;
    @Bind(R.id.feedback_images)
    RecyclerView feedback_images;
    @Bind(R.id.feedback_commit)
    Button feedback_commit;
    private boolean isImage;
    private boolean isText;
    private FeedBackImageAdapter mImagesAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Set after a successful send. It stops the image picker from opening again.
     */
    private boolean disabled;
    /**
     * Set once the user confirms the discard dialog, so the next finish() closes without asking.
     */
    private boolean canFinish;
    private Subscription subscribe;

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBaseContentView(R.layout.activity_add_feedback);

        initToolbar("写反馈", true);
        // throttleFirst drops any tap within 2 seconds of the last accepted one, so a quick double
        // tap sends only once.
        RxView.clicks(feedback_commit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onPublish();
                    }
                });
    }

    @Override
    protected void initData() {

        feedback_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is only whitespace counts as empty. The button looks disabled only
                // when there are no images either.
                if (s.toString().trim().equals("")) {
                    if (!isImage) {
                        feedback_commit.setBackgroundResource(R.drawable.btn_feedback_disabled);
                    }
                    isText = false;
                } else{
                    isText = true;
                    feedback_commit.setBackgroundResource(R.drawable.btn_feedback_enabled);
                }
            }
        });
        editTextImages();
    }

    /**
     * Recomputes isImage and the button background from the shared image list. On the first call
     * it creates the adapter; on later calls it only hands the adapter the current list.
     */
    private void editTextImages() {
        List<String> images = BitmapHelper.images;
        if (images.size() != 0) {
            isImage = true;
            feedback_commit.setBackgroundResource(R.drawable.btn_feedback_enabled);
        } else {
            isImage = false;
            if (!isText) {
                feedback_commit.setBackgroundResource(R.drawable.btn_feedback_disabled);
            }
        }
        if (mImagesAdapter == null) {
            mImagesAdapter = new FeedBackImageAdapter(this, images) {
                @Override
                public void delete(int position) {
                    // Removes the path from the shared list, then runs this method again to
                    // refresh both the flags and the grid.
                    images.remove(position);
                    editTextImages();
                }
            };
            // 添加图片的点击事件
            mImagesAdapter.setOnMoreClickListener(new Action0() {
                @Override
                public void call() {
                    onIbImageClick();
                }
            });
            ViewUtil.getGridFeedBackRecyclerView(this, feedback_images, 4, mImagesAdapter);
        } else {
            mImagesAdapter.setDataAndNotifyChanged(images);
        }
    }

    private void onIbImageClick() {
        // Once a send has succeeded the picker no longer opens, because disabled stays true.
        if (!disabled) {
            Intent intent = new Intent(this, SelectImageActivity.class);
            intent.putExtra("max", 3);
            intent.putExtra("str", "1");
            UIUtil.startActivityForResult(this, intent, 200, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code chooses the branch. requestCode is never checked.
        if (resultCode == REQUEST_SELECT_IMG) {
            editTextImages();
        } else if (resultCode == REQUEST_OPEN_CAMERA) {
            // After a camera shot the grid is refreshed only while fewer than 9 images are held.
            if (BitmapHelper.images.size() < 9) {
                editTextImages();
            }
        } else if (resultCode == REQUEST_DELETE_IMG) {
            // If the "pos" extra is missing, the default of -1 skips the removal, but the grid is
            // still refreshed.
            int pos = data.getIntExtra("pos", -1);// 获取返回删除掉的位置
            if (pos != -1) {
                BitmapHelper.images.remove(pos);// 从列表中删除
            }
            editTextImages();// 刷新图片列表
        }
    }


    private void onPublish() {

        // Nothing happens unless there is text or at least one image.
        if (isImage | isText) {
            // The limit counts Java chars, so up to 500 characters pass.
            if (feedback_content.getText().toString().length() <= 500) {
                // The button stays disabled while sending. omImageUploadFailed and the
                // server-failure branch enable it again.
                feedback_commit.setEnabled(false);
                List<String> images = BitmapHelper.images;
                if (images == null || images.size() == 0) {
                    // With no images the upload is skipped, and an empty JSON array is passed
                    // straight to the second step.
                    onImageUploadSuccess("[]");
                } else {
                    // Each stored path becomes a File, in list order, for the multi-file upload.
                    File[] files = new File[images.size()];
                    for (int i = 0; i < images.size(); i++) {
                        files[i] = new File(images.get(i));
                    }
                    mProgressDialog = UIUtil.showProgressDialog(this, UIUtil.getString(R.string.submitting));
                    mProgressDialog.show();
                    // 上传图片
                    new UpLoadPicProtocol(4, files)
                            .execute(new Action1<BaseBean<String>>() {
                                @Override
                                public void call(BaseBean<String> baseBean) {
                                    onImageUploadSuccess(baseBean.data);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // The button is enabled again and the progress dialog closed,
                                    // so the user can retry.
                                    omImageUploadFailed(throwable);
                                    cancelDialog();
                                }
                            });
                }
            } else {
                ToastUtils.showShort("输入内容请小于500字");
            }

        }
    }

    private void omImageUploadFailed(Throwable e) {
        feedback_commit.setEnabled(true);
        ToastUtil.showToast(e);
        e.printStackTrace();
    }

    /**
     * 上传完图片后获取网址上传到网络提交资料
     *
     * @param imagesJson JSONArray(networkImages);
     */
    private void onImageUploadSuccess(String imagesJson) {
        // The dialog is only created when there are images. cancelDialog checks for null, so the
        // no-image path is handled too.
        cancelDialog();
        String content;
        if (feedback_content.getText().length() == 0) {
            // Empty text is sent as a fixed placeholder, not encoded. Typed text is URL-encoded as
            // UTF-8 before sending.
            content = "图片反馈内容";
        } else {
            content = feedback_content.getText().toString();
            try {
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // reached in practice.
                content = URLEncoder.encode(content, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        new AddFeedbackProtocol()
                .content(content)
                .images(imagesJson)
                .os("android")
                .execute(new Action1<BaseBean<List<FeedBackItem>>>() {
                    @Override
                    public void call(BaseBean<List<FeedBackItem>> data) {
                        if (data.code == BasePageBean.OK) {
                            ToastUtils.showShort("发送成功");
                            mImagesAdapter.notifyDataSetChanged();
                            // Text and images are cleared before finish(). That method only shows
                            // its discard prompt while either one is non-empty and canFinish is
                            // false.
                            feedback_content.setText("");// 清空EditText
                            BitmapHelper.clearImagesAndTempImgs();
                            disabled = true;
                            feedback_content.setKeyListener(null);
                            RxInfo rxInfo = new RxInfo();
                            // Other screens listening on RxBus receive the first returned feedback
                            // item under event type 1016.
                            rxInfo.setType(1016);
                            rxInfo.setData(data.data.get(0));
                            RxBus.post(rxInfo);
                            finish();
                        } else {
                            feedback_commit.setEnabled(true);
                            ToastUtils.showShort("发送失败");
                        }
                    }
                });
    }


    @Override
    public void finish() {
        // The screen closes at once when there is nothing to lose or the user has already
        // confirmed. Otherwise it hides the keyboard and asks first.
        int etContentStrLen = StringUtil.getTvString(feedback_content).length();
        if (BitmapHelper.images == null
                || (BitmapHelper.images.size() == 0 && etContentStrLen == 0)) {
            super.finish();
        } else if (canFinish) {
            super.finish();
        } else {
            UIUtil.hideInputMethod(feedback_content);
            new AlertDialogWrapper(this)
                    .single("退出此次编辑?")
                    .onSure(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            // canFinish is set before calling finish() again, so the second call
                            // takes the direct branch instead of reopening the dialog.
                            canFinish = true;
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        ToastUtils.cancel();
        // Clears the shared static image list so the next feedback screen starts empty.
        BitmapHelper.clearImagesAndTempImgs();
    }


    private void cancelDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
