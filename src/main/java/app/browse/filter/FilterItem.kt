/*
 * Describes one filter bar entry as a view type code plus a click handler; each subclass fixes the
 * type, and three of them also carry a label.
 */
package app.browse.filter

import android.view.View

sealed class FilterItem(val type: Int, val onClick: (View) -> Unit) {

    class ActionItem(onClick: (View) -> Unit) : FilterItem(TYPE_ACTION, onClick)

    class HeaderItem(onClick: (View) -> Unit) : FilterItem(TYPE_HEADER, onClick)

    class ButtonItem(val label: String, onClick: (View) -> Unit) : FilterItem(TYPE_BUTTON, onClick)

    class LabelItem(val label: String, onClick: (View) -> Unit) : FilterItem(TYPE_LABEL, onClick)

    class LinkItem(val label: String, onClick: (View) -> Unit) : FilterItem(TYPE_LINK, onClick)

}
