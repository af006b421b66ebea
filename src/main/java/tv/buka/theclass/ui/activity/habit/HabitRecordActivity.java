/*
 * Lets the user write a text record for a habit, optionally with one picture, and submit it.
 * initView reads habitId, clockTime, isSecret and an optional prefilled message from the intent,
 * wires the toolbar buttons, and builds the picture grid from the shared BitmapHelper.images list.
 * initData adds the touch and text listeners and sets the privacy checkbox. onPublish uploads the
 * picture first when there is one, then sends HabitRecordProtocol with the returned URL; on
 * success it posts an RxInfo of type 811 and closes. The overridden finish asks for confirmation
 * while unsaved text or pictures exist.
 */
package tv.buka.theclass.ui.activity.habit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.functions.Action0;
import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.CommentInfo;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.prorocolencry.habit.HabitRecordProtocol;
import tv.buka.theclass.protocol.UpLoadPicProtocol;
import tv.buka.theclass.ui.activity.SelectImageActivity;
import tv.buka.theclass.ui.adapter.PublishImageAdapter;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.image.BitmapHelper;
import tv.buka.theclass.utils.rx.RxBus;
import tv.buka.theclass.utils.text.StringUtil;

public class HabitRecordActivity extends BaseActivity {

    /**
     * These constants are compared against resultCode, not requestCode, in onActivityResult. The
     * picker itself is started with request code 200.
     */
    public static final int REQUEST_SELECT_IMG = 201;
    public static final int REQUEST_OPEN_CAMERA = 202;
    public static final int REQUEST_DELETE_IMG = 203;

    @Bind(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @Bind(R.id.question_container)
    LinearLayout questionContainer;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.rv_images)
    RecyclerView rvImages;
    @Bind(R.id.ib_image)
    ImageButton ibImage;
    @Bind(R.id.ib_video)
    ImageButton ibVideo;
    @Bind(R.id.is_push_class)
    CheckBox isPushClass;
    @Bind(R.id.fl_input_tool_container)
    LinearLayout flInputToolContainer;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_title_bar)
    TextView tvTitleBar;
    @Bind(R.id.question)
    TextView question;
    @Bind(R.id.show)
    ImageView show;


    private PublishImageAdapter mImagesAdapter;//多图adpater
    private ProgressDialog mProgressDialog;//进度条
    /**
     * Once true, finish() skips the "leave editing?" prompt and closes directly. It is set after
     * the user confirms the prompt or after a publish path completes.
     */
    private boolean canFinish = false;
    String habitId;
    String id;
    String clockTime;
    /**
     * Only the exact string "1" pre-checks the privacy box in initData; null or any other value
     * leaves it unchecked.
     */
    String isSecret;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_publish);
        ButterKnife.bind(this);
        initToolbar("记录一下", false);
        initView();
        initData();
    }

    private void initView() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        habitId = intent.getStringExtra("habitId");
        isSecret = intent.getStringExtra("isSecret");
        clockTime = intent.getStringExtra("clockTime");
        String msg = intent.getStringExtra("msg");
        if (!TextUtils.isEmpty(msg)) {
            etContent.setText(msg);
        }

        // The right toolbar button submits through onPublish. The left one calls the overridden
        // finish, which may show the confirm dialog.
        getToolbarWrapper().setRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPublish(v);
            }
        });
        getToolbarWrapper().setLeft("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 记录一下布局显示
        question.setVisibility(View.GONE);
        isPushClass.setText("本条记录私密");
        tvLeft.setVisibility(View.VISIBLE);
        // The left padding is converted from dp, while the other three sides are raw pixel values.
        tvLeft.setPadding(UIUtil.dip2px(10), 10, 10, 10);
        UIUtil.setViewVisibility(flInputToolContainer, true);
        // The first call creates the adapter and grid, so it must run after ButterKnife.bind. The
        // grid reflects whatever BitmapHelper.images already holds.
        updateEditTextImages();
        // The submit label starts grey. The text watcher below turns it dark once the text is
        // non-blank.
        tvRight.setTextColor(getResources().getColor(R.color.grey_text_nomral));
    }


    private void initData() {
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from stealing touches while a finger is on the edit box, so the
                // box can scroll its own text. The block is released on ACTION_UP. Returning false
                // leaves the event to the EditText's normal handling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so for example "   " keeps the submit
                // label grey.
                if (s.toString().trim().equals("")) {
                    tvRight.setTextColor(getResources().getColor(R.color.grey_text_nomral));
                } else {
                    tvRight.setTextColor(getResources().getColor(R.color.color_black_333333));
                }
            }
        });

        if ("1".equals(isSecret)) {
            isPushClass.setChecked(true);
        } else {
            isPushClass.setChecked(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. toggleSoftInput flips the keyboard state, so the keyboard appears
        // when it is currently hidden.
        etContent.requestFocus();
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDestroy() {
        ViewUtil.unbind(this);
        BitmapHelper.clearImagesAndTempImgs();
        super.onDestroy();
    }

    @OnClick({R.id.question_container, R.id.ib_image})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_image://选择图片
                onIbImageClick();
                break;
        }
    }

    private void onIbImageClick() {
        Intent intent = new Intent(mActivity, SelectImageActivity.class);
        // The picker is limited to one picture at a time.
        intent.putExtra("max", 1);
        intent.putExtra("str", "1");
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 201 refreshes the grid. Result 202 refreshes only while fewer than nine pictures
        // are held. Result 203 removes the picture at the returned "pos" (skipped when pos is -1)
        // and then refreshes.
        if (resultCode == REQUEST_SELECT_IMG) {
            updateEditTextImages();
        } else if (resultCode == REQUEST_OPEN_CAMERA) {
            if (BitmapHelper.images.size() < 9) {
                updateEditTextImages();
            }
        } else if (resultCode == REQUEST_DELETE_IMG) {
            int pos = data.getIntExtra("pos", -1);
            if (pos != -1) {
                BitmapHelper.images.remove(pos);
            }
            updateEditTextImages();
        }
    }

    private void onPublish(View v) {

        // Text is required, so a picture alone cannot be submitted.
        if (StringUtil.getTvString(etContent).length() == 0) {
            ToastUtil.showToast("说点什么吧");
            return;
        }
        MobclickAgent.onEvent(mActivity, "click_release_record_habit");
        mProgressDialog = UIUtil.showProgressDialog(mActivity, UIUtil.getString(R.string.submitting));
        mProgressDialog.show();
        // The submit label is greyed while the request is in flight.
        tvRight.setTextColor(getResources().getColor(R.color.grey_text_nomral));
        List<String> images = BitmapHelper.images;
        // With no pictures, the upload step is skipped and the record is submitted with an empty
        // image URL.
        if (images == null || images.size() == 0) {
            onImageUploadSuccess("");
        } else {
            File[] files = new File[images.size()];
            for (int i = 0; i < images.size(); i++) {
                files[i] = new File(images.get(i));
            }
            // The response data is parsed as a JSON array and only its first entry is used. For
            // example, data ["u1","u2"] gives imgUrl "u1", and an empty array gives "". Data that
            // fails to parse goes to the failure path.
            new UpLoadPicProtocol(3, files).execute(new Action1<BaseBean<String>>() {
                @Override
                public void call(BaseBean<String> s) {
                    LogUtil.d("mytag", "publish img s = " + s.data);
                    try {
                        JSONArray jsonArray = new JSONArray(s.data);
                        String imgUrl = jsonArray.optString(0);
                        onImageUploadSuccess(imgUrl);
                    } catch (JSONException e) {
                        omImageUploadFailed(e);
                    }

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
     * Dismisses the dialog and shows the error, leaving the screen open so the user can try again.
     */
    private void omImageUploadFailed(Throwable e) {
        cancelDialog();          //关闭进度条
        ToastUtil.showToast(e);
        e.printStackTrace();
    }


    private void onImageUploadSuccess(String imgUrl) {
        // The value sent for isOpen is the inverse of the checkbox: checked (private) sends "0",
        // unchecked sends "1". habitId is concatenated with "", so a missing extra is sent as
        // "null".
        new HabitRecordProtocol().setContent(etContent.getText().toString()).
                setHabitId("" + habitId).setClockTime(clockTime).setImageUrl(imgUrl).
                setIsOpen(isPushClass.isChecked() ? "0" : "1").execute(new Action1<BaseBean>() {
            @Override
            public void call(BaseBean baseBean) {
                // The dialog is dismissed and the server message is shown for every reply, but
                // only code 1 counts as success.
                mProgressDialog.dismiss();
                ToastUtil.showToast(baseBean.message);
                if (baseBean.code == 1) {
                    //提交成功
                    RxInfo info = new RxInfo();
                    // Type 811 is broadcast on RxBus so that subscribed screens learn a record was
                    // submitted.
                    info.setType(811);
                    RxBus.post(info);
                    // Calling the superclass finish bypasses the override, so the screen closes
                    // without the confirm prompt even though text is still present.
                    HabitRecordActivity.super.finish();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A network error only closes the dialog. No message is shown and the screen stays
                // open.
                mProgressDialog.dismiss();
            }
        });
    }


    private void onFailed(Throwable e) {
        cancelDialog();          //关闭进度条
        ToastUtil.showToast(e);
    }

    private void onPublishSuccess(MomentInfo momentInfo) {
        cancelDialog();          //关闭进度条
        // canFinish is set before finish is called, so the override passes straight through to
        // super.finish.
        canFinish = true;
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
        ToastUtil.showToast("发布成功");
    }

    /**
     * The dialog exists only after the first submit attempt, so it may still be null here.
     */
    private void cancelDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void onCommentSuccess(CommentInfo info) {
        cancelDialog();
        canFinish = true;
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
        ToastUtil.showToast("发布成功");
    }

    @Override
    public void finish() {
        // The prompt appears only when the image list exists, holds pictures or there is text, and
        // canFinish is false. For example, an empty form closes at once, while typing "abc" shows
        // the dialog. Confirming sets canFinish and calls finish again, which then reaches
        // super.finish.
        int etContentStrLen = StringUtil.getTvString(etContent).length();
        if (BitmapHelper.images != null &&
                (BitmapHelper.images.size() != 0 || etContentStrLen != 0) &&
                !canFinish) {
            UIUtil.hideInputMethod(etContent);
            new AlertDialogWrapper(mActivity).single("退出此次编辑?")
                    .onSure(new Action1<Integer>() {
                        @Override
                        public void call(Integer pos) {
                            canFinish = true;
                            finish();
                        }
                    }).show();
        } else {
            super.finish();
        }
    }


    private void updateEditTextImages() {
        // The adapter and its delete callback share this same list object, so deleting a tile
        // removes the entry from BitmapHelper.images itself.
        final List<String> images = BitmapHelper.images;
        if (mImagesAdapter == null) {
            mImagesAdapter = new PublishImageAdapter(mActivity, images, 1) {
                @Override
                public void delete(int position) {
                    images.remove(position);
                    updateEditTextImages();
                }
            };
            mImagesAdapter.setOnMoreClickListener(new Action0() {
                @Override
                public void call() {
                    onIbImageClick();
                }
            });
            // Lays the pictures out in a three-column grid.
            ViewUtil.getGridRecyclerView(mActivity, rvImages, 3, mImagesAdapter);
            rvImages.setBackgroundColor(UIUtil.getColor(R.color.bg_item));
        } else {
            mImagesAdapter.setDataAndNotifyChanged(images);
        }
        // Rows are (n+3)/3 with integer division, capped at 3. That gives n=0 → 1, n=3 → 2, n=6 →
        // 3, and n=9 → 4, which is capped to 3.
        int lines = (images.size() + 3) / 3;
        if (lines > 3) {
            lines = 3;
        }
        // Each row is a third of the screen width minus 40dp, plus 5dp. At 1080px wide with 3px
        // per dp, a row is 960/3 + 15 = 335px, so one row gives a height of 335 + 15 = 350px.
        int lineHeght = (UIUtil.getScreenWidth() - UIUtil.dip2px(40)) / 3 + UIUtil.dip2px(5);
        rvImages.getLayoutParams().height = lineHeght * lines + UIUtil.dip2px(5);
        rvImages.requestLayout();
    }


}
