/*
 * RecyclerView adapter base in which a subclass-defined number of leading rows, given by
 * getViewTypeCount, come before the data items. View type 0 marks a data item built by getHolder,
 * and any other type goes to getAutoHolder. Binding maps the adapter position back into mData by
 * subtracting the leading-row count, and passes the click listener and that count to the holder.
 */
package tv.buka.theclass.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {
    //日志tag
    protected final String TAG = getClass().getSimpleName();
    protected BaseActivity mActivity;
    protected final LayoutInflater mLayoutInflater;
    protected Object otherViewTypeData;
    public List<T> mData;

    protected int mOtherViewPosition = 0;
    protected BaseHolder.OnItemClickListener l;

    public BaseAdapter(BaseActivity context, List<T> data) {

        mActivity = context;
        mLayoutInflater = LayoutInflater.from(mActivity);

        // setData can be overridden, and this call runs before any subclass field initializers.
        setData(data);
    }

    public void setData(List<T> data) {
        mData = data;
    }

    /**
     * 给其他非主要ViewType传入数据
     */

    public void setOtherData(Object otherViewTypeData){
        this.otherViewTypeData = otherViewTypeData;
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType != 0){//不是标准的
            return getAutoHolder(viewType, parent);
        }else{
            return getHolder(parent);
        }
    }

    protected abstract BaseHolder<T> getHolder(ViewGroup parent);

    protected BaseHolder<T> getAutoHolder(int viewType, ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(BaseHolder<T> holder, int position) {

        int viewType = getItemViewType(position);

        // Nothing is bound while mData is null.
        if(mData != null){
            if(viewType == 0){
                // Example: with 1 leading row, position 2 binds mData.get(1).
                holder.setData(mData.get(position - getViewTypeCount()), mData.size());
                holder.setOnItemClickListener(l,getViewTypeCount());
            }else{
                holder.setOtherViewTypeData(otherViewTypeData);
            }
        }
    }


    protected int getViewTypeCount(){
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, leading rows included; otherwise the count is the data size
        // plus the leading rows.
        return mData == null ? 0 : mData.size() + getViewTypeCount();
    }

    public void setDataAndNotifyDataSetChanged(List<T> data) {
        setData(data);
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(BaseHolder.OnItemClickListener l) {
        this.l = l;
    }


}
