/*
 * Provides a ListView-style adapter base over a list of T. Rows come either from a layout id or
 * from a ViewCreater callback, and getView reuses convertView, wraps it in a ViewHolder and passes
 * the item to onInjectView. ViewHolder caches child-view lookups in a SparseArray. In row mode the
 * cache is stored as the row view's tag, so recycled rows skip findViewById. When built with an
 * Activity, it caches the activity's views in its own array instead.
 */
package tv.buka.theclass.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.image.ImgLoader;

public abstract class CommonAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater mInflater;
    /**
     * Used only when viewCreater is null.
     */
    protected int mLayoutID;
    protected ViewCreater viewCreater;


    public CommonAdapter(Context ctx, List<T> list, int LayoutID) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        mList = list;
        mLayoutID = LayoutID;
    }


    /**
     * mLayoutID stays 0 here, so every row comes from viewCreater.
     */
    public CommonAdapter(Context ctx, List<T> list, ViewCreater viewCreater) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        mList = list;
        this.viewCreater = viewCreater;
    }

    @Override
    public int getCount() {
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Returns null for a null or empty list. Otherwise the position must be a valid index of
        // mList.
        return mList != null && mList.size() > 0 ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //convertView为null的时候初始化convertView。
        if (convertView == null) {
            // The creator takes precedence over mLayoutID whenever it is set.
            if (viewCreater != null) {
                convertView = viewCreater.creatView();
            } else {
                // Inflating with a null root means the layout's root layout_ attributes are not
                // resolved against the list.
                convertView = mInflater.inflate(mLayoutID, null);
            }
        }

        // A new ViewHolder per call is cheap because its lookups read the SparseArray cached on
        // the convertView's tag.
        ViewHolder viewHolder = new ViewHolder(convertView);
        // Binding exceptions are printed and swallowed, and the row is returned anyway.
        try {

            onInjectView(position, getItem(position), viewHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    protected abstract void onInjectView(int position, T t, ViewHolder vh);

    public interface ViewCreater {
        public View creatView();
    }

    public static class ViewHolder {
        private Activity mActivity;
        /**
         * Exactly one of mActivity and mConvertView is set, depending on which constructor built
         * the holder.
         */
        private View mConvertView;
        private android.util.SparseArray<View> mViewArray;

        public ViewHolder(View convertView) {
            mConvertView = convertView;
        }

        /**
         * In this mode get looks views up in the activity rather than in a row.
         */
        public ViewHolder(Activity activity) {
            mActivity = activity;
        }

        public View findViewById(int viewId) {
            return get(viewId);
        }

        public View getView() {
            return mConvertView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T get(int viewId) {
            // Row mode assumes the row's tag is either null or this SparseArray. Any other tag
            // object makes the cast throw.
            if (mActivity == null) {
                SparseArray<View> viewHolder = ((SparseArray<View>) mConvertView.getTag());
                if (viewHolder == null) {
                    viewHolder = new SparseArray<View>();
                    mConvertView.setTag(viewHolder);
                }
                View childView = viewHolder.get(viewId);
                if (childView == null) {
                    childView = mConvertView.findViewById(viewId);
                    // A missing id caches null, so the next get for it searches again.
                    viewHolder.put(viewId, childView);
                }
                return (T) childView;
            }
            // In activity mode the cache lives in this holder instance only.
            if (mViewArray == null) {
                mViewArray = new SparseArray<View>();
            }
            View childView = mViewArray.get(viewId);
            if (childView == null) {
                childView = mActivity.findViewById(viewId);
                mViewArray.put(viewId, childView);
            }
            return (T) childView;
        }

        //文本设置
        public void setText(int viewId, String text) {
            // Empty text is written as "", which clears text left by a reused row.
            if (TextUtils.isEmpty(text)) {
                ((TextView) get(viewId)).setText("");
            } else {
                ((TextView) get(viewId)).setText(text);
            }
        }

        public void setButtonText(int viewId, String text) {
            ((Button) get(viewId)).setText(text);
        }

        public void setText(int viewId, Spanned text) {
            if (TextUtils.isEmpty(text)) {
                ((TextView) get(viewId)).setText("");
            } else {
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
            // Shows R.mipmap.avatar as the default. Exceptions from the loader are printed and
            // otherwise ignored.
            try {
                ImgLoader.loadToImg(
                        url,
                        R.mipmap.avatar,//默认值
                        (ImageView) get(id)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setHeadImageUrl(int id, String url) {
        }

        public void setRoundHeadImageUrl(int id, String url) {
        }

        //设置控件显示
        public void setVisibility(int viewId, int visibility) {
            get(viewId).setVisibility(visibility);
        }

        //点击事件
        public void setOnClickListener(int viewId, View.OnClickListener l) {
            get(viewId).setOnClickListener(l);
        }

        /**
         * Applies to the whole row view, so it needs a holder built from a View.
         */
        public void setOnClickListener(View.OnClickListener l) {
            mConvertView.setOnClickListener(l);
        }

    }
}
