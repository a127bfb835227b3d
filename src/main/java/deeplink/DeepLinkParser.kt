/*
 * Parses the Uri once, at construction, and keeps the result in payload. parse puts the path into
 * one form, takes the first TYPES prefix that the path starts with, and then reads subtype, value,
 * source and filter from the remaining segments and the query. searchFilter runs only for the
 * "storesfilter" type. A path that matches no prefix returns null before any query parameter is
 * read.
 */
package deeplink

import android.net.Uri
import app.model.SearchFilter

/**
 * Reads a deep link such as `https://<host>/item/123?source=widget`: the leading path segments
 * name the type, the next segment is the value (the subtype for "stores" and "settings"), and the
 * query gives source, code and filter. A link whose path names no known type has no payload.
 */
class DeepLinkParser(uri: Uri) {

    val payload: DeepLinkPayload? = parse(uri)

    private fun parse(uri: Uri): DeepLinkPayload? {
        // Only non-empty segments are kept, so the prefix comparison sees named parts alone.
        val segments = uri.pathSegments.filter { it.isNotEmpty() }
        // Custom-scheme links carry the first segment as the host.
        val path = if (uri.scheme == "http" || uri.scheme == "https") {
            segments
        } else {
            listOfNotNull(uri.host) + segments
        }
        // The first match wins, so the order of TYPES decides the type. For `stores/details/5`,
        // the prefix ["stores","details"] is checked before ["stores"], which gives
        // "storesdetails" rather than "stores".
        val match = TYPES.firstOrNull { (prefix, _) ->
            path.size >= prefix.size && path.subList(0, prefix.size) == prefix
        } ?: return null
        val type = match.second
        val rest = path.drop(match.first.size)
        val next = rest.firstOrNull()

        // For "stores" and "settings", the segment after the prefix is the subtype; for example,
        // `stores/abc` gives subtype "abc". Other types read subtype from the query.
        val subtype = if (type == "stores" || type == "settings") next else uri.getQueryParameter("subtype")
        // The query's value, code and token are tried in that order. Only then is the next path
        // segment used, except for "stores" and "settings", whose next segment is already the
        // subtype. `item/123?source=widget` gives value "123".
        val value = uri.getQueryParameter("value")
            ?: uri.getQueryParameter("code")
            ?: uri.getQueryParameter("token")
            ?: if (type == "stores" || type == "settings") null else next
        val source = uri.getQueryParameter("source") ?: uri.getQueryParameter("email")
        val filter = if (type == "storesfilter") searchFilter(uri) else null
        val parameters = HashMap<String, String>()
        // Copies every query parameter by name, using getQueryParameter's first decoded value when
        // a name repeats.
        for (name in uri.queryParameterNames) {
            uri.getQueryParameter(name)?.let { parameters[name] = it }
        }
        return DeepLinkPayload(type, subtype, value, source, filter, parameters)
    }

    /**
     * Only query and location are copied, and each only when present.
     */
    private fun searchFilter(uri: Uri): SearchFilter {
        val filter = SearchFilter(false)
        uri.getQueryParameter("query")?.let { filter.query = it }
        uri.getQueryParameter("location")?.let { filter.locationName = it }
        return filter
    }

    companion object {
        /** Path prefixes and the type each names; longer prefixes come first. */
        private val TYPES: List<Pair<List<String>, String>> = listOf(
            "contactus/order/followup" to "contactus/order/followup",
            "contactus/order" to "contactus/order",
            "stores/details" to "storesdetails",
            "stores/favorites" to "storesfavorites",
            "stores/filter" to "storesfilter",
            "store/collaboration" to "storecollaboration",
            "receipts/last" to "receiptslast",
            "receipts/rate" to "receiptsrate",
            "receipts/details" to "receiptsdetails",
            "campaign/code" to "campaigncode",
            "unlock/hidden" to "unlockhidden",
            "me/referral" to "me/referral",
            "me/orderhistory" to "me/orderhistory",
            "me/impact-co2" to "me/impact-co2",
            "me/impact-money" to "me/impact-money",
            "discover/bucket" to "discover/bucket",
            "login/accept" to "login/accept",
            "email-confirmation" to "email-confirmation",
            "how-it-works" to "how-it-works",
            "partnerlogin" to "partnerlogin",
            "contactus" to "contactus",
            "receipts" to "receipts",
            "stores" to "stores",
            "store" to "store",
            "item" to "item",
            "blog" to "blog",
            "settings" to "settings",
            "delivery" to "delivery",
            "home" to "home",
            "me" to "me",
        ).map { (path, type) -> path.split("/") to type }
    }
}
