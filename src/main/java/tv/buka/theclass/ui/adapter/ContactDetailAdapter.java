/*
 * Shows one contact per row: an avatar, a title with the child's name, a subtitle with the phone
 * number, and a status label on the right chosen by flag_join. Tapping a row whose flag is 0 asks
 * for confirmation and then sends an invite, marking the row as invited on success. Tapping any
 * other row registers its holder on RxBus and opens the contact's info pager, so a later event of
 * type 106 removes that row. mRegisteredHolder makes sure only one holder is registered at a time.
 */
package tv.buka.theclass.ui.adapter;

import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.ContactDetailInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.protocol.ContactInviteProtocol;
import tv.buka.theclass.ui.pager.ContactUserInfoPager;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.rx.RxBus;

public class ContactDetailAdapter extends BaseAdapter<ContactDetailInfo> {

    /**
     * Status labels indexed by flag_join, so only 0, 1 and 2 are valid; any other value makes
     * refreshView throw ArrayIndexOutOfBoundsException.
     */
    private final String[] FLAG_INVITE = new String[]{"邀请", "已邀请", "已加入"};

    /**
     * Holder currently subscribed on RxBus, shared by every holder of this adapter; replaced on
     * each tap of a non-invite row and cleared when its event arrives.
     */
    private ContactHolder mRegisteredHolder;

    public ContactDetailAdapter(BaseActivity context, List<ContactDetailInfo> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder<ContactDetailInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_contact, parent, false);
        return new ContactHolder(mActivity, view);
    }


    public class ContactHolder extends BaseHolder<ContactDetailInfo> {

        @Bind(R.id.iv_head)
        CircleImageView ivHead;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_subtitle)
        TextView tvSubTitle;
        @Bind(R.id.tv_right)
        TextView tvRight;

        public ContactHolder(BaseActivity mActivity, View view) {
            super(mActivity, view);
        }

        @Override
        protected void refreshView() {
            ImgLoader.loadToImg(mData.head_url, R.mipmap.avatar, ivHead);
            tvTitle.setText(UIUtil.getString(R.string.xxx_s_parent, mData.contact_children_name));
            tvSubTitle.setText(UIUtil.getString(R.string.phone_num_s, mData.contact_phone_num));

            // Copied into a final local so the click listener sees the flag as it was when the row
            // was bound; after a successful invite the row is bound again, giving the listener the
            // new value.
            final int flagJoin = mData.flag_join;
            tvRight.setText(FLAG_INVITE[mData.flag_join]);
            // Rows already invited (1) or joined (2) use the hint colour; only invitable rows keep
            // the main colour.
            tvRight.setTextColor(UIUtil.getColor(flagJoin == 1 || flagJoin == 2 ? R.color.textColorHint : R.color.main));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flagJoin == 0) {
                        new AlertDialogWrapper(mActivity).single(String.format("向%s发送%s 班级圈邀请码?", tvTitle.getText(), mActivity.getTitleText())).onSure(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                onInvite(integer);
                            }
                        });
                    } else {
                        String title = mActivity.getTitleText();
                        mData.school_and_grade_name = title;
                        // Unregistering the previous holder first keeps a single subscriber, so
                        // one event removes only the row opened last.
                        if (mRegisteredHolder != null) {
                            RxBus.unregister(mRegisteredHolder);
                        }
                        mRegisteredHolder = ContactHolder.this;
                        RxBus.register(ContactHolder.this);
                        UIUtil.gotoPagerActivity(mActivity, mData.contact_id, ContactUserInfoPager.class, title);
                    }
                }
            });
        }

        @Subscribe
        public void onEvent(RxInfo info) {
            // Removes this row from the shared list and reports the removal, then drops the
            // subscription so a later event cannot remove another row through this holder.
            if (info.getType() == 106) {
                ContactDetailAdapter.this.mData.remove(getAdapterPosition());
                ContactDetailAdapter.this.notifyItemRemoved(getAdapterPosition());
                RxBus.unregister(this);
                mRegisteredHolder = null;
            }
        }

        /**
         * 发送邀请
         */
        private void onInvite(int option) {
            final ProgressDialog pd = UIUtil.showProgressDialog(mActivity, UIUtil.getString(R.string.inviting));
            new ContactInviteProtocol(mData.contact_id).execute(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    pd.dismiss();
                    // The Boolean result is not checked: any success callback sets the flag to
                    // invited, and the rebind then shows the invited label in the hint colour.
                    mData.flag_join = 1;
                    ContactDetailAdapter.this.notifyItemChanged(getAdapterPosition());
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    pd.dismiss();
                    ToastUtil.showToast(throwable);
                }
            });
        }


    }

}
