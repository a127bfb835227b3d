/*
 * Shows the first about page and ties a delayed AboutAutoAdvancer run to the fragment's resumed
 * state. Each resume posts the runnable to run after 1000 ms, and each pause removes any pending
 * post, so it runs only after the page has stayed resumed for that full second.
 */
package app.manufacturer.about

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.ManufacturerAbout1Binding
import tasks.AboutAutoAdvancer

class AboutPageOneFragment : Fragment() {

    companion object {
        const val START_PAGE = 0
    }

    private lateinit var binding: ManufacturerAbout1Binding
    /**
     * Looper.myLooper() is null on a thread without a looper, so the !! makes construction throw
     * there.
     */
    private val handler = Handler(Looper.myLooper()!!)

    private val advanceRunnable = AboutAutoAdvancer(3, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ManufacturerAbout1Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(advanceRunnable)
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(advanceRunnable, 1000)
    }
}
