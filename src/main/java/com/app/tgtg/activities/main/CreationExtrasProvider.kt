/*
 * Supplies a ComponentActivity's default ViewModel creation extras on demand, as a no-argument
 * function object.
 */
package com.app.tgtg.activities.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
    override fun invoke() = activity.defaultViewModelCreationExtras
}
