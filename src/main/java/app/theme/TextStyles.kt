package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.app.tgtg.R

/**
 * Sizes are in sp, so they scale with the user's font setting. Several are fractional (26.6,
 * 20.25, 19.2, 13.3, 13.33). Line heights sometimes equal the size (heading2Style 24/24,
 * normalStyle 16/16), which leaves no extra leading. ColoredTextStyles copies headingStyle,
 * subheadingStyle, buttonStyle and bodyStyle, so edits to those four change those styles too.
 */
object TextStyles {

    /**
     * All four weights load tenon font resources. A weight not listed here, such as SemiBold, is
     * matched by Compose to the nearest listed file rather than a true face.
     */
    val openSansFont = FontFamily(
        listOf(
            Font(R.font.tenon_x_bold, FontWeight.ExtraBold),
            Font(R.font.tenon_bold, FontWeight.Bold),
            Font(R.font.tenon_medium, FontWeight.Medium),
            Font(R.font.tenon_regular, FontWeight.Normal),
        )
    )

    // Heading Style -> 26.6sp, ExtraBold, Tenon
    val heading1Style = TextStyle(
        fontSize = 26.6.sp,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = openSansFont,
        lineHeight = 32.sp
    )

    // Heading Style -> 24sp, Bold, Tenon
    val heading2Style = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = openSansFont,
        lineHeight = 24.sp
    )

    // Heading Style -> 20.25sp, Bold, Tenon
    val headingStyle = TextStyle(
        fontSize = 20.25.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = openSansFont,
        lineHeight = 24.sp
    )

    // Heading Style -> 18sp, Bold, Tenon
    val heading3Style = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = openSansFont,
        lineHeight = 24.sp
    )

    // Subheading Styles -> 16sp ,Bold , Tenon
    val subheadingStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = openSansFont,
        lineHeight = 24.sp

    )
    // Subheading Styles -> 13.3sp ,Bold , Tenon
    val subheading2Style = TextStyle(
        fontSize = 13.3.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = openSansFont,
        lineHeight = 16.sp

    )

    // Button Styles -> 16sp ,Regular , Tenon
    val buttonStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = openSansFont,
        lineHeight = 22.sp

    )

    // Subtitle Styles -> 16sp ,Bold , Tenon
    val subtitle1Style = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = openSansFont,
        lineHeight = 22.sp

    )

    // Subtitle Styles -> 13.3sp ,Regular , Tenon
    val subtitle2Style = TextStyle(
        fontSize = 13.3.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = openSansFont,
        lineHeight = 16.sp

    )

    // Subtitle Styles -> 13.3sp ,Bold , Tenon
    val subtitle3Style = TextStyle(
        fontSize = 13.3.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = openSansFont,
        lineHeight = 16.sp

    )

    // Value Styles -> 19.2sp ,Bold , Tenon
    val valueStyle = TextStyle(
        fontSize = 19.2.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = openSansFont,
        lineHeight = 24.sp

    )

    // Body Style -> 16sp, Medium, Tenon
    val bodyStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = openSansFont,
        lineHeight = 24.sp
    )

    // Caption Style -> 13.33sp, Medium, Tenon
    val captionStyle = TextStyle(
        fontSize = 13.33.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = openSansFont,
        lineHeight = 16.sp

    )

    // Normal regular Style -> 16sp, Regular, Tenon
    val normalStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = openSansFont,
        lineHeight = 16.sp

    )
}
