/*
 * Lists interest groups as chips using the same delete_btn_lauout row as the delete adapter, but
 * its holder only fills in the group name. The name and marker fields are filled by the matching
 * ViewBinder through their @Bind ids.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.InterestLikeInfo;
import tv.buka.theclass.ui.widget.CircleView;

public class MainInterestSelectLikeAdapter extends BaseAdapter<InterestLikeInfo> {

	public MainInterestSelectLikeAdapter(BaseActivity context,
			List<InterestLikeInfo> data) {
		super(context, data);
	}

	@Override
	protected BaseHolder<InterestLikeInfo> getHolder(ViewGroup parent) {
		View view=mLayoutInflater.inflate(R.layout.delete_btn_lauout, parent,false);
		return new SelectHolder(mActivity, view) ;
	}

	
     class SelectHolder extends BaseHolder<InterestLikeInfo>{

    	@Bind(R.id.like_item_name)
 		TextView name;
 		
    	@Bind(R.id.like_item_delete)
 		CircleView delete;
    	
		public SelectHolder(BaseActivity activity, View view) {
			super(activity, view);
		}

		@Override
		protected void refreshView() {
			// The delete marker keeps whatever visibility the layout gives it, and no click
			// listener is set here.
			name.setText(mData.interest_group_name);
		}
    }
}
