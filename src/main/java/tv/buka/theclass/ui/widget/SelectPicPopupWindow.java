/*
 * A full-width popup that shows the given adapter's items in a four-column grid over a translucent
 * background, and closes when a touch is released above the popu_layout panel.
 */
package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.ui.adapter.DeleteInterestAdapter;
import tv.buka.theclass.ui.widget.divider.SpaceItemDecoration;

/**
 * 自定义PopupWindow
 *
 */
public class SelectPicPopupWindow extends PopupWindow {

	private View mMenuView;

	public SelectPicPopupWindow(final BaseActivity context,
                                DeleteInterestAdapter adapter) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.delete_group_grid, null);
        RecyclerView rcv = (RecyclerView) mMenuView.findViewById(R.id.grid);
        // Four columns per row; the adapter passed in owns the items and their click handling.
        rcv.setLayoutManager(new GridLayoutManager(context, 4));
        rcv.setAnimation(null);
        rcv.addItemDecoration(new SpaceItemDecoration(0, 40));
        rcv.setAdapter(adapter);
		//设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		//设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置SelectPicPopupWindow弹出窗体可获取焦点
		this.setFocusable(true);
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x32000000);
		//设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		//mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// y and the panel top are compared as plain pixel offsets. Example: with the top
				// at 600, a release at y 300 dismisses the popup, while a release at 700 keeps it
				// open.
				int	height = mMenuView.findViewById(R.id.popu_layout).getTop();
				int y = (int) event.getY();
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(y < height){
						dismiss();
					}
				}				
				// Consuming every event, including ACTION_DOWN, is what lets this listener receive
				// the later ACTION_UP.
				return true;
			}
		});
	}

}
