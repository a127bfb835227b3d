// Stands in for com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar of
// firebase-dynamic-links, which the registry no longer serves. a(container) is its component
// factory: it builds the app's dynamic-links instance from the FirebaseApp and the analytics
// connector.
package com.google.firebase.dynamiclinks.internal

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.components.ComponentContainer

object FirebaseDynamicLinkRegistrar {
    @JvmStatic
    fun a(container: ComponentContainer): Any? =
        FirebaseDynamicLinksImpl(
            container.get(FirebaseApp::class.java),
            container.getProvider(AnalyticsConnector::class.java)
        )
}
