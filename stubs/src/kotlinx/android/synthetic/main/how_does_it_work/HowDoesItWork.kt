// Stands in for the Kotlin Android Extensions' synthetic views of layout how_does_it_work
// (kotlinx.android.synthetic.main.how_does_it_work), whose compiler plugin no longer exists:
// each property finds its view in the activity by id, as the plugin's generated code did.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.how_does_it_work

import android.app.Activity
import com.app.tgtg.R

/**
 * Every read of these properties calls findViewById again, unlike the Kotlin Android Extensions
 * plugin, which inside an activity kept each view it had found in a cache and reused it.
 */
val Activity.btnPositive: android.widget.Button get() = findViewById(R.id.btnPositive)
val Activity.skipButton: android.widget.Button get() = findViewById(R.id.skipButton)
val Activity.btnBack: android.widget.ImageView get() = findViewById(R.id.btnBack)
val Activity.toolbarTitle: android.widget.TextView get() = findViewById(R.id.toolbarTitle)
val Activity.readMoreText: android.widget.TextView get() = findViewById(R.id.readMoreText)
val Activity.toolbar: android.view.ViewGroup get() = findViewById(R.id.toolbar)
val Activity.scrollView: android.widget.ScrollView get() = findViewById(R.id.scrollView)
val Activity.appIconImage: android.widget.ImageView get() = findViewById(R.id.appIconImage)
val Activity.firstStepDottedAnimation: com.airbnb.lottie.LottieAnimationView get() = findViewById(R.id.firstStepDottedAnimation)
val Activity.firstStepView: android.widget.ImageView get() = findViewById(R.id.firstStepView)
val Activity.firstStepNumber: android.widget.TextView get() = findViewById(R.id.firstStepNumber)
val Activity.secondStepDottedAnimation: com.airbnb.lottie.LottieAnimationView get() = findViewById(R.id.secondStepDottedAnimation)
val Activity.secondStepView: android.widget.ImageView get() = findViewById(R.id.secondStepView)
val Activity.secondStepNumber: android.widget.TextView get() = findViewById(R.id.secondStepNumber)
val Activity.thirdStepDottedAnimation: com.airbnb.lottie.LottieAnimationView get() = findViewById(R.id.thirdStepDottedAnimation)
val Activity.thirdStepView: android.widget.ImageView get() = findViewById(R.id.thirdStepView)
val Activity.thirdStepNumber: android.widget.TextView get() = findViewById(R.id.thirdStepNumber)
val Activity.fourthStepDottedAnimation: com.airbnb.lottie.LottieAnimationView get() = findViewById(R.id.fourthStepDottedAnimation)
val Activity.fourthStepView: android.widget.ImageView get() = findViewById(R.id.fourthStepView)
val Activity.fourthStepNumber: android.widget.TextView get() = findViewById(R.id.fourthStepNumber)
val Activity.fifthStepDottedAnimation: com.airbnb.lottie.LottieAnimationView get() = findViewById(R.id.fifthStepDottedAnimation)
val Activity.fifthStepView: android.widget.ImageView get() = findViewById(R.id.fifthStepView)
val Activity.fifthStepNumber: android.widget.TextView get() = findViewById(R.id.fifthStepNumber)
val Activity.lastStepDottedAnimation: com.airbnb.lottie.LottieAnimationView get() = findViewById(R.id.lastStepDottedAnimation)
