/*
 * Base class for single-layout recycler lists. Every content row has view type 0 and is inflated
 * from the layout id given at construction into a plain RecyclerHolder. Subclasses get
 * onAdapterCreate as a hook, which runs at the end of the constructor after mLayoutID is set.
 */
package tv.buka.theclass.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MyRecyclerAdapter<T> extends BaseAdapter<T> {
    protected int mLayoutID;

    public MyRecyclerAdapter(Context context, List data, int layoutID) {
        super(context, data);
        mLayoutID = layoutID;
        onAdapterCreate();
    }

    /**
     * Runs from the superclass constructor, so field initialisers and constructor bodies of
     * subclasses have not run yet when it is called.
     */
    protected void onAdapterCreate(){
    }

    @Override
    public int getContentViewType(int position, T data) {
        return 0;
    }

    @Override
    public RecyclerHolder creatContentHolder(ViewGroup parent, int position) {
        View view = mInflater.inflate(mLayoutID, parent, false);
        return new RecyclerHolder(view);
    }
}
