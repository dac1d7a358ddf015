package cn.welnevan.hussars.base;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * Paged-list fragment that is registered on the EventBus from its creation to its end, so that its
 * @Subscribe methods receive the replies of loadData even while another page is on top.
 */
public abstract class AppEventBusRecycleViewBaseFragment<T> extends LoadRecycleViewBaseFragment<T> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
