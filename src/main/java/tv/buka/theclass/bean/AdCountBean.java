/*
 * Per-ad counters keyed by ad id, plus a last-time stamp.
 */
package tv.buka.theclass.bean;

import java.util.List;

public class AdCountBean {
    public List<Ad> ads;
    public long lastTime;

    public int getCount(int id){
        // Linear scan; an id that is not in the list counts as 0.
        for (Ad ad : ads) {
            if (ad.id == id) return ad.count;
        }
        return 0;
    }

    public void addCount(int id){
        for (Ad ad : ads) {
            if (ad.id == id) {
                ad.count++;
                return;
            }
        }
        // An unknown id is appended with count 1, so calling addCount(7) twice makes getCount(7)
        // return 2.
        Ad ad = new Ad();
        ad.id = id;
        ad.count = 1;
        ads.add(ad);

    }


    public static class Ad {
        public int id;
        public int count;
    }
}
