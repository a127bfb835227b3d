/*
 * Inflates an icon-and-label layout into itself through data binding. It then fills the label text
 * and the image from XML attributes, falling back to a store sign-up string and icon when either
 * attribute is missing.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding.IconLabelBinding
import com.app.tgtg.R
import net.jalvovia.ArrayUtils

class LargeIconButton(
    context: Context,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet, 0, 0) {

    init {
        LayoutInflater.from(context).run {
            // attachToRoot is true, so the layout becomes a child of this button at once.
            DataBindingUtil.inflate<IconLabelBinding>(
                this,
                R.layout.large_icon_button,
                this@LargeIconButton,
                true
            )
        }.also { binding ->
            attributeSet?.let {
                // Without an attribute set nothing is read, and the text and image stay as the
                // layout defines them.
                context.obtainStyledAttributes(
                    attributeSet,
                    ArrayUtils.largeIconButtonStyleable,
                    0, 0
                ).let{ a ->
                    binding.headerLabel.text = resources.getText(a.getResourceId(1, R.string.join_tgtg_as_store))
                    binding.progress.setImageResource(a.getResourceId(0, R.drawable.system_icon_store_sign_up))
                    a.recycle()
                }
            }
        }
    }
}
