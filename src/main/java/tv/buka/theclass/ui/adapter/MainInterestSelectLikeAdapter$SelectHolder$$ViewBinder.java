/*
 * Finds the name text and the delete marker of an interest chip by id, casts them and stores them
 * in the SelectHolder; unbind sets both fields back to null. findRequiredView fails if either id
 * is missing, naming the field in its message.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.buka.theclass.R;
import tv.buka.theclass.ui.widget.CircleView;

public class MainInterestSelectLikeAdapter$SelectHolder$$ViewBinder<T extends MainInterestSelectLikeAdapter.SelectHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.like_item_name, "field 'name'");
		target.name = (TextView) finder.castView(view, R.id.like_item_name, "field 'name'");
		view = (View) finder.findRequiredView(source, R.id.like_item_delete, "field 'delete'");
		target.delete = (CircleView) finder.castView(view, R.id.like_item_delete, "field 'delete'");
	}

	@Override
	public void unbind(T target) {
		target.name = null;
		target.delete = null;
	}
}
