package tv.buka.theclass.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pools: the long pool for downloads and other slow work, the single pool for work that
 * must run one task at a time.
 */
public class ThreadManager {

    private static final int LONG_POOL_SIZE = 5;

    private static ExecutorService sLongPool;
    private static ExecutorService sSinglePool;

    public static synchronized ExecutorService getLongPool() {
        if (sLongPool == null) {
            sLongPool = Executors.newFixedThreadPool(LONG_POOL_SIZE);
        }
        return sLongPool;
    }

    public static synchronized ExecutorService getSinglePool() {
        if (sSinglePool == null) {
            sSinglePool = Executors.newSingleThreadExecutor();
        }
        return sSinglePool;
    }
}
