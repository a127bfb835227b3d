/*
 * Shows a keyword search chip that switches between a 48.px-wide collapsed state and an expanded
 * field nearly as wide as the display. Setting expanded drives every layout change. On Done,
 * SearchEditorActionListener reports the view through onUpdate and collapses it.
 * ClearSearchClickListener and SearchTextWatcher keep the clear button visible only while the
 * field holds text.
 */
package app.browse.filter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import app.view.px
import app.binding.SearchFilterBinding
import app.model.SearchFilter
import app.storelist.FilterBaseView
import com.app.tgtg.R

/**
 * Search filter view for keyword search
 */
internal class SearchFilterView(
    context: Context,
    val onUpdate: (SearchFilterView) -> Unit,
    val searchFilter: SearchFilter,
) : FilterBaseView(context, null, 0, 2) {

    private val binding: SearchFilterBinding

    /**
     * Reads the live field contents, which can differ from searchFilter.query.
     */
    val searchText get() = binding.searchText.text.toString()

    var expanded = false
        set(value) {
            field = value
            if (value) {
                binding.content.visibility = View.VISIBLE
                binding.closeIcon.visibility = View.VISIBLE
                // Each expansion reloads the stored query and replaces any text typed since; the
                // text watcher then updates the clear button.
                binding.searchText.setText(searchFilter.query)
                // Example: on a 1080-pixel-wide display where 60.px yields 180, the expanded chip
                // is 900 pixels wide, and its height is kept.
                val newWidth = Resources.getSystem().displayMetrics.widthPixels - 60.px
                binding.root.layoutParams = LinearLayout.LayoutParams(newWidth, binding.root.layoutParams.height)
                binding.searchText.apply {
                    isFocusableInTouchMode = true
                    isFocusable = true
                    requestFocus()
                }

                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.apply {
                    // SHOW_FORCED opens the soft keyboard; the focus listener set in init hides it
                    // once the field loses focus.
                    toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                }
            } else {
                binding.content.visibility = View.GONE
                binding.closeIcon.visibility = View.GONE
                val newWidth = 48.px
                binding.root.layoutParams = LinearLayout.LayoutParams(newWidth, binding.root.layoutParams.height)
            }
        }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.browse_search_filter_item, this, false)
        addView(view)
        // A missing required view aborts construction with a NullPointerException naming the
        // resource.
        val clearSearchButton = ViewBindings.findChildViewById(view, R.id.clearSearchButton) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.clearSearchButton))
        val closeIcon = ViewBindings.findChildViewById(view, R.id.closeIcon) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.closeIcon))
        val content = ViewBindings.findChildViewById(view, R.id.content) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.content))
        val root = view as ConstraintLayout
        val searchEditText = ViewBindings.findChildViewById(view, R.id.searchText) as EditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.searchText))
        // These views must exist in the layout but are not kept in the binding
        ViewBindings.findChildViewById(view, R.id.startIcon) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.startIcon))
        ViewBindings.findChildViewById(view, R.id.whiteBg) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.whiteBg))
        binding = SearchFilterBinding(clearSearchButton, closeIcon, content, root, searchEditText)

        binding.clearSearchButton.setOnClickListener(ClearSearchClickListener(binding))
        binding.searchText.apply {
            // The field starts without focus; the expanded setter requests focus later.
            clearFocus()
            setOnFocusChangeListener { view, hasFocus ->
                if (!hasFocus) {
                    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                        ?.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
            // This text is set before the watcher is attached below, so the watcher never sees it,
            // and the next line sets the clear button visibility by hand.
            setText(searchFilter.query)

            binding.clearSearchButton.visibility = if (searchText.isNotEmpty()) View.VISIBLE else View.GONE
            setOnEditorActionListener(SearchEditorActionListener(binding, this@SearchFilterView))
            addTextChangedListener(SearchTextWatcher(binding))
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
