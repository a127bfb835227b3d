/*
 * Inflates its bound layout into itself at construction, so binding is ready before either
 * setTitle overload runs; the resource overload resolves the string through the view's context.
 */
package app.ui.bullet

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.BulletTextViewBinding

class BulletTextView(context: Context) : ConstraintLayout(context) {
    lateinit var binding: BulletTextViewBinding

    init {
        binding = BulletTextViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setTitle(title: String?) {
        binding.setTitle(title)
    }

    fun setTitle(resId: Int) {
        binding.setTitle(context.getString(resId))
    }
}
