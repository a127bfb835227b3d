/*
 * Supplies the pages shown in the onboarding pager, one inflated onboarding_view per item with its
 * Lottie animation, title and body. onCreateViewHolder builds an OnboardingViewBinding by hand and
 * fails fast when the layout lacks a required child. onBindViewHolder then fills that binding from
 * the item at the given position. The item list is fixed at construction, so the page count never
 * changes.
 */
package onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.OnboardingViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

class OnboardingAdapter(
    private val items: List<OnboardingItemData>,
) : RecyclerView.Adapter<OnboardingViewHolder>() {

    /**
     * The view is inflated without attaching to parent because RecyclerView adds item views
     * itself. missingId is advanced before each lookup, so the exception names the first absent
     * child.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.onboarding_view, parent, false)
        // Every required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.lottieAnimationView
        val lottieAnimationView = ViewBindings.findChildViewById(view, R.id.lottieAnimationView) as LottieAnimationView?
        if (lottieAnimationView != null) {
            missingId = R.id.middle
            val middle = ViewBindings.findChildViewById(view, R.id.middle) as Guideline?
            if (middle != null) {
                missingId = R.id.tvBody
                val tvBody = ViewBindings.findChildViewById(view, R.id.tvBody) as AppCompatTextView?
                if (tvBody != null) {
                    missingId = R.id.tvTitle
                    val tvTitle = ViewBindings.findChildViewById(view, R.id.tvTitle) as AppCompatTextView?
                    if (tvTitle != null) {
                        // The layout root must be a ConstraintLayout, otherwise this cast throws
                        // ClassCastException.
                        val binding = OnboardingViewBinding(view as ConstraintLayout, lottieAnimationView, middle,
                            tvBody, tvTitle)
                        return OnboardingViewHolder(binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        val item = items[position]

        with(holder.binding) {
            // setAnimation with a String loads the Lottie file of that name from the app's assets.
            lottieAnimationView.setAnimation(item.animationFile)
            tvTitle.text = item.title
            tvBody.text = item.body
        }
    }

    override fun getItemCount() = items.size
}
