/*
 * A horizontally paged rating view. setRatings fills a ViewPager2 with an NpsAdapter over the
 * items, moves to the initial page when it is in range, and shows tabs only when there is more
 * than one item. Page swipes and adapter item events are passed up to the callback given to
 * setRatings, which also stores the list that the page callback reads. setRatings must run before
 * any page change or item event, because ratingList and parentRatingCallback are lateinit and
 * reading them earlier throws.
 */
package com.app.tgtg.customview.nps_rating_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.app.tgtg.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.nps.ItemSelectionListener
import app.nps.NpsAdapter
import app.nps.NpsItem
import app.auth3.AnimationEndListener
import util.toPx
import viewbinding.NpsRatingBinding

class NpsRatingView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), ItemSelectionListener {
    private val binding: NpsRatingBinding

    private lateinit var ratingList: ArrayList<NpsItem>
    internal lateinit var parentRatingCallback: ItemSelectionListener

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.nps_rating_root, this, false)
        val aboutTabLayout = ViewBindings.findChildViewById(root, R.id.aboutTabLayout) as TabLayout?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.aboutTabLayout))
        val npsViewPager2 = ViewBindings.findChildViewById(root, R.id.npsViewPager2) as ViewPager2?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.npsViewPager2))
        // Both children are checked first, so a layout missing either one fails construction and
        // names that resource.
        binding = NpsRatingBinding(root as LinearLayout, aboutTabLayout, npsViewPager2)

        addView(root)
        setupViews()
    }

    private fun setupViews() {
        binding.let {
            val pagerCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // This guards against a position outside the list, such as page 3 of a
                    // three-item list, before indexing.
                    if (position >= 0 && ratingList.size > position) {
                        parentRatingCallback.onItemChanged(ratingList[position], position)
                    }
                }
            }
            it.npsViewPager2.registerOnPageChangeCallback(pagerCallback)
        }
    }

    override fun onItemChanged(item: NpsItem, position: Int) {
        parentRatingCallback.onItemChanged(item, position)
    }

    override fun onItemClosed(position: Int) {
        // With more than one item, the parent is told at once. With a single item, the whole view
        // first shrinks and fades out over 100 ms, and the parent is told only when the animation
        // ends.
        if (ratingList.size > 1) {
            parentRatingCallback.onItemClosed(position)
        } else {
            val root = binding.root
            root.animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .alpha(0f)
                    .setDuration(100L)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setListener(
                            AnimationEndListener(onEnd = {
                                parentRatingCallback.onItemClosed(position)
                            })
                    )
                    .start()
        }
    }

    fun setRatings(list: List<NpsItem>, initialIndex: Int, callback: ItemSelectionListener) {
        // The list is copied, so later changes to the caller's list are not seen here.
        ratingList = list.toMutableList() as ArrayList<NpsItem>
        parentRatingCallback = callback

        binding.let {
            // The adapter gets its own copy of the list and this view as its listener, so item
            // events come back through onItemChanged and onItemClosed.
            val adapter = NpsAdapter(this, ArrayList(list))
            val viewpager = it.npsViewPager2

            viewpager.adapter = adapter

            // An index outside 0 until size, such as 5 for three items, is ignored and the pager
            // keeps its first page.
            if (initialIndex in 0 until list.size) {
                viewpager.setCurrentItem(initialIndex)
            }

            if (list.size > 1) {
                val tabLayout = it.aboutTabLayout
                // The empty configure lambda leaves each tab without text or icon.
                TabLayoutMediator(tabLayout, viewpager) { _, _ -> }.attach()
            } else {
                // With a single item, no tabs are shown and the pager gets 16 dp of bottom padding
                // instead.
                it.aboutTabLayout.visibility = View.GONE
                viewpager.setPadding(0, 0, 0, 16.toPx)
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
