/*
 * Lists interest groups as rows with a circular logo, a name and one action button. For groups the
 * user already belongs to (flag_join 1), the button reads "查看" and opens InterestActivity with
 * that group. Otherwise it reads "加入" and sends a join request through AddInterestProrocal with
 * the group id. On success, the row's item is marked joined in place,
 * BaseApplication.isUpdateInterest is set, and InterestActivity opens. On failure, a toast is
 * built from the error.
 */
package tv.buka.theclass.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoAdapter;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.InterestLikeInfo;
import tv.buka.theclass.protocol.AddInterestProrocal;
import tv.buka.theclass.ui.activity.InterestActivity;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.image.ImgLoader;

public class OrganizationInterestAdapter extends AutoAdapter<InterestLikeInfo>  {
    public OrganizationInterestAdapter(BaseActivity activity, List<InterestLikeInfo> data) {
        super(activity, data);
    }

    @Override
    protected BaseHolder<InterestLikeInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.shop_item_layout, parent, false);
        // The anonymous holder looks up its views on every refreshView call instead of caching
        // them.
        return new BaseHolder<InterestLikeInfo>(mActivity, view) {

            @Override
            protected void refreshView() {
                ImageView mShopIcon = (ImageView) itemView.findViewById(R.id.shop_icon);
                TextView mShopTitle = (TextView) itemView.findViewById(R.id.shop_title);
                final TextView mAddInterest = (TextView) itemView.findViewById(R.id.add_interest);
                ImgLoader.loadToCilcleImage(mData.interest_group_logo_url, R.mipmap.avatar, mShopIcon);
                mShopTitle.setText(mData.interest_group_name);

                // Any flag_join value other than 1 is treated as not joined.
                if (mData.flag_join == 1) {
                    mAddInterest.setText("查看");
                } else {
                    mAddInterest.setText("加入");
                }
                mAddInterest.setVisibility(View.VISIBLE);
                // The listener reads mData when clicked, so it sees the flag change made by an
                // earlier successful join on the same binding.
                mAddInterest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mData.flag_join == 1) {
                            Intent it = new Intent(mActivity, InterestActivity.class);
                            it.putExtra("interest", mData);
                            mActivity.startActivity(it);
                        } else {
                            new AddInterestProrocal()
                                    .withId(mData.interest_group_id).execute(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    ToastUtil.showToast("加入成功");
                                    // Label and flag are updated directly, so the row shows the
                                    // joined state without reloading the list.
                                    mAddInterest.setText("查看");
                                     mData.flag_join = 1;
                                    // The static flag is set before navigation, so it is already
                                    // true when InterestActivity starts.
                                    BaseApplication.isUpdateInterest = true;
                                    Intent it1 = new Intent(mActivity, InterestActivity.class);
                                    it1.putExtra("interest", mData);
                                    mActivity.startActivity(it1);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtil.showToast(throwable);
                                }
                            });
                        }
                    }
                });
            }
        };
    }
}
