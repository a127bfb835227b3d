// Stands in for androidx.compose.ui.text.style.BrushStyle (internal to compose ui-text) under its
// short name g2.b_2: a = the brush, B() = alpha.
package g2

import androidx.compose.ui.graphics.ShaderBrush

data class b_2(val a: ShaderBrush, val alpha: Float) : i_2 {
    override fun B(): Float = alpha
}
