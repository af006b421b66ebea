/*
 * Shows organizations as rows with a circular logo, which falls back to the avatar image, and the
 * organization name. The anonymous holder looks up both views again on every refreshView call and
 * then fills them from the bound OrgainzationInfo.
 */
package tv.buka.theclass.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoAdapter;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.OrgainzationInfo;
import tv.buka.theclass.utils.image.ImgLoader;

public class FindListAdapter extends AutoAdapter<OrgainzationInfo> {

	private  Context context;
	public FindListAdapter(BaseActivity context,
			List<OrgainzationInfo> data) {
		super(context, data);
		this.context=context;
	}

	@Override
	protected BaseHolder<OrgainzationInfo> getHolder(ViewGroup parent) {
		
		// Each row inflates shop_item_layout without attaching it, leaving that to the list.
		View view=mLayoutInflater.inflate(R.layout.shop_item_layout, parent,false);
		return new BaseHolder<OrgainzationInfo>(mActivity, view) {
			ImageView mShopIcon;
			
			TextView mShopTitle;
			
			@Override
			protected void refreshView() {
				mShopIcon=(ImageView) itemView.findViewById(R.id.shop_icon);
				
				mShopTitle=(TextView) itemView.findViewById(R.id.shop_title);
				
				ImgLoader.loadToCilcleImage(mData.organization_logo_url, R.mipmap.avatar,mShopIcon );
				mShopTitle.setText(mData.organization_name);
			}
		};
	}
}
