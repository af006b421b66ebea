/*
 * Shows the current sign-in streak and lets the user sign in once per day. onCreate disables the
 * button until loadInfo returns. showInfo derives the streak length and whether today is done from
 * three server dates. signIn posts the sign-in, then reloads the info so the button state comes
 * from the server again.
 */
package tv.buka.theclass.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.SingInInfo;
import tv.buka.theclass.protocol.AddSinginProtocol;
import tv.buka.theclass.protocol.GetSinginDayInfo;
import tv.buka.theclass.utils.ToastUtil;

/**
 * 每日签到：显示连续签到天数，今天没签的可以签到。
 * SingInInfo里都是yyyy-MM-dd：today是服务器的今天，begin_date是这一轮连续签到的第一天，
 * begin_interrupt_date是这一轮之后第一个没签到的日子（最后一次签到的后一天）。
 */
public class SignInActivity extends BaseActivity {

    /**
     * Milliseconds in one day, used to turn the gap between two parsed dates into a day count.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private TextView tvSignDays;
    private TextView tvSignDate;
    private TextView btnSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        initToolbar("签到", true);

        tvSignDays = (TextView) findViewById(R.id.tv_sign_days);
        tvSignDate = (TextView) findViewById(R.id.tv_sign_date);
        btnSignIn = (TextView) findViewById(R.id.btn_sign_in);
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        btnSignIn.setEnabled(false);
        loadInfo();
    }

    private void loadInfo() {
        new GetSinginDayInfo().execute(new Action1<SingInInfo>() {
            @Override
            public void call(SingInInfo info) {
                showInfo(info);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showToast(throwable);
            }
        });
    }

    private void showInfo(SingInInfo info) {
        long today = parse(info.today);
        long begin = parse(info.begin_date);
        long interrupt = parse(info.begin_interrupt_date);

        int days = 0;
        // 中断日在今天之前说明昨天没签，连续天数归零
        if (begin > 0 && interrupt >= today) {
            // The streak length is the span from begin to interrupt. With begin five days before
            // today, an interrupt of tomorrow (signed today) gives 6 days, and an interrupt equal
            // to today (last signed yesterday) gives 5. Rounding keeps a 23- or 25-hour day
            // counting as one.
            days = (int) Math.round((interrupt - begin) / (double) DAY);
        }
        // Today counts as signed exactly when the first missed day lies after today.
        boolean signedToday = interrupt > today;

        tvSignDays.setText(String.format("已连续签到%s天", days));
        tvSignDate.setText(days > 0 ? String.format("从%s开始", info.begin_date) : "今天开始签到吧");
        btnSignIn.setText(signedToday ? "今日已签到" : "签到");
        btnSignIn.setEnabled(!signedToday);
    }

    private long parse(String date) {
        if (TextUtils.isEmpty(date)) {
            // Empty or unparsable dates become 0, which the begin > 0 check treats as no streak.
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void signIn() {
        // Disabled during the request to stop repeat taps. On success loadInfo sets the button
        // again; on failure it is re-enabled here.
        btnSignIn.setEnabled(false);
        new AddSinginProtocol().execute(new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                ToastUtil.showToast("签到成功");
                loadInfo();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                btnSignIn.setEnabled(true);
                ToastUtil.showToast(throwable);
            }
        });
    }
}
