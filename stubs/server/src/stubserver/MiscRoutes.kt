// Stand-in for the app's backend: support requests, file uploads and refund choices, feedback,
// tracking and anonymous events, impact figures, the me page, and the web pages the app opens
// (a country's blog, an item's allergens, a store's page).
package stubserver

import java.time.ZoneOffset

fun miscRoutes(s: StubServer) {

    s.route("POST", "api/support/v1/business") { c ->
        val req = SupportRequest(c.state.newId(), c.user.id, "BUSINESS", c.body)
        c.state.supportRequests[req.id] = req
        noContent()
    }

    // A complaint about a paid order of the caller may be refunded: the answer then carries the
    // id that the refund choice names.
    s.route("POST", "api/support/v2/consumer") { c ->
        val req = SupportRequest(c.state.newId(), c.user.id, "CONSUMER", c.body)
        val order = c.body.str("order_id")?.let { c.state.orders[it] }?.takeIf { it.userId == c.user.id }
        if (c.body.str("order_id") != null && order == null) return@route fail(404, "no order ${c.body.str("order_id")}")
        c.state.supportRequests[req.id] = req
        val refundable = order != null && order.state in setOf("PAID", "REDEEMED", "NOT_COLLECTED") && order.paymentId != null
        if (refundable) req.refundChoice = "PENDING"
        ok(obj("support_request_id" to req.id, "refunding_uuid" to if (refundable) req.id else null))
    }

    s.route("POST", "api/support/v2/consumer/{supportRequestId}/confirm") { c ->
        val req = c.state.supportRequests[c.param()]?.takeIf { it.userId == c.user.id } ?: return@route fail(404, "no support request ${c.param()}")
        req.confirmed = true
        noContent()
    }

    s.route("POST", "api/support/v2/consumer/refund/choice") { c ->
        val id = c.body.need("refunding_uuid")
        val choice = c.body.need("refund_choice")
        val req = c.state.supportRequests[id]?.takeIf { it.userId == c.user.id && it.refundChoice == "PENDING" }
            ?: return@route fail(404, "no open refund $id")
        if (choice != "ORIGINAL_PAYMENT" && choice != "REFUSE_REFUND") throw BadRequest("unknown refund type $choice")
        req.refundChoice = choice
        // Choosing ORIGINAL_PAYMENT here only cancels the order and, if it was still PAID, puts
        // its stock back; the payment record is left unchanged and no money is returned, whereas a
        // real refund to the original payment would go back through the payment provider.
        if (choice == "ORIGINAL_PAYMENT") c.state.orders[req.body.str("order_id")]?.let { o ->
            if (o.state == "PAID") c.state.releaseStock(o)
            o.state = "CANCELLED"
            o.cancelledAt = java.time.Instant.now()
        }
        noContent()
    }

    s.route("POST", "api/support/v2/uploading/files") { c ->
        val boundary = c.contentType?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) throw BadRequest("expected multipart/form-data")
        val urls = multipartFiles(c.raw, boundary).map { (name, type, bytes) ->
            val up = Upload(c.state.newId(), name, type, bytes)
            c.state.uploads[up.id] = up
            "${c.server.baseUrl()}/files/${up.id}"
        }
        if (urls.isEmpty()) throw BadRequest("no files")
        ok(obj("urls" to urls))
    }

    s.route("GET", "files/{id}", auth = false) { c ->
        val up = c.state.uploads[c.param()] ?: return@route fail(404, "no file")
        Reply(200, null, up.bytes, up.contentType)
    }

    s.route("POST", "api/userfeedback/v1/sendFeedback") { c ->
        if (c.body.str("rating") == null) throw BadRequest("missing rating")
        c.state.feedback.add(obj("user_id" to c.user.id, "request" to c.body))
        noContent()
    }

    s.route("POST", "api/tracking/v1/events") { c ->
        c.state.trackingEvents.add(obj("user_id" to c.user.id, "request" to c.body))
        noContent()
    }

    s.route("POST", "api/tracking/v1/anonymousEvents", auth = false) { c ->
        c.state.anonymousEvents.add(c.body)
        noContent()
    }

    // Per month: bags saved, what they were worth, what was paid and the difference saved.
    s.route("POST", "api/impact/v1/{userId}/telvaRex") { c ->
        if (c.param() != c.user.id) return@route fail(403, "not your user id")
        val bags = c.state.savedBags(c.user)
        val months = bags.groupBy { val d = it.createdAt.atZone(ZoneOffset.UTC); d.year to d.monthValue }
        ok(obj(
            "money_saved_total" to c.state.moneySaved(c.user, bags),
            "monthly_money_saved" to months.map { (ym, list) ->
                val cur = c.state.items.getValue(list.first().itemId)
                val value = list.sumOf { c.state.items.getValue(it.itemId).value * it.quantity }
                val paid = list.sumOf { it.unitPrice * it.quantity }
                obj(
                    "year" to ym.first, "month" to ym.second, "magic_bag_count" to list.sumOf { it.quantity },
                    "original_price" to price(value, cur.currency, cur.decimals),
                    "money_spent" to price(paid, cur.currency, cur.decimals),
                    "money_saved" to price(value - paid, cur.currency, cur.decimals),
                )
            },
        ))
    }

    s.route("POST", "api/impact/v1/{userId}/co2eSaved") { c ->
        if (c.param() != c.user.id) return@route fail(403, "not your user id")
        ok(obj("co2e_saved" to c.state.co2e(c.user)))
    }

    s.route("POST", "api/user/v1/mePage") { c ->
        val bags = c.state.savedBags(c.user)
        // A user who has saved a bag gets invite codes to share, handed out once.
        if (bags.isNotEmpty() && c.user.referralCoupons.isEmpty()) repeat(REFERRAL_COUPONS) { c.user.referralCoupons.add("INV" + c.state.newId()) }
        ok(obj(
            "mobile_user_impact_response" to obj(
                "magic_bag_count" to bags.sumOf { it.quantity },
                "money_saved" to c.state.moneySaved(c.user, bags),
                "co2e_saved" to c.state.co2e(c.user),
            ),
            "mobile_user_referral_response" to obj(
                "user_qualifies_for_referral" to bags.isNotEmpty(),
                "unused_referrals" to c.user.referralCoupons.count { !c.state.referralUsed(it) },
                "user_referral_coupon_responses" to c.user.referralCoupons.map {
                    obj("coupon_code" to it, "user_referral_coupon_state" to if (c.state.referralUsed(it)) "USED" else "UNUSED")
                },
            ),
        ))
    }

    // The pages the app's web view opens, written from the state.
    s.route("GET", "pages/{kind}/{id}", auth = false) { c ->
        val st = c.state
        val body = when (c.param(0)) {
            "blog" -> st.countries.firstOrNull { it.iso == c.param(1) }?.let { country ->
                "<h1>News from ${country.name}</h1>" + st.stores.values.filter { it.countryIso == country.iso && it.unlockCode == null }
                    .joinToString("") { "<h2>${esc(it.name)}</h2><p>${esc(it.description.orEmpty())}</p>" }
            }
            "allergens" -> st.items[c.param(1)]?.takeIf { it.allergens != null }?.let {
                "<h1>${esc(it.name)}: allergens and ingredients</h1><p>${esc(it.allergens!!)}</p><p>${esc(it.description.orEmpty())}</p>"
            }
            "store" -> st.stores[c.param(1)]?.takeIf { it.unlockCode == null }?.let { store ->
                "<h1>${esc(store.name)}</h1><p>${esc(store.description.orEmpty())}</p><p>${esc(listOfNotNull(store.street, store.city).joinToString(", "))}</p><ul>" +
                    st.items.values.filter { it.storeId == store.id }.joinToString("") { "<li>${esc(it.name)}</li>" } + "</ul>"
            }
            else -> null
        } ?: return@route fail(404, "no page ${c.param(0)}/${c.param(1)}")
        Reply(200, null, "<!DOCTYPE html><html><body>$body</body></html>".toByteArray(), "text/html; charset=utf-8")
    }
}

private fun esc(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

/** Whether a user has redeemed the invite code [code]. */
fun State.referralUsed(code: String) = users.values.any { it.redeemedReferral == code }

const val REFERRAL_COUPONS = 3

/** Co2eSavedValue: whole kilograms of CO2e the user's saved bags avoided (the app reads kg). */
fun State.co2e(u: User) = obj("value" to savedBags(u).sumOf { it.quantity } * State.CO2E_GRAMS_PER_BAG / 1000, "country_id" to u.countryIso)

fun State.moneySaved(u: User, bags: List<OrderData>): kotlinx.serialization.json.JsonObject {
    val first = bags.firstOrNull()?.let { items.getValue(it.itemId) }
    val saved = bags.sumOf { (items.getValue(it.itemId).value - it.unitPrice) * it.quantity }
    return price(saved, first?.currency ?: countries.firstOrNull { it.iso == u.countryIso }?.currency ?: "EUR", first?.decimals ?: 2)
}

/** The file parts of a multipart/form-data body: file name, content type, bytes. */
fun multipartFiles(body: ByteArray, boundary: String): List<Triple<String, String, ByteArray>> {
    val text = String(body, Charsets.ISO_8859_1)
    val files = ArrayList<Triple<String, String, ByteArray>>()
    for (part in text.split("--$boundary")) {
        val headerEnd = part.indexOf("\r\n\r\n")
        if (headerEnd < 0) continue
        val headers = part.substring(0, headerEnd)
        val name = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
        val type = Regex("(?i)content-type:\\s*([^\r\n]+)").find(headers)?.groupValues?.get(1) ?: "application/octet-stream"
        val content = part.substring(headerEnd + 4).removeSuffix("\r\n")
        files.add(Triple(name, type, content.toByteArray(Charsets.ISO_8859_1)))
    }
    return files
}
