/*
 * Feeds a sticky-header sectioned list of named entries. setData groups the entries by the keys
 * returned from PinYin.convert2PinyinMap, adding one section per key in the map's order, and then
 * refreshes every section. Each section shows one header with its key, followed by one row per
 * entry showing the entry's name. Tapping a row passes that row's CommonInfo to the listener set
 * through setOnItemClickListener, if one is set.
 */
package tv.buka.theclass.ui.adapter;

import android.annotation.SuppressLint;
import android.support.v4.util.SimpleArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.ui.widget.stickyheaders.SectioningAdapter;
import tv.buka.theclass.utils.pinyin.PinYin;

public class AddressBookAdapter extends SectioningAdapter {

    static final boolean USE_DEBUG_APPEARANCE = false;
    /**
     * Each Section pairs a grouping key with the entries filed under it. Those entries are held in
     * the field named province.
     */
    private class Section {
        String alpha;
        List<CommonInfo> province = new ArrayList<>();
    }

    /**
     * An entry's index in this list is the sectionIndex the base class passes to every count and
     * bind callback.
     */
    ArrayList<Section> sections = new ArrayList<>();

    private Action1<CommonInfo> onItemClickListener;

    public void setOnItemClickListener(Action1<CommonInfo> l) {
        onItemClickListener = l;
    }

    public void setData(List<CommonInfo> data) {
        // The list is cleared first, so calling setData again replaces the sections instead of
        // appending to them.
        sections.clear();
        SimpleArrayMap<String, List<CommonInfo>> map =
                PinYin.convert2PinyinMap(data);
        for (int i = 0; i < map.size(); i++) {
            String ch = map.keyAt(i);
            Section section = new Section();
            section.alpha = ch;
            section.province = map.get(ch);
            sections.add(section);
        }
        // The notification comes after the list is fully rebuilt, so the base class recounts
        // sections and items from the new data.
        notifyAllSectionsDataSetChanged();
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return sections.get(sectionIndex).province.size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // Every section has a header and none has a footer, so each section renders as its key
        // header followed by its rows.
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    @Override
    public AddressBookAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_addressbook_person, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public AddressBookAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_addressbook_header, parent, false);
        return new HeaderViewHolder(v);
    }


    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int sectionIndex, int itemIndex) {

        Section s = sections.get(sectionIndex);
        ItemViewHolder ivh = (ItemViewHolder) viewHolder;
        final CommonInfo commonInfo = s.province.get(itemIndex);
        ivh.personNameTextView.setText(commonInfo.name );
        // The listener is reattached on every bind because holders are reused, and each closure
        // captures the entry for this row. onItemClickListener is read at click time, so a
        // listener set after binding still receives the tap.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.call(commonInfo);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex) {
        Section s = sections.get(sectionIndex);
        HeaderViewHolder hvh = (HeaderViewHolder) viewHolder;
        // The header shows the section's grouping key exactly as the map returned it.
        hvh.titleTextView.setText(s.alpha );
    }

    /**
     * Builds a string of the given number of spaces. For example, 3 gives "   ", and 0 or a
     * negative count gives "".
     */
    private String pad(int spaces) {

        StringBuilder b = new StringBuilder();
        for (int i = 0; i < spaces; i++) {
            b.append(' ');
        }

        return b.toString();
    }

    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {
        TextView personNameTextView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once when the holder is created, so binding only has to
            // set text.
            personNameTextView = (TextView) itemView.findViewById(R.id.personNameTextView);
        }
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        TextView titleTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        }
    }

}
