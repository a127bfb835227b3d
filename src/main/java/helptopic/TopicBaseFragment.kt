/*
 * onViewCreated watches the shared view model's topic events and sends each one to openTopic
 * exactly once. openTopic picks navigation, an activity, a browser or a web view by the HelpTopic
 * subtype. Subclasses use setToolbarTitle and setStatusBarColor to adjust views that belong to the
 * activity.
 */
package helptopic

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.auth3.NetworkUtils
import app.navigation.Navigator
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel.HelpTopic
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity

/**
 * A screen of the help centre: shares the activity's [HelpCenterViewModel] and goes where the
 * topic the user picks leads (the next screen, contact us, a web page).
 */
open class TopicBaseFragment : Fragment() {

    /**
     * activityViewModels returns the activity-scoped instance, so every help screen in the
     * activity shares one view model and its events.
     */
    val helpCenterViewModel: HelpCenterViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer goes away with the view. A new observer
        // gets the last event again, and the hasBeenHandled flag, set before opening, stops the
        // same topic from opening twice.
        helpCenterViewModel.topic.observe(viewLifecycleOwner) { event ->
            if (event.hasBeenHandled) return@observe
            event.hasBeenHandled = true
            openTopic(event.content)
        }
    }

    private fun openTopic(topic: HelpTopic) {
        val activity = requireActivity()
        // Order, account, report and answer topics move within the navigation graph by their
        // action id; topic types not listed are ignored.
        when (topic) {
            is HelpTopic.OrderTopic -> findNavController().navigate(topic.actionId)
            is HelpTopic.AccountTopic -> findNavController().navigate(topic.actionId)
            is HelpTopic.ReportTopic -> findNavController().navigate(topic.actionId)
            is HelpTopic.AnswerTopic -> findNavController().navigate(topic.actionId)
            is HelpTopic.QuestionTopic -> {
                val intent = Intent(activity, ContactUsActivity::class.java)
                intent.putExtra("entryData", topic.contactUsEntryData)
                // The activity, not the fragment, starts the screen with request code 1000, so the
                // result reaches the activity's onActivityResult.
                activity.startActivityForResult(intent, 1000)
                activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            }
            // InstagramClick hands the page's address over as the query.
            is HelpTopic.SearchTopic -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(topic.query)))
            is HelpTopic.CareerTopic -> Navigator.openWebView(activity, topic.source, topic.title, topic.code, false)
            else -> Unit
        }
    }

    fun setToolbarTitle(title: String) {
        // The safe call means an activity layout without tvToolbarTitle leaves the title
        // unchanged.
        requireActivity().findViewById<TextView>(R.id.tvToolbarTitle)?.text = title
    }

    fun setStatusBarColor(@ColorRes color: Int) {
        NetworkUtils.setStatusBarColor(requireActivity().window, requireContext(), color)
    }
}
