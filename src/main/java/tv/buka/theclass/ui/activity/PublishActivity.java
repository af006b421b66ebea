/*
 * Lets the user write a text post with optional images and send it in one of five modes, carried
 * in the launching intent's PublishInfo. onCreate reads the extras, binds views and sets up the
 * toolbar, whose publish button calls onPublish. onPublish first uploads any images from the
 * shared BitmapHelper.images list, then onImageUploadSuccess sends the text and the returned url
 * through the protocol for the mode. Each success handler sets canFinish and RESULT_OK and closes
 * the screen, while failures only dismiss the dialog and show the error. finish() asks for
 * confirmation while unsent text or images remain.
 */
package tv.buka.theclass.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.PublishInfo;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.ClassRoomCommentInfo;
import tv.buka.theclass.bean.CommentInfo;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.protocol.CommentAddProtocol;
import tv.buka.theclass.protocol.PublishProtocol;
import tv.buka.theclass.protocol.RoomCommentPublishProtocol;
import tv.buka.theclass.protocol.UpLoadPicProtocol;
import tv.buka.theclass.ui.adapter.EditTextGridAdapter;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.image.BitmapHelper;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * 发布界面
 */

public class PublishActivity extends BaseActivity {

    /**
     * Mode values double as indexes into TITLES, so a new mode needs a title at the same index;
     * index 0 holds an empty title.
     */
    public static final int
            MODE_MOMENTING = 1,
            MODE_COMMENT = 2,
            MODE_HOME_WORK = 3,
            MODE_GROUP_INTEREST = 4,
            MODE_ROOM_COMMENT = 5;

    /**
     * onActivityResult compares these with the result code the child screen returns, not with the
     * request code 200 used to open the picker.
     */
    public static final int
            REQUEST_SELECT_IMG = 201,
            REQUEST_OPEN_CAMERA = 202,
            REQUEST_DELETE_IMG = 203;

    /**
     * Read from the "isHomework" extra and independent of mode; when true, publishing is refused
     * until at least one image is chosen.
     */
    private boolean isHomework;
    @Bind(R.id.rl_titlebar)
    RelativeLayout titlebar;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.rv_images)
    RecyclerView rvImages;
    @Bind(R.id.ib_image)
    ImageButton ibImage;
    @Bind(R.id.fl_input_tool_container)
    View flInputToolContainer;
    @Bind(R.id.ll_end_time_container)
    View vEndTimeContainer;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Found with findViewById rather than bound, and shown and pre-checked only in
     * MODE_GROUP_INTEREST, where its state becomes the isPushClass flag of the post.
     */
    private CheckBox isPushClass;
    /**
     * Milliseconds from the time picker; it stays 0 if no time is ever picked, and asWork then
     * receives 0.
     */
    private long mEndTime;
    private File mCameraFile;
    //标记可以关闭页面
    private boolean canFinish = false;
    //页面标题
    private final String[] TITLES = {
            "", "发圈子", "发评论", "发作业", "发圈子", "发评论"
    };
    /**
     * Parsed from the "bundle" extra: mode picks the title and protocol, postsId targets both
     * comment modes, and interestId targets interest-group posts.
     */
    private PublishInfo publishInfo;
    /**
     * Only created when images are uploaded, so text-only publishes run without a dialog and
     * cancelDialog's null check covers that.
     */
    private ProgressDialog mProgressDialog;
    private EditTextGridAdapter mImagesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        Bundle extras = getIntent().getExtras();
        // Missing extras or a missing PublishInfo both end the screen with a system-error toast
        // before any view is bound.
        if (extras == null) {
            ToastUtil.showToast(R.string.system_error);
            finish();
            return;
        }
        isHomework = extras.getBoolean("isHomework");
        publishInfo = (PublishInfo) extras.get("bundle");
        if (publishInfo == null) {
            ToastUtil.showToast(R.string.system_error);
            finish();
            return;
        }
        // Null checks cover a layout without the checkbox, in which case the group-interest
        // publish has no checkbox state to read.
        isPushClass = (CheckBox)findViewById(R.id.is_push_class);
        if (publishInfo.mode == PublishActivity.MODE_GROUP_INTEREST && isPushClass != null) {
            isPushClass.setVisibility(View.VISIBLE);
            isPushClass.setChecked(true);
        } else if (isPushClass != null) {
            isPushClass.setVisibility(View.GONE);
        }
        ViewUtil.bind(this);
        String content = extras.getString("content");
        if (content != null && etContent != null) {
            etContent.setText(content);
            etContent.setSelection(content.length());
        }
        if (!isHomework) {
            String s = TITLES[publishInfo.mode];
        }
        // Title picked by mode, e.g. MODE_HOME_WORK (3) shows TITLES[3].
        initToolbar(titlebar, TITLES[publishInfo.mode], true);
        getToolbarWrapper().setRight(UIUtil.getString(R.string.publish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPublish(v);
            }
        });
        UIUtil.setViewVisibility(flInputToolContainer, true);
        if (publishInfo.mode == MODE_HOME_WORK) {
            initEndTimeToolbar();
        }
        // Builds the image grid from whatever BitmapHelper.images already holds when the screen
        // opens.
        updateEditTextImages();
    }

    @Override
    protected void onDestroy() {
        ViewUtil.unbind(this);
        BitmapHelper.clearImagesAndTempImgs();
        super.onDestroy();
    }

    /**
     * 作业模式下的结束时间
     */
    private void initEndTimeToolbar() {
        UIUtil.setViewVisibility(vEndTimeContainer, true);
        tvEndTime.setText(R.string.please_select_end_time);
        final TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        final Calendar calendar = Calendar.getInstance();
        // Years run from the current one through the next, with no wrapping past either end.
        pvTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR)+1);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Keeps the chosen instant for asWork and shows it formatted in the end-time row.
                mEndTime = date.getTime();
                long time = date.getTime();
                tvEndTime.setText(TimeUtil.getTimeFormat(time));
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtil.hideInputMethod(etContent);//隐藏输入法
                // The picker appears 200 ms after the input method is asked to hide.
                UIUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // calendar was captured when this row was set up, so every opening starts
                        // at that moment rather than at the last selected time.
                        pvTime.setTime(calendar.getTime());
                        pvTime.show();
                    }
                }, 200L);
            }
        });
    }

    @OnClick(R.id.ib_image)
    public void onClick() {
        // Both this button and the grid's "more" item lead to onIbImageClick.
        onIbImageClick();
    }

    /**
     * 打开图片选择页面
     */
    private void onIbImageClick() {
        Intent intent = new Intent(mActivity, SelectImageActivity.class);
        UIUtil.startActivityForResult(mActivity, intent, 200, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by the child screen's result code; for any other code, e.g. a
        // cancelled picker, the grid is left as it was.
        if (resultCode == REQUEST_SELECT_IMG) {//选择图片后返回的结果
            updateEditTextImages();
        } else if (resultCode == REQUEST_OPEN_CAMERA) {//拍摄照片后
            // A camera result refreshes the grid only while fewer than nine paths are held; at
            // nine or more the grid stays as it was.
            if (BitmapHelper.images.size() < 9) {
                updateEditTextImages();
            }
        } else if (resultCode == REQUEST_DELETE_IMG) {//点击照片后返回的结果
            // The index of the picture to drop comes back as "pos"; -1 removes nothing, and the
            // grid is refreshed either way.
            final int pos = data.getIntExtra("pos", -1);
            if (pos != -1) {
                BitmapHelper.images.remove(pos);
            }
            updateEditTextImages();
        }
    }

    /**
     * 发布
     * @param v 被点击的view
     */
    private void onPublish(View v) {
        int etContentStrLen = StringUtil.getTvString(etContent).length();
        // Blank text stops the publish first, so a post with images only is never sent.
        if (etContentStrLen == 0) {
            ToastUtil.showToast("说点什么吧");
            return;
        }
        final List<String> images = BitmapHelper.images;
        if (BitmapHelper.images.size() == 0 && isHomework){
            ToastUtil.showToast("请上传图片");
            return;
        }
        MobclickAgent.onEvent(mActivity, "click_post");
        // With no images the upload is skipped and a null url goes straight to
        // onImageUploadSuccess.
        if (images == null || images.size() == 0) {//只发布文字时
            onImageUploadSuccess(null);
        } else {
            // Each stored path becomes a File; the upload returns a single string in data, which
            // is passed on as the url of the post.
            File[] files = new File[images.size()];
            for (int i = 0; i < images.size(); i++) {
                files[i] = new File(images.get(i));
            }
            mProgressDialog = UIUtil.showProgressDialog(mActivity, UIUtil.getString(R.string.submitting));
            new UpLoadPicProtocol(3, files).execute(new Action1<BaseBean<String>>() {
                @Override
                public void call(BaseBean<String> baseBean) {
                    onImageUploadSuccess(baseBean.data);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    omImageUploadFailed(throwable);
                }
            });
        }
    }

    /**
     * 上传图片失败
     * @param e 失败时由协议抛出当前的异常
     */
    private void omImageUploadFailed(Throwable e) {
        // Like onFailed but also prints the stack trace; canFinish stays false, so the screen
        // stays open and the user can retry.
        cancelDialog();
        ToastUtil.showToast(e);
        e.printStackTrace();
    }

    /**
     * 上传图片成功
     * @param url 服务器返回的图片的url的路径
     */
    private void onImageUploadSuccess(String url) {
        // Every mode sends the same text, with url null for text-only posts. MODE_MOMENTING always
        // sets isPushClass to true, while group posts take it from the checkbox. Both comment
        // modes attach to postsId.
        switch (publishInfo.mode) {
            case MODE_MOMENTING:
                new PublishProtocol(StringUtil.getTvString(etContent), url).isPushClass(true)
                        .execute(new Action1<MomentInfo>() {
                            @Override
                            public void call(MomentInfo momentInfo) {
                                onPublishSuccess(momentInfo);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onFailed(throwable);
                            }
                        });
                break;
            case MODE_COMMENT:
                new CommentAddProtocol(StringUtil.getTvString(etContent),
                        url, publishInfo.postsId).execute(new Action1<CommentInfo>() {
                    @Override
                    public void call(CommentInfo commentInfo) {
                        onCommentSuccess(commentInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onFailed(throwable);
                    }
                });
                break;
            case MODE_HOME_WORK:
                // Homework posts carry mEndTime as their end time.
                new PublishProtocol(StringUtil.getTvString(etContent), url).asWork(mEndTime)
                        .execute(new Action1<MomentInfo>() {
                            @Override
                            public void call(MomentInfo momentInfo) {
                                onPublishSuccess(momentInfo);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onFailed(throwable);
                            }
                        });
                break;
            case MODE_GROUP_INTEREST:
                new PublishProtocol(StringUtil.getTvString(etContent), url).isPushClass(isPushClass.isChecked())
                        .setInterest(publishInfo.interestId)
                        .execute(new Action1<MomentInfo>() {
                            @Override
                            public void call(MomentInfo momentInfo) {
                                onPublishSuccess(momentInfo);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onFailed(throwable);
                            }
                        });
                break;
            case MODE_ROOM_COMMENT:
                new RoomCommentPublishProtocol().
                        asContent(StringUtil.getTvString(etContent), publishInfo.postsId)
                        .asImages(url).execute(new Action1<ClassRoomCommentInfo>() {
                    @Override
                    public void call(ClassRoomCommentInfo classRoomCommentInfo) {
                        cancelDialog();
                        // Set before finish so the override skips the exit confirmation and closes
                        // at once.
                        canFinish = true;
                        mActivity.setResult(RESULT_OK);
                        mActivity.finish();
                        ToastUtil.showToast("发布成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onFailed(throwable);
                    }
                });
                break;
        }
    }

    /**
     * 当失败时，需要调用
     * @param e 失败时协议抛出异常
     */
    private void onFailed(Throwable e) {
        // Leaves canFinish false and the screen open, so the text and images stay for another try.
        cancelDialog();
        ToastUtil.showToast(e);
    }

    /**
     * 发布到课程圈或发布作业成功时
     */
    private void onPublishSuccess(MomentInfo momentInfo) {
        cancelDialog();
        canFinish = true;
        mActivity.setResult(RESULT_OK);
        mActivity.finish();
        ToastUtil.showToast("发布成功");
    }

    /**
     * 取消activity中的progressdialog
     */
    private void cancelDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 在发评论成功的时候，会调用此函数。
     */
    private void onCommentSuccess(CommentInfo commentInfo) {
        cancelDialog();
        canFinish = true;
        mActivity.setResult(RESULT_OK);
        mActivity.finish();
        ToastUtil.showToast("发布成功");
    }

    @Override
    public void finish() {
        // The prompt appears when there is text or at least one image and no success has set
        // canFinish. For example, typing text and pressing back shows the dialog; choosing Sure
        // sets canFinish and calls finish again, which then reaches super.finish.
        int etContentStrLen = StringUtil.getTvString(etContent).length();
        if (BitmapHelper.images != null && (BitmapHelper.images.size() != 0 || etContentStrLen != 0) && !canFinish) {
            UIUtil.hideInputMethod(etContent);
            new AlertDialogWrapper(mActivity).single("退出此次编辑?")
                    .onSure(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            canFinish = true;
                            finish();
                        }
                    }).show();
        } else {
            super.finish();
        }
    }

    /**
     * 更新文本域中的图片
     */
    private void updateEditTextImages() {
        // The adapter gets the shared list itself, so changes from the picker or a deletion show
        // up after the next notify.
        List<String> images = BitmapHelper.images;
        rvImages.setVisibility(View.VISIBLE);
        if (mImagesAdapter == null) {
            mImagesAdapter = new EditTextGridAdapter(mActivity, images);
            mImagesAdapter.setOnMoreClickListener(new Action0() {
                @Override
                public void call() {
                    onIbImageClick();
                }
            });
            // The first call builds a four-column grid around the adapter; later calls only hand
            // the adapter the current list.
            ViewUtil.getGridRecyclerView(mActivity, rvImages, 4, mImagesAdapter);
            rvImages.setBackgroundColor(UIUtil.getColor(R.color.bg_item));
        } else {
            mImagesAdapter.setDataAndNotifyChanged(images);
        }
    }

    /**
     * Casts an extra to PublishInfo; null passes through as null and any other type throws
     * ClassCastException.
     */
    public static PublishInfo getExtraData(Object object) {
        PublishInfo info = (PublishInfo)object;
        return info;
    }

}
