/*
 * Collects feedback text and contact details and submits them. onClick rejects empty input with a
 * toast, shows a progress dialog and sends both strings to SuggestProtocol, contact first. Both
 * the success and the error callback close the dialog.
 */
package tv.buka.theclass.ui.activity.mine;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.prorocolencry.SuggestProtocol;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class SuggestActivity extends BaseActivity {
	@Bind(R.id.content)
	EditText content;
	@Bind(R.id.infomation)
	EditText infomation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		ButterKnife.bind(this);
		initToolbar("意见反馈", true);
	}

	@OnClick(R.id.commit)
	public void onClick() {
		// length() < 1 rejects only empty text, so a single space passes.
		if (content.getText().length() < 1) {
			ToastUtil.showToast("请输入内容！");
			return;
		}
		if (infomation.getText().length() < 1) {
			ToastUtil.showToast("请输入联系方式！");
			return;
		}
		showDialog("提交中");

		new SuggestProtocol(infomation.getText().toString(),
				content.getText().toString()).execute(new Action1<BaseBean>() {
			@Override
			public void call(BaseBean baseBean) {
				dissmissDialog();
				ToastUtil.showToast(baseBean.message);
				// On code 1 an RxInfo of type 610 is posted before the screen closes. Any other
				// code keeps the screen open with the input intact.
				if(baseBean.code == 1){
					RxInfo info = new RxInfo();
					info.setType(610);
					RxBus.post(info);
					finish();
				}

			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				throwable.printStackTrace();
				dissmissDialog();
			}
		});
	}
}
