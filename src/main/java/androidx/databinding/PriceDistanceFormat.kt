package androidx.databinding

import com.app.tgtg.model.remote.payment.Price
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * The app's price and distance formatters.
 * Distances come from the server in metres; they show in miles where the locale's country uses
 * miles, otherwise in kilometres.
 */
object PriceDistanceFormat {
    private const val METRES_PER_KM = 1000.0
    private const val KM_PER_MILE = 1.609344
    private val MILE_COUNTRIES = setOf("US", "GB", "LR", "MM")

    /** A price with its currency symbol and decimals, as "€3.99". style 1 is the one the app uses. */
    @JvmStatic
    fun formatPrice(price: Price?, style: Int): String {
        if (price == null) return ""
        val amount = BigDecimal.valueOf(price.minorUnits.toLong(), price.decimals)
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
        price.currency?.let { code -> runCatching { format.currency = Currency.getInstance(code) } }
        format.minimumFractionDigits = price.decimals
        format.maximumFractionDigits = price.decimals
        return format.format(amount)
    }

    /** Whether distances show in miles. */
    @JvmStatic
    fun usesMiles(): Boolean = Locale.getDefault().country in MILE_COUNTRIES

    /** Kilometres to metres. */
    @JvmStatic
    fun kmToMetres(km: Double): Double = km * METRES_PER_KM

    /** A distance in metres as text with its unit, one decimal: "1.2 km" or "0.7 mi". */
    @JvmStatic
    fun formatMetres(metres: Double): String {
        val km = metres / METRES_PER_KM
        return if (usesMiles()) {
            String.format(Locale.getDefault(), "%.1f mi", km / KM_PER_MILE)
        } else {
            String.format(Locale.getDefault(), "%.1f km", km)
        }
    }

    /** An item's distance (metres) as text. */
    @JvmStatic
    fun formatDistance(distance: Double): String = formatMetres(distance)
}
