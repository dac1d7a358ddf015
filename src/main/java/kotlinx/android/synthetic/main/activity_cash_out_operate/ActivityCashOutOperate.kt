/*
 * Each property calls findViewById on every read, with no caching, so it finds the view only once
 * the activity's layout holding that id is set.
 */
package kotlinx.android.synthetic.main.activity_cash_out_operate

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.pelvolin.snapshot.R

/**
 * The views of R.layout.activity_cash_out_operate, looked up on the activity showing it.
 */
val Activity.inputValue: TextView get() = findViewById(R.id.inputValue)
val Activity.allTipTv: TextView get() = findViewById(R.id.allTipTv)
val Activity.bankCardChangeItem: View get() = findViewById(R.id.bankCardChangeItem)
val Activity.todoBtn: View get() = findViewById(R.id.todoBtn)
val Activity.todoTv: TextView get() = findViewById(R.id.todoTv)
