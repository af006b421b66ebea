/*
 * Base RecyclerView view holder that binds its item views and wires an item click in the
 * constructor, then renders data through the subclass's refreshView. setData stores the item and
 * the list size before refreshing. setOnItemClickListener supplies the listener and a count of
 * leading non-data rows, which is subtracted from the adapter position to give a data index.
 */
package tv.buka.theclass.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import tv.buka.theclass.utils.ViewUtil;

/**
 * 1. 将type 绑定到holder 之上
 * 2. 将数据填充到上面,布局已经在item中完成之上
 *
 * @param <T> 是用来装填数据的bean
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {
    //数据
    public T mData;
    protected final String TAG = getClass().getName();
    protected BaseActivity mActivity;
    protected int mDataSize;
    protected OnItemClickListener onItemClickListener;
    protected int viewTypeCount;
    protected Object otherViewTypeData;

    public BaseHolder(BaseActivity activity, View view) {
        super(view);
        mActivity = activity;

        // initView runs inside the super constructor, so an override sees subclass fields still at
        // their defaults.
        initView();
    }

    /**
     * 用以设置数据，更新holder的数据，子类别管提供什么数据都可以
     *
     * @param t    数据
     * @param size
     */
    public void setData(T t, int size) {
        mData = t;
        mDataSize = size;
        refreshView();
    }

    public void setOnItemClickListener(OnItemClickListener l, int viewTypeCount) {
        onItemClickListener = l;
        this.viewTypeCount=viewTypeCount;
    }

    protected void onItemViewClick(View v) {
        if (onItemClickListener != null) {
            // Adapter position minus the leading-row count: with one header row, a tap on adapter
            // position 3 reports 2.
            onItemClickListener.onItemClick(v, getAdapterPosition()-viewTypeCount);
        }
    }

    /**
     * 更新view,这个应该交给子类来处理
     * 目的是，这个类更多的是只负责更新数据的
     */
    protected abstract void refreshView();

    public T getData() {
        return mData;
    }

    protected void initView() {
        ViewUtil.bind(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemViewClick(view);
            }
        });
    }

    /***
     * 这里暂时用一个object，之后可能可以扩展出一个解决其他item 的方法，到时候使用这个item的数据
     */
    public void setOtherViewTypeData(Object otherViewTypeData) {
        this.otherViewTypeData = otherViewTypeData;
    }

    protected int getRealPosition(){
        return getAdapterPosition()-viewTypeCount;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
