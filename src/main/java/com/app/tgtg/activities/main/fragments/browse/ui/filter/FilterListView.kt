/*
 * Shows the current search filter as a horizontal row of chips. The row has an open-filter action
 * and a search header, then one label per active filter that clears it on click, then "try"
 * buttons for suggested filters that are not yet set, and finally a clear-all link.
 * setSearchFilter must run before rebuildItems or applySearchText, because searchFilter is
 * lateinit. experimentManager must also be assigned before rebuildItems. Each rebuild creates a
 * fresh item list and hands it to the FilterListAdapter installed in init. Query changes, open
 * requests and clear-all go outward through the three callbacks.
 */
package com.app.tgtg.activities.main.fragments.browse.ui.filter

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.auth3.ExperimentManager
import app.browse.filter.FilterItem
import app.browse.filter.FilterListChangeHandler
import androidx.recyclerview.widget.RecyclerView
import app.browse.filter.SearchFilterView
import app.model.Category
import app.model.DietaryPreference
import app.model.OpeningHours
import app.model.SearchFilter
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.browse.adapters.FilterListAdapter

class FilterListView constructor(context: Context, attrs: AttributeSet?)
    : RecyclerView(context, attrs, 0) {

    companion object {
        /**
         * Logs the preview click with the given type under the "Type" key; the FilterListView
         * receiver is not used in the body.
         */
        private fun FilterListView.logPreviewClicked(type: String) {
            EventTracker.instance.logEventWithValue(
                AnalyticsEvent.ACTION_FILTER_PREVIEW_CLICKED,
                "Type",
                type
            )
        }
    }

    /**
     * applySearchText always invokes this with 0L.
     */
    var onFilterChanged: ((kotlin.Long) -> Unit)? = null
    var onOpenFilter: (() -> Unit)? = null
    var onClearFilter: (() -> Unit)? = null
    /**
     * Reading filter before setSearchFilter throws UninitializedPropertyAccessException.
     */
    private lateinit var searchFilter: SearchFilter
    val filter: SearchFilter
        get() = searchFilter

    /**
     * The cast holds only while the adapter set in init is still in place.
     */
    fun setSearchFilter(filter: SearchFilter) {
        searchFilter = filter
        (adapter as FilterListAdapter).searchFilter = searchFilter
    }

    lateinit var experimentManager: ExperimentManager
    /**
     * Replaced on every rebuildItems, and the adapter is given this same list reference.
     */
    var items = ArrayList<FilterItem>()

    init {
        adapter = FilterListAdapter(FilterListChangeHandler(this))
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Returns 0 when no adapter is attached.
     */
    fun getItemCount() = adapter?.itemCount ?: 0

    fun applySearchText(text: String) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.run {
            // currentFocus can be null, in which case a null window token is passed to
            // hideSoftInputFromWindow.
            if (context is Activity) {
                val view = (context as Activity).currentFocus
                hideSoftInputFromWindow(view?.windowToken, 0)
            }
        }
        with(searchFilter) {
            // A changed query is stored and reported without a rebuild here; an unchanged one only
            // rebuilds. For example, with query "bread", text "bread" calls rebuildItems(), while
            // "cake" sets query and calls onFilterChanged(0L).
            if (text != query) {
                query = text
                onFilterChanged?.invoke(0L)
            } else {
                rebuildItems()
            }
        }
    }

    /**
     * With closeSearch true, only the action and header items are added. If the search experiment
     * is also enabled, the list ends up empty.
     */
    fun rebuildItems(closeSearch:Boolean = false) {
        items = arrayListOf()

        // The open-filter button and the search entry are only shown outside the search experiment
        if (!experimentManager.isSearchExperimentEnabled()) {
            items.add(FilterItem.ActionItem {
                onOpenFilter?.invoke()
            })
        }

        if (!experimentManager.isSearchExperimentEnabled()) {
            items.add(FilterItem.HeaderItem {
                // An expanded search view applies its text. A collapsed one rebuilds with
                // closeSearch, leaving just the two leading items.
                if (it is SearchFilterView) {
                    if (it.expanded) {
                        applySearchText(it.searchText)
                    } else {
                        rebuildItems(true)
                    }
                }
            })
        }

        // Active filters and suggestions are left out when closeSearch is set
        if (!closeSearch) {
            with(searchFilter) {
                if (hasSearchText()) {
                    // The string resource is used as a format pattern with the query as its
                    // argument.
                    items.add(FilterItem.LabelItem(
                        label = resources.getString(R.string.browse_filter_search).format(query),
                        onClick = { query = "" }
                    ))
                }

                if (hideSoldOut) {
                    items.add(FilterItem.LabelItem(
                        label = resources.getString(R.string.filter_hide_sold_out_header),
                        onClick = { hideSoldOut = false }
                    ))
                }

                // Clicking resets the hours to the 0 to 24 range, which presumably no longer
                // counts as custom.
                if (openingHours.hasCustomHours()) {
                    items.add(FilterItem.LabelItem(
                        label = openingHours.toString(),
                        onClick = {
                            OpeningHours.replaceTimes(openingHours, listOf(0f, 24f))
                        }
                    ))
                }

                if (foodTypes.size > 0) {
                    // Adds one label per selected category. The remove runs later on click, not
                    // while this loop iterates.
                    foodTypes.forEach { cat ->
                        items.add(FilterItem.LabelItem(
                            label = resources.getString(cat.nameRes),
                            onClick = { foodTypes.remove(cat) }
                        ))
                    }
                }

                if (dietaryPreferences.size > 0) {
                    dietaryPreferences.forEach { pref ->
                        items.add(FilterItem.LabelItem(
                            label = resources.getString(pref.labelResId),
                            onClick = { dietaryPreferences.remove(pref) }
                        ))
                    }
                }

                // Suggestion buttons appear only for filters not already active, and each logs its
                // own type before applying the filter.
                if (!hideSoldOut) {
                    items.add(FilterItem.ButtonItem(
                        label = resources.getString(R.string.browse_filter_try_prefix).format(resources.getString(R.string.filter_item_title_hide_sold_out)),
                        onClick = {
                            logPreviewClicked("Hide_Soldout")
                            hideSoldOut = true
                        }
                    ))
                }

                if (!foodTypes.contains(Category.MEAL)) {
                    items.add(FilterItem.ButtonItem(
                        label = resources.getString(R.string.browse_filter_try_prefix).format(resources.getString(R.string.generic_category_meals)),
                        onClick = {
                            logPreviewClicked("Meals")
                            foodTypes.add(Category.MEAL)
                        }
                    ))
                }
                if (!foodTypes.contains(Category.BAKED_GOODS)) {
                    items.add(FilterItem.ButtonItem(
                        label = resources.getString(R.string.browse_filter_try_prefix).format(resources.getString(R.string.generic_category_baked_goods)),
                        onClick = {
                            logPreviewClicked("Bread_Pastry")
                            foodTypes.add(Category.BAKED_GOODS)
                        }
                    ))
                }
                // Clicking clears every other dietary preference, so vegetarian becomes the only
                // one.
                if (!dietaryPreferences.contains(DietaryPreference.VEGETARIAN)) {
                    items.add(FilterItem.ButtonItem(
                        label = resources.getString(R.string.browse_filter_try_prefix).format(resources.getString(R.string.generic_preference_vegetarian)),
                        onClick = {
                            logPreviewClicked("Vegetarian")
                            dietaryPreferences.clear()
                            dietaryPreferences.add(DietaryPreference.VEGETARIAN)
                        }
                    ))
                }

                // The clear-all link appears only when some filter or search text is active.
                if (searchFilter.hasAnyFilter() || searchFilter.hasSearchText()) {
                    items.add(FilterItem.LinkItem(
                        label = resources.getString(R.string.browse_filter_clear_all),
                        onClick = { onClearFilter?.invoke() }
                    ))
                }
            }
        }

        (adapter as FilterListAdapter).run {
            this.items = this@FilterListView.items
            // Refreshes every row, since the list is rebuilt from scratch rather than diffed.
            notifyDataSetChanged()
        }
    }
}
