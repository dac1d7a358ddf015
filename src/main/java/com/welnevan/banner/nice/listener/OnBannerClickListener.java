package com.welnevan.banner.nice.listener;

import java.util.List;

/**
 * A tap on a banner page: the banner's page list and the tapped position.
 */
public interface OnBannerClickListener {

    void onBannerClick(List<?> list, int position);
}
