/*
 * Holds the filter state in a StateHolder: secondaryValue is the filter being edited and
 * primaryValue the applied one. It mirrors the filter into five LiveData streams for observers.
 * refreshFilters and resetFilters rebuild that state. updateFiltersPrimarySecondary saves the
 * edited filter through PrefsStore, reloads the applied filter from there, and then signals once
 * through filters.
 */
package com.app.tgtg.activities.filter

import app.analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event.Event
import app.model.SearchFilter
import app.prefs.PrefsStore
import app.settings.StateHolder

class FiltersViewModel(
  val filtersRepository: StateHolder,
  val preferences: EventTracker,
) : ViewModel() {
  val primaryFilters: MutableLiveData<SearchFilter> by lazy {
    MutableLiveData<SearchFilter>()
  }
  val secondaryFilters: MutableLiveData<SearchFilter> by lazy {
    MutableLiveData<SearchFilter>()
  }
  val tertiaryFilters: MutableLiveData<SearchFilter> by lazy {
    MutableLiveData<SearchFilter>()
  }
  val quaternaryFilters: MutableLiveData<SearchFilter> by lazy {
    MutableLiveData<SearchFilter>()
  }
  val quinaryFilters: MutableLiveData<SearchFilter> by lazy {
    MutableLiveData<SearchFilter>()
  }

  /**
   * Each apply posts a new Event(Unit), and filters exposes the same object read-only so only this
   * class sets it.
   */
  val mutableFilters = MutableLiveData<Event<Unit>>()
  val filters: LiveData<Event<Unit>> = mutableFilters

  companion object {
    /**
     * Declared as an extension inside the companion, so callers need the companion in scope, for
     * example through an import or a with block. It sets the applied filter to SearchFilter(false)
     * and reloads the edited one from PrefsStore. It then pushes the new default to all five
     * streams, not the stored filter.
     */
    fun FiltersViewModel.resetFilters() {
      val fr = filtersRepository

      fr.primaryValue = SearchFilter(false)
      fr.secondaryValue = PrefsStore.filter
      val filter = fr.primaryValue
      primaryFilters.value = filter
      secondaryFilters.value = filter
      tertiaryFilters.value = filter
      quaternaryFilters.value = filter
      quinaryFilters.value = filter
    }
  }

  /**
   * Applies the edited filter: it becomes the one the list and map search with, and is saved.
   */
  fun updateFiltersPrimarySecondary() {
    // The !! throws if secondaryValue is null. Saving before reading PrefsStore.filter means the
    // applied value is taken from the store after the save.
    PrefsStore.saveFilter(filtersRepository.secondaryValue!!)
    filtersRepository.primaryValue = PrefsStore.filter
    mutableFilters.value = Event(Unit)
  }

  fun refreshFilters() {
    val fr = filtersRepository

    // Clears every criterion except the favourites-only flag, which is copied from the applied
    // filter. For example, an applied filter with isOnlyFavorites true yields SearchFilter(false,
    // isOnlyFavorites = true). This throws if primaryValue is null. Only the edited value changes;
    // primaryValue stays as it is until the next apply.
    val filter = SearchFilter(false, isOnlyFavorites = fr.primaryValue!!.isOnlyFavorites)
    fr.secondaryValue = filter
    primaryFilters.value = filter
    secondaryFilters.value = filter
    tertiaryFilters.value = filter
    quaternaryFilters.value = filter
    quinaryFilters.value = filter
  }
}
