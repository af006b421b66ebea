/*
 * Subclass whose only addition is getView(int), an alias of the inherited get.
 */
package tv.buka.theclass.base;

import android.view.View;

/**
 * 列表项的控件缓存，即 ui.adapter.CommonAdapter.ViewHolder，多一个按id取控件的 getView(int)。
 */
public class ViewHolder extends tv.buka.theclass.ui.adapter.CommonAdapter.ViewHolder {

    public ViewHolder(View convertView) {
        super(convertView);
    }

    public View getView(int viewId) {
        return get(viewId);
    }
}
