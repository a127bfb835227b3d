package app.main

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

/** This device's Firebase Messaging token; blocks until Firebase answers, so call it off the main thread. */
fun fetchPushToken(): String? = Tasks.await(FirebaseMessaging.getInstance().token)
