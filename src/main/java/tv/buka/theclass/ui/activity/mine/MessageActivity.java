package tv.buka.theclass.ui.activity.mine;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.MessageBean;
import tv.buka.theclass.bean.MessageCountBean;
import tv.buka.theclass.bean.NotifyBean;
import tv.buka.theclass.prorocolencry.user.MessageCountProtocol;
import tv.buka.theclass.prorocolencry.user.MessageDeleteProtocol;
import tv.buka.theclass.prorocolencry.user.MessageListProtocol;
import tv.buka.theclass.prorocolencry.user.MessagesDeteleProtocol;
import tv.buka.theclass.prorocolencry.user.NoticeDeteleProtocol;
import tv.buka.theclass.prorocolencry.user.NoticeListProtocol;
import tv.buka.theclass.prorocolencry.user.NoticesDeteleProtocol;
import tv.buka.theclass.ui.adapter.BaseAdapter;
import tv.buka.theclass.ui.adapter.MyRecyclerAdapter;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.HabitEditItemView;
import tv.buka.theclass.ui.widget.SwipeClickRecyclerView;
import tv.buka.theclass.utils.NetUtil;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;

/**
 * 消息
 */

public class MessageActivity extends BaseActivity {
    private static final int PAGE_SIZE = 10;
    private static final int NOTICE = 0;
    private static final int MESSAGE = 1;

    @Bind(R.id.text_notice)
    TextView textNotice;

    @Bind(R.id.point_notice)
    View pointNotice;

    @Bind(R.id.line_notice)
    View lineNotice;

    @Bind(R.id.text_mesage)
    TextView textMesage;

    @Bind(R.id.point_message)
    View pointMessage;

    @Bind(R.id.line_message)
    View lineMessage;

    @Bind(R.id.recycler_view)
    SwipeClickRecyclerView recyclerView;

    @Bind(R.id.pull_layout)
    PullLayout pullLayout;

    NoticeAdapter noticeAdapter;
    MessageAdapter messageAdapter;

    List<NotifyBean> noticeData = new ArrayList<>();
    List<MessageBean> messageData = new ArrayList<>();

    int page = NOTICE;

    boolean noticeClear = false;

    boolean messageClear = false;

    int noticePage = 1;

    int messagePage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        noticeAdapter = new NoticeAdapter(mActivity, noticeData, R.layout.item_notifation);
        messageAdapter = new MessageAdapter(mActivity, messageData, R.layout.item_message);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        pullLayout.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                if (page == NOTICE)
                    getNotice();
                else {
                    loadMessage();
                }
            }

            @Override
            public void onLoad() {
                if (page == NOTICE) {
                    loadNotice();
                } else {
                    getMessage();
                }
            }
        });
    }

    private void initData() {
        MessageCountBean data = (MessageCountBean) getIntent().getSerializableExtra("data");
        if (data == null) {
            if (getIntent().getIntExtra("index", 0) == MESSAGE) {
                toMessage();
            } else {
                toNotice();
            }

            new MessageCountProtocol().execute(new Action1<BaseBean<List<MessageCountBean>>>() {
                @Override
                public void call(BaseBean<List<MessageCountBean>> listBaseBean) {
                    if (!listBaseBean.isEmpty()) {
                        initPoint(listBaseBean.data.get(0));
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
        } else {
            initPoint(data);
            toNotice();
        }
    }


    private void toNotice() {
        noticePage = 1;
        getNotice();
        page = NOTICE;
        recyclerView.setAdapter(noticeAdapter);
        textNotice.setTextColor(getResources().getColor(R.color.color_black_333333));
        lineNotice.setVisibility(View.VISIBLE);

        textMesage.setTextColor(getResources().getColor(R.color.text_878d9d));
        lineMessage.setVisibility(View.INVISIBLE);
    }

    private void toMessage() {
        messagePage = 1;
        getMessage();
        page = MESSAGE;
        recyclerView.setAdapter(messageAdapter);
        textNotice.setTextColor(getResources().getColor(R.color.text_878d9d));
        lineNotice.setVisibility(View.INVISIBLE);

        textMesage.setTextColor(getResources().getColor(R.color.color_black_333333));
        lineMessage.setVisibility(View.VISIBLE);
    }


    private void initPoint(MessageCountBean data) {
        if (data.hasMessage()) {
            if (!messageClear)
                pointMessage.setVisibility(View.VISIBLE);
        } else {
            pointMessage.setVisibility(View.INVISIBLE);
        }

        if (data.hasNotice()) {
            if (!noticeClear)
                pointNotice.setVisibility(View.VISIBLE);
        } else {
            pointNotice.setVisibility(View.INVISIBLE);
        }
    }

    private void getNotice() {
        if (!NetUtil.isConnect(mActivity)) {
            noticeAdapter.loadNoNet();
            UIUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullLayout.finishPull();
                }
            }, 500);
        } else
            new NoticeListProtocol().pageSize(PAGE_SIZE).execute(new Action1<BaseBean<List<NotifyBean>>>() {
                @Override
                public void call(BaseBean<List<NotifyBean>> listBaseBean) {
                    noticeClear = true;
                    noticePage = 1;
                    pointNotice.setVisibility(View.INVISIBLE);
                    pullLayout.finishPull();
                    if (!listBaseBean.isEmpty()) {
                        noticeData.clear();
                        noticeData.addAll(listBaseBean.data);
                        noticeAdapter.notifyDataSetChanged();
                    } else {
                        noticeAdapter.loadEmpty();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    pullLayout.finishPull();
                    noticeAdapter.loadError();
                }
            });
    }

    private void getMessage() {
        if (!NetUtil.isConnect(mActivity)) {
            messageAdapter.loadNoNet();
            UIUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullLayout.finishPull();
                }
            }, 500);
        } else
            new MessageListProtocol().pageSize(PAGE_SIZE).execute(new Action1<BaseBean<List<MessageBean>>>() {
                @Override
                public void call(BaseBean<List<MessageBean>> listBaseBean) {
                    messageClear = true;
                    messagePage = 1;
                    pointMessage.setVisibility(View.INVISIBLE);
                    pullLayout.finishPull();
                    if (!listBaseBean.isEmpty()) {
                        messageData.clear();
                        messageData.addAll(listBaseBean.data);
                        recyclerView.scrollToPosition(messageData.size() - 1);
                        messageAdapter.loadSuccess();
                    } else {
                        messageAdapter.loadEmpty();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    messageAdapter.loadError();
                    pullLayout.finishPull();
                }
            });
    }

    private void loadNotice() {
        new NoticeListProtocol().pageSize(PAGE_SIZE).page(++noticePage).execute(new Action1<BaseBean<List<NotifyBean>>>() {
            @Override
            public void call(BaseBean<List<NotifyBean>> listBaseBean) {
                pullLayout.finishPull();
                if (!listBaseBean.isEmpty()) {
                    noticeData.addAll(listBaseBean.data);
                    noticeAdapter.notifyDataSetChanged();
                } else {
                    noticePage--;
                    ToastUtil.showToast("没有更多了");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                noticePage--;
                pullLayout.finishPull();
            }
        });
    }

    private void loadMessage() {
        new MessageListProtocol().pageSize(PAGE_SIZE).page(++messagePage).execute(new Action1<BaseBean<List<MessageBean>>>() {
            @Override
            public void call(BaseBean<List<MessageBean>> listBaseBean) {
                pullLayout.finishPull();
                if (!listBaseBean.isEmpty()) {
                    messageData.addAll(0, listBaseBean.data);
                    messageAdapter.notifyDataSetChanged();
                    if (messageData.size() > listBaseBean.data.size()) {
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(listBaseBean.data.size(), 0);
                    }
                } else {
                    messagePage--;
                    ToastUtil.showToast("没有更多了");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                messagePage--;
                pullLayout.finishPull();
                throwable.printStackTrace();
            }
        });
    }

    private void deleteNoticeAtPosition(final int position) {
        if (position < 0 || position >= noticeData.size()) {
            return;
        }
        final NotifyBean bean = noticeData.get(position);
        new NoticeDeteleProtocol(bean.id).execute(new Action1<BaseBean>() {
            @Override
            public void call(BaseBean baseBean) {
                if (baseBean.code == 1) {
                    int index = noticeData.indexOf(bean);
                    if (index >= 0) {
                        noticeData.remove(index);
                        noticeAdapter.notifyItemRemoved(index);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void deleteMessageAtPosition(final int position, boolean needDalog) {
        if (needDalog) {
            new AlertDialogWrapper(mActivity).single("确认删除该消息").onSure(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    deleteMessageAtPosition(position, false);

                }
            }).show();
        } else {
            if (position < 0 || position >= messageData.size()) {
                return;
            }
            final MessageBean bean = messageData.get(position);
            new MessageDeleteProtocol(bean.id).execute(new Action1<BaseBean>() {
                @Override
                public void call(BaseBean baseBean) {
                    if (baseBean.code == 1) {
                        int index = messageData.indexOf(bean);
                        if (index >= 0) {
                            messageData.remove(index);
                            messageAdapter.notifyItemRemoved(index);
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }

    }

    private void deleteAllNotice() {
        if (noticeData.size() != 0)
            new AlertDialogWrapper(mActivity).single("通知记录将被清空，是否确认？").onSure(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    new NoticesDeteleProtocol().execute(new Action1<BaseBean>() {
                        @Override
                        public void call(BaseBean baseBean) {
                            if (baseBean.code == 1) {
                                noticeData.clear();
                                noticeAdapter.loadEmpty();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
                }
            }).show();
    }

    private void deleteAllMessage() {
        if (messageData.size() != 0)
            new AlertDialogWrapper(mActivity).single("消息记录将被清空，是否确认？").onSure(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    new MessagesDeteleProtocol().execute(new Action1<BaseBean>() {
                        @Override
                        public void call(BaseBean baseBean) {
                            if (baseBean.code == 1) {
                                messageData.clear();
                                messageAdapter.loadEmpty();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
                }
            }).show();
    }

    @OnClick({R.id.tv_left, R.id.tv_right, R.id.container_notice, R.id.container_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                if (page == NOTICE) {
                    deleteAllNotice();
                } else {
                    deleteAllMessage();
                }
                break;
            case R.id.container_notice:
                toNotice();
                break;
            case R.id.container_message:
                toMessage();
                break;
        }
    }

    class MessageAdapter extends MyRecyclerAdapter<MessageBean> {
        View popView;
        View popViewDown;
        PopupWindow popupWindow;
        PopupWindow popupWindowDown;

        public MessageAdapter(Context ctx, List list, int layoutId) {
            super(ctx, list, layoutId);
        }

        @Override
        public void onInjectView(final RecyclerHolder holder, final MessageBean data, final int position) {
            holder.setText(R.id.title, data.title);
            holder.setText(R.id.time, TimeUtil.getTimeShowString(data.time + ""));
            View container = holder.get(R.id.container);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            if (container.getTag(R.id.container) == null) {
                container.setTag(R.id.container, params.topMargin);
            }
            if (position == 0) {
                params.topMargin = UIUtil.dip2px(10);
            } else {
                params.topMargin = (Integer) container.getTag(R.id.container);
            }
            if (TextUtils.isEmpty(data.image)) {
                holder.get(R.id.image).setVisibility(View.GONE);
            } else {
                holder.get(R.id.image).setVisibility(View.VISIBLE);
            }
            holder.setImageUrl(R.id.image, data.image, R.drawable.news_img_default);
            holder.setText(R.id.content, data.content);
            if (data.canJump()) {
                holder.get(R.id.todetail).setVisibility(View.VISIBLE);
            } else {
                holder.get(R.id.todetail).setVisibility(View.GONE);
            }

            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.jump(mActivity);
                }
            });
            holder.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (holder.itemView.getTop() < UIUtil.dip2px(50)) {
                        //向下弹出
                        popupWindowDown.showAsDropDown(holder.itemView, UIUtil.getScreenWidth() / 2, 0 - UIUtil.dip2px(10));
                        popViewDown.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteMessageAtPosition(holder.getAdapterPosition(), true);
                                popupWindowDown.dismiss();
                            }
                        });
                    } else {
                        popupWindow.showAtLocation(recyclerView, Gravity.NO_GRAVITY, UIUtil.getScreenWidth() / 2, holder.itemView.getTop() + UIUtil.dip2px(40));
                        popView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteMessageAtPosition(holder.getAdapterPosition(), true);
                                popupWindow.dismiss();
                            }
                        });
                    }
                    return true;
                }
            });
        }

        @Override
        protected void onAdapterCreate() {
            popView = LayoutInflater.from(mActivity).inflate(R.layout.pop_delete, null);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();

            popViewDown = LayoutInflater.from(mActivity).inflate(R.layout.pop_delete_down, null);
            popupWindowDown = new PopupWindow(popViewDown, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowDown.setFocusable(true);
            popupWindowDown.setTouchable(true);
            popupWindowDown.setBackgroundDrawable(new ColorDrawable(0));
            popupWindowDown.setOutsideTouchable(true);
            popupWindowDown.update();
        }

        int errResId = R.layout.error_no_net;

        @Override
        public void loadError() {
            errResId = R.layout.error_server;
            super.loadError();
        }

        public void loadNoNet() {
            errResId = R.layout.error_no_net;
            super.loadError();
        }

        @Override
        protected View getErrorView(ViewGroup parent) {
            View view = LayoutInflater.from(mActivity).inflate(errResId, recyclerView, false);
            view.findViewById(R.id.re_load).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMessage();
                }

            });
            return view;
        }

        @Override
        protected View getEmptyView(ViewGroup parent) {
            View view = mInflater.inflate(R.layout.none_notifation, parent, false);
            ((TextView) view.findViewById(R.id.text)).setText("暂无系统消息");
            return view;
        }
    }


    class NoticeAdapter extends MyRecyclerAdapter<NotifyBean> {

        public NoticeAdapter(Context ctx, List list, int layoutId) {
            super(ctx, list, layoutId);
        }

        @Override
        public void onInjectView(final RecyclerHolder holder, final NotifyBean data, final int position) {
            holder.setText(R.id.operation, data.title);
            holder.setText(R.id.title, data.content);
            if (TextUtils.isEmpty(data.extensionContent)) {
                holder.get(R.id.content).setVisibility(View.GONE);
            } else {
                holder.get(R.id.content).setVisibility(View.VISIBLE);
                holder.setText(R.id.content, data.extensionContent);
            }
            holder.setText(R.id.time, TimeUtil.getTimeShowString(data.time + ""));
            holder.setOnClickListener(R.id.holder, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteNoticeAtPosition(holder.getAdapterPosition());
                }
            });
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.jump(mActivity);
                }
            });
        }

        @Override
        public RecyclerHolder creatContentHolder(ViewGroup parent, int viewType) {
            final HabitEditItemView itemView = new HabitEditItemView(mActivity, R.layout.item_root_hait_drag);
            View view = LayoutInflater.from(mActivity).inflate(mLayoutID, parent, false);
            itemView.setContentView(view);
            return new RecyclerHolder(itemView);
        }

        int errResId = R.layout.error_no_net;

        @Override
        public void loadError() {
            errResId = R.layout.error_server;
            super.loadError();
        }

        public void loadNoNet() {
            errResId = R.layout.error_no_net;
            super.loadError();
        }

        @Override
        protected View getErrorView(ViewGroup parent) {
            View view = LayoutInflater.from(mActivity).inflate(errResId, recyclerView, false);
            view.findViewById(R.id.re_load).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getNotice();
                }

            });
            return view;
        }

        @Override
        protected View getEmptyView(ViewGroup parent) {
            View view = mInflater.inflate(R.layout.none_notifation, parent, false);
            return view;
        }
    }
}
