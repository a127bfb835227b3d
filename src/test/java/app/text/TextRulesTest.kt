package app.text

import app.text.util.MaskingTransformation
import enums.AnimationValueType
import graphics.Colors
import style.ColorStyle
import style.ForegroundStyle
import style.TextAlign
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextRulesTest {
    @Test
    fun masking_keepsTheLastFourOfLongInput_andTheLength() {
        val masked = MaskingTransformation().getTransformation("4111111111111111", null).toString()
        assertEquals(16, masked.length)
        assertTrue(masked.endsWith("\u2022\u2022\u2022\u2022 1111"))
        assertEquals("12345678", MaskingTransformation().getTransformation("12345678", null).toString())
    }

    @Test
    fun textStyle_mergeTakesWhatTheOtherSets_andSkipsDefault() {
        val base = TextStyle(color = 0xFF112233, textAlign = TextAlign.Center)
        assertSame(base, base.merge(null))
        assertSame(base, base.merge(TextStyle()))
        val merged = base.merge(TextStyle(color = 0xFF445566))
        assertEquals(0xFF445566, merged.spanStyle.color)
        assertEquals(TextAlign.Center, merged.paragraphStyle.textAlign)
    }

    @Test
    fun textStyle_copyKeepsTheForegroundWhenTheColourIsUnchanged() {
        val base = TextStyle(color = 0x80112233)
        assertSame(base.spanStyle.foreground, base.copy(textAlign = TextAlign.End).spanStyle.foreground)
        assertEquals(ColorStyle(0xFF000000), base.copy(color = 0xFF000000).spanStyle.foreground)
        assertSame(ForegroundStyle.Unspecified, base.copy(color = Colors.UNSPECIFIED).spanStyle.foreground)
        assertEquals(base, TextStyle(color = 0x80112233))
        assertEquals(128f / 255f, base.spanStyle.foreground.alpha, 1e-6f)
    }

    @Test
    fun formatWith_and_intEnums() {
        assertEquals("Thanks, Bakery!", "Thanks, %1\$s!".formatWith("Bakery"))
        assertEquals(listOf(1, 2, 3), AnimationValueType.values(3).toList())
        assertEquals(0, AnimationValueType.ordinal(1))
    }
}
