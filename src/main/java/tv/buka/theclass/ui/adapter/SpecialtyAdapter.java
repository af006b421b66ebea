/*
 * Shows a list of image sources given as strings. Each row inflates image_layout and, on refresh,
 * passes the string to ImgLoader.loadToImg. The mipmap resource dance is also passed, for the view
 * with id item_image.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoAdapter;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.utils.image.ImgLoader;

public class SpecialtyAdapter extends AutoAdapter<String>{


    public SpecialtyAdapter(BaseActivity context, List<String> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder<String> getHolder(ViewGroup parent) {
        View imageView=mLayoutInflater.inflate(R.layout.image_layout,parent,false);
        return new BaseHolder<String>(mActivity,imageView) {

            @Override
            protected void refreshView() {

                // Despite its name, textView holds the ImageView with id item_image. The view is
                // looked up again on every refresh.
                ImageView textView= (ImageView) itemView.findViewById(R.id.item_image);
                ImgLoader.loadToImg(mData,R.mipmap.dance,textView);
            }
        };
    }
}
