/*
 * Builds a drop-down popup for picking an area in two levels. On construction the city list starts
 * loading the children of the given province id. Tapping a city checks that row, reports its id,
 * and loads that city's children into the district list. Both loads run SelectAreaProtocol on a
 * pool thread and apply the result through UIUtil.post. Picking a district records its name,
 * reports its id, and closes the popup, after which the dismiss listener receives the recorded
 * name. A load that returns an empty list also closes the popup, as does a touch that reaches the
 * popup's root view.
 */
package tv.buka.theclass.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoAdapter;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.protocol.SelectAreaProtocol;
import tv.buka.theclass.utils.ThreadManager;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;

public class AreaPopupWindowAdapter {
    private PopupWindow mPopupWindow;
    private RecyclerView rvCity;
    private RecyclerView rvDistrict;

    /**
     * This is the province id whose children fill the city list. It is fixed at construction.
     */
    private int mProvinceAreaId;

    private DistrictAdapter mDistrictAdapter;

    /**
     * This is set only when a district is tapped, so it is null until the first pick. It is not
     * cleared on dismiss, so later dismissals pass the last pick again.
     */
    private String mSelectedDistrictName;


    private Action1<String> mOnDismissListener;
    /**
     * Both lists call this: a city tap passes the city's id and a district tap passes the
     * district's id.
     */
    private Action1<Integer> mOnItemClickListener;

    public AreaPopupWindowAdapter(BaseActivity context, int areaId) {
        init(context, areaId);
    }

    private void init(BaseActivity context, int areaId) {
        mProvinceAreaId = areaId;
        initView(context);
    }

    private void initView(BaseActivity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_school_area, null);
        rvCity = (RecyclerView) view.findViewById(R.id.rv_city);
        rvDistrict = (RecyclerView) view.findViewById(R.id.rv_district);

        initCityList(context);
        initDistrictList(context);

        // The popup is created focusable, and it gets a non-null (empty-bitmap) background
        // together with outside touch. This is the usual PopupWindow setup that lets outside taps
        // and the back key dismiss it.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.call(mSelectedDistrictName);
                }
            }
        });

        // This handler sees only touches the two lists do not consume. Returning true consumes the
        // touch after closing the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private void initCityList(BaseActivity context) {
        CityAdapter myAdapter = new CityAdapter(context);

        ViewUtil.getRecyclerView(rvCity, myAdapter);
        rvCity.setBackgroundColor(UIUtil.getColor(R.color.bg_layout));

        // Loading starts here in the constructor, so city data may arrive before show is ever
        // called.
        loadDataAndNotifyView(myAdapter, mProvinceAreaId);
    }


    private void initDistrictList(BaseActivity context) {
        // The district adapter starts with no data and is filled only after a city tap.
        mDistrictAdapter = new DistrictAdapter(context, null);

        ViewUtil.getRecyclerView(rvDistrict, mDistrictAdapter);
        rvDistrict.setBackgroundColor(UIUtil.getColor(R.color.bg_item));
    }

    private void switchDistrictList(int cityId) {
        loadDataAndNotifyView(mDistrictAdapter, cityId);
    }

    private void loadDataAndNotifyView(final AutoAdapter<CommonInfo> adapter, final int areaId) {
        adapter.setIsLoading(true);
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // load runs on the pool thread. Its result is handed back in a runnable posted
                // through UIUtil.post, which is where the adapter and popup are touched.
                final List<CommonInfo> data = (List<CommonInfo>) new SelectAreaProtocol().as(areaId).load();
                UIUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        // An area without sub-areas closes the popup
                        if (data != null && data.isEmpty()) {
                            mPopupWindow.dismiss();
                        } else {
                            // A null result also lands here and is passed to the adapter as-is.
                            // Only a non-null empty list closes the popup.
                            adapter.setDataAndNotifyDataSetChanged(data);
                        }
                    }
                });
            }
        });
    }

    public void show(View anchor) {
        if (mPopupWindow != null) {
            // The popup opens directly below the anchor view.
            mPopupWindow.showAsDropDown(anchor);
        }
    }

    public void setOnDismissListener(Action1<String> l) {
        mOnDismissListener = l;
    }

    public void setOnItemClickListener(Action1<Integer> l) {
        mOnItemClickListener = l;
    }

    class DistrictAdapter extends AutoAdapter<CommonInfo> {

        public DistrictAdapter(BaseActivity context, List<CommonInfo> data) {
            super(context, data);
            setOnItemClickListener(new BaseHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // position indexes the adapter's own mData list, so the clicked entry always
                    // comes from this adapter's current data.
                    CommonInfo info = mData.get(position);
                    mSelectedDistrictName = info.name;
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.call(info.id);
                    }
                    // The dismiss comes after the name is recorded, so the dismiss listener
                    // receives this district's name.
                    mPopupWindow.dismiss();
                }
            });
        }

        @Override
        protected View getErrorView(ViewGroup parent) {
            // The error view prompts the user to pick a city and is built from rvCity's context.
            TextView tv = ViewUtil.getTextView(rvCity.getContext(), "请选择城市");
            UIUtil.setTextSize(tv, 14);
            return tv;
        }

        @Override
        protected BaseHolder<CommonInfo> getHolder(ViewGroup parent) {
            View view = mLayoutInflater.inflate(R.layout.item_area, parent, false);
            view.setBackgroundDrawable(UIUtil.getDrawable(R.drawable.selector_blue_255));
            return new BaseHolder<CommonInfo>(mActivity, view) {

                @Override
                protected void refreshView() {
                    CheckedTextView tvCheck = (CheckedTextView) itemView;
                    tvCheck.setText(mData.name);
                    // The tick comes from the entry's _id being 1, not from taps. The id field is
                    // what gets reported on selection.
                    tvCheck.setChecked(mData._id == 1);

                }
            };
        }

    }

    class CityAdapter extends AutoAdapter<CommonInfo> {

        /**
         * This remembers the row view checked by the last tap so the next tap can uncheck it.
         */
        private CheckedTextView mLastTvChecked;

        public CityAdapter(BaseActivity context) {
            super(context, true);

            setOnItemClickListener(new BaseHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (mLastTvChecked != null) {
                        mLastTvChecked.setChecked(false);
                    }
                    int id = mData.get(position).id;
                    // Districts reload on every city tap. The outer listener is only called when
                    // the tapped view is a CheckedTextView.
                    switchDistrictList(id);
                    if (v instanceof CheckedTextView) {
                        mLastTvChecked = (CheckedTextView) v;
                        mLastTvChecked.setChecked(true);

                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.call(id);
                        }
                    }

                }
            });
        }

        @Override
        protected BaseHolder<CommonInfo> getHolder(ViewGroup parent) {
            View view = mLayoutInflater.inflate(R.layout.item_area, parent, false);
            view.setBackgroundDrawable(UIUtil.getDrawable(R.drawable.selector_blue_240));
            return new BaseHolder<CommonInfo>(mActivity, view) {
                @Override
                protected void refreshView() {
                    CheckedTextView tvCheck = (CheckedTextView) itemView;
                    tvCheck.setText(mData.name);
                    // Same rule as the district rows: a row starts ticked only when its entry's
                    // _id is 1.
                    tvCheck.setChecked(mData._id == 1);
                }
            };
        }
    }
}
