/*
 * Hands out the scheduler on which views may be touched: Android's main thread.
 */
package app.shared.core.base;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SchedulerProvider {
    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
