// Stands in for com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinksImpl of
// firebase-dynamic-links (not served): the dynamic-links instance of one FirebaseApp, holding what
// it is built from.
package com.google.firebase.dynamiclinks.internal

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.inject.Provider

class FirebaseDynamicLinksImpl(
    val firebaseApp: FirebaseApp,
    val analytics: Provider<AnalyticsConnector>
)
