/*
 * Inflates the third about page from its generated binding and keeps a Handler on the creating
 * thread's looper with an h2_2 runnable built from 9 and this fragment. When the fragment pauses,
 * any pending posts of that runnable are removed.
 */
package app.manufacturer.about

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.h2_2
import androidx.fragment.app.Fragment
import app.binding.ManufacturerAbout3Binding

class AboutPageThreeFragment: Fragment() {

    private lateinit var binding: ManufacturerAbout3Binding
    /**
     * The !! makes construction throw on a thread that has no looper, because myLooper() returns
     * null there.
     */
    private val handler = Handler(Looper.myLooper()!!)
    private val advanceRunnable = h2_2(9, this)

    companion object {
        const val START_PAGE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ManufacturerAbout3Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(advanceRunnable)
    }
}
