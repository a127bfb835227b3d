/*
 * Runs one of four callback bodies chosen by kind. Each casts target to the type that kind
 * expects, so a mismatched target throws, and uses index as a step, a country position or the item
 * to close.
 */
package app.ui.callbacks2

import android.animation.Animator
import android.view.View
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import com.app.tgtg.customview.nps_rating_view.NpsRatingView
import editdata.CountryAdapter
import app.util.Callback

class ConsumerDispatcher(private val index: Int, private val kind: Int, private val target: Any) : Callback<Any?> {
  override fun accept(arg: Any?) {
    when (kind) {
      0 -> {
        val fragment = target as EmbeddedCheckoutFragment
        val it = arg as Animator?
        fragment.currentStep = index
        fragment.viewModel.updateStep(fragment.currentStep)
      }
      1 -> {
        val activity = target as HowDoesItWorkActivity
        val it = arg as Animator?
        activity.isAnimating = false
        activity.currentStep = index
      }
      2 -> {
        val adapter = target as CountryAdapter
        val it = arg as View?
        adapter.selectedIso = adapter.countries[index].iso
        adapter.notifyDataSetChanged()
        adapter.onCountrySelected.invoke(adapter.selectedIso.orEmpty())
      }
      else -> {
        val view = target as NpsRatingView
        val it = arg as Animator?
        view.parentRatingCallback.onItemClosed(index)
      }
    }
  }
}
