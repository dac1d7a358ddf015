package kotlinx.android.synthetic.main.fragment_list_tip

import androidx.fragment.app.Fragment
import com.pelvolin.snapshot.R
import com.welnevan.android.views.LoadingTipView
import com.welnevan.widget.loadingRecyclerView.LoadingRecyclerView

/**
 * The views of R.layout.fragment_list_tip, looked up in the fragment's view.
 */
val Fragment.loadingRecyclerView: LoadingRecyclerView get() = view!!.findViewById(R.id.loadingRecyclerView)
val Fragment.loadingTipView: LoadingTipView get() = view!!.findViewById(R.id.loadingTipView)
