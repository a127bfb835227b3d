package com.app.tgtg.activities.locationpicker

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import app.locationpicker.LocationMapManager
import app.settings.UserDataManager
import providers.InstanceProvider

/**
 * The location picker's state: the signed-in user's data, the map view's size, the device-location
 * manager, and whether the picker changes a location chosen before (it was not opened for
 * onboarding, IS_ONBOARDING) rather than choosing the first one.
 */
class LocationPickerViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {
    val repository = UserDataManager
    val mapManagerProvider = InstanceProvider { LocationMapManager.create(getApplication<Application>()) }
    var mapWidth = 0
    var mapHeight = 0

    fun isEditMode(): Boolean = savedStateHandle.get<Boolean>("IS_ONBOARDING") != true
}
