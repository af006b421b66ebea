/*
 * Shows and edits the signed-in user's avatar, name and parent type. On create it fills the views
 * from UserUtil's local copy, then fetches the user from the server, saves the first entry locally
 * and fills the views again. Tapping the avatar row opens an upload dialog, and the name and
 * parent rows start separate editor screens. RxInfo events on the bus update the text and send the
 * change to the server. Activity and permission results go to the upload adapter and PromiseUtil,
 * and only once the first avatar tap has created them.
 */
package tv.buka.theclass.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;
import rx.functions.Action2;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.ParentIRelativeBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.bean.UserBean;
import tv.buka.theclass.prorocolencry.ModifyPersonalInfoProtocol;
import tv.buka.theclass.prorocolencry.UserInfoProtocol;
import tv.buka.theclass.ui.activity.user.SelectDataActivity;
import tv.buka.theclass.ui.activity.user.SingleEditActivity;
import tv.buka.theclass.ui.adapter.UploadImgAdapter;
import tv.buka.theclass.utils.PromiseUtil;
import tv.buka.theclass.utils.RelativeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.rx.RxBus;

public class PersonalInfoActivity extends BaseActivity {
	@Bind(R.id.head)
	CircleImageView head;
	@Bind(R.id.name)
	TextView name;
	@Bind(R.id.parent)
	TextView parent;

	private UploadImgAdapter mUploadImgAdapter;
	PromiseUtil promeseUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);
		// Binding must come before initView and initData, because both write to the bound head,
		// name and parent fields.
		ButterKnife.bind(this);
		initView();
		initData();
		// Paired with unregister in onDestroy, so the bus drops this activity when it ends.
		RxBus.register(this);
	}

	private void initView() {
		initToolbar("我的资料", true);
		new UserInfoProtocol().execute(new Action1<BaseBean<List<UserBean>>>() {
			@Override
			public void call(BaseBean<List<UserBean>> listBaseBean) {
				// The user at index 0 replaces the local copy, and initData then redraws all three
				// views from it.
				UserUtil.saveUserBean2Local(listBaseBean.data.get(0));
				initData();
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				throwable.printStackTrace();
			}
		});
	}

	private void initData() {
		ImgLoader.loadToImgAsBitmap(UserUtil.getAvatarUrl(),R.mipmap.avatar,head);
		name.setText(UserUtil.getUserName());
		parent.setText(RelativeUtil.getParentType(UserUtil.getParentTypeId()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RxBus.unregister(this);
	}

	@OnClick({R.id.head_container,R.id.name_container,R.id.parent_container})
	public void onClick(View view) {

		Intent intent = null;
		switch (view.getId()) {
		case R.id.head_container:
			// One PromiseUtil is built on the first tap and shared with the adapter.
			if (promeseUtil == null) {
				promeseUtil = new PromiseUtil(mActivity);
			}
			if (mUploadImgAdapter == null) {
				// Built once with the avatar URL current at that moment. Its callback saves the
				// new path and reloads head from UserUtil, and later taps reuse this adapter.
				mUploadImgAdapter = new UploadImgAdapter(mActivity, 0,new Action2<String, Integer>() {
					@Override
					public void call(String path, Integer position) {
						UserUtil.saveAvatar(path);
						ImgLoader.loadToImgAsBitmap(UserUtil.getAvatarUrl(), R.mipmap.avatar,head);
					}
				}, UserUtil.getAvatarUrl(),promeseUtil);
			}
			mUploadImgAdapter.showDialog();
			break;
		case R.id.name_container:
			intent = new Intent(mActivity, SingleEditActivity.class);
			// No request code is used and the result is not read here; these rows change on screen
			// only through onEvent.
			intent.putExtra("type", 201);
			intent.putExtra("title", "修改我的姓名");
			break;
		case R.id.parent_container:
			intent = new Intent(mActivity, SelectDataActivity.class);
			intent.putExtra("selectType", 1);
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Subscribe
	public void onEvent(RxInfo info) {
		// Type 601 carries a ParentIRelativeBean, whose name is shown and whose code is sent to
		// the server. Type 703 carries the new name as a String. Other types are ignored, and the
		// view changes before the server replies.
		if (info.getType() == 601) {
			ParentIRelativeBean data = (ParentIRelativeBean) info.getData();
			parent.setText(data.name);
			changeParent(data.code);
		} else if (info.getType() == 703) {
			String name = (String) info.getData();
			this.name.setText(name);
			changeName(name);
		}
	}

	private void changeParent(String code) {
		new ModifyPersonalInfoProtocol().ParentType(code).execute(new Action1<BaseBean<List<UserBean>>>() {
			@Override
			public void call(BaseBean<List<UserBean>> listBaseBean) {
				ToastUtil.showToast(listBaseBean.message);
				// The server message is toasted either way, but the local user is replaced only
				// when code is 1.
				if(listBaseBean.code == 1){
					UserUtil.saveUserBean2Local(listBaseBean.data.get(0));
				}
			}
		});
	}

	private void changeName(String name) {
		new ModifyPersonalInfoProtocol().UserName(name).execute(new Action1<BaseBean<List<UserBean>>>() {
			@Override
			public void call(BaseBean<List<UserBean>> listBaseBean) {
				ToastUtil.showToast(listBaseBean.message);
				if(listBaseBean.code == 1){
					UserUtil.saveUserBean2Local(listBaseBean.data.get(0));
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stays null until the first avatar tap, so results that arrive earlier are not forwarded.
		if (mUploadImgAdapter != null) {
			mUploadImgAdapter.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(promeseUtil != null){
			promeseUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
