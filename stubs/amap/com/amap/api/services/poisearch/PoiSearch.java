/*
 * Stand-in for AMap's PoiSearch (com.amap.api.services.poisearch), written for this project.
 * Does: searchPOIAsyn() searches the stand-in's place list (see core.Places) on the main looper,
 * with the query and bound as they are when the search runs: a place matches when its name,
 * address or type contains the keyword, its type contains one of the '|'-separated categories,
 * and its city, city code or ad code equals the city (each test skipped when empty). With a bound
 * only places within its radius count, nearest first, with their distance; then the page of the
 * query (pages from 1, 20 a page by default) goes to the listener with code 1000.
 * Does not: polygon bounds, sorting options, search by id.
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        Places.post(() -> {
            PoiResult result = search(query, bound);
            if (listener != null) {
                listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static PoiResult search(Query query, SearchBound bound) {
        List<PoiItem> found = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            if (!query.matches(place)) {
                continue;
            }
            int distance = -1;
            if (bound != null) {
                LatLonPoint c = bound.getCenter();
                distance = (int) Math.round(place.distanceTo(c.getLatitude(), c.getLongitude()));
                if (distance > bound.getRange()) {
                    continue;
                }
            }
            found.add(new PoiItem(place, distance));
        }
        if (bound != null) {
            found.sort(Comparator.comparingInt(PoiItem::getDistance));
        }
        int size = query.getPageSize();
        int from = Math.min((Math.max(query.getPageNum(), 1) - 1) * size, found.size());
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(from + size, found.size())));
        return new PoiResult(page, (found.size() + size - 1) / size);
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(pageSize, 1);
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        boolean matches(Places.Place place) {
            if (!keyword.isEmpty() && !place.name.contains(keyword)
                    && !place.formatAddress().contains(keyword) && !place.type.contains(keyword)) {
                return false;
            }
            if (!category.isEmpty()) {
                boolean any = false;
                for (String c : category.split("\\|")) {
                    any |= !c.isEmpty() && place.type.contains(c);
                }
                if (!any) {
                    return false;
                }
            }
            return city.isEmpty() || city.equals(place.city) || city.equals(place.cityCode) || city.equals(place.adCode);
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }
}
