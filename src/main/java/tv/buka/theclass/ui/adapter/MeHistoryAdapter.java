/*
 * Shows a user's moments in a sticky-header list grouped by year. setData splits the list, in the
 * order given, into Section objects that each hold a year label and its moments. SectioningAdapter
 * then asks for section and item counts and binds one header per section and one row per moment.
 * Each row shows the zero-padded day, the month, the text and a nine-grid of images with a count.
 */
package tv.buka.theclass.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.buka.theclass.R;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.ui.holder.MomentHolder;
import tv.buka.theclass.ui.widget.NineGridImageView;
import tv.buka.theclass.ui.widget.stickyheaders.SectioningAdapter;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.UIUtil;

public class MeHistoryAdapter extends SectioningAdapter {
    static final boolean USE_DEBUG_APPEARANCE = false;

    /**
     * Holds the last list passed to setData; the sections hold references to the same MomentInfo
     * objects.
     */
    List<MomentInfo> mData;

    Locale locale = Locale.getDefault();

    /**
     * Rebuilt from mData on each setData call; its indices are the sectionIndex values that
     * SectioningAdapter passes in.
     */
    ArrayList<Section> sections = new ArrayList<>();

    /**
     * Year of the section currently being filled during setData; it is 0 before the first item.
     */
    private int defYear;

    public List<MomentInfo> getData() {
        return mData;
    }

    /**
     * mData must not be null. A new section starts whenever an item's year differs from the
     * previous item's, so only adjacent items are merged: years 2016, 2016, 2015, 2016 give
     * sections "2016" (2 items), "2015" (1) and "2016" (1). The input must be sorted by time to
     * get one header per year.
     */
    public void setData(List<MomentInfo> data) {
        mData = data;
        // init section
        sections.clear();
        defYear = 0;
        MomentInfo info;
        Section section = null;
        for (int i = 0;i < mData.size();i++){
            info = mData.get(i);
            int year = TimeUtil.getYear(info.posts_create_time);
            if (defYear != year){
                section = new Section();
                section.alpha = String.valueOf(year);
                section.data = new ArrayList<>();
                section.data.add(info);
                sections.add(section);
                defYear = year;
            }else {
                // section is still null only when the first items have year 0, equal to the
                // initial defYear; those items are left out of every section.
                if (section != null){
                    section.data.add(info);
                }
            }
        }
        // Tells SectioningAdapter the whole structure changed, so it recomputes positions from
        // getNumberOfSections and getNumberOfItemsInSection.
        notifyAllSectionsDataSetChanged();

    }


    private class Section {
        String alpha;
        List<MomentInfo> data = new ArrayList<MomentInfo>();
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return sections.get(sectionIndex).data.size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // Every section gets a header carrying its year; no section has a footer.
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    @Override
    public MeHistoryAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_history, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public MeHistoryAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_addressbook_header, parent, false);

        return new MeHistoryAdapter.HeaderViewHolder(view);
    }



    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int sectionIndex, int itemIndex) {
        Section section = sections.get(sectionIndex);
        MeHistoryAdapter.ItemViewHolder itemHolder = (MeHistoryAdapter.ItemViewHolder) viewHolder;

        MomentInfo info = section.data.get(itemIndex);
        // Days below 10 get a leading zero, so day 7 shows "07" and day 15 shows "15".
        int day = TimeUtil.getDay(info.posts_create_time);
        String dateStr;
        if (day<10){
            dateStr = "0" + day;
        }else {
            dateStr = String.valueOf(day);
        }
        itemHolder.tvDay.setText(dateStr);
        itemHolder.tvMonth.setText(String.format("%s月", TimeUtil.getMonth(info.posts_create_time)));
        itemHolder.nglImages.setAdapter(new NineImageAdapter());
        // MomentHolder.getUrlList turns the stored posts_img value into the URL list. The count
        // label is shown only when that list is non-null and non-empty; for example, three URLs
        // give "共3张".
        List<String> urlList = MomentHolder.getUrlList(info.posts_img);
        itemHolder.nglImages.setImagesData(urlList);
        itemHolder.tvContent.setText(info.posts_content);
        boolean hasImg = urlList!=null && urlList.size() !=0;
        UIUtil.setViewVisibility(itemHolder.tvImgCount, hasImg);
        if (hasImg){
            itemHolder.tvImgCount.setVisibility(View.VISIBLE);
            itemHolder.tvImgCount.setText(String.format("共%s张", urlList.size()));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex) {
        Section section = sections.get(sectionIndex);

        MeHistoryAdapter.HeaderViewHolder headerHolder = (MeHistoryAdapter.HeaderViewHolder) viewHolder;
        headerHolder.titleTextView.setText(section.alpha);
    }

    private String pad(int n) {
        StringBuilder toReturn = new StringBuilder();
        for (int i = 0; i < n; i++)
            toReturn.append(' ');
        return toReturn.toString();
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        TextView titleTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        }
    }

    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {
        private TextView tvDay;
        private TextView tvMonth;
        private TextView tvContent;
        private NineGridImageView nglImages;
        private TextView tvImgCount;

        public ItemViewHolder(View itemView) {
            super(itemView);

            tvDay = (TextView) itemView.findViewById(R.id.tv_day);
            tvMonth = (TextView) itemView.findViewById(R.id.tv_month);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            nglImages = (NineGridImageView) itemView.findViewById(R.id.ngl_images);
            tvImgCount = (TextView) itemView.findViewById(R.id.tv_img_count);

        }
    }
}
