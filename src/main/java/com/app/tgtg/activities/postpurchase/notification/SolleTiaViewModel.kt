/*
 * Carries only the user repository, for the notification screen's settings update.
 */
package com.app.tgtg.activities.postpurchase.notification

import androidx.lifecycle.ViewModel
import app.auth2.UserRepository

class SolleTiaViewModel(val userRepository: UserRepository) : ViewModel()
