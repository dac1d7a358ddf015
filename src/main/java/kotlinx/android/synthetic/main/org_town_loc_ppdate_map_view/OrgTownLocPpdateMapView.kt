/*
 * The views of layout org_town_loc_ppdate_map_view as properties of the activity showing it, the
 * way the Kotlin Android Extensions plugin makes them (the plugin does not run in this build).
 */
package kotlinx.android.synthetic.main.org_town_loc_ppdate_map_view

import android.app.Activity
import android.widget.TextView
import com.welnevan.hussars.R
import com.welnevan.widget.loadingRecyclerView.LoadingRecyclerView

val Activity.cancelBtn: TextView
    get() = findViewById(R.id.cancelBtn)

val Activity.selectBtn: TextView
    get() = findViewById(R.id.selectBtn)

val Activity.recyclerView: LoadingRecyclerView
    get() = findViewById(R.id.recyclerView)
