package extensions

import com.app.tgtg.model.remote.item.response.ItemsSalesTax

/** Whether a price calculation lists any sales tax. */
fun hasSalesTaxes(salesTaxes: List<ItemsSalesTax>?): Boolean = !salesTaxes.isNullOrEmpty()

/** The page the checkout links to; null when no address is set. */
fun localizedUrl(url: String): String? = url.ifBlank { null }
