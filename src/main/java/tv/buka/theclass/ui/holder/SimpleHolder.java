/*
 * Holder for rows that need no data-driven update: refreshView does nothing, so the row shows its
 * layout as inflated.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;

public class SimpleHolder<T> extends BaseHolder<T> {
    public SimpleHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
    }

    @Override
    public void refreshView() {

    }
}
