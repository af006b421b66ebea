/*
 * Maps tab and collection positions to new Fragment instances through two switch-based methods,
 * and builds any BaseFragment subclass by reflection. Every call creates a fresh instance. Nothing
 * is cached, so callers own the returned fragments. Unknown positions and reflection failures
 * yield null rather than an exception.
 */
package tv.buka.theclass.factory;

import android.support.v4.app.Fragment;

import tv.buka.theclass.Fragment.CollectArticleFragment;
import tv.buka.theclass.Fragment.CollectOnlineClassFragment;
import tv.buka.theclass.Fragment.CollectReadFragment;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.ui.fragment.HabitFragment;
import tv.buka.theclass.ui.fragment.MainFindFrag;
import tv.buka.theclass.ui.fragment.MainHomeFrag;
import tv.buka.theclass.ui.fragment.MainMomentsFrag;
import tv.buka.theclass.ui.fragment.MineFragment;
import tv.buka.theclass.utils.LogUtil;

/**
 * fragment的生产工厂
 */
public class FragmentFactory {
	private static final String TAG = "FragmentFactory";

	/**
	 * Tab positions run from 0 to 4 and are used as the switch cases in createHomeFragment.
	 */
	public static final int TAB_MAIN = 0;// 主页
	public static final int TAB_CIRCLE = 1;// 班级圈
	public static final int TAB_HABIT = 2;  //随我学页面（作业）
	public static final int TAB_DISCOVER = 3;  //发现界面
	// 我的界面
	public static final int TAB_ME = 4;


	/**
	 * Returns a new fragment for positions 0 to 4. Any other value, such as 5 or -1, falls through
	 * to default and returns null, so callers must check the result.
	 */
	public static Fragment createHomeFragment(int position) {
		Fragment frag = null;
		switch (position) {
			case TAB_MAIN:
				frag = new MainHomeFrag();
				break;
			case TAB_CIRCLE:
				frag = new MainMomentsFrag();
				break;
			case TAB_HABIT:
				frag = new HabitFragment();
				break;
			case TAB_DISCOVER:
				frag = new MainFindFrag();
				break;
			case TAB_ME:
				frag = new MineFragment();
				break;

			default:
				break;
		}
		return  frag;
	}

	/**
	 * 取得fragment的实例
	 *
	 * @param position
	 * @return
	 */
	public static Fragment createCollectFragment(int position) {
		Fragment frag = null;
		// The collection positions 0, 1 and 2 are bare literals. Any other position returns null.
		switch (position) {
			case 0:
				frag = new CollectArticleFragment();
				break;
			case 1:
				frag = new CollectReadFragment();
				break;
			case 2:
				frag = new CollectOnlineClassFragment();
				break;
			default:
				break;
		}
		return frag;
	}
	public static void destroyFragments(){
	}


	/**
	 * create a fragment by simple class
	 *
	 * @param clazz fragment class
	 * @return new fragment instance
	 */
	public static BaseFragment createFragment(Class<?> clazz) {
		BaseFragment frag = null;
		try {
			// Class.newInstance needs an accessible no-argument constructor. A missing
			// constructor, an abstract class, or a class that is not a BaseFragment
			// (ClassCastException) is logged, and the method then returns null.
			frag = (BaseFragment) clazz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, e);
		}
		return frag;
	}
}
