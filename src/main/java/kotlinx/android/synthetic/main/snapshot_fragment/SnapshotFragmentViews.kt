/*
 * The views of layout snapshot_fragment as the Kotlin Android Extensions plugin gave them to a
 * Fragment: each looks its id up in the fragment's view.
 */
package kotlinx.android.synthetic.main.snapshot_fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.amap.api.maps.MapView
import com.pelvolin.snapshot.R
import com.welnevan.android.views.TitleBarView

/**
 * requireView() throws IllegalStateException while the fragment has no view, before onCreateView
 * returns or after onDestroyView, so these properties work only in between; every read searches
 * the view tree again.
 */
val Fragment.titleBarView: TitleBarView get() = requireView().findViewById(R.id.titleBarView)
val Fragment.mapView: MapView get() = requireView().findViewById(R.id.mapView)
val Fragment.caseTimeValueTv: TextView get() = requireView().findViewById(R.id.caseTimeValueTv)
/**
 * Typed only as View, so code using it gets no TextView or EditText methods without a cast.
 */
val Fragment.localBtn: View get() = requireView().findViewById(R.id.localBtn)
val Fragment.caseLocationValue: TextView get() = requireView().findViewById(R.id.caseLocationValue)
val Fragment.caseAddressMore: View get() = requireView().findViewById(R.id.caseAddressMore)
/**
 * Typed as EditText, so callers can read and set the user's typed text directly.
 */
val Fragment.addressEt: EditText get() = requireView().findViewById(R.id.addressEt)
val Fragment.caseTypeItem: View get() = requireView().findViewById(R.id.caseTypeItem)
val Fragment.caseTypeValue: TextView get() = requireView().findViewById(R.id.caseTypeValue)
val Fragment.caseLargeItem: View get() = requireView().findViewById(R.id.caseLargeItem)
val Fragment.caseSmallItem: View get() = requireView().findViewById(R.id.caseSmallItem)
val Fragment.caseDescEt: EditText get() = requireView().findViewById(R.id.caseDescEt)
val Fragment.submitItem: View get() = requireView().findViewById(R.id.submitItem)
