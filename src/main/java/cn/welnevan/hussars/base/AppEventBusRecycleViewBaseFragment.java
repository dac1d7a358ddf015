package cn.welnevan.hussars.base;

import org.greenrobot.eventbus.EventBus;

/**
 * Paged-list fragment that is registered on the EventBus while resumed, so that its @Subscribe
 * methods receive the replies of loadData.
 */
public abstract class AppEventBusRecycleViewBaseFragment<T> extends LoadRecycleViewBaseFragment<T> {

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
