/*
 * Provides a RecyclerView adapter base for a list of T that adds an optional header view at
 * position 0, an optional footer view after the content, and a single placeholder row when the
 * list is null or empty. getItemViewType picks each position's type. onCreateViewHolder wraps the
 * header, footer and placeholder views in holders and passes every other type to
 * creatContentHolder. onBindViewHolder shifts the position past the header and hands the list item
 * to onInjectView. NODATA_STATUS, set by the load* methods (each of which calls
 * notifyDataSetChanged), decides whether the placeholder is the loading, error or empty view.
 */
package tv.buka.theclass.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.image.ImgLoader;

/**
 * 基类adapter
 *
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter {

    /******************
     *     静态变量    *
     *****************/

    public final static int LOADING = 0x65; //！加载态
    /**
     * EMPTY has no case in getItemViewType, so it falls back to ITEM_TYPE_NONE, the empty-data
     * view, as does any other status besides LOADING and ERROR.
     */
    public final static int EMPTY = 0x66;   //！空态
    public final static int ERROR = 0x67;   //！异常态
    /**
     * These five fixed types are tested before creatContentHolder, so a content type from
     * getContentViewType that equals one of them would get a header, footer or placeholder holder
     * instead.
     */
    public final static int ITEM_TYPE_HEADER = 1001; //! Item类型：头部
    public final static int ITEM_TYPE_FOOTER = 1002; //! Item类型：底部
    public final static int ITEM_TYPE_LOADING = 1003; //! Item类型：加载动画
    public final static int ITEM_TYPE_NONE = 1004; //! Item类型：空数据展示页
    public final static int ITEM_TYPE_ERROR = 1005; //! Item类型：异常展示页

    /******************
     *   protected成员和方法   *
     *****************/

    protected List<T> mList;
    protected LayoutInflater mInflater;
    protected Context mContext;

    /******************
     *   public成员和方法    *
     *****************/
    public int NODATA_STATUS = 0;
    /**
     * When non-null, the header takes adapter position 0 and pushes every content position up by
     * one. setHeaderView and setFooterView do not call notifyDataSetChanged.
     */
    public View headerView; //!头部View
    public View footerView; //!底部View
    /**
     * The list reference is kept as given. NODATA_STATUS starts at 0, which is neither LOADING nor
     * ERROR, so an empty list shows the empty-data view until loadStart is called.
     */
    public BaseAdapter(Context ctx, List<T> list) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // Header and footer holders wrap the same View instances stored in the fields. Placeholder
        // views are inflated fresh against the parent each time.
        if (viewType == ITEM_TYPE_HEADER) {
            holder = new HeaderRecyclerAdapter.RecyclerHolder(headerView);
        } else if (viewType == ITEM_TYPE_FOOTER) {
            holder = new HeaderRecyclerAdapter.RecyclerHolder(footerView);
        } else if (viewType == ITEM_TYPE_NONE) {
            View view = getEmptyView(parent);
            holder = new HeaderRecyclerAdapter.RecyclerHolder(view);
        } else if (viewType == ITEM_TYPE_ERROR) {
            View view = getErrorView(parent);
            holder = new HeaderRecyclerAdapter.RecyclerHolder(view);
        } else if (viewType == ITEM_TYPE_LOADING) {
            View view = getLoadingView(parent);
            holder = new HeaderRecyclerAdapter.RecyclerHolder(view);
        } else {
            holder = creatContentHolder(parent, viewType);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no data the only rows are the placeholder, header and footer, and none of them
        // needs an item, so nothing is bound. These early returns also keep those holders away
        // from the RecyclerHolder cast below.
        if (mList == null || mList.size() == 0) return;
        if (isFootView(position)) return;
        if (isHeaderView(position)) return;
        if (mList != null && mList.size() != 0) {
            // Example: with a header, adapter position 3 binds mList index 2.
            if (headerView != null) {
                position = position - 1;
            }
            // Exceptions thrown by a subclass while binding are printed and swallowed, so the row
            // keeps whatever its view already showed.
            try {
                onInjectView((RecyclerHolder) holder, mList.get(position), position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: with a header, a footer and 5 items the count is 1 + 5 + 1 = 7. With an empty
        // list it is 1 + 1 + 1 = 3, where the middle row is the placeholder.
        int footer = footerView == null ? 0 : 1;
        int header = headerView == null ? 0 : 1;
        return header + getContentItemCount() + footer;
    }


    /**
     * 获取实际内容条目数
     */
    public int getContentItemCount() {
        int count = mList == null ? 0 : mList.size();
        // A null or empty list still counts as one row, which gives the loading, error or empty
        // placeholder a slot.
        return count == 0 ? 1 : count;
    }


    @Override
    public int getItemViewType(int position) {
        int viewtype = ITEM_TYPE_NONE;
        if (isHeaderView(position)) {
            viewtype = ITEM_TYPE_HEADER;
        } else if (isFootView(position)) {
            viewtype = ITEM_TYPE_FOOTER;
        } else if (mList == null || mList.size() == 0) {
            switch (NODATA_STATUS) {
                case LOADING:
                    viewtype = ITEM_TYPE_LOADING;
                    break;
                case ERROR:
                    viewtype = ITEM_TYPE_ERROR;
                    break;
            }
        } else {
            // The header and footer positions are already excluded here, so after the shift the
            // position lies in 0..size-1 of mList.
            if (headerView != null) {
                position = position - 1;
            }
            viewtype = getContentViewType(position,mList.get(position));
        }
        return viewtype;
    }


    /**
     * 设置头部
     */
    public void setHeaderView(View v) {
        headerView = v;
    }

    /**
     * 设置底部
     */
    public void setFooterView(View v) {
        footerView = v;
    }

    /**
     * 是否为头部
     */
    public boolean isHeaderView(int position) {
        return headerView != null && position == 0;
    }

    /**
     * 是否为尾部
     */
    public boolean isFootView(int position) {
        if (footerView == null) {
            return false;
        }
        // The footer sits right after the content. Example: with a header and 4 items it is at
        // position 1 + 4 = 5. With a header and an empty list it is at 1 + 1 = 2, after the
        // placeholder.
        int count = getContentItemCount();
        int header = headerView == null ? 0 : 1;
        if (position == count + header) {
            return true;
        }
        return false;
    }

    /**
     * 获取加载动画View
     */
    protected View getLoadingView(ViewGroup parent) {
        // Passing the parent with attach false applies the layout's root layout params without
        // adding the view, which leaves attaching to the RecyclerView.
        View loadingview = mInflater.inflate(R.layout.pager_loading_loading, parent, false);
        return loadingview;
    }

    /**
     * 获取异常View
     *
     */
    protected View getErrorView(ViewGroup parent) {
        View none = mInflater.inflate(R.layout.activity_none_view, parent, false);
        return none;
    }

    /**
     * 获取空数据View
     */
    protected View getEmptyView(ViewGroup parent) {
        View none = mInflater.inflate(R.layout.pager_loading_empty, parent, false);
        return none;
    }


    /**
     * 加载完成，隐藏加载动画
     */
    public void loadSuccess() {
        // loadSuccess sets the same status as loadEmpty. If the list is still empty after loading,
        // the empty-data view shows. A non-empty list ignores NODATA_STATUS.
        NODATA_STATUS = EMPTY;
        notifyDataSetChanged();
    }

    /**
     * 加载完成，加载内容为空
     */
    public void loadEmpty() {
        NODATA_STATUS = EMPTY;
        notifyDataSetChanged();
    }

    /**
     * 加载内容，加载异常
     */
    public void loadError() {
        // The error view appears only while the list is null or empty.
        NODATA_STATUS = ERROR;
        notifyDataSetChanged();
    }

    /**
     * 重新开始加载数据
     */
    public void loadStart() {
        // The loading view replaces the placeholder only while the list is null or empty. Rows
        // that already exist keep showing.
        NODATA_STATUS = LOADING;
        notifyDataSetChanged();
    }


    /**
     * 绑定数据
     *
     * @param holder
     * @param item
     * @param position
     */
    public abstract void onInjectView(BaseAdapter.RecyclerHolder holder, T item, int position);

    /**
     * 获取内容itemType
     *
     * @param position
     * @return
     */
    public abstract int getContentViewType(int position,T t);
    /**
     * 创建ViewHolder
     *
     * @param parent
     * @param viewtype
     * @return
     */
    public abstract BaseAdapter.RecyclerHolder creatContentHolder(ViewGroup parent, int viewtype);


    /**
     * 基础ViewHolder
     */
    public static class RecyclerHolder extends RecyclerView.ViewHolder {

        public RecyclerHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T get(int viewId) {
            // Every call runs findViewById on itemView with no caching. The unchecked cast means a
            // wrong target type surfaces as a ClassCastException at the caller.
            return (T) itemView.findViewById(viewId);
        }

        //文本设置
        public void setText(int viewId, String text) {
            // Null or empty text is written as an empty string, so a recycled row does not keep
            // the previous item's text.
            if(TextUtils.isEmpty(text)){
                ((TextView) get(viewId)).setText("");
            }else{
                ((TextView) get(viewId)).setText(text);
            }
        }

        /**
         * Unlike setText, this passes the text through unchanged, with no empty check.
         */
        public void setButtonText(int viewId, String text) {
            ((Button) get(viewId)).setText(text);
        }

        public void setText(int viewId, Spanned text) {
            if(TextUtils.isEmpty(text)){
                ((TextView) get(viewId)).setText("");
            }else{
                ((TextView) get(viewId)).setText(text);
            }
        }

        public void setTextColor(int viewId, int color) {
            ((TextView) get(viewId)).setTextColor(color);
        }

        //图片设置
        public void setImageResource(int viewId, int resId) {
            ((ImageView) get(viewId)).setImageResource(resId);
        }

        public void setImageBitmap(int viewId, Bitmap bm) {
            ((ImageView) get(viewId)).setImageBitmap(bm);
        }

        public void setImageDrawable(int viewId, Drawable drawable) {
            ((ImageView) get(viewId)).setImageDrawable(drawable);
        }

        //网络图片设置
        public void setImageUrl(int id, String url) {
            // Loader exceptions are printed and otherwise ignored, and the same holds for the
            // other image-URL setters below.
            try {
                ImgLoader.loadToImg(
                        url,
                        (ImageView) get(id)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        public void setOnlyUrl(int id, String url){
            try {
                ImgLoader.onlyLoadUrl(url, (ImageView) get(id));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setImageUrl(int id, String url, int defaultRes) {
            try {
                ImgLoader.loadToImg(
                        url,
                        defaultRes,
                        (ImageView) get(id)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setImageCilcleUrl(int id, String url, int defaultRes) {
            try {
                ImgLoader.loadToCilcleImage(
                        url,
                        defaultRes,
                        (ImageView) get(id)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //点击事件
        public void setOnClickListener(int viewId, View.OnClickListener l) {
            get(viewId).setOnClickListener(l);
        }

        /**
         * Sets the listener on the whole row, not on one child view.
         */
        public void setOnClickListener(View.OnClickListener l) {
            itemView.setOnClickListener(l);
        }

        public void setOnLongClickListener(View.OnLongClickListener l) {
            itemView.setOnLongClickListener(l);
        }
    }

    public IRecyclerAdapterListener listener;

    public void setRecyclerAdapterListener(IRecyclerAdapterListener l) {
        listener = l;
    }

    public interface IRecyclerAdapterListener {
        public void refresh();
    }
}
