/*
 * Routes the app to screens from notification clicks and link strings. A path can be wrapped in
 * JSON under the urlScheme key and handed to MainActivity, and jumpJson later unwraps it. jump
 * sends http links to the web screen and dispatches other URIs on their path to detail activities,
 * passing query parameters as extras. jumpNotice either opens the message screen directly or
 * relaunches MainActivity with a notice flag, depending on whether this app owns the top task.
 */
package tv.buka.theclass.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tv.buka.theclass.activity.FeedbackDetailActivity;
import tv.buka.theclass.activity.OnlineClassDetailActivity;
import tv.buka.theclass.activity.PictureBookDetailActivity;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.mvp.activity.QuestionDetailActivity;
import tv.buka.theclass.ui.activity.ArticleActivity;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.ui.activity.OfflineCourseDetailActivity;
import tv.buka.theclass.ui.activity.WebActivity;
import tv.buka.theclass.ui.activity.habit.HabitInfoActivity;
import tv.buka.theclass.ui.activity.habit.HabitMainActivity;
import tv.buka.theclass.ui.activity.mine.MessageActivity;
import tv.buka.theclass.ui.fragment.PostsDetailFrag;
import tv.buka.theclass.utils.constant.ConstantNetUtil;

public class JumpPageUtil {
	/**
	 * JSON key under which toMainPathJump stores the route string and jumpJson reads it back.
	 */
	public static final String SCHEME = "urlScheme";
	public static final String EXTRA_TYPE = "extraType";

	/**
	 * 跳转到通知的操作<br>
	 * 如果当前栈顶是本程序，且baseActivity不为null,就只跳到通知页面<br>
	 * 否则跳到首页并带上通知页参数
	 */
	public static void jumpNotice(Context context) {
		// Goes straight to the message screen only when this app's activity is on top and a
		// BaseActivity is recorded as running; otherwise MainActivity is started with the extra
		// page=notice.
		if (isApplicationBroughtToBackground(context)&&BaseActivity.runningActivity!=null) {
			jumpToNotice(context);
		}else {
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra("page", "notice");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 声明intent标志
			// The second setFlags replaces the first, so the intent carries NEW_TASK plus
			// CLEAR_TOP; NEW_TASK is required when context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}
	/**
	 * 直接到通知页面
	 * @param context
	 */
	public static void jumpToNotice(Context context) {
		Intent intent = new Intent(context, MessageActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 声明intent标志
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Wraps path as {"urlScheme": path} and forwards it to toMainJump; a JSONException is only
	 * printed, and then nothing is launched.
	 */
	public static void toMainPathJump(String path, Context context) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.accumulate(SCHEME, path);
			String json = jsonObject.toString();
			toMainJump(json, context);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Hands the JSON string to MainActivity as the json extra; CLEAR_TOP reuses an existing
	 * MainActivity in the task instead of stacking another.
	 */
	public static void toMainJump(String json, Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 声明intent标志
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("json", json);
		context.startActivity(intent);
	}

	/**
	 * A missing or empty urlScheme opens the notice page. Any exception, including malformed JSON
	 * or a failed number parse inside jump, is caught and printed.
	 */
	public static void jumpJson(String json, Activity activity) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String path = jsonObject.optString(SCHEME);
			if(TextUtils.isEmpty(path))
			{
				jumpToNotice(activity);
			}else {
				jump(path, activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void jump(String url, Activity mActivity) {
		LogUtil.d("scheme", "url = " + url);
		if (TextUtils.isEmpty(url))
			return;

		// Any string beginning with http, so https too, opens the web screen with the whole string
		// as url.
		if (url.startsWith("http")) {
			Intent intent = new Intent(mActivity, WebActivity.class);
			intent.putExtra("url", url);
			mActivity.startActivity(intent);
			return;
		}

		Uri uri = Uri.parse(url);
		jump(uri, mActivity);
	}

	/**
	 * Dispatches on the URI path alone; the host is only logged. For /course, /drawbook and
	 * /feedback the id is parsed with Integer.parseInt, so a missing or non-numeric id throws
	 * NumberFormatException out of this method, whereas /feature catches it and opens nothing.
	 * Unknown paths show a toast asking the user to update the client.
	 */
	public static void jump(Uri uri, Activity mActivity) {
		String path = uri.getPath();
		String host = uri.getHost();
		LogUtil.d("scheme", "uri:path = " + path + " host = " + host);
		if ((path.equals("/post"))) {
			String postId = uri.getQueryParameter("postId");
			UIUtil.gotoFragmentActivity(mActivity, postId,
					PostsDetailFrag.class, "帖子详情");
		} else if ((path.equals("/web"))) {
			String webUrl = uri.getQueryParameter("webUrl");
			Intent intent = new Intent(mActivity, WebActivity.class);
			intent.putExtra("url", webUrl);
			UIUtil.startActivity(mActivity, intent);
		} else if ((path.equals("/course"))) {
			String classroomId = uri.getQueryParameter("classroomId");
			Intent intent = new Intent(mActivity, OnlineClassDetailActivity.class);
			intent.putExtra("onlineclass_id", Integer.parseInt(classroomId));
			UIUtil.startActivity(mActivity, intent);
		} else if (path.equals("/question")) {
			String questionId = uri.getQueryParameter("questionId");
			Intent intent = new Intent(mActivity, QuestionDetailActivity.class);
			// Concatenation turns a missing questionId into the text "null".
			intent.putExtra("questionId", "" + questionId);
			mActivity.startActivity(intent);
		} else if (path.equals("/feature")) {
			String courseId = uri.getQueryParameter("courseId");
			try {
				int id = Integer.parseInt(courseId);
				Intent intent = new Intent(mActivity, OfflineCourseDetailActivity.class);
				intent.putExtra("id", id);
				mActivity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (path.equals("/habit")) {
			String habitId = uri.getQueryParameter("habitId");
			Intent intent = new Intent(mActivity, HabitInfoActivity.class);
			intent.putExtra("habitId", habitId);
			mActivity.startActivity(intent);
		} else if (path.equals("/habitDetail")) {
			String id = uri.getQueryParameter("userHabitId");
			String habitId = uri.getQueryParameter("habitId");
			Intent intent = new Intent(mActivity, HabitMainActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("habitId", habitId);
			mActivity.startActivity(intent);
		} else if (path.equals("/article")) {
			String articleId = uri.getQueryParameter("articleId");
			// For articleId 42 this yields the H5 host followed by artical/artical.html?id=42; the
			// title, summary and empty image URL below are fixed texts.
			String url = ConstantNetUtil.getH5Host()
					+ "artical/artical.html?id=" + articleId;
			LogUtil.d("scheme", "article url = " + url);
			Intent intent = new Intent(mActivity, ArticleActivity.class);
			intent.putExtra("id", articleId);
			intent.putExtra("url", url);
			intent.putExtra("title", "班集精选文章，家庭教育实用百科全书");
			intent.putExtra("imgUrl", "");
			intent.putExtra("content", "孩子学习习惯培养，身心健康发展，亲子沟通……班集给家长最合适的建议");
			mActivity.startActivity(intent);
		} else if (path.equals("/message")) {
			Intent intent = new Intent(mActivity, MessageActivity.class);
			// /message opens the message screen with index 1, while /notification below passes no
			// index.
			intent.putExtra("index", 1);
			mActivity.startActivity(intent);
		}else if (path.equals("/notification")) {
			Intent intent = new Intent(mActivity, MessageActivity.class);
			mActivity.startActivity(intent);
		}else if (path.equals("/drawbook")) {
			String picturebook_id = uri.getQueryParameter("id");
			Intent intent = new Intent(mActivity, PictureBookDetailActivity.class);
			intent.putExtra("picturebook_id", Integer.parseInt(picturebook_id));
			mActivity.startActivity(intent);
		}else if (path.equals("/feedback")) {
			String feedback_id = uri.getQueryParameter("id");
			Intent intent = new Intent(mActivity, FeedbackDetailActivity.class);
			intent.putExtra("feedback_id", Integer.parseInt(feedback_id));
			mActivity.startActivity(intent);
		}
		 else {
			ToastUtil.showToast("请更新客户端");
		}

	}

	/**
	 * 栈顶Activity属于本程序时返回true
	 */
	public static boolean isApplicationBroughtToBackground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

}
