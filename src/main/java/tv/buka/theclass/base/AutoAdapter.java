/*
 * RecyclerView adapter base that fills an otherwise empty list with one loading, error or empty
 * row. While mIsLoading is set, the normal row type becomes TYPE_LOADING. Once data is set, a null
 * list gives TYPE_ERROR and an empty list gives TYPE_EMPTY. getAutoHolder builds a SimpleHolder
 * for that row from the subclass's view or from a default layout, and other non-zero types go to
 * getOtherHolder.
 */
package tv.buka.theclass.base;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.ui.holder.SimpleHolder;

public abstract class AutoAdapter<T1> extends BaseAdapter<T1> {


    protected final int TYPE_EMPTY = 200;
    protected final int TYPE_ERROR = 201;
    protected final int TYPE_LOADING = 202;

    private boolean mIsLoading = false;//默认是false


    /**
     * super(context, null) calls the overridden setData, which clears the loading flag; the flag
     * passed in is assigned only after that, so it is kept.
     */
    public AutoAdapter(BaseActivity context, boolean isLoading) {
        super(context, null);
        mIsLoading = isLoading;
    }

    public AutoAdapter(BaseActivity context, List<T1> data) {
        super(context, data);
    }

    @Override
    protected final BaseHolder<T1> getAutoHolder(int viewType, ViewGroup parent) {

        BaseHolder<T1> viewHolder = null;

        View view = null;

        switch (viewType){

            case TYPE_LOADING:

                view = getLoadingView();
                if(view == null){
                    view = mLayoutInflater.inflate(R.layout.pager_loading_loading, parent, false);
                }

                viewHolder = new SimpleHolder<>(mActivity, view);
                break;
            case TYPE_ERROR:

                view = getErrorView(parent);
                if(view == null){
                    view = mLayoutInflater.inflate(R.layout.pager_loading_error2, parent, false);
                }
                viewHolder = new SimpleHolder<>(mActivity, view);
                break;

            case TYPE_EMPTY:

                view = getEmptyView();
                if(view == null){
                    view = mLayoutInflater.inflate(R.layout.pager_loading_empty, parent, false);
                }
                viewHolder = new SimpleHolder<>(mActivity, view);
                break;

            default:

                viewHolder = getOtherHolder(viewType, parent);

                break;
        }

        return viewHolder;
    }

    @Override
    public void setData(List<T1> data) {
        // Any new list, null included, ends the loading state; nothing is notified here, so
        // callers refresh through setDataAndNotifyDataSetChanged or notify themselves.
        setIsLoading(false);
        super.setData(data);
    }

    protected View getErrorView(ViewGroup parent){
        return null;
    }

    protected View getEmptyView() {
        return null;
    }

    protected View getLoadingView() {
        return null;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only positions that would be normal items are replaced by a state row; header types
        // returned by getViewType are kept.
        if(getViewType(position) == 0){

            if(mIsLoading){
                return TYPE_LOADING;
            }

            if (mData == null) {
                return TYPE_ERROR;
            }

            if (mData.size() == 0) {
                return TYPE_EMPTY;
            }
        }
        return getViewType(position);
    }

    @Override
    public final int getItemCount() {
        // Reserves one extra position for the state row. Example: with no header rows and null
        // data, the count is 1 and position 0 maps to TYPE_ERROR.
        if(mData == null || mData.size() == 0){
            return getViewTypeCount() + 1;
        }else{
            return super.getItemCount();
        }
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        // Only entering the loading state triggers a refresh; leaving it is left to setData and
        // the caller's notify.
        if(mIsLoading){
            notifyDataSetChanged();
        }
    }

    protected int getViewType(int position) {
        return super.getItemViewType(position);
    }


    protected BaseHolder<T1> getOtherHolder(int viewType, ViewGroup parent) {
        return null;
    }

    @Override
    protected int getViewTypeCount() {
        return super.getViewTypeCount();
    }
}
