/*
 * Hands out the scheduler on which views may be touched: Android's main thread.
 */
package app.core.common.base;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AppSchedulers {
    private static final AppSchedulers INSTANCE = new AppSchedulers();

    public static AppSchedulers getInstance() {
        return INSTANCE;
    }

    public Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
