/*
 * Lets the user pick a place from a list of nearby points and hands the chosen location back to
 * the screen that opened it. When the inherited map flow calls loadNearbyPointData, the search
 * results fill the list and the first result is marked on the map. Tapping a row marks that place
 * instead. The select button returns the latitude, longitude and address currently held by the
 * inherited fields, with the success code. Cancel finishes without setting a result.
 */
package cn.welnevan.hussars.map

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.welnevan.hussars.model.data.CodeValue
import cn.welnevan.map.amap.base.MapCallback
import com.welnevan.android.utils.XUtils
import com.welnevan.android.utils.inters.OnSuperListener
import com.welnevan.hussars.R
import com.welnevan.widget.loadingRecyclerView.LoadingRecyclerView
import kotlinx.android.synthetic.main.org_town_loc_ppdate_map_view.*

class PoiSelectMapViewActivity : MapViewPointSelectActivity() {

    // Nullable until initPointList runs; the search callback uses a safe call, so results arriving
    // before the adapter exists update no list.
    var adapter: LifeRecycleAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.org_town_loc_ppdate_map_view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPointList()

        setOnListener()
    }

    private fun setOnListener() {
        cancelBtn.setOnClickListener {
            finish()
        }

        selectBtn.setOnClickListener {
            // These values are whatever the last refreshMark call or the inherited map code left
            // in the base class fields, and they are written into this activity's own launch
            // intent.
            intent.putExtra("latitude", latitude)
            intent.putExtra("longitude", longitude)
            intent.putExtra("address", address)
            // The intent is returned with CodeValue.ResultCodeSuccess, so the caller can tell a
            // selection apart from a cancel, which sets no result.
            setResult(CodeValue.ResultCodeSuccess, intent)
            finish()
        }
    }

    private fun initPointList() {

        // Vertical and not reversed, so the first search result, which is also the one marked on
        // the map, sits at the top.
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(recyclerView.getListViewLine(this, R.drawable.list_divider))

        recyclerView.setRefreshProgressStyle(9)
        recyclerView.setLoadingMoreProgressStyle(9)
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey)
        recyclerView.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        recyclerView.defaultFootView.setLoadingHint("正在加载...")
        recyclerView.defaultFootView.setNoMoreHint("已全部加载")
        recyclerView.setLimitNumberToCallLoadMore(2)

        // 暂时不支持上下拉
        recyclerView.setPullRefreshEnabled(false)
        // Both gestures are disabled, so the empty listener below is never triggered by pulling.
        recyclerView.setLoadingMoreEnabled(false)

        // 下拉刷新和上拉加载暂未实现
        recyclerView.setLoadingListener(object : LoadingRecyclerView.LoadingListener {
            override fun onRefresh() {
            }

            override fun onLoadMore() {
            }
        })

        adapter = LifeRecycleAdapter(this)
        recyclerView.adapter = adapter
        // Only the tapped entry is used; flag and code are ignored, so every kind of click
        // re-marks the map at that entry's point.
        adapter?.setOnSuperListener(object : OnSuperListener<LifePoiEntity> {
            override fun onClick(flag: Int, locationInfo: LifePoiEntity, code: String?) {
                // 刷新地图和地图点
                refreshMark(
                    locationInfo.latLonPoint.latitude,
                    locationInfo.latLonPoint.longitude,
                    getAddress(locationInfo)
                )
            }
        })
    }

    // Uses the snippet when it is non-empty; otherwise joins province, city and district names
    // with no separator, each passed through getNotNullValue, so for example "A", "B" and "C" give
    // "ABC".
    private fun getAddress(locationInfo: LifePoiEntity): String {
        return if (XUtils.string().isNotEmpty(locationInfo.snippet)) {
            locationInfo.snippet
        } else {
            XUtils.string().getNotNullValue(locationInfo.provinceName) + XUtils.string()
                .getNotNullValue(
                    locationInfo.cityName
                ) + XUtils.string().getNotNullValue(locationInfo.adName)
        }
    }

    override fun loadNearbyPointData(latitude: Double, longitude: Double) {
        // The latitude and longitude parameters are not passed on here; the other arguments are
        // fixed for every call.
        getPoiForNearbyList(this, "", 1, 1000, 10000, object : MapCallback<ArrayList<LifePoiEntity>> {
            override fun onSuccess(poiListInfo: ArrayList<LifePoiEntity>?) {
                // 附近地址搜索
                if (poiListInfo == null || poiListInfo.size == 0) {
                    XUtils.toast().show("没有更多数据了")
                } else {
                    // Replaces the list contents, then marks the first entry, so the map and the
                    // top row agree after every successful search.
                    adapter?.setListData(poiListInfo)
                    refreshMark(
                        poiListInfo[0].latLonPoint.latitude,
                        poiListInfo[0].latLonPoint.longitude,
                        getAddress(poiListInfo[0])
                    )
                }
            }

            override fun onFail(msg: String?) {
                // A failure with a null message is silent; any non-null message shows the same
                // toast as an empty result, not the message itself.
                if (msg != null) {
                    XUtils.toast().show("没有更多数据了")
                }
            }
        })
    }

}
