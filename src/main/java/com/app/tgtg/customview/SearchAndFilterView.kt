/*
 * Builds its row in code: the search field takes the spare width, then the cancel button, then the
 * filters button with the dot pinned to its top-end corner; binding keeps the four views. Each
 * edit passes the whole current text to the search listener. Callers register listeners through
 * the setters and drive the cancel button and the dot through updateFilterState.
 */
package com.app.tgtg.customview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import app.ui.SearchFilterClickAction
import app.ui.callbacks2.ClickDispatcher2
import com.app.tgtg.R

/**
 * The discover list's search field with a filters button (and a dot while filters are active) and
 * a cancel button while a search is on.
 */
class SearchAndFilterView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Holds the child views made in init so callers can reach them directly.
     */
    class Binding(
        val searchText: EditText,
        val cancelButton: ImageButton,
        val filtersButton: ImageButton,
        val filtersDot: View,
    )

    val binding: Binding

    /** Told when the filters button is tapped. */
    @set:JvmName("assignOnFilterListener") var onFilterListener: (() -> Unit)? = null

    /** Told, with the filters dot, when the search is cancelled. */
    var onFiltersClick: ((View) -> Unit)? = null

    /**
     * Null until setOnSearchListener is called; edits made before then are not reported.
     */
    private var onSearchListener: ((String) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val searchText = EditText(context).apply {
            setHint(R.string.search_and_filter_hint)
            isSingleLine = true
        }
        val cancelButton = ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            visibility = View.GONE
        }
        val filtersButton = ImageButton(context).apply { setImageResource(android.R.drawable.ic_menu_sort_by_size) }
        val filtersDot = View(context).apply {
            setBackgroundResource(R.drawable.discover_carousel_filled_dot_background)
            visibility = View.GONE
        }
        val filters = FrameLayout(context).apply {
            addView(filtersButton)
            // DOT_SIZE goes straight into the layout params, so it is in pixels, not dp.
            addView(filtersDot, FrameLayout.LayoutParams(DOT_SIZE, DOT_SIZE, Gravity.TOP or Gravity.END))
        }
        addView(searchText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(cancelButton)
        addView(filters)
        // Assigned before the text watcher is added, since the watcher reads binding.
        binding = Binding(searchText, cancelButton, filtersButton, filtersDot)

        searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Only ever shows the cancel button: deleting back to an empty field leaves it
                // visible, and the listener gets "" (a null Editable also gives "").
                if (!s.isNullOrEmpty()) binding.cancelButton.visibility = View.VISIBLE
                onSearchListener?.invoke(s?.toString().orEmpty())
            }
        })
        val filterClick = SearchFilterClickAction(this)
        filtersButton.setOnClickListener { filterClick(it) }
        cancelButton.setOnClickListener(ClickDispatcher2(11, this))
    }

    fun setOnSearchListener(listener: (String) -> Unit) {
        onSearchListener = listener
    }

    fun setOnFilterListener(listener: () -> Unit) {
        onFilterListener = listener
    }

    fun setOnCancelListener(listener: (View) -> Unit) {
        // The cancel listener is stored in onFiltersClick.
        onFiltersClick = listener
    }

    /**
     * Shows the cancel button while [searching] and the dot while [filtersActive]. Leaving the
     * search also empties the field.
     */
    fun updateFilterState(searching: Boolean, filtersActive: Boolean) {
        binding.cancelButton.visibility = if (searching) View.VISIBLE else View.GONE
        binding.filtersDot.visibility = if (filtersActive) View.VISIBLE else View.GONE
        // Clearing fires the text watcher, so the search listener receives ""; the isNotEmpty
        // check skips that call when the field is already empty.
        if (!searching && binding.searchText.text.isNotEmpty()) binding.searchText.text.clear()
    }

    companion object {
        const val DOT_SIZE = 24
    }
}
