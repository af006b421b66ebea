/*
 * Lets the user write either a new question or an answer to an existing question, depending on
 * whether the launching intent carries extras. Picked images live in the shared static
 * BitmapHelper.images list; the grid adapter shows and edits that list, onActivityResult refreshes
 * the grid from it, and onDestroy clears it. Submitting runs onPublish, then the image upload
 * (skipped when there are no images), then onImageUploadSuccess, which sends the post, broadcasts
 * the parsed reply on RxBus and closes the screen. finish is overridden to ask before discarding
 * unsent text or images, unless canFinish is set or the success path calls the superclass finish
 * directly.
 */
package tv.buka.theclass.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.BaseAnswerBean;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.BaseQuestionBean;
import tv.buka.theclass.bean.CommentInfo;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.protocol.PublishQuestionProrocal;
import tv.buka.theclass.protocol.UpLoadPicProtocol;
import tv.buka.theclass.protocol.publishAnswerProrocal;
import tv.buka.theclass.ui.adapter.PublishImageAdapter;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.image.BitmapHelper;
import tv.buka.theclass.utils.json.GsonUtil;
import tv.buka.theclass.utils.rx.RxBus;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * 提问/回答界面
 */
public class PublishQuestionActivity extends BaseActivity {

    /**
     * These are the result codes checked in onActivityResult to decide how the image grid is
     * refreshed.
     */
    public static final int REQUEST_SELECT_IMG = 201;
    public static final int REQUEST_OPEN_CAMERA = 202;
    public static final int REQUEST_DELETE_IMG = 203;

    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_title_bar)
    TextView tvTitleBar;
    @Bind(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @Bind(R.id.question)
    TextView question;
    @Bind(R.id.show)
    ImageView show;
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

    private File mCameraFile;
    /**
     * When true, the overridden finish skips the discard-confirmation dialog. It is set once the
     * user confirms leaving.
     */
    private boolean canFinish = false;
    private PublishImageAdapter mImagesAdapter;
    /**
     * The dialog is created only when images are uploaded, so it can still be null when the post
     * is sent; cancelDialog allows for that.
     */
    private ProgressDialog mProgressDialog;

    /**
     * This is set only in answer mode. An empty or null value makes onImageUploadSuccess post a
     * new question.
     */
    String questionId;
    /**
     * True while the question text is shown in full. The layout check in onStart and a click on
     * the container flip it.
     */
    boolean showAllQuestion = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_publish);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();

        String title;
        // Any extras at all select answer mode, even without a questionId. In that case questionId
        // stays null, and submitting still posts a new question.
        if (bundle != null) {
            questionId = bundle.getString("questionId");

            question.setText(bundle.getString("question"));

            // Answers are sent without images, so the image grid and its button are hidden.
            rvImages.setVisibility(View.GONE);
            ibImage.setVisibility(View.GONE);

            title = "回答";
            etContent.setHint("添加回答");
        } else {
            questionContainer.setVisibility(View.GONE);

            etContent.setHint("你的问题");
            title = "提问";
        }


        ViewUtil.bind(this);

        initToolbar(title, false);
        getToolbarWrapper().setRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPublish(view);
            }
        });
        getToolbarWrapper().setLeft("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvLeft.setVisibility(View.VISIBLE);
        // The left padding goes through dip2px, while the other three sides are raw pixel values.
        tvLeft.setPadding(UIUtil.dip2px(10), 10, 10, 10);

        UIUtil.setViewVisibility(flInputToolContainer, true);

        // Builds the grid adapter the first time and sizes the grid to whatever
        // BitmapHelper.images currently holds.
        updateEditTextImages();

        // The submit label starts grey. The text watcher below darkens it once the field holds
        // non-blank text.
        tvRight.setTextColor(getResources().getColor(R.color.grey_text_nomral));

        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from taking over the gesture, so the multi-line EditText can
                // scroll its own text; this is released on ACTION_UP. Returning false lets the
                // EditText still handle the touch itself.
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
                // Text is trimmed first, so input made only of spaces keeps the label grey.
                if (s.toString().trim().equals(""))
                    tvRight.setTextColor(getResources().getColor(R.color.grey_text_nomral));
                else
                    tvRight.setTextColor(getResources().getColor(R.color.color_black_333333));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        ViewTreeObserver viewTreeObserver = question.getViewTreeObserver();
        // The line count is known only after layout, so the check runs in a global-layout listener
        // that removes itself on its first call.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = question.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
                // A question longer than two lines starts collapsed, with the toggle icon made
                // visible. A shorter question keeps showAllQuestion true.
                if (question.getLineCount() > 2) {
                    showAllQuestion = false;
                    show.setVisibility(View.VISIBLE);
                    question.setMaxLines(2);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        etContent.requestFocus();
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state for the field that was just focused, and this
        // happens on every resume.
        inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    protected void onDestroy() {
        ViewUtil.unbind(this);
        // The image list is shared static state. Clearing it here stops picked images from
        // carrying over to the next time this screen opens.
        BitmapHelper.clearImagesAndTempImgs();
        super.onDestroy();
    }

    @OnClick({R.id.ib_image, R.id.question_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_image:
                onIbImageClick();
                break;
            case R.id.question_container:
                // Works as a toggle. An expanded question collapses to two lines with an end
                // ellipsis, and a collapsed one has its line limit removed; the arrow drawable
                // follows the state.
                if (showAllQuestion) {
                    showAllQuestion = false;
                    question.setEllipsize(TextUtils.TruncateAt.END);
                    question.setMaxLines(2);
                    show.setBackgroundResource(R.drawable.icon_down);
                } else {
                    showAllQuestion = true;
                    question.setMaxLines(Integer.MAX_VALUE);
                    show.setBackgroundResource(R.drawable.icon_up);
                }
                break;
        }
    }

    private void onIbImageClick() {
        Intent intent = new Intent(mActivity, SelectImageActivity.class);
        UIUtil.startActivityForResult(mActivity, intent, 200, null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The branch is chosen by the result code the child activity sets. The images themselves
        // are read from BitmapHelper.images, not from data.
        if (resultCode == REQUEST_SELECT_IMG) {
            updateEditTextImages();
        } else if (resultCode == REQUEST_OPEN_CAMERA) {
            // A camera result refreshes the grid only while the list holds fewer than 9 images.
            if (BitmapHelper.images.size() < 9)
                updateEditTextImages();
        } else if (resultCode == REQUEST_DELETE_IMG) {
            // A delete result carries the index to remove in the "pos" extra. If the extra is
            // missing it reads -1, and the grid is only refreshed.
            int pos = data.getIntExtra("pos", -1);
            if (pos != -1) BitmapHelper.images.remove(pos);
            updateEditTextImages();
        }
    }

    private void onPublish(View view) {
        // Empty text blocks the submit with a toast; picked images alone are not enough to post.
        if (StringUtil.getTvString(etContent).length() == 0) {
            ToastUtil.showToast("说点什么吧");
            return;
        }
        tvRight.setTextColor(getResources().getColor(R.color.grey_text_nomral));
        List<String> images = BitmapHelper.images;
        MobclickAgent.onEvent(mActivity, "click_post");
        // With no images the upload is skipped and "[]" is passed as the image value, so this path
        // never creates the progress dialog.
        if (images == null || images.size() == 0) {
            onImageUploadSuccess("[]");
            return;
        }
        // Builds one File per stored path, at the same index as in the list.
        File[] files = new File[images.size()];
        for (int i = 0; i < images.size(); i++) {
            files[i] = new File(images.get(i));
        }
        mProgressDialog = UIUtil.showProgressDialog(mActivity, UIUtil.getString(R.string.submitting));
        mProgressDialog.show();
        // On success, baseBean.data is passed on unchanged as the image value for the post.
        new UpLoadPicProtocol(3, files).execute(new Action1<BaseBean<String>>() {
            @Override
            public void call(BaseBean<String> baseBean) {
                LogUtil.d("mytag", "publish img s = " + baseBean.data);
                onImageUploadSuccess(baseBean.data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                omImageUploadFailed(throwable);
            }
        });

    }

    private void omImageUploadFailed(Throwable e) {
        cancelDialog();
        ToastUtil.showToast(e);
        e.printStackTrace();
    }

    private void onImageUploadSuccess(String url) {
        Map<String, String> params = new HashMap<>();
        // The analytics hideName value follows the checkbox: checked gives "1" and unchecked gives
        // "0". The same boolean is also sent with the request.
        params.put("hideName", isPushClass.isChecked() ? "1" : "0");

        // An empty questionId means question mode, which sends the uploaded image value. The
        // answer request below sends only the text and the question id.
        if (TextUtils.isEmpty(questionId)) {
            MobclickAgent.onEvent(mActivity, "click_submit_on_new_question_he", params);
            new PublishQuestionProrocal()
                    .content(StringUtil.getTvString(etContent))
                    .images(url)
                    .hideName(isPushClass.isChecked())
                    .execute(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            cancelDialog();

                            tvRight.setTextColor(getResources().getColor(R.color.grey_text_nomral));

                            // A parse failure is only logged. In that case no RxInfo is posted,
                            // but the screen still closes.
                            try {
                                LogUtil.d("mytag", "post start");
                                BaseQuestionBean questionBean = GsonUtil.json2Bean(s, BaseQuestionBean.class);
                                ToastUtil.showToast("提问成功！");
                                RxInfo rxInfo = new RxInfo();
                                rxInfo.setType(201);
                                rxInfo.setData(questionBean);
                                // Subscribers receive type 201 with the parsed question. The
                                // answer branch below posts type 202 with the parsed answer.
                                RxBus.post(rxInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Calling the superclass finish skips the overridden finish, so no
                            // discard dialog appears after a successful post.
                            PublishQuestionActivity.super.finish();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            cancelDialog();
                            ToastUtil.showToast("网络繁忙！");
                            tvRight.setTextColor(getResources().getColor(R.color.grey_text_nomral));
                        }
                    });
        } else {
            MobclickAgent.onEvent(mActivity, "click_submit_on_new_answer_he", params);
            new publishAnswerProrocal()
                    .id(questionId)
                    .content(StringUtil.getTvString(etContent))
                    .hideName(isPushClass.isChecked())
                    .execute(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            cancelDialog();
                            try {
                                BaseAnswerBean base = GsonUtil.json2Bean(s, BaseAnswerBean.class);
                                ToastUtil.showToast("回答成功！");
                                RxInfo rxInfo = new RxInfo();
                                rxInfo.setType(202);
                                rxInfo.setData(base);
                                RxBus.post(rxInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            PublishQuestionActivity.super.finish();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            cancelDialog();
                            ToastUtil.showToast("网络繁忙！");
                        }
                    });

        }

    }

    private void onFailed(Throwable error) {
        cancelDialog();
        ToastUtil.showToast(error);
    }

    private void onPublishSuccess(MomentInfo momentInfo) {
        cancelDialog();
        canFinish = true;
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
        ToastUtil.showToast("发布成功");
    }

    /**
     * This allows for the no-image path, where mProgressDialog was never created.
     */
    private void cancelDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    private void onCommentSuccess(CommentInfo commentInfo) {
        cancelDialog();
        canFinish = true;
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
        ToastUtil.showToast("发布成功");
    }

    @Override
    public void finish() {
        int etContentStrLen = StringUtil.getTvString(etContent).length();

        // The dialog appears only when the list exists, something has been typed or picked, and
        // canFinish is false. A null list finishes at once.
        if (BitmapHelper.images != null && (BitmapHelper.images.size() != 0 || etContentStrLen != 0) && !canFinish) {
            // Hides the keyboard so it does not cover the dialog.
            UIUtil.hideInputMethod(etContent);
            new AlertDialogWrapper(mActivity).single("退出此次编辑?").onSure(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    // Setting canFinish before calling finish again makes the second call go
                    // straight to super.finish.
                    canFinish = true;
                    finish();
                }
            }).show();
        } else
            super.finish();
    }

    private void updateEditTextImages() {
        final List<String> images = BitmapHelper.images;

        if (mImagesAdapter == null) {
            // Deleting through the adapter removes the item from the shared list in place and runs
            // this method again. On that second run the method only refreshes the data and resizes
            // the grid.
            mImagesAdapter = new PublishImageAdapter(mActivity, images) {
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
            // Sets up a three-column grid, which the row arithmetic below depends on.
            ViewUtil.getGridRecyclerView(mActivity, rvImages, 3, mImagesAdapter);
            rvImages.setBackgroundColor(UIUtil.getColor(R.color.bg_item));
        } else
            mImagesAdapter.setDataAndNotifyChanged(images);

        // Rows are counted as (count + 3) / 3, which leaves room for one cell beyond the images.
        // With 0 to 2 images that gives 1 row, with 3 to 5 it gives 2, and 6 or more reach the cap
        // of 3.
        int lines = (images.size() + 3) / 3;

        if (lines > 3) lines = 3;

        // Each row is a third of the screen width minus 40dp, plus 5dp. For example, on a 1080px
        // screen where 40dp is 120px, a row is 320px plus 5dp, and three rows total 960px plus
        // 20dp.
        int lineHeght = (UIUtil.getScreenWidth() - UIUtil.dip2px(40)) / 3 + UIUtil.dip2px(5);

        rvImages.getLayoutParams().height = lineHeght * lines + UIUtil.dip2px(5);

        // requestLayout applies the height that was changed on the existing layout params.
        rvImages.requestLayout();
    }
}
