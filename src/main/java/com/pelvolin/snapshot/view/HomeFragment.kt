/*
 * Home screen fragment that shows a paged news list under a header holding an image banner and
 * shortcut buttons, with a title bar that fades in as the list scrolls. A fetch starts in
 * refreshData or the base class's paging, reaches loadData, and asks NewsViewModel.newsPage for a
 * page. The result comes back through EventBus to eventBusCallback, which keeps only "newsPage"
 * events and hands them to setPageData. setPageData replaces or appends rows depending on
 * loadType. The inflated view is cached in currView, and setup runs once, guarded by viewModel
 * being null.
 */
package com.pelvolin.snapshot.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.welnevan.hussars.base.AppEventBusRecycleViewBaseFragment
import cn.welnevan.hussars.base.LoadRecycleViewBaseFragment
import cn.welnevan.hussars.model.AppPageData
import cn.welnevan.hussars.model.AppResultData
import cn.welnevan.hussars.model.VoPage

import com.welnevan.android.utils.XUtils
import com.welnevan.android.utils.inters.OnSuperListener
import com.welnevan.android.views.LoadingTipView
import com.welnevan.android.views.TitleBarView
import com.welnevan.banner.nice.Banner
import com.welnevan.banner.nice.Transformer
import com.welnevan.banner.nice.listener.OnBannerClickListener
import com.welnevan.rxretrofit.bean.PageVo
import com.welnevan.widget.loadingRecyclerView.LoadingRecyclerView
import com.welnevan.widget.loadingRecyclerView.extend.LoadingRecycleViewHeader
import com.pelvolin.comm.model.UserEntity
import com.pelvolin.comm.model.cache.LocalCache
import com.pelvolin.comm.view.banner.CustomViewHolder
import com.pelvolin.snapshot.R
import com.pelvolin.snapshot.model.LawCaseReq
import com.pelvolin.snapshot.model.NewsEntity
import com.pelvolin.snapshot.news.NewsInfoActivity
import com.pelvolin.snapshot.view.home.adapter.NewsListForHomePageAdapter
import com.pelvolin.snapshot.view.mine.RewardRulesActivity
import com.pelvolin.snapshot.view.wallet.CashOutActivity
import com.pelvolin.snapshot.viewModel.NewsViewModel

import java.io.Serializable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as list-item listener (OnSuperListener) and as click listener for the header buttons, so
 * two onClick overloads coexist.
 */
class HomeFragment : AppEventBusRecycleViewBaseFragment<LawCaseReq>(), OnSuperListener<NewsEntity>, View.OnClickListener {

    /**
     * Set in onAttach by a hard cast, which throws if the host activity is not MainActivity; only
     * the ta01Btn branch uses it.
     */
    private var parentActivity: MainActivity? = null

    /**
     * Read once in initTitleView; initBanner and the banner click handler dereference it with !!,
     * so it must be set before createHeaderView runs.
     */
    private var currUser: UserEntity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentActivity = context as MainActivity
    }

    private fun initTitleView(view: View) {
        requireView().findViewById<TitleBarView>(R.id.titleBarView).setLeftVisible(View.GONE)
        requireView().findViewById<TitleBarView>(R.id.titleBarView).setCenterTxt("首页")

        currUser = LocalCache.getLoginUser()
        // The list reports an alpha as the user scrolls; the title background follows it and the
        // bar is shown only above 200, e.g. alpha 201 makes it visible and 200 keeps it invisible.
        requireView().findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).setScrollAlphaChangeListener(object : LoadingRecyclerView.ScrollAlphaChangeListener {
            // Scroll limit handed to LoadingRecyclerView for its alpha calculation.
            override fun setLimitHeight(): Int {
                return 900
            }

            override fun onAlphaChange(alpha: Int) {
                requireView().findViewById<TitleBarView>(R.id.titleBarView).background.setAlpha(alpha)
                if (alpha > 200) {
                    requireView().findViewById<TitleBarView>(R.id.titleBarView).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TitleBarView>(R.id.titleBarView).visibility = View.INVISIBLE
                }
            }
        })
    }

    /**
     * Doubles as the set-up-done flag checked in onViewCreated.
     */
    private var viewModel: NewsViewModel? = null
    private var currView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates only on the first call; later calls return the same view, so list rows and
        // header survive the fragment's view being re-created.
        if (null == currView) {
            currView = inflater.inflate(R.layout.home_fragment, container, false)
        }
        return currView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A re-created view is the cached one, already set up with its header and list.
        if (viewModel != null) return
        initTitleView(view)
        viewModel = NewsViewModel()
        // Must come after initTitleView, since the banner built in createHeaderView reads
        // currUser.
        initView()
    }

    private fun initView() {
        initRecycleLinearView(requireView().findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView))
        requireView().findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).addHeaderView(createHeaderView())

        requireView().findViewById<LoadingTipView>(R.id.loadingTipView).setBackgroundResource(R.color.transparent)

        // Stored in the field so setPageData can replace or append rows on it.
        this.newsAdapter = NewsListForHomePageAdapter(activity);
        requireView().findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).setAdapter(newsAdapter)
        // Item clicks come back to onClick(position, itemData, flag).
        newsAdapter!!.setOnSuperListener(this)
        requireView().findViewById<LoadingTipView>(R.id.loadingTipView).showLoading("努力加载中")
        // Retry puts the tip back into its loading state and starts a fresh first-page fetch.
        requireView().findViewById<LoadingTipView>(R.id.loadingTipView).setRetryListener {
            requireView().findViewById<LoadingTipView>(R.id.loadingTipView).showLoading("努力加载中")
            refreshData()
        }
        requireView().findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).setEmptyView(requireView().findViewById<LoadingTipView>(R.id.loadingTipView))
        // First fetch; the rows arrive later in eventBusCallback, not as a return value.
        refreshData()
    }

    override fun loadData(pageVo: PageVo<LawCaseReq>) {
        // Page number comes from the base class's paging state; page size is fixed at 10 and vo at
        // "123".
        val qVo = VoPage<String>().apply {
            pageNumber = pageVo.pageNum
            pageSize = 10
            vo = "123"
        }
        viewModel!!.newsPage(qVo)
    }

    /**
     * Runs on the main thread for every posted AppResultData, so the eventType check filters out
     * other requests' results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusCallback(result: AppResultData<AppPageData<NewsEntity>>) {
        if ("newsPage" != result.eventType) return

        // Stops the refresh or load-more spinner before the success check, so a failed request
        // also ends it.
        stopLoading(requireView().findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView), loadType);

        // On failure nothing else changes: the rows, tip view and load-more state stay as they
        // were.
        if (result.code != AppResultData.SUCCESS) {
            return
        }

        // A result with null data or a null list is ignored after the spinner stops.
        if (result.data != null && result.data!!.list != null) {
            setPageData(result.data)
        }
    }

    private var newsAdapter: NewsListForHomePageAdapter? = null

    private fun setPageData(appPageData: AppPageData<NewsEntity>) {
        //如果是下拉刷新或者刚加入则需要替换List
        if (loadType === LoadRecycleViewBaseFragment.LoadType.REFRESH) {
            // On refresh an empty page still clears the adapter, shows the empty tip and turns off
            // load-more.
            if (appPageData.list.size == 0) {
                newsAdapter!!.setData(appPageData.list)
                requireView().findViewById<LoadingTipView>(R.id.loadingTipView).showEmpty("暂无数据", R.drawable.icon_no_data_gray)
                requireView().findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).setLoadingMoreEnabled(false)
            } else {
                newsAdapter!!.setData(appPageData.list)
                requireView().findViewById<LoadingTipView>(R.id.loadingTipView).showContent()
            }
        } else  //如果是上啦加载, 则需追加List;
        {
            if (appPageData.list.size == 0) {
                // On load-more an empty page only shows a tip; existing rows stay.
                tip("没有更多数据了")
            } else {
                newsAdapter!!.updateData(appPageData.list)
                requireView().findViewById<LoadingTipView>(R.id.loadingTipView).showContent()
            }
        }

        //如果有下一页，则设置可以加载更多, 否则禁止加载更多
        if (appPageData.isHasNext) {
            requireView().findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).setLoadingMoreEnabled(true)
        } else {
            requireView().findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).setLoadingMoreEnabled(false)
            // When isHasNext is false, load-more is disabled and the list is marked as having no
            // more pages, even after an empty refresh.
            requireView().findViewById<LoadingRecyclerView>(R.id.loadingRecyclerView).setNoMore(true)
        }
    }

    override fun getLineDrawable(): Int {
        return R.drawable.list_divider_10
    }

    override fun onClick(position: Int, itemData: NewsEntity, flag: String) {
        // Opens the detail screen with the clicked entity passed as a Serializable extra; the cast
        // throws if NewsEntity is not Serializable.
        XUtils.intent()
            .openActivity(activity, NewsInfoActivity::class.java)
            .putSerializableExtra("itemData", itemData as Serializable)
            .startInFragment(this)
    }

    private fun createHeaderView(): View {
        // Built once per cached view, because initView runs only while viewModel is null.
        val headerView = LoadingRecycleViewHeader.getViewByLayoutId(activity, R.layout.home_case_list_header_view)

        initBanner(headerView.findViewById(R.id.bannerView))

        val ta01Btn = headerView.findViewById<LinearLayout>(R.id.ta01Btn)
        val ta02Btn = headerView.findViewById<LinearLayout>(R.id.ta02Btn)
        val ta03Btn = headerView.findViewById<LinearLayout>(R.id.ta03Btn)
        val ta05Btn = headerView.findViewById<LinearLayout>(R.id.ta05Btn)
        ta01Btn.setOnClickListener(this)
        ta02Btn.setOnClickListener(this)
        ta03Btn.setOnClickListener(this)
        ta05Btn.setOnClickListener(this)
        // Only ta01Btn and ta02Btn stay visible, so the ta03Btn and ta05Btn branches of onClick
        // are reachable only if these lines change.
        ta03Btn.visibility = View.GONE;
        ta05Btn.visibility = View.GONE;

        return headerView
    }


    private fun initBanner(bannerView: Banner) {
        //放图片资源的集合
        val bannerList = ArrayList<Int>()
        // A login user named "test" gets a two-image set, everyone else gets three images.
        if ("test" == currUser!!.userName) {
            bannerList.add(R.drawable.home_top_banner001)
            bannerList.add(R.drawable.home_top_banner002)
        } else {
            bannerList.add(R.drawable.home_top_banner01)
            bannerList.add(R.drawable.home_top_banner02)
            bannerList.add(R.drawable.home_top_banner03)
        }

        //放标题的集合
        val titleList: MutableList<String?> = mutableListOf()
        // Adds one placeholder title "1" per image, so titles and pages match in count: 2 or 3.
        for (s in bannerList) {
            titleList.add("1")
        }
        bannerView.setBannerTitles(titleList)
            //设置是否自动轮播
            .setAutoPlay(true)
            //设置图片资源
            .setPages(bannerList, CustomViewHolder())
            //设置banner样式
            .setBannerStyle(1)
            //设置banner动画效果
            .setBannerAnimation(Transformer.Default)
            //设置轮播时间
            .setDelayTime(3000)
            //开始轮播
            .start()
        // Banner taps do nothing for the "test" user; otherwise they open RewardRulesActivity.
        bannerView.setOnBannerClickListener(OnBannerClickListener { list, i ->
            if ("test" == currUser!!.userName) {
                return@OnBannerClickListener
            }
            XUtils.intent()
                .openActivity(activity, RewardRulesActivity::class.java)
                .startInFragment(this@HomeFragment)
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Switches MainActivity to tab index 1, but only while the fragment is attached.
            R.id.ta01Btn -> if (null != parentActivity) {
                parentActivity!!.setTabBar(1)
            }
            R.id.ta02Btn -> XUtils.intent()
                .openActivity(activity, CashOutActivity::class.java)
                .startInFragment(this@HomeFragment)
            R.id.ta03Btn -> XUtils.toast().show("系统建设中 敬请期待")
            R.id.ta05Btn -> XUtils.toast().show("系统建设中 敬请期待")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes the list only when both resultCode is 200 and requestCode is 300; any other
        // result is ignored.
        if (resultCode != 200) {
            return
        }
        if (requestCode == 300) {
            refreshData()
        }
    }
}
