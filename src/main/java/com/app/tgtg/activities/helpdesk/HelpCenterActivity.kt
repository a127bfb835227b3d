/*
 * Hosts the help center's navigation graph under a custom toolbar. onCreate builds the view
 * binding by hand, registers a back handler, and picks the graph's start screen from the help
 * request stored by HelpCenterViewModel. It also wires the toolbar arrow to step back through the
 * graph before closing the activity. The back callback is unregistered again in onDestroy.
 */
package com.app.tgtg.activities.helpdesk

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import activity.BaseHiltActivity as BaseActivity
import com.app.tgtg.R
import databinding.HelpCenterBinding
import databinding.ToolbarBinding
import app.auth3.NetworkUtils
import app.view.onClick

class HelpCenterActivity : BaseActivity() {

  companion object {
    const val fallbackCode = 0
  }

  private lateinit var binding: HelpCenterBinding

  private val viewModel: HelpCenterViewModel by viewModels()

  /**
   * Enabled from creation, so from the start it handles system back presses by passing this
   * activity to NetworkUtils.closeActivity.
   */
  private val backPressedCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      NetworkUtils.closeActivity(this@HelpCenterActivity)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Inflated with no parent and turned into the binding by hand. Each required child is looked
    // up, and a missing one fails at once with its resource name.
    val view = layoutInflater.inflate(R.layout.helpcenter_container, null, false)
    val navHostContainer = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment_container)
      ?: throw NullPointerException(
        "Missing required view with ID: " + view.resources.getResourceName(R.id.nav_host_fragment_container)
      )
    val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
    val toolbar = ToolbarBinding.bind(toolbarView)
    val binder = HelpCenterBinding(view as ConstraintLayout, navHostContainer, toolbar)

    //bind
    binding = binder

    //back
    onBackPressedDispatcher.addCallback(backPressedCallback)
    //navigation
    val navHostFragment =
      supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
    val navController = navHostFragment.navController

    val navGraph = navController.navInflater.inflate(R.xml.helpcenter)

    // A stored help request means a topic was already picked, since selectTopic saves one for
    // order, account and report topics. In that case the graph opens on the question screen;
    // otherwise it starts at the topic list. The start destination must be set before setGraph,
    // which displays it.
    navGraph.also { graph ->
      if (viewModel.getSelectedTopic() != null) {
        graph.setStartDestination(R.id.questionFragment)
      } else {
        graph.setStartDestination(R.id.topicFragment)
      }

      navController.setGraph(graph, null)
    }

    binding.toolbar.ivToolbarBack.onClick {
      // navigateUp returns false at the graph's start destination. Only then does the arrow close
      // the activity, using a left-to-right slide.
      if (!navController.navigateUp()) {
        finish()
        overridePendingTransition(
          R.anim.slide_in_from_left_to_right,
          R.anim.slide_out_from_left_to_right
        )
      }
    }

    setContentView(binder.root)
    observeWindowInsets()
  }

  override fun onDestroy() {
    backPressedCallback.remove()
    super.onDestroy()
  }
}
