// Stand-in for the view properties that the Kotlin Android Extensions plugin (kotlinx.android.synthetic,
// no longer available) made for layout donation_view: each finds its view in the activity by id.
package kotlinx.android.synthetic.main.donation_view

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

val Activity.ibBackContainer: FrameLayout get() = findViewById(R.id.ibBackContainer)
val Activity.ibBack: ImageButton get() = findViewById(R.id.ibBack)
val Activity.titleEnd: TextView get() = findViewById(R.id.titleEnd)
val Activity.donationLogo: ImageView get() = findViewById(R.id.donationLogo)
val Activity.donationTitle: TextView get() = findViewById(R.id.donationTitle)
val Activity.localDescription: TextView get() = findViewById(R.id.localDescription)
val Activity.bottomNav: LinearLayout get() = findViewById(R.id.bottomNav)
val Activity.bottomNavShadow: View get() = findViewById(R.id.bottomNavShadow)
val Activity.bottomNavLayout: LinearLayout get() = findViewById(R.id.bottomNavLayout)
val Activity.btnPositive: Button get() = findViewById(R.id.btnPositive)
