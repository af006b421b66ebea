package tv.buka.sdk.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the managers: the listeners their events go to, in the order they were added. A listener
 * is held once, however often it is added; listeners may be added or removed from inside a callback.
 */
public abstract class Manager<L> {

    protected List<L> mListenerList = new CopyOnWriteArrayList<L>();

    public void addListener(L listener) {
        if (listener != null && !mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
    }

    public void removeListener(L listener) {
        mListenerList.remove(listener);
    }
}
