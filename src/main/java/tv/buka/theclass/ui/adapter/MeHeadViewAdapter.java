/*
 * Binds the header views through ViewUtil, then fills them from the current user's stored profile.
 * init sets the title and the optional back button and ends with notifyDataSetChanged. Callers can
 * invoke notifyDataSetChanged again on its own to refresh the avatar, blurred background, name and
 * class texts after the user data changes.
 */
package tv.buka.theclass.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.image.ImgLoader;

/**
 * 将Head view相关的数据在此统一进行管理
 */
public class MeHeadViewAdapter {

    private Activity mActivity;

    @Bind(R.id.iv_background)
    ImageView ivBackground;
    @Bind(R.id.tv_title_bar)
    TextView tvTitleBar;
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_header_class)
    TextView tvHeadMoney;
    @Bind(R.id.text_class)
    TextView mClassTv;
    @Bind(R.id.level)
    TextView level;

    @Bind(R.id.notice)
    FrameLayout notice;
    @Bind(R.id.point)
    View point;

    public MeHeadViewAdapter(Activity activity, View headView) {
        this.mActivity = activity;
        ViewUtil.bind(this, headView);
    }

    public void init(String title, boolean isShowBack) {
        tvTitleBar.setText(title);
        // When the back button is shown, the notice frame is hidden; with isShowBack false,
        // neither view's visibility is changed here.
        if (isShowBack){
            tvBack.setVisibility(View.VISIBLE);
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finish();
                }
            });
            notice.setVisibility(View.GONE);
        }

        notifyDataSetChanged();
    }

    public void notifyDataSetChanged(){
        // The same avatar URL feeds both the round head image, with R.mipmap.avatar as fallback,
        // and the blurred background.
        String avatarUrl = UserUtil.getAvatarUrl();
        ImgLoader.loadToImgAsBitmap(avatarUrl, R.mipmap.avatar, ivHead);
        ImgLoader.loadToImgWithBlur(avatarUrl, ivBackground);

        tvName.setText(UserUtil.getUserName());
        tvHeadMoney.setText("零花钱：0斤");
        mClassTv.setText(UserUtil.getSchoolName() + "　" + UserUtil.getClassNameAndNum());
        level.setText("Lv." + UserUtil.getLevel());
    }
}
