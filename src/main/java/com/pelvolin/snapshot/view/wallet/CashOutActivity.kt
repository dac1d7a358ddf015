/*
 * Shows cash-out records in two tabs, not yet withdrawn and withdrawn, each backed by its own
 * fragment in a ViewPager. initTabView builds parallel lists of titles and fragments, and initTab
 * wires them to a FragmentPagerAdapter and a ScrollTab header. Tab position i maps to
 * fragments[i], so both lists must keep the same length and order. The fragments are created once,
 * and the adapter hands back those same instances.
 */
package com.pelvolin.snapshot.view.wallet

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.welnevan.hussars.model.AppResultData
import com.welnevan.hussars.base.TitleBaseActivity
import com.welnevan.switchTabView.style1.ScrollTab
import com.pelvolin.snapshot.R
import com.pelvolin.snapshot.view.wallet.fragment.CashOutDoneFragment
import com.pelvolin.snapshot.view.wallet.fragment.CashOutUndoneFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CashOutActivity : TitleBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setViewTitle("我要提现")

        initTabView()

    }

    override fun layoutResId(): Int {
        return R.layout.title_tab_view_page
    }

    private fun initTabView() {

        val titles = ArrayList<String>()
        titles.add("未提现")
        titles.add("已提现")

        val fragments = ArrayList<Fragment>()
        fragments.add(CashOutUndoneFragment())
        fragments.add(CashOutDoneFragment())

        initTab(titles, fragments)
    }

    private fun initTab(titles: ArrayList<String>, fragments: List<Fragment>) {
        // With this behaviour, only the visible page's fragment reaches RESUMED; the other is kept
        // at STARTED.
        val fragmentPagerAdapter: FragmentPagerAdapter =
            object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

            }
        // The header is hidden when there is only one title; with the two titles here it stays
        // visible.
        if (titles.size == 1) {
            findViewById<RelativeLayout>(R.id.scrollTabView).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.scrollTabView).visibility = View.VISIBLE
        }

        // size minus one keeps every page alive: with two titles the limit is 1, so neither
        // fragment is destroyed when its page is swiped away.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = titles.size - 1
        findViewById<ViewPager>(R.id.viewPager).adapter = fragmentPagerAdapter

        findViewById<ScrollTab>(R.id.scrollTab).setTitles(titles)
        findViewById<ScrollTab>(R.id.scrollTab).setViewPager(findViewById(R.id.viewPager))

        // A tap on a tab moves the pager to the same index with a smooth scroll.
        findViewById<ScrollTab>(R.id.scrollTab).setOnTabListener { position: Int, view: View ->
            findViewById<ViewPager>(R.id.viewPager).setCurrentItem(position, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusCallback(result: AppResultData<String>) {

    }

}
