/*
 * Shows a three-page about flow in a ViewPager2 with linked tabs, records which of five quiz
 * answers the user picked, and reports those answers as one analytics event when the activity is
 * destroyed. onCreate builds the pager, wires the buttons and registers a page-change callback and
 * a back-press callback. The quiz side writes into selectedOptions through onAnswerSelected.
 * onDestroy reads that array, sends the event, then unregisters the page callback and drops the
 * binding.
 */
package com.app.tgtg.activities.main.fragments.manufacturers.about

import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import android.os.Bundle
import android.view.WindowManager
import androidx.viewpager2.widget.ViewPager2
import app.binding.TabPagerBinding
import app.itemview.callbacks.ClickHandler
import colors.ColorResolver
import com.adyen.checkout.card.g
import com.app.tgtg.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import payment.ClickDispatcher
import app.ui.callbacks2.MultiCaseClickListener
import app.manufacturer.about.AboutPageOneFragment
import app.manufacturer.about.AboutPageThreeFragment
import app.manufacturer.about.AboutPagerAdapter
import app.manufacturer.about.AboutQuizFragment
import app.manufacturer.about.AnswerCallback
import app.manufacturer.about.BackPressCallback
import activity.BaseHiltActivity as BaseAboutActivity
import app.manufacturer.about.PageChangeCallback
import tabs.TabConfigStrategy
import util.applySystemBarColor

class ManufacturerAboutActivity : BaseAboutActivity(), AnswerCallback {

    var binding: TabPagerBinding? = null
    lateinit var pageChangeCallback: PageChangeCallback

    @JvmField
    var analytics: EventTracker? = null
    var enabled: Boolean = true
    /**
     * One flag per quiz answer, indexed 0 to 4 and matching the mnu_about2_button0 to button4
     * strings read in onDestroy.
     */
    private val selectedOptions = arrayOf(false, false, false, false, false)

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        binding = TabPagerBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        window.applySystemBarColor(this, R.color.neutral_10)

        observeWindowInsets()

        // Pages are shown in the order they are added, so DEFAULT_INDEX 0 opens on
        // AboutPageOneFragment.
        val adapter = AboutPagerAdapter(this)
        adapter.fragments.add(AboutPageOneFragment())
        adapter.fragments.add(AboutQuizFragment())
        adapter.fragments.add(AboutPageThreeFragment())

        binding!!.pager.adapter = adapter
        binding!!.pager.currentItem = DEFAULT_INDEX

        val tabLayout: TabLayout = binding!!.tabLayout
        val viewPager2: ViewPager2 = binding!!.pager
        // TabLayoutMediator needs the pager adapter set before attach, which is why this follows
        // the adapter assignment.
        TabLayoutMediator(tabLayout, viewPager2, TabConfigStrategy(1)).attach()

        binding!!.gotItButton.setOnClickListener(g(4, this))

        binding!!.nextButton.setOnClickListener(MultiCaseClickListener(4, this))

        binding!!.skipIcon.setOnClickListener(ClickDispatcher(5, this))

        binding!!.backButton.setOnClickListener(ClickHandler(7, this))

        pageChangeCallback = PageChangeCallback(this)
        binding!!.pager.registerOnPageChangeCallback(pageChangeCallback)
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This status bar color is assigned last in onCreate, so it replaces any status bar color
        // set earlier in this method.
        val bgType = ColorResolver.getColor(this, R.color.beige_10);
        window.statusBarColor = bgType;
    }

    override fun onAnswerSelected(id: Int, selected: Boolean) {
        // id must be in 0..4; any other value throws ArrayIndexOutOfBoundsException.
        selectedOptions[id] = selected
    }


    override fun onDestroy() {

        var answers0 = ""
        var answers1 = ""
        var answers2 = ""
        var answers3 = ""
        var answers4 = ""
        if (selectedOptions[0]) {
            answers0 = getString(R.string.mnu_about2_button0)
        }
        if (selectedOptions[1]) {
            answers1 = getString(R.string.mnu_about2_button1)
        }
        if (selectedOptions[2]) {
            answers2 = getString(R.string.mnu_about2_button2)
        }
        if (selectedOptions[3]) {
            answers3 = getString(R.string.mnu_about2_button3)
        }
        if (selectedOptions[4]) {
            answers4 = getString(R.string.mnu_about2_button4)
        }
        // Unselected answers stay empty and are dropped here; for example, flags [true, false,
        // true, false, false] give a list with only the button0 and button2 labels. The event is
        // sent even when the list is empty.
        val filtered = arrayOf(answers0, answers1, answers2, answers3, answers4).filter { it.isNotEmpty() }

        val params = mapOf("Answers" to filtered)
        EventTracker.instance.trackEventWithProperties(AnalyticsEvent.ACTION_ANSWER_DELIVERY_QUIZ, params)

        super.onDestroy()
        // The binding is still non-null here because it is cleared only on the next line.
        binding!!.pager.unregisterOnPageChangeCallback(pageChangeCallback)
        binding = null
    }
}
