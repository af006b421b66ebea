/*
 * Builds BasePager instances, either from a moments position through a fixed switch or from any
 * pager class through its public BaseActivity constructor. Unlike FragmentFactory, both paths fail
 * loudly: an unmapped position throws IllegalArgumentException, and a reflection failure throws
 * RuntimeException, so a non-null pager is the only normal result.
 */
package tv.buka.theclass.factory;

import java.lang.reflect.Constructor;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.ui.pager.MomentsAllPager;
import tv.buka.theclass.ui.pager.MomentsSchoolPager;
import tv.buka.theclass.ui.pager.MyInterestPager;
import tv.buka.theclass.utils.LogUtil;

/**
 * Pager的生产工厂
 */
public class PagerFactory
{

	private static final String TAG = "PagerFactory";

	public static final int MOMENTS_ALL = 0;

	public static final int MOMENTS_HOMEWORK = 1;

	/**
	 * The position constants are 0, 1 and 3, and 2 has no case. Passing 2 therefore reaches the
	 * IllegalArgumentException below.
	 */
	public static final int MOMENTS_SCHOOL = 3;

	public static BasePager createMomentsPager(BaseActivity baseActivity, int position)
	{

		BasePager basePager = null;

		switch (position)
		{
			case MOMENTS_ALL:
				basePager = new MomentsAllPager(baseActivity);
				break;
			case MOMENTS_HOMEWORK:
				// MOMENTS_HOMEWORK maps to MyInterestPager.
				basePager = new MyInterestPager(baseActivity);
				break;
			case MOMENTS_SCHOOL:
				basePager = new MomentsSchoolPager(baseActivity);
				break;
			default:
				break;
		}

		// Any position without a case leaves basePager null, and this turns that into an exception
		// instead of a null return.
		if (basePager == null)
		{
			throw new IllegalArgumentException("参数错误，无法创建pager");
		}

		return basePager;
	}

	/**
	 * create a pager by simple class through its BaseActivity constructor.
	 *
	 * @param clazz
	 *		pager class
	 * @return new pager instance
	 */
	public static BasePager createPager(Class<? extends BasePager> clazz, BaseActivity baseActivity)
	{
		BasePager basePager = null;
		try
		{
			Constructor[] cons = clazz.getConstructors();
			for (Constructor c : cons)
			{
				System.out.println(c);
			}
			// getConstructor finds only public constructors whose single parameter is exactly
			// BaseActivity. A pager lacking one throws NoSuchMethodException, which is caught and
			// logged.
			Constructor<? extends BasePager> con = clazz.getConstructor(BaseActivity.class);
			basePager = con.newInstance(baseActivity);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			LogUtil.e(TAG, e);
		}
		// Any caught reflection failure leaves basePager null. Here it becomes a RuntimeException
		// naming the class, so callers never receive null.
		if (basePager == null)
		{
			throw new RuntimeException(TAG + ": " + clazz.getSimpleName() + " pager is null!!!");
		}

		return basePager;
	}

}
