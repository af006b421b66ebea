/*
 * Shows the class groups found for a phone number and lets the user join one. load runs the lookup
 * with the number passed in mExtraData and stores the list in mData. getSuccessView then fills the
 * title and the list from those two fields, while getEmptyView reports an analytics event instead.
 * Selecting a row in the adapter toggles the join button. onClick joins the chosen class, saves
 * the class id and the returned user, and moves on to MainActivity.
 */
package tv.buka.theclass.ui.pager;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.bean.ClassGroupInfo;
import tv.buka.theclass.bean.UserInfo;
import tv.buka.theclass.protocol.FindClassGroupByPhoneNumProtocol;
import tv.buka.theclass.protocol.JoinClassGroupProtocol;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.ui.adapter.ClassGroupAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;

public class SelectClassGroupPager extends BasePager<List<ClassGroupInfo>>{

	/**
	 * This is a static flag, shared by every instance, that getEmptyView reads to pick which
	 * failure event to report.
	 */
	public static boolean fromRegister = false;

	@Bind(R.id.tv_title_bar)
	TextView tvTitle;
	@Bind(R.id.rv_select_class)
	RecyclerView rvSelectClass;
	@Bind(R.id.btn_join_now)
	Button btnJoinNow;
	@Bind(R.id.tv_msg)
	TextView tvMsg;

	private ClassGroupAdapter mAdapter;

	public SelectClassGroupPager(BaseActivity context) {
		super(context);
	}

	@Override
	protected int getBindRes() {
		return R.layout.pager_select_class;
	}

	/**
	 * The lookup result is kept in mData before it is checked, because initView later builds the
	 * adapter from that field.
	 */
	@Override
	protected LoadingPager.LoadResult load() {
		/** 获取绑定的手机号码 **/
		String phoneNum = (String) mExtraData;

		/** 用手机号码请求网络查询班级列表 **/
		mData = new FindClassGroupByPhoneNumProtocol(phoneNum).load();
		return check(mData);
	}

	@Override
	protected View getSuccessView() {
		initView();
		return mView;
	}

	@Override protected View getEmptyView(){
		/** 查询失败统计 **/
		if(fromRegister){
			MobclickAgent.onEvent(mActivity, "event_search_headmaster_fail_register");
		}else{
			MobclickAgent.onEvent(mActivity, "event_search_headmaster_fail_normal");
		}

		return ViewUtil.getTextView(mActivity,"此账号没有班级");
	}

	private void initView() {
		// The format string receives mExtraData, the same phone number that load used for the
		// lookup.
		tvTitle.setText(String.format(UIUtil.getString(R.string.your_find_result), mExtraData));

		/** 加载班级列表数据 **/
		RecyclerView.LayoutManager lm = new LinearLayoutManager(mActivity);
		rvSelectClass.setLayoutManager(lm);
		mAdapter = new ClassGroupAdapter(mActivity, (List<ClassGroupInfo>) mData);
		// On true the button becomes clickable and the hint text is cleared. On false the button
		// is disabled and the hint asks the user to select a class.
		mAdapter.setOnClassGroupSelectListener(new Action1<Boolean>() {
			@Override
			public void call(Boolean isSelected) {
				ViewUtil.setBtnClickable(btnJoinNow, isSelected);
				tvMsg.setText(isSelected ? "" : UIUtil.getString(R.string.please_select_class));
			}
		});

		rvSelectClass.setAdapter(mAdapter);
	}

	@OnClick(R.id.btn_join_now)
	public void onClick() {
		// mAdapter is assigned only in initView, so this handler relies on the success view having
		// been built first.
		final int classId = mAdapter.getSelectedClassId();

		LogUtil.d(TAG,"加入班级圈, class_id = " + classId);

		/** 保存用户选择班级的 id **/
		UserUtil.saveClassId(classId);

		LogUtil.d(TAG,"加入班级圈, class_id = " + classId);

		/** 请求网络加入班级圈 **/
		new JoinClassGroupProtocol(classId).execute(new Action1<UserInfo>() {
			@Override
			public void call(UserInfo userInfo) {
				/** 保存用户密码到本地信息 **/
				userInfo.pwd = UserUtil.getPassword();

				// UserUtil keeps no password on the device, so this copies "" into the response
				// before saving.
				UserUtil.saveUserInfo2Local(userInfo);

				// MainActivity starts and this activity finishes only on success. On failure the
				// user stays on this page with a toast and can tap again.
				mActivity.startActivity(new Intent(mActivity, MainActivity.class));
				mActivity.finish();

			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable e) {
				LogUtil.d(TAG,"加入班级圈失败, class_id = " + classId);
				Toast.makeText(mActivity, "加入班级失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Casts the argument to String, so any value that is not a String throws ClassCastException
	 * here.
	 */
	public static Serializable getExtraData(Object e){
		return (String) e;
	}
}
