/*
 * Shows a bottom-sheet filter editor whose controls all change one shared SearchFilter object,
 * filtersRepository.secondaryValue, held by activity-scoped view models. onViewCreated first
 * pushes that object into five LiveData streams. It then sets each control's starting state and
 * wires listeners. Each toggle changes a set on the shared object, re-posts the object to that
 * section's stream so its observer redraws the buttons, and then calls searchWithFilters. When the
 * count experiment is on, that call asks SearchViewModel for a result count, and the count comes
 * back as the label of the show-results button.
 */
package app.filters

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewModelScope

import com.app.tgtg.R
import com.app.tgtg.activities.filter.FiltersViewModel
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.browse.viewmodel.SearchViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.event.Event
import com.google.android.material.slider.RangeSlider

import app.analytics.AnalyticsEvent
import app.auth3.ExperimentManager
import app.auth3.NetworkUtils
import app.binding.FiltersBinding
import app.model.CollectionDay
import app.model.Category
import app.model.DietaryPreference
import app.model.SearchFilter
import app.model.OpeningHours
import app.search.coroutines.fetchItemsCount
import kotlinx.coroutines.launch

/**
 * Bottom sheet that edits filtersViewModel.filtersRepository.secondaryValue!! in place. Each toggle redraws its
 * own section and calls searchWithFilters.
 */
class FiltersFragment : ViewUtils() {

    var source: String? = null
    /**
     * Set in onCreateView, so binding throws if it is read before the view exists.
     */
    private var _binding: FiltersBinding? = null
    val binding get() = _binding!!
    /**
     * Scoped to the activity's ViewModelStore, so this fragment shares the same FiltersViewModel
     * instance as the host activity and any other fragment that asks for it this way.
     */
    val filtersViewModel by createViewModelLazy(
        FiltersViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )
    private val searchViewModel by createViewModelLazy(
        SearchViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )

    var pendingUpdate = false
    /**
     * The dialog is built with the fragment's own theme. ExpandBottomSheetListener is attached as
     * its show listener.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme).apply {
        setOnShowListener(ExpandBottomSheetListener(this@FiltersFragment))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.filters_bottom_sheet_fragment, container, false)
        _binding = FiltersBinding.bind(rootView)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // source is read from the arguments at the end of onViewCreated, which runs before
        // onResume, so by now it holds the caller's tag, or an empty string if none was passed.
        filtersViewModel.preferences.logEventWithParams(
            AnalyticsEvent.SCREEN_FILTER,
            mapOf("Screen" to source.orEmpty())
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view's observers get the streams' values only once the sheet starts, after the
        // seeding below, so the streams first take the edited filter, not one left by a reset.
        filtersViewModel.apply {
            val edited = filtersRepository.secondaryValue!!
            // All five streams get the very same object, so an edit made through any stream is
            // visible in all of them.
            listOf(primaryFilters, secondaryFilters, tertiaryFilters, quaternaryFilters, quinaryFilters).forEach { it.value = edited }
        }
        filtersViewModel.primaryFilters.observe(viewLifecycleOwner) { searchFilter ->
            binding.hideSoldOutCheckbox.isChecked = searchFilter.hideSoldOut
        }
        filtersViewModel.secondaryFilters.observe(viewLifecycleOwner) { searchFilter ->
            updateCollectionDayOptions(searchFilter)
        }
        filtersViewModel.tertiaryFilters.observe(viewLifecycleOwner) { searchFilter ->
            val openingHours = searchFilter.openingHours
            binding.collectionTimeDescription.text = formatCollectionTime(openingHours)
            binding.collectionTimePicker.setValues(openingHours.times)
        }
        filtersViewModel.quaternaryFilters.observe(viewLifecycleOwner) { searchFilter ->
            updateFoodTypeOptions(searchFilter)
        }
        filtersViewModel.quinaryFilters.observe(viewLifecycleOwner) { searchFilter ->
            updateDietaryOptions(searchFilter)
        }
        // An empty count picks the plain "show results" label; see updateShowResultsButton.
        updateShowResultsButton("")
        // The result count is only shown in the "Enabled_Count" variant
        if (ExperimentManager.getVariant(3)?.equals("Enabled_Count", ignoreCase = true) == true) {
            searchViewModel.filterStatusLiveData.observe(viewLifecycleOwner) {
                // Whatever value the status stream posts is turned into text and used as the
                // button's count.
                updateShowResultsButton(it.toString())
            }
        }
        with(binding) {
            clearFilters.setOnClickListener {
                filtersViewModel.refreshFilters()
                searchWithFilters()
            }
            showFilterResults.text = getString(R.string.Filters_show_results_button)
            // Sets a click listener object built from this fragment and 0; the meaning of 0 is
            // defined inside ApplyClickListener.
            showFilterResults.setOnClickListener(ApplyClickListener(this@FiltersFragment, 0))
            pageClose.setOnClickListener {
                dismiss()
            }
        }
        // Set before the listener is attached, so restoring the saved state does not start a
        // search.
        binding.hideSoldOutCheckbox.isChecked = filtersViewModel.filtersRepository.secondaryValue!!.hideSoldOut
        binding.hideSoldOutCheckbox.setOnCheckedChangeListener { _, isChecked ->
            filtersViewModel.filtersRepository.secondaryValue!!.hideSoldOut = isChecked
            searchWithFilters()
        }

        updateCollectionDayOptions(filtersViewModel.filtersRepository.secondaryValue!!)
        binding.collectionDayOptionToday.setOnClickListener { toggleCollectionDay(CollectionDay.TODAY) }
        binding.collectionDayOptionTomorrow.setOnClickListener { toggleCollectionDay(CollectionDay.TOMORROW) }

        val openingHours = filtersViewModel.filtersRepository.secondaryValue!!.openingHours
        val times = openingHours.times
        val timeRangeText = formatCollectionTime(openingHours)
        binding.collectionTimeDescription.text = timeRangeText
        binding.collectionTimePicker.setValues(times)
        // Only drags by the user are written back. Calls to setValues from code, such as the one
        // in the tertiaryFilters observer, raise fromUser = false and leave the filter unchanged.
        binding.collectionTimePicker.addOnChangeListener { rangeSlider, _, fromUser ->
            if (fromUser) {
                val rangeValues = rangeSlider.values
                // Slider values are floats and are cut to whole numbers, so a thumb at 17.0 gives
                // 17. The change goes into the openingHours object read above.
                openingHours.setCustomHours(rangeValues[0].toInt(), rangeValues[1].toInt())
                binding.collectionTimeDescription.text = formatCollectionTime(openingHours)
            }
        }
        binding.collectionTimePicker.addOnSliderTouchListener(object : RangeSlider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: RangeSlider) {
                // Stops the parent container from taking over the drag while a thumb is moving.
                slider.parent.requestDisallowInterceptTouchEvent(true)
            }

            override fun onStopTrackingTouch(slider: RangeSlider) {
                slider.parent.requestDisallowInterceptTouchEvent(false)
                // The search runs once, when the finger lifts, rather than on every value change
                // during the drag.
                searchWithFilters()
            }
        }
        )

        updateFoodTypeOptions(filtersViewModel.filtersRepository.secondaryValue!!)
        binding.foodTypeOptionMeals.setOnClickListener { toggleFoodType(Category.MEAL) }
        binding.foodTypeOptionBread.setOnClickListener { toggleFoodType(Category.BAKED_GOODS) }
        binding.foodTypeOptionGroceries.setOnClickListener { toggleFoodType(Category.GROCERIES) }
        binding.foodTypeOptionOther.setOnClickListener { toggleFoodType(Category.OTHER) }

        updateDietaryOptions(filtersViewModel.filtersRepository.secondaryValue!!)
        binding.dietaryPrefsOptionVegetarian.setOnClickListener {
            toggleDietaryPreference(DietaryPreference.VEGETARIAN)
        }
        binding.dietaryPrefsOptionVegan.setOnClickListener {
            toggleDietaryPreference(DietaryPreference.VEGAN)
        }

        // Copies the text query from the primary filter into the edited one, so a search run from
        // this sheet keeps the current query.
        filtersViewModel.filtersRepository.secondaryValue!!.query = filtersViewModel.filtersRepository.primaryValue!!.query

        arguments?.let {
            source = it.getString("source")
        }
    }

    /**
     * Turns a day on or off in the shared filter. For example, days {TODAY} with TODAY pressed
     * gives {}. With TOMORROW pressed it gives {TODAY, TOMORROW}. Re-posting the same object still
     * notifies the observers, because LiveData sends every setValue to them.
     */
    fun toggleCollectionDay(collectionDay: CollectionDay) {
        filtersViewModel.apply {
            val newFilters = filtersRepository.secondaryValue!!
            if (newFilters.collectionDays.contains(collectionDay)) {
                newFilters.collectionDays.remove(collectionDay)
            } else {
                newFilters.collectionDays.add(collectionDay)
            }
            secondaryFilters.value = newFilters
        }
        searchWithFilters()
    }
    /**
     * Redraws the day buttons only; the filter is not changed.
     */
    fun updateCollectionDayOptions(searchFilter: SearchFilter) {
        val collectionDays = searchFilter.collectionDays

        val isTodaySelected = collectionDays.contains(CollectionDay.TODAY)
        binding.collectionDayOptionToday.applySelectedState(isTodaySelected)

        val isTomorrowSelected = collectionDays.contains(CollectionDay.TOMORROW)
        binding.collectionDayOptionTomorrow.applySelectedState(isTomorrowSelected)
    }

    /**
     * Same add-or-remove toggle as toggleCollectionDay. It posts to quinaryFilters, whose observer
     * redraws the dietary buttons.
     */
    fun toggleDietaryPreference(dietaryPreference: DietaryPreference) {
        filtersViewModel.apply {
            val newFilters = filtersRepository.secondaryValue!!
            if (newFilters.dietaryPreferences.contains(dietaryPreference)) {
                newFilters.dietaryPreferences.remove(dietaryPreference)
            } else {
                newFilters.dietaryPreferences.add(dietaryPreference)
            }
            quinaryFilters.value = newFilters
        }
        searchWithFilters()
    }
    fun updateDietaryOptions(searchFilter: SearchFilter) {
        val dietaryPrefs = searchFilter.dietaryPreferences

        val isVegetarianSelected = dietaryPrefs.contains(DietaryPreference.VEGETARIAN)
        binding.dietaryPrefsOptionVegetarian.applySelectedState(isVegetarianSelected)

        val isVeganSelected = dietaryPrefs.contains(DietaryPreference.VEGAN)
        binding.dietaryPrefsOptionVegan.applySelectedState(isVeganSelected)
    }

    /**
     * Same add-or-remove toggle. It posts to quaternaryFilters, whose observer redraws the four
     * food-type buttons.
     */
    fun toggleFoodType(foodType: Category) {
        filtersViewModel.apply {
            val newFilters = filtersRepository.secondaryValue!!
            if (newFilters.foodTypes.contains(foodType)) {
                newFilters.foodTypes.remove(foodType)
            } else {
                newFilters.foodTypes.add(foodType)
            }
            quaternaryFilters.value = newFilters
        }
        searchWithFilters()
    }
    fun updateFoodTypeOptions(searchFilter: SearchFilter) {
        val foodTypes = searchFilter.foodTypes

        val isMealsSelected = foodTypes.contains(Category.MEAL)
        binding.foodTypeOptionMeals.applySelectedState(isMealsSelected)

        val isBreadSelected = foodTypes.contains(Category.BAKED_GOODS)
        binding.foodTypeOptionBread.applySelectedState(isBreadSelected)

        val isGroceriesSelected = foodTypes.contains(Category.GROCERIES)
        binding.foodTypeOptionGroceries.applySelectedState(isGroceriesSelected)

        val isOtherSelected = foodTypes.contains(Category.OTHER)
        binding.foodTypeOptionOther.applySelectedState(isOtherSelected)
    }
    /**
     * With no custom hours, the fixed all-day text is shown. Otherwise the OpeningHours text form
     * is put into the "between" template.
     */
    fun formatCollectionTime(collectionTimes: OpeningHours): String {
        return if (!collectionTimes.hasCustomHours()) {
            getString(R.string.filters_collection_time_all_day_option)
        } else {
            getString(R.string.filters_collection_time_between_option).format(
                collectionTimes.toString(),
            )
        }
    }

    /**
     * The empty string is the only input that picks the label without a count. Any other string,
     * including "0", is put into the count template.
     */
    fun updateShowResultsButton(count: String) {
        val showResultsText = if (count.isEmpty()) {
            getString(R.string.Filters_show_results_button)
        } else {
            getString(R.string.Filters_show_results_count_button).format(count)
        }
        binding.showFilterResults.text = showResultsText
    }

    /**
     * Offline, this only shows a short toast and does not fetch. Online, it fetches only in the
     * "Enabled_Count" variant. In every other case it does nothing, and the filter is applied
     * through other paths.
     */
    fun searchWithFilters() {
        if (!NetworkUtils.isOnline(requireContext())) {
            Toast.makeText(
                activity,
                R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                Toast.LENGTH_SHORT
            ).show()
        } else if (ExperimentManager.getVariant(3)?.equals("Enabled_Count", ignoreCase = true) == true) {
            // Launched in the view model's scope rather than the fragment's, so the count request
            // is not cancelled if the sheet closes. Its result reaches the button through
            // filterStatusLiveData.
            searchViewModel.viewModelScope.launch {
                searchViewModel.fetchItemsCount(this)
            }
        }
    }
}
