/*
 * Shows one feedback thread: a header holds the original feedback's date, text and images, and the
 * list below holds its chat messages. initData reads feedback_id from the intent and asks the
 * presenter for the thread, which arrives in getFeedbackDetail. Text is URL-encoded and sent at
 * once. An image is first picked in another screen, then uploaded by the presenter, and its result
 * is sent as an image message from getFeedbackImg. Each successful send adds a local message and
 * posts a bus event, so the feedback list can move this item to the top.
 */
package tv.buka.theclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.adapter.FeedBackSeriesHolder;
import tv.buka.theclass.adapter.FeedbackDetailAdapter;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.BasePageBean;
import tv.buka.theclass.bean.FeedBackDetail;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.contract.FeedbackDetailContract;
import tv.buka.theclass.presenter.FeedbackDetailPresenter;
import tv.buka.theclass.ui.activity.SelectImageActivity;
import tv.buka.theclass.utils.ToastUtils;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.BitmapHelper;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * 反馈详情
 */

public class FeedbackDetailActivity extends BaseActivity<FeedbackDetailPresenter> implements FeedbackDetailContract.FeedbackDetailView{
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.send_img)
    ImageView send_img;
    @Bind(R.id.edit_data)
    EditText edit_data;
    @Bind(R.id.send)
    TextView send;
    @Bind(R.id.linear_send)
    LinearLayout linear_send;
    private LinearLayout ll_series_content;
    private TextView date;
    private TextView content;
    private String strData;

    private List<FeedBackDetail.ChatsBean> datas = new ArrayList<>();
    /**
     * Read from the intent extra in initData; it is 0 when the extra is missing.
     */
    private int feedback_id;//反馈id
    private View header;
    private FeedBackSeriesHolder ceilHolder;
    private FeedbackDetailAdapter feedbackDetailAdapter;
    /**
     * Both codes are compared with the result code in onActivityResult, not with the request code.
     */
    public static final int REQUEST_SELECT_IMG = 201;
    public static final int REQUEST_OPEN_CAMERA = 202;

    @Override
    protected FeedbackDetailPresenter getPresenter() {
        return new FeedbackDetailPresenter(this,this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBaseContentView(R.layout.activity_feedback_detail);
        initToolbar("反馈记录", true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //添加头部
        header =  LayoutInflater.from(this).inflate(R.layout.feedback_detail_header,recyclerView,false);
        date= (TextView) header.findViewById(R.id.date);
        content= (TextView) header.findViewById(R.id.content);
        ll_series_content= (LinearLayout) header.findViewById(R.id.ll_series_content);

        // The adapter renders datas directly, so the callbacks below refill that same list.
        feedbackDetailAdapter=new FeedbackDetailAdapter(this,datas,R.layout.feedback_detail_item);
        feedbackDetailAdapter.setHeaderView(header);
        feedbackDetailAdapter.loadEmpty();
        recyclerView.setAdapter(feedbackDetailAdapter);
        //输入内容监听，切换发送按钮颜色
        edit_data.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the label colour depends on this check, which trims whitespace; sending is
                // gated by the separate check in the click handler.
                if (s.toString().trim().equals("")){
                    send.setTextColor(getResources().getColor(R.color.color_black_ff999999));
                }else {
                    send.setTextColor(getResources().getColor(R.color._37acf4));
                }
            }
        });
        //发送文字信息
        RxView.clicks(send).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                strData=edit_data.getText().toString();
                if (!TextUtils.isEmpty(strData)){
                    // Send stays disabled until getFeedbackMsg turns it back on when the reply
                    // arrives.
                    send.setEnabled(false);
                    String datas= null;
                    try {
                        // UTF-8 URL encoding, e.g. "a b" becomes "a+b", and getFeedbackMsg decodes
                        // its str argument back. Type 1 marks a text message, sent with an empty
                        // image argument.
                        datas = URLEncoder.encode(strData,"UTF-8");
                        mPresenter.addFeedbackMsg(feedback_id,datas,1,"");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    @Override
    protected void initData() {
        feedback_id=getIntent().getIntExtra("feedback_id",0);
        mPresenter.refreshFeedbackDetail(feedback_id);
    }
    @OnClick({
            R.id.send_img
    })
    void click(View view){
        switch (view.getId()){
            case R.id.send_img:
                uploadImg();
                break;
        }
    }

    @Override
    public void getFeedbackDetail(BaseBean<List<FeedBackDetail>> data) {
        datas.clear();
        // Only the first element of data.data is used, so an empty list throws here. A closed
        // feedback hides the input bar and stretches the list to full height below the title bar.
        if (data.data.get(0).isClose()==1){
            RelativeLayout.LayoutParams  lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0,mContext.getResources().getDimensionPixelSize(R.dimen.titlebar_height),0,0);
            recyclerView.setLayoutParams(lp);
            linear_send.setVisibility(View.GONE);
        }
        //UI
        date.setText(data.data.get(0).getCreateTime());
        content.setText(data.data.get(0).getContent());
        // One holder per image, and each one also gets the full image list.
        for (int i = 0; i <data.data.get(0).getImages().size() ; i++) {
            ceilHolder = new FeedBackSeriesHolder(data.data.get(0).getImages().get(i), data.data.get(0).getImages(), mContext);
            ll_series_content.addView(ceilHolder.getContentView());
        }
        datas.addAll(data.data.get(0).getChats());
        feedbackDetailAdapter.notifyDataSetChanged();
        //强制显示最后一项刷新
        recyclerView.scrollToPosition(datas.size());
    }

    /**
     * 发送反馈文字，图片
     */
    @Override
    public void getFeedbackMsg(BaseBean data, String str, int type) {
        // Turned back on in both outcomes, so a failed send can be retried.
        send.setEnabled(true);
        //修改显示
        if(data.code == BasePageBean.OK){
            RxInfo rxInfo=new RxInfo();
            // Type 1017 with this id is what the feedback list uses to move the item to the top.
            rxInfo.setType(1017);
            rxInfo.setData(feedback_id);
            RxBus.post(rxInfo);

            FeedBackDetail.ChatsBean chatsBean=new FeedBackDetail.ChatsBean();
            if(type==1){
                edit_data.setText("");
            }
            String strData= null;
            try {
                // str is URL-decoded, then stored as text content for type 1 and as the image
                // value for any other type.
                strData = URLDecoder.decode(str,"UTF-8");
                chatsBean.setType(type);
                chatsBean.setUserType(1);
                if (type==1){
                    chatsBean.setContent(strData);
                }else {
                    chatsBean.setImage(strData);
                }
                datas.add(datas.size(),chatsBean);
                feedbackDetailAdapter.notifyDataSetChanged();
                //强制显示最后一项刷新
                recyclerView.scrollToPosition(datas.size());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else {
            String err;
            if(type==1){
                err="文字";
            }else {
                err="图片";
            }
            ToastUtils.showShort(err + "发送失败");
        }
    }

    /**
     * 图片上传后，发送图片反馈消息
     */
    @Override
    public void getFeedbackImg(String data) {
        // The upload result goes out as a type 2 message with empty text, and the shared selected
        // images are cleared right after the request is made.
        mPresenter.addFeedbackMsg(feedback_id,"",2,data);
        BitmapHelper.clearImagesAndTempImgs();
    }
    /*****选择图片上传*****/
    private void uploadImg(){
        Intent intent = new Intent(this, SelectImageActivity.class);
        // At most one image can be picked, and the result is handled in onActivityResult under
        // request code 200.
        intent.putExtra("max", 1);
        intent.putExtra("str","1");
        UIUtil.startActivityForResult(this, intent, 200, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, and requestCode is not checked. The camera path uploads only
        // when BitmapHelper.images holds at most one image.
        if (resultCode == REQUEST_SELECT_IMG) {
            mPresenter.uploadFeedbackImg();

        } else if (resultCode == REQUEST_OPEN_CAMERA) {
            if(BitmapHelper.images.size() <= 1){
                mPresenter.uploadFeedbackImg();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared image selection when leaving, as errorView also does after a failure.
        BitmapHelper.clearImagesAndTempImgs();
    }

    @Override
    public void emptyView() {

    }

    @Override
    public void errorView(Throwable e) {
        BitmapHelper.clearImagesAndTempImgs();
    }

    @Override
    public void noNetWork() {

    }

    @Override
    public void serverErrorView(String errMsg, int code) {

    }
}
