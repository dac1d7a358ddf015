package com.pelvolin.snapshot.view

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.pelvolin.comm.MainBaseActivity
import com.pelvolin.snapshot.R

/**
 * The main page: tabs Home, Report and Mine. Each tab's fragment is created once and kept; a tab
 * switch only shows one and hides the others.
 */
class MainActivity : MainBaseActivity() {

    private val fragments = arrayListOf<Fragment>(HomeFragment(), SnapshotFragment(), MineFragment())
    private val tabs = ArrayList<TextView>()

    override fun initTab() {
        tabs.add(findViewById(R.id.tabHome))
        tabs.add(findViewById(R.id.tabSnapshot))
        tabs.add(findViewById(R.id.tabMine))

        val transaction = supportFragmentManager.beginTransaction()
        for (fragment in fragments) {
            transaction.add(R.id.mainContainer, fragment)
        }
        transaction.commit()

        for (index in tabs.indices) {
            tabs[index].setOnClickListener { setTabBar(index) }
        }
        setTabBar(0)
    }

    /**
     * Shows the tab at index and marks it as chosen in the bottom bar.
     */
    fun setTabBar(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        for (i in fragments.indices) {
            if (i == index) transaction.show(fragments[i]) else transaction.hide(fragments[i])
        }
        transaction.commit()
        for (i in tabs.indices) {
            tabs[i].setTextColor(ContextCompat.getColor(this, if (i == index) R.color.colorPrimary else R.color.tab_normal))
        }
    }
}
