/*
 * Lists moments in a pull-to-refresh list. load fetches nothing, so the first page is requested in
 * initView once the success view is built. onRefresh replaces the list with a fresh first page,
 * and onLoad appends the page that follows the last post. All three requests write into infOList,
 * the list the adapter was given, and then notify the adapter. Both pull callbacks call finishPull
 * on success and on error, so the pull indicator always ends.
 */
package tv.buka.theclass.ui.pager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.protocol.MomentsProtocol;
import tv.buka.theclass.ui.adapter.WorkListAdapter;
import tv.buka.theclass.ui.fragment.PostsDetailFrag;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.ui.widget.divider.DividerItemDecoration;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;

public class WorkFormPager extends BasePager<List<MomentInfo>> implements
		BasePullLayout.OnPullCallBackListener {

	@Bind(R.id.home_pull)
	PullLayout pullLayout;
	@Bind(R.id.home_recy)
	RecyclerView recyclerView;
	private WorkListAdapter adapter;
	/**
	 * This list is shared with the adapter built in initView; each callback mutates this same
	 * instance and then calls notifyDataSetChanged.
	 */
	List<MomentInfo> infOList = new ArrayList<MomentInfo>();

	public WorkFormPager(BaseActivity context) {
		super(context);

	}

	@Override
	protected LoadingPager.LoadResult load() {
		return check("");
	}

	@Override
	protected View getSuccessView() {
		initView();
		return mView;
	}

	private void initView() {
		// Registering this pager sends pull-down gestures to onRefresh and pull-up gestures to
		// onLoad.
		pullLayout.setOnPullListener(this);

		adapter = new WorkListAdapter(mActivity,infOList);
		adapter.setOnItemClickListener(new BaseHolder.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// position indexes infOList directly; the tapped post's posts_id opens the detail
				// screen, and then this activity finishes.
				UIUtil.gotoFragmentActivity(mActivity,
						infOList.get(position).posts_id,
						PostsDetailFrag.class, "帖子详情");
				mActivity.finish();
			}
		});

		recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		DividerItemDecoration divider = new DividerItemDecoration(mActivity,
				1,
				UIUtil.getDrawable(R.drawable.divider_transparent));
		recyclerView.addItemDecoration(divider);
		recyclerView.setAdapter(adapter);

		// The first page is requested only after the adapter is attached, and its items are
		// appended to the initially empty list.
		new MomentsProtocol().as(1).execute(new Action1<List<MomentInfo>>() {
			@Override
			public void call(List<MomentInfo> momentInfos) {
				LogUtil.d("*****", "home work listsize = " + momentInfos.size());
				infOList.addAll(momentInfos);
				adapter.notifyDataSetChanged();
			}
		});


	}

	@Override
	protected int getBindRes() {
		return R.layout.home_list_layout;
	}

	// 刷新回调，重新请求数据并刷新界面，请求结束后调用finishPull()
	@Override
	public void onRefresh() {
		new MomentsProtocol().as(1).execute(new Action1<List<MomentInfo>>() {
			@Override
			public void call(List<MomentInfo> momentInfos) {
				LogUtil.d("*****", "call home work listsize = " + momentInfos.size());
				// The old items are cleared only when new ones arrive, so a failed refresh keeps
				// the current list, while a refresh that returns zero items empties it.
				pullLayout.finishPull();
				infOList.clear();
				infOList.addAll(momentInfos);
				adapter.notifyDataSetChanged();
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable e) {
				LogUtil.d("*****", "refresh error");
				ToastUtil.showToast(e);
				pullLayout.finishPull();
			}
		});
	}

	// 加载更多回调，从最后一条帖子之后请求数据，请求结束后调用finishPull()
	@Override
	public void onLoad() {
		// 列表为空时没有可作为起点的帖子
		if (infOList.isEmpty()) {
			pullLayout.finishPull();
			return;
		}
		// The last post's posts_id is the starting point. For example, with three posts whose last
		// id is 42, since(42) asks for what follows, and the results are appended after those
		// three.
		new MomentsProtocol().as(1)
				.since(infOList.get(infOList.size() - 1).posts_id)
				.execute(new Action1<List<MomentInfo>>() {
					@Override
					public void call(List<MomentInfo> momentInfos) {
						LogUtil.d("*****", "load more home work listsize = " + momentInfos.size());
						pullLayout.finishPull();
						infOList.addAll(momentInfos);
						adapter.notifyDataSetChanged();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable e) {
						LogUtil.d("*****", "load error");
						ToastUtil.showToast(e);
						pullLayout.finishPull();
					}
				});
	}

}
