/*
 * Shows online course videos grouped by classroom category, with one inflated card per category
 * and up to two videos per card. initView sets up the pull layout so that a pull down calls
 * startLoad. startLoad fetches the categories through OnlineVideoProtocol. On success it clears
 * the card container, rebuilds it with initVideo and calls loadSuccess; on failure it calls
 * loadError. Each card's "more" link opens MoreMediaActivity for its category, and each filled
 * video slot opens OnlineClassDetailActivity with that video's id.
 */
package tv.buka.theclass.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;
import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.activity.OnlineClassDetailActivity;
import tv.buka.theclass.base.SwitchActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.CassVideoInfo;
import tv.buka.theclass.bean.ClassRoomAllVideoInfo;
import tv.buka.theclass.bean.VideoInfo;
import tv.buka.theclass.prorocolencry.OnlineVideoProtocol;
import tv.buka.theclass.ui.widget.CircularProgress;
import tv.buka.theclass.utils.image.ImgLoader;

/**
 * 视频页面
 */

public class VideoActivity extends SwitchActivity {

    /**
     * These fields are assigned directly by VideoActivity$$ViewBinder, so they stay
     * package-visible and their ids must match the binder's.
     */
    @Bind(R.id.pull_layout)
    PullLayout pullLayout;
    @Bind(R.id.class_room_lin)
    LinearLayout mClassRoomLin;
    @Bind(R.id.tv_title_bar)
    TextView tvTitleView;
    @Bind(R.id.rl_titlebar)
    RelativeLayout mTiltleBar;
    @Bind(R.id.pg_class)
    CircularProgress mPro;

    @Override
    protected void creatView() {
        setBaseContentView(R.layout.activity_video);
        initToolbar("在线课程", true);
        // Records an analytics event each time the page is created.
        MobclickAgent.onEvent(mActivity, "event_enter_online_course");
    }

    @Override
    protected void initView() {
        mPro.setVisibility(View.VISIBLE);
        mActivity.initToolbar(mTiltleBar);
        // Only pull-down refresh is used, so onLoad below is left empty.
        pullLayout.setPullUpEnable(false);
        pullLayout.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                startLoad();
            }

            @Override
            public void onLoad() {

            }
        });
    }

    @Override
    protected void startLoad() {
        // Both callbacks call finishPull, so the pull indicator stops whether the request succeeds
        // or fails.
        new OnlineVideoProtocol().execute(new Action1<BaseBean<List<ClassRoomAllVideoInfo.ContentBean>>>() {
            @Override
            public void call(BaseBean<List<ClassRoomAllVideoInfo.ContentBean>> listBaseBean) {
                pullLayout.finishPull();
                // Removing the old cards first makes a refresh replace the list instead of
                // appending a second copy.
                mClassRoomLin.removeAllViews();
                // The data list is handed on as is; initVideo calls size() on it.
                initVideo(listBaseBean.data);
                loadSuccess();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                pullLayout.finishPull();
                loadError();
            }
        });
    }

    /**
     * Inflates group_video_class for each category, adds it to mClassRoomLin and fills it in list
     * order. Only the first two videos of a category are shown. A category with no videos keeps
     * the layout's default slot contents. With one video, slot 1 is filled and play2 is hidden. An
     * empty list adds no cards.
     */
    private void initVideo(List<ClassRoomAllVideoInfo.ContentBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            // Held as final so the click listeners below capture this iteration's category.
            final ClassRoomAllVideoInfo.ContentBean bean = datas.get(i);
            // Inflated with a null parent, so the root's layout_* attributes are not applied and
            // addView gives it default params.
            View views = LayoutInflater.from(mActivity).inflate(R.layout.group_video_class, null);
            mClassRoomLin.addView(views);
            ((TextView) views.findViewById(R.id.cideo_title_out)).setText(bean.getClassroom_category_name());
            views.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, MoreMediaActivity.class);
                    intent.putExtra("categoryId", bean.getClassroom_category_id());
                    intent.putExtra("title", bean.getClassroom_category_name());
                    startActivity(intent);
                }
            });
            //创建子项1第一条数据
            if (bean.getVideos() != null && bean.getVideos().size() > 0) {
                final VideoInfo video = bean.getVideos().get(0);
                ImgLoader.loadToImg(video.getVideo_img_url(), R.drawable.ketang_morevedio, (ImageView) views.findViewById(R.id.video1));
                ((TextView) views.findViewById(R.id.video_title1)).setText(video.getVideo_title());
                ((TextView) views.findViewById(R.id.video_title1)).setTextColor(getResources().getColor(R.color.black_text));
                ((TextView) views.findViewById(R.id.video_info1)).setText(video.getVideo_organization());
                ((TextView) views.findViewById(R.id.video_auther1)).setText(video.getVideo_author());
                views.findViewById(R.id.container1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, OnlineClassDetailActivity.class);
                        intent.putExtra("onlineclass_id", video.getId());
                        startActivity(intent);
                    }
                });
                //创建子项1第二条数据
                if (bean.getVideos().size() > 1) {
                    final VideoInfo video2 = bean.getVideos().get(1);
                    ImgLoader.loadToImg(video2.getVideo_img_url(), R.drawable.ketang_morevedio, (ImageView) views.findViewById(R.id.video2));
                    ((TextView) views.findViewById(R.id.video_title2)).setText(video2.getVideo_title());
                    ((TextView) views.findViewById(R.id.video_title2)).setTextColor(getResources().getColor(R.color.black_text));
                    ((TextView) views.findViewById(R.id.video_info2)).setText(video2.getVideo_organization());
                    ((TextView) views.findViewById(R.id.video_auther2)).setText(video2.getVideo_author());
                    views.findViewById(R.id.container2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, OnlineClassDetailActivity.class);
                            intent.putExtra("onlineclass_id", video2.getId());
                            startActivity(intent);
                        }
                    });
                } else {
                    views.findViewById(R.id.play2).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Orders entries by descending level: compareTo returns another.level - level. With levels 1
     * and 3, comparing the level-1 entry to the level-3 one gives 3 - 1 = 2, so the level-3 entry
     * sorts first.
     */
    public static class VideoListEntity implements Comparable<VideoListEntity> {
        int level;
        public List<CassVideoInfo> videoList;

        @Override
        public int compareTo(VideoListEntity another) {
            return another.level - level;
        }
    }
}
