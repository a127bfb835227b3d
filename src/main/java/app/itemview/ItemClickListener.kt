/*
 * Routes clicks for four unrelated screens through one class, with kind deciding how target and
 * payload are cast. Kind 0 hands an Item to a sold-out view's callback, kind 1 opens a blog URL
 * for MoreStuffFragment, and kind 2 sends the user to this app's system settings page. Any other
 * value opens an order through OrderListItemAdapter. A target or payload of the wrong type fails
 * with ClassCastException on click.
 */
package app.itemview

import android.content.Intent
import android.net.Uri
import android.view.View
import android.content.DialogInterface
import app.analytics.AnalyticsEvent
import app.auth3.NetworkUtils
import app.impact.MoreStuffFragment
import app.mystore.MyStoreFragment
import app.navigation.Navigator
import app.orderlist.OrderListItemAdapter
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.modules.SoldOutStateModuleView
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.item.response.Item

class ItemClickListener(val target: Any, val kind: Int, val payload: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val soldOutView = target as SoldOutStateModuleView
                val item = payload as Item
                // The callback is nullable; when it is unset, the click does nothing.
                soldOutView.itemClickListener?.invoke(item)
            }
            1 -> {
                val fragment = target as MoreStuffFragment
                // Unlike MoreInviteClickListener, this branch uses a URL fixed when the listener
                // is created instead of reading country settings on each click.
                val blogUrl = payload as String
                when {
                    NetworkUtils.checkInternetConnection(fragment.requireContext()) -> {
                        fragment.viewModel.eventTracker.trackScreen(AnalyticsEvent.SCREEN_BLOG)
                        Navigator.openWebView(
                            fragment.requireActivity(),
                            "blog",
                            blogUrl,
                            R.string.webview_blog_title,
                            false
                        )
                    }
                    else -> fragment.showConnectionError(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
                }
            }
            2 -> {
                val dialog = target as DialogInterface
                val fragment = payload as MyStoreFragment
                dialog.dismiss()
                // For the package com.example, this builds package:com.example, which the
                // application-details settings action uses to open that app's page.
                val intent = Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:${fragment.requireActivity().packageName}")
                )
                intent.addCategory("android.intent.category.DEFAULT")
                // The settings screen is launched in a new task instead of on top of the app's own
                // back stack.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                fragment.startActivity(intent)
            }
            else -> {
                val adapter = target as OrderListItemAdapter
                val order = payload as Order
                adapter.itemClickCallback.onSeeOrder(order)
            }
        }
    }

}
