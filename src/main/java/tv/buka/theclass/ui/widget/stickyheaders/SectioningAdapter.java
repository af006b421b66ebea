/*
 * Flattens the sections a subclass describes into one list of rows for RecyclerView. On first use,
 * getPositions builds a table with one entry per row holding its kind, its section and its index
 * within the section. getItemCount, getItemViewType and onBindViewHolder all read this table.
 * Footers are blank spacers made here and never bound, while headers and items are created and
 * bound by the subclass. The table is rebuilt only after notifyAllSectionsDataSetChanged clears
 * it.
 */
package tv.buka.theclass.ui.widget.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表：每组可有一个头部、若干条目和一个尾部，按顺序排成一列交给RecyclerView。
 * 子类给出组数、每组条目数，以及头部和条目的创建与绑定。
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds, stored as element 0 of each table entry and used as view types.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * 每个位置的类型、所在组和组内序号，由notifyAllSectionsDataSetChanged重新计算
     */
    private List<int[]> mPositions;

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int sectionIndex);

    public abstract boolean doesSectionHaveHeader(int sectionIndex);

    /**
     * 尾部只占一行空白，用来隔开相邻的组
     */
    public abstract boolean doesSectionHaveFooter(int sectionIndex);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex);

    /**
     * 组的数量或内容变了之后调用
     */
    public void notifyAllSectionsDataSetChanged() {
        // Dropping the cache before notifying means the next getItemCount rebuilds the table;
        // calling notifyDataSetChanged alone would keep the old rows.
        mPositions = null;
        notifyDataSetChanged();
    }

    private List<int[]> getPositions() {
        if (mPositions == null) {
            List<int[]> positions = new ArrayList<>();
            int sections = getNumberOfSections();
            // Example: section 0 with a header, two items and a footer, then section 1 with one
            // item only, gives [H,0,0] [I,0,0] [I,0,1] [F,0,0] [I,1,0], which is five rows.
            for (int s = 0; s < sections; s++) {
                if (doesSectionHaveHeader(s)) {
                    // Headers and footers use 0 as their index within the section.
                    positions.add(new int[]{TYPE_HEADER, s, 0});
                }
                int items = getNumberOfItemsInSection(s);
                for (int i = 0; i < items; i++) {
                    positions.add(new int[]{TYPE_ITEM, s, i});
                }
                if (doesSectionHaveFooter(s)) {
                    positions.add(new int[]{TYPE_FOOTER, s, 0});
                }
            }
            mPositions = positions;
        }
        return mPositions;
    }

    @Override
    public int getItemCount() {
        return getPositions().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getPositions().get(position)[0];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent);
            case TYPE_FOOTER:
                // Footer rows are a Space 10dp high; nothing is bound into them.
                Space space = new Space(parent.getContext());
                space.setMinimumHeight((int) (10 * parent.getResources().getDisplayMetrics().density));
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // spacer.
                return new RecyclerView.ViewHolder(space) {
                };
            default:
                return onCreateItemViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] p = getPositions().get(position);
        switch (p[0]) {
            case TYPE_HEADER:
                // The cast holds because onCreateViewHolder returned the subclass's
                // HeaderViewHolder for this view type.
                onBindHeaderViewHolder((HeaderViewHolder) holder, p[1]);
                break;
            case TYPE_FOOTER:
                break;
            default:
                onBindItemViewHolder((ItemViewHolder) holder, p[1], p[2]);
                break;
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
