// Stand-in for the app's backend: sign-up and log-in (e-mail with PIN, magic link and polling,
// third-party token), tokens, the user, settings, push tokens, data export and deletion, and the
// environment list the server switch loads.
package stubserver

import java.time.Instant

fun authRoutes(s: StubServer) {

    // E-mail log-in: a known address gets a PIN and a link token by "mail" and a polling id;
    // an unknown one is told to accept the terms and sign up first.
    s.route("POST", "api/auth/v3/authByEmail", auth = false) { c ->
        val email = c.body.need("email")
        val user = c.state.userByEmail(email)
        if (user == null) ok(obj("state" to "TERMS"))
        else ok(obj("state" to "WAIT", "polling_id" to c.state.startLogin(user, email).pollingId))
    }

    s.route("POST", "api/auth/v3/signUpByEmail", auth = false) { c ->
        val email = c.body.need("email")
        if (!email.contains('@')) return@route fail(400, "invalid email")
        if (c.state.userByEmail(email) != null) return@route ok(obj("state" to "ALREADY_EXISTS"))
        val country = c.body.str("country_id", "country", "country_iso") ?: "NL"
        val user = User(c.state.newId(), email.trim(), c.body.str("name") ?: email.substringBefore('@'), country)
        user.newsletter = c.body.bool("newsletter_opt_in", "newsletter") ?: false
        c.state.users[user.id] = user
        ok(obj("state" to "WAIT", "polling_id" to c.state.startLogin(user, email).pollingId))
    }

    // 202 until the PIN or the link of this login was used, then the tokens once.
    s.route("POST", "api/auth/v3/authByRequestPollingId", auth = false) { c ->
        val login = c.state.pendingLogins[c.body.need("request_polling_id", "polling_id")]
            ?: return@route fail(404, "unknown polling id")
        val email = c.body.str("email")
        if (email != null && !email.equals(login.email, true)) return@route fail(400, "email does not match")
        when {
            login.collected -> fail(410, "login already collected")
            !login.used -> status(202)
            else -> {
                login.collected = true
                ok(c.state.login(c.state.users.getValue(login.userId)))
            }
        }
    }

    s.route("POST", "api/auth/v3/authByRequestPin", auth = false) { c ->
        val email = c.body.need("email")
        val pin = c.body.need("request_pin", "pin")
        val login = (c.body.str("request_polling_id")?.let { c.state.pendingLogins[it] }
            ?: c.state.pendingLogins.values.lastOrNull { it.email.equals(email, true) && !it.used })
            ?.takeIf { it.email.equals(email, true) && !it.used }
        if (login == null || login.pin != pin) return@route fail(400, "wrong or expired PIN")
        useLogin(c, login)
    }

    s.route("POST", "api/auth/v3/authByRequestToken", auth = false) { c ->
        val token = c.body.need("request_token", "token")
        val login = c.state.pendingLogins.values.firstOrNull { it.token == token && !it.used }
            ?: return@route fail(400, "unknown or used link")
        useLogin(c, login)
    }

    s.route("POST", "api/auth/v3/loginByDirectWebToAppLoginToken", auth = false) { c ->
        val token = c.body.need("direct_web_to_app_login_token")
        val login = c.state.pendingLogins.values.firstOrNull { it.token == token && !it.used }
        if (login == null || login.userId != c.body.str("user_id")) return@route fail(400, "unknown or used link")
        useLogin(c, login)
    }

    s.route("POST", "api/auth/v3/loginByThirdParty", auth = false) { c ->
        val key = thirdPartyKey(c)
        val user = c.state.users.values.firstOrNull { key in it.thirdParty }
            ?: return@route fail(404, "no account for this ${c.body.str("provider")} login")
        ok(c.state.login(user))
    }

    s.route("POST", "api/auth/v3/signUpByThirdParty", auth = false) { c ->
        val key = thirdPartyKey(c)
        c.state.users.values.firstOrNull { key in it.thirdParty }?.let { return@route ok(c.state.login(it)) }
        val email = c.body.str("email")
        if (email != null && c.state.userByEmail(email) != null) return@route fail(409, "email already registered")
        val user = User(c.state.newId(), email, c.body.str("name") ?: c.body.need("provider"), c.body.str("country_id", "country") ?: "NL")
        user.newsletter = c.body.bool("newsletter_opt_in", "newsletter") ?: false
        user.emailVerified = email != null
        user.thirdParty.add(key)
        c.state.users[user.id] = user
        ok(c.state.login(user))
    }

    // Rotates the pair: the old refresh token stops working.
    s.route("POST", "api/auth/v3/token/refresh", auth = false) { c ->
        val old = c.body.need("refresh_token")
        val userId = c.state.refreshTokens.remove(old) ?: return@route fail(401, "unknown refresh token")
        val user = c.state.users[userId] ?: return@route fail(401, "user deleted")
        val (access, refresh) = c.state.issueTokens(user)
        ok(obj("access_token" to access, "refresh_token" to refresh, "access_token_ttl_seconds" to c.state.accessTokenTtlSeconds))
    }

    s.route("POST", "api/auth/v3/logout") { c ->
        c.state.accessTokens.remove(c.bearer)
        c.state.endSessions(c.user.id)
        noContent()
    }

    s.route("POST", "api/user/v1/confirmEmail/{token}", auth = false) { c ->
        val login = c.state.pendingLogins.values.firstOrNull { it.token == c.param() } ?: return@route fail(404, "unknown link")
        val user = c.state.users[login.userId] ?: return@route fail(404, "user deleted")
        user.pendingEmail?.let { if (it.equals(login.email, true)) { user.email = it; user.pendingEmail = null } }
        if (user.email.equals(login.email, true)) user.emailVerified = true
        login.used = true
        noContent()
    }

    s.route("POST", "api/user/v1") { c -> ok(c.state.userData(c.user)) }

    // Only the fields the request carries change.
    s.route("POST", "api/user/v1/update") { c ->
        val u = c.user
        c.body.str("name")?.let { u.name = it }
        c.body.str("country_iso")?.let { u.countryIso = it }
        c.body.str("phone_country_code")?.let { u.phoneCountryCode = it }
        c.body.str("phone_number")?.let { u.phoneNumber = it }
        c.body.bool("wants_newsletter")?.let { u.newsletter = it }
        c.body.bool("wants_push_notifications")?.let { u.pushNotifications = it }
        ok(c.state.userData(u))
    }

    s.route("POST", "api/user/v1/resendWelcomeEmail") { c ->
        if (c.body.str("user_id") != c.user.id) return@route fail(403, "not your user id")
        val email = c.user.email ?: return@route fail(400, "no email on this account")
        c.state.startLogin(c.user, email)
        noContent()
    }

    s.route("POST", "api/user/v1/getEmailStatus") { c ->
        val u = c.user
        ok(obj(
            "status" to when { u.pendingEmail != null -> "VERIFY_EMAIL_CHANGE"; u.emailVerified -> "EMAIL_VERIFIED"; else -> "VERIFY_CURRENT_EMAIL" },
            "current_email" to u.email,
            "pending_email" to u.pendingEmail,
        ))
    }

    // The new address takes effect when the link mailed to it is confirmed.
    s.route("POST", "api/user/v1/emailChangeRequest") { c ->
        val email = c.body.need("new_email")
        if (!email.contains('@')) return@route fail(400, "invalid email")
        val other = c.state.userByEmail(email)
        if (other != null && other.id != c.user.id) return@route fail(409, "email already registered")
        c.user.pendingEmail = email
        c.state.startLogin(c.user, email)
        noContent()
    }

    s.route("POST", "api/app/v1/user_settings") { c -> ok(c.state.userSettings(c.user)) }

    s.route("POST", "api/app/v1/app_settings", auth = false) { c -> ok(c.state.appSettings()) }

    s.route("POST", "api/app/v1/savePushToken") { c ->
        c.user.pushTokens.add(c.body.need("push_token"))
        noContent()
    }

    s.route("POST", "api/gdpr/v1/{userId}/exportUserData") { c ->
        if (c.param() != c.user.id) return@route fail(403, "not your user id")
        c.user.exportRequestedAt = Instant.now()
        println("stub-server export of user ${c.user.id} mailed to ${c.body.str("email") ?: c.user.email}")
        noContent()
    }

    // Removes the user with its sessions, orders' personal data stay only as counts.
    s.route("POST", "api/gdpr/v1/{userId}/deleteUser") { c ->
        val u = c.user
        if (c.param() != u.id) return@route fail(403, "not your user id")
        c.state.endSessions(u.id)
        c.state.pendingLogins.values.removeIf { it.userId == u.id }
        c.state.users.remove(u.id)
        noContent()
    }

    s.route("POST", "api/selfonboarding/v1/selfonboard") { c ->
        val lead = obj("user_id" to c.user.id, "country_id" to c.body.need("country_id"), "store_name" to c.body.need("store_name"), "id" to c.state.newId())
        c.state.businessLeads.add(lead)
        ok(obj("id" to lead["id"]))
    }

    s.route("GET", "env/v1/list.json", auth = false) { c ->
        ok(obj("entries" to listOf(obj(
            "name" to "Local stand-in",
            "domain" to "127.0.0.1:${c.server.port}",
            "production" to false,
            "https" to false,
            "port" to c.server.port,
        ))))
    }
}

private fun thirdPartyKey(c: Call) = c.body.need("provider").uppercase() + ":" + c.body.need("access_token", "token")

private fun useLogin(c: Call, login: PendingLogin): Reply {
    login.used = true
    val user = c.state.users[login.userId] ?: return fail(404, "user deleted")
    if (user.email.equals(login.email, true)) user.emailVerified = true
    return ok(c.state.login(user))
}
