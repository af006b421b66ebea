/*
 * Shows a clear icon next to an EditText only while it has text, and clears the text when the icon
 * is tapped. The constructor wires up the click and focus listeners. Text changes reach
 * afterTextChanged only once this object is also added as the field's TextWatcher.
 */
package tv.buka.theclass.utils.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import tv.buka.theclass.utils.UIUtil;

/**
 *
 * 输入框添加删除图标监听类
 */
public class TextWatcherImpl implements TextWatcher, View.OnClickListener,View.OnFocusChangeListener{
	private View iv_close;
	private EditText mEditText;

	public TextWatcherImpl(View iv_close,EditText editText) {
		this.iv_close = iv_close;
		this.mEditText = editText;

		iv_close.setOnClickListener(this);
		editText.setOnFocusChangeListener(this);

		UIUtil.setViewVisibility(iv_close, false);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		UIUtil.setViewVisibility(iv_close, !"".equals(s.toString()));
	}

	@Override
	public void onClick(View view) {
		// Clearing the text fires afterTextChanged, which hides the icon when this watcher is
		// registered.
		mEditText.setText("");
		
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(hasFocus && !StringUtil.isEmpty(mEditText)){
			UIUtil.setViewVisibility(iv_close, true);
		}else{
			UIUtil.setViewVisibility(iv_close, false);
		}
		
	}

}
