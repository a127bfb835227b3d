/*
 * Shows the store address block: init inflates item_view_address into this view, fails with a
 * NullPointerException naming any missing required child, and keeps only the address text and the
 * store info layout in an AddressBinding.
 */
package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.AddressBinding
import app.itemview.ItemView
import com.app.tgtg.R

class ItemAddressModuleView(context: Context, attrs: AttributeSet?) : ItemView(context, attrs) {
    lateinit var binding: AddressBinding

    companion object {
        const val DEFAULT_VISIBILITY = View.VISIBLE
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.item_view_address, this, false)

        addView(view)

        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // border, iconChevron, iconPin and infoFields are checked for presence only and are not
        // kept.
        ViewBindings.findChildViewById(view, R.id.border) as View? ?: missingView(R.id.border)
        ViewBindings.findChildViewById(view, R.id.iconChevron) as ImageView? ?: missingView(R.id.iconChevron)
        ViewBindings.findChildViewById(view, R.id.iconPin) as ImageView? ?: missingView(R.id.iconPin)
        ViewBindings.findChildViewById(view, R.id.infoFields) as LinearLayout? ?: missingView(R.id.infoFields)
        // Throws ClassCastException unless the layout root is a RelativeLayout; the result is not
        // stored.
        view as RelativeLayout
        val storeAdress = ViewBindings.findChildViewById(view, R.id.storeAdress) as TextView?
            ?: missingView(R.id.storeAdress)
        val storeInfoLayout = ViewBindings.findChildViewById(view, R.id.storeInfoLayout) as RelativeLayout?
            ?: missingView(R.id.storeInfoLayout)
        // Arguments are positional, so their order must match AddressBinding's parameters.
        binding = AddressBinding(storeAdress, storeInfoLayout)

    }

}
