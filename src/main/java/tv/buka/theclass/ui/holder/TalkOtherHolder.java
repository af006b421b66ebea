/*
 * Shows one group-chat item from a MomentInfo through a private HolderHelper. The helper is built
 * with the four bound views on the first refresh and reused after that. Each refreshView passes
 * the current mData to the helper and then has it fill the views, so setData must always run
 * before the helper's refreshView.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.utils.image.ImgLoader;

/**
 * 群聊的Item展示
 */

public class TalkOtherHolder extends BaseHolder<MomentInfo>{


	@Bind(R.id.iv_head_talk)
	CircleImageView imageView;
	@Bind(R.id.talk_title_str)
	TextView mTalkTitle;
	@Bind(R.id.talk_content_str)
	TextView mTalkContent;
	@Bind(R.id.talk_member)
	TextView mName;
	private HolderHelper helper;


	public TalkOtherHolder(BaseActivity activity, View itemView) {
		super(activity, itemView);
	}

	@Override
	public void refreshView() {
		if (helper == null){
			helper = new HolderHelper(imageView,mTalkTitle,mTalkContent,mName);
		}
		helper.setData(mData);
		helper.refreshView();
	}

	private static class HolderHelper {
		private MomentInfo mData;
		CircleImageView imageView;
		TextView mTalkTitle;
		TextView mTalkContent;
		TextView mName;

		public HolderHelper(CircleImageView imageView,
		                    TextView mTalkTitle,
		                    TextView mTalkContent,
		                    TextView mName) {
			this.imageView = imageView;
			this.mTalkTitle = mTalkTitle;
			this.mTalkContent = mTalkContent;
			this.mName = mName;
		}

		public void setData(MomentInfo data) {
			this.mData = data;
		}

		public void refreshView() {
			// The title view gets posts_content and the content view gets posts_conclustion.
			this.mTalkTitle.setText(mData.posts_content);
			this.mTalkContent.setText(mData.posts_conclustion);
			// A flag_teacher of exactly 1 shows teacher_name; any other value, such as 0, shows
			// user_name.
			mName.setText(1 == mData.flag_teacher ? mData.teacher_name : mData.user_name);
			// Loads the avatar url into imageView, passing R.mipmap.avatar as the default image.
			ImgLoader.loadToImg(mData.user_avatar_url, R.mipmap.avatar, imageView);
		}

		private void showSpecialtyLabel() {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(85, 85);
			params.setMargins(10, 0, 10, 0);
		}
	}
}
