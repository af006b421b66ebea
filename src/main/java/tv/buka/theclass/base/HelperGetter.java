/*
 * Paged data source: getData returns one page, and finish follows each delivery.
 */
package tv.buka.theclass.base;

import java.util.List;

public interface HelperGetter<T> {

    public List<T> getData(int page, int pageSize);

    public void finish();

}
