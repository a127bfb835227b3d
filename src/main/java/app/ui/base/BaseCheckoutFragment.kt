/*
 * Abstract base for checkout fragments: it passes the activity-created and view-creation callbacks
 * straight to Fragment and makes each subclass name its tracking screen.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.auth3.Tracking

abstract class BaseCheckoutFragment : Fragment() {

    final override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return super.onCreateView(inflater, viewGroup, bundle)
    }

    abstract fun trackingScreen(): Tracking.Screen
}
