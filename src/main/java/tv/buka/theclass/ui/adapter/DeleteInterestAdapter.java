/*
 * Lists interest groups as name chips, each with a delete marker whose visibility follows the
 * public isShowDelete flag. Tapping a name moves the ViewPager given to the second constructor to
 * that chip's position and reports the change through OnPagerChanged. Tapping the marker passes
 * the marker view and its position to OnDeleteInterest. Both listeners come from setters and must
 * be set before those taps happen.
 */
package tv.buka.theclass.ui.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.InterestLikeInfo;
import tv.buka.theclass.ui.widget.CircleView;

public class DeleteInterestAdapter extends BaseAdapter<InterestLikeInfo> {

	/**
	 * Read on each bind, so a change shows only after the rows are bound again.
	 */
	public  boolean isShowDelete=false;
	
	private OnDeleteInterest deleteInterest;
	
	private OnPagerChanged pagerChanged;
	
	private  ViewPager vp;
	public DeleteInterestAdapter(BaseActivity context,
			List<InterestLikeInfo> data) {
		super(context, data);
	}

	public DeleteInterestAdapter(BaseActivity context,
			List<InterestLikeInfo> data, ViewPager vp) {
		super(context, data);
		this.vp=vp;
	}

	@Override
	protected BaseHolder<InterestLikeInfo> getHolder(ViewGroup parent) {
		
		View view=mLayoutInflater.inflate(R.layout.delete_btn_lauout, parent,false);
		return new BaseHolder<InterestLikeInfo>(mActivity, view) {
			@Override
			protected void refreshView() {			
				TextView name=(TextView) itemView.findViewById(R.id.name_text);
				final CircleView  circleView=(CircleView) itemView.findViewById(R.id.like_item_delete);
				if(isShowDelete){
					circleView.setVisibility(View.VISIBLE);
				}else{
					circleView.setVisibility(View.GONE);
				}
				
				name.setText(mData.interest_group_name);
				
				name.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// vp is null when the two-argument constructor was used; the exception is
						// caught and printed, and the pager callback below still runs.
						try {
							vp.setCurrentItem(getRealPosition());
						} catch (Exception e) {
							e.printStackTrace();
						}
						pagerChanged.pagerChanged(true);
					}
				});
				
				
				circleView.setOnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {	
						deleteInterest.deleteListener(circleView, getRealPosition());
					}
				});
			}
		};
	}



	public void setOnDeleteInterest(OnDeleteInterest onDeleteInterest){
		deleteInterest=onDeleteInterest;
	}
	
	public  void setOnPageChanged(OnPagerChanged pageChanged){
		pagerChanged=pageChanged;
	}
	
	public interface OnDeleteInterest{
		void deleteListener(View view,int pos);
	}
	
	public interface OnPagerChanged{
		void pagerChanged(Boolean isChanged);
	}
}
