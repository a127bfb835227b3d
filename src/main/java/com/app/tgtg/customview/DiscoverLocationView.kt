/*
 * Shows the user's chosen search location and radius as a tappable picker, inflating one of two
 * layouts once in init and sending every later update to whichever binding was inflated. The mode
 * read from the XML attributes picks between binding and noBgBinding, and in mode 1 so does
 * ExperimentManager.isNoBgLayoutEnabled(). Each update method repeats that same branch test, and
 * the ?. chains mean only the non-null binding is ever touched. The view is its own
 * LifecycleOwner: init registers LiveData observers on two per-user preference keys, and the
 * attach and detach callbacks move the registry so those observers only run while the view is
 * attached. loadSavedLocation reads the same preferences directly for an immediate refresh.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.PriceDistanceFormat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.auth3.ExperimentManager
import app.auth3.SharedPreferencesLongLiveData
import app.auth3.SharedPreferencesStringLiveData
import app.binding.ConstraintFrameBinding
import app.binding.DiscoverLocationViewBinding
import app.prefs.PrefsStore
import app.settings.UserDataManager
import app.ui.BaseLocationView
import app.ui.CityNameChangeHandler
import app.ui.LocationChangeClickAction
import app.ui.LocationChangeClickHandler
import app.ui.LocationChangeTapAction
import app.ui.RadiusChangeHandler
import com.app.tgtg.R
import colors.ColorResolver
import enums.AnimationValueType
import extensions.ViewExtensions
import net.jalvovia.ArrayUtils

class DiscoverLocationView constructor(
    context: Context, attrs: AttributeSet?
) : BaseLocationView(context, attrs, 0, 0), LifecycleOwner {
    /**
     * Set only when init inflated the classic layout, which is mode 1 with the no-background
     * experiment off; otherwise it stays null, so every access goes through ?.
     */
    var binding: DiscoverLocationViewBinding? = null
    /**
     * Set in mode 0, and in mode 1 when the experiment is on; init inflates at most one of binding
     * and noBgBinding.
     */
    var noBgBinding: ConstraintFrameBinding? = null
    /**
     * Starts at INITIALIZED and is moved only by the attach and detach callbacks, which decides
     * when the LiveData observers registered in init receive values.
     */
    val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * Passed to AnimationValueType.ordinal to choose the branch; it keeps 1 unless attrs are
     * given, in which case init replaces it with an entry from the styled attribute.
     */
    var pickerMode: Int = 1

    var onChangeLocation: (() -> Unit)? = null

    /**
     * Already set when init runs, because Kotlin runs property initialisers and init blocks in
     * declaration order; init and every update method query isNoBgLayoutEnabled(), and they must
     * agree to reach the binding that was inflated.
     */
    @JvmField var experimentManager: ExperimentManager = ExperimentManager()

    companion object {
        /**
         * Computed each time it is read, so this key holds the user id present at that moment.
         */
        val yourLocationKey: String get() = UserDataManager.run {
            "${userData.userId}_yourlocation"
        }
        // Uses the same per-user scheme as yourLocationKey and is also recomputed on each read.
        val customSelectedRadiusLongKey: String get() = UserDataManager.run {
            "${userData.userId}_customSelectedRadiusLong"
        }

        /**
         * An exact 0.0 is the radius preference's default value, so it shows a fallback:
         * convertDistance(5.0) when PriceDistanceFormat.usesMiles() holds, otherwise 10.0. Any other
         * value is formatted as given.
         */
        fun formatDistance(distance: Double): String {
            return if (distance == 0.0) {
                PriceDistanceFormat.formatMetres(PriceDistanceFormat.kmToMetres(if (PriceDistanceFormat.usesMiles()) ViewExtensions.convertDistance(5.0) else 10.0))
            } else {
                // The distance is treated as kilometres; for example, 3.5 goes through kmToMetres
                // before formatMetres.
                PriceDistanceFormat.formatMetres(PriceDistanceFormat.kmToMetres(distance))
            }
        }
    }

    init {
        // Inflation, click listeners and preference observers all happen only when attrs is
        // non-null; a view built without attrs has no binding, and its update methods do nothing.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, ArrayUtils.locationViewAttrs, 0, 0)
            // Index 0 of the styled attributes, defaulting to 0 when absent; it indexes the array
            // returned by AnimationValueType.values(2), so an out-of-range value throws.
            val typeNumber =
                typedArray.getInt(0, 0)
            pickerMode = AnimationValueType.values(2)[typeNumber]

            // Recycled as soon as the single int has been read, because TypedArray instances are
            // pooled.
            typedArray.recycle()

            // An ordinal other than 0 or 1 inflates nothing.
            when (AnimationValueType.ordinal(pickerMode)) {
                1 -> {
                    if(experimentManager.isNoBgLayoutEnabled()){
                        // Passing attachToRoot as true adds the inflated layout straight into this
                        // view.
                        noBgBinding = ConstraintFrameBinding.inflate(
                            LayoutInflater.from(context), this, true
                        )
                    }else{
                        binding = DiscoverLocationViewBinding.inflate(
                            LayoutInflater.from(context), this, true
                        )
                    }
                }
                0 -> { //DISCOVER MODE
                    noBgBinding = ConstraintFrameBinding.inflate(
                        LayoutInflater.from(context), this, true
                    )
                }
            }

            // Listener wiring mirrors the inflation branch: each handler wraps this view, and the
            // ?. chains skip any binding that was not inflated.
            when (AnimationValueType.ordinal(pickerMode)) {
                1 -> {
                    if(experimentManager.isNoBgLayoutEnabled()){
                        noBgBinding?.container?.let { picker ->
                            ViewExtensions.setClickListener(picker, LocationChangeTapAction(this))
                        }
                    }
                    else{
                        binding?.discoverLocationPicker?.let { picker ->
                            ViewExtensions.setClickListener(picker, LocationChangeClickHandler(this))
                        }
                    }
                }
                0 -> { //DISCOVER MODE
                    noBgBinding?.container?.let { picker ->
                        ViewExtensions.setClickListener(
                            picker,
                            LocationChangeClickAction(this)
                        )
                    }
                }
            }

            // Both observers use this view as their owner, so they get the stored values only
            // after onAttachedToWindow moves the lifecycle to RESUMED, and they stop while the
            // view is detached.
            val cityNameChangeHandler = CityNameChangeHandler(this)
            // The key is computed once here, from the user id current at construction; the default
            // is the your-location string, not an empty one.
            SharedPreferencesStringLiveData(
                preferences = PrefsStore.usersettings,
                key = yourLocationKey,
                defaultValue = resources.getString(R.string.location_picker_your_location)
            ).observe(this) { cityName -> cityNameChangeHandler(cityName) }

            val radiusChangeHandler = RadiusChangeHandler(this)
            // The radius is stored as a Long; the default 0.0.toBits() is 0L, the bit pattern of
            // 0.0, which formatDistance treats as an unset radius.
            SharedPreferencesLongLiveData(
                PrefsStore.usersettings,
                customSelectedRadiusLongKey,
                defaultValue = 0.0.toBits()
            ).observe(this) { radius -> radiusChangeHandler(radius) }
        }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Moving to RESUMED makes the observers active, and LiveData then delivers its latest
        // value to each of them.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // CREATED, not DESTROYED: a list row is detached and attached again as it scrolls.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    /**
     * icon is a drawable resource id, set as the background of whichever icon view was inflated.
     */
    fun setLocationIcon(icon: Int) {
        when (AnimationValueType.ordinal(pickerMode)) {
            1 -> {
                if(experimentManager.isNoBgLayoutEnabled()){
                    noBgBinding?.apply {
                        this.icon.setBackground(ColorResolver.DrawableLoader.getDrawable(context, icon))
                    }
                }else{
                    binding?.locationIcon?.apply {
                        setBackground(ColorResolver.DrawableLoader.getDrawable(context, icon))
                    }
                }

            }
            0 -> { //DISCOVER MODE
                noBgBinding?.apply {
                    this.icon.setBackground(ColorResolver.DrawableLoader.getDrawable(context, icon))
                }
            }
        }
    }

    /**
     * Reads the stored location synchronously instead of waiting for the observers; the key is
     * built from PrefsStore.currentUserId, which is loaded from the settings entry currentUserId
     * if it is still null.
     */
    fun loadSavedLocation() {
        val usersettings = PrefsStore.usersettings
        if (PrefsStore.currentUserId == null) {
            PrefsStore.currentUserId = PrefsStore.settings.getString("currentUserId", null)
        }
        // Defaults to an empty string, which updateLocationText replaces with a fallback string in
        // the selected and your-location modes.
        val location = usersettings.getString(
            "${PrefsStore.currentUserId}_yourlocation", ""
        )
        updateLocationText(location!!)
        // PrefsStore.customSelectedRadius is passed as a Double, in the kilometre units that
        // formatDistance expects.
        showDistance(PrefsStore.customSelectedRadius)
    }

    /**
     * Makes the distance view visible and fills it with the location_picker_distance_toolbar
     * format, using formatDistance(distance) as the argument; for example, 0.0 in metric produces
     * the 10.0 km fallback.
     */
    fun showDistance(distance: Double) {
        when (AnimationValueType.ordinal(pickerMode)) {
            1 -> {
                if(experimentManager.isNoBgLayoutEnabled()){
                    noBgBinding?.title?.let {
                        it.visibility = View.VISIBLE
                        it.text = String.format(
                            context.getString(R.string.location_picker_distance_toolbar),
                            formatDistance(distance)
                        )
                    }
                }else{
                    binding?.distanceText?.let {
                        it.visibility = View.VISIBLE
                        it.text = String.format(
                            context.getString(R.string.location_picker_distance_toolbar),
                            formatDistance(distance)
                        )
                    }
                }
            }
            0 -> { //DISCOVER MODE
                noBgBinding?.title?.let {
                    it.visibility = View.VISIBLE
                    it.text = String.format(
                        context.getString(R.string.location_picker_distance_toolbar),
                        formatDistance(distance)
                    )
                }
            }
        }
    }

    /**
     * The result depends on PrefsStore.searchMode, not on cityName alone; a searchMode that
     * matches none of the three strings leaves the view unchanged.
     */
    fun updateLocationText(cityName: String) {
        when (AnimationValueType.ordinal(pickerMode)) {
            1 -> {
                if(experimentManager.isNoBgLayoutEnabled()){
                    noBgBinding?.let { binding ->
                        val container = binding.container
                        when (PrefsStore.searchMode) {
                            "Selected location" -> {
                                // For example, searchMode "Selected location" with cityName ""
                                // shows location_picker_chosen_location and the map-marker icon.
                                container.visibility = View.VISIBLE
                                with(binding.subtitle) {
                                    text = cityName.ifEmpty {
                                        resources.getString(R.string.location_picker_chosen_location)
                                    }
                                }
                                setLocationIcon(R.drawable.system_icon_map_marker)
                            }
                            "Your location" -> {
                                container.visibility = View.VISIBLE
                                with(binding.subtitle) {
                                    text = cityName.ifEmpty {
                                        resources.getString(R.string.location_picker_your_location)
                                    }
                                    setLocationIcon(R.drawable.system_icon_gps_arrow)
                                }
                            }
                            "No selected location" -> {
                                // GONE removes the picker from layout; addYourLocation(null) is
                                // called on every render in this mode, not only the first.
                                container.visibility = View.GONE
                                PrefsStore.addYourLocation(null)
                            }
                        }
                    }
                }
                else{
                    // Applies the same three search-mode cases as the no-background branch, this
                    // time to the classic layout's picker and subtitle.
                    binding?.let {
                        val discoverLocationPicker = it.discoverLocationPicker
                        val locationTextView = it.subtitle
                        when (PrefsStore.searchMode) {
                            "Selected location" -> {
                                discoverLocationPicker.visibility = View.VISIBLE
                                with(locationTextView) {
                                    text = cityName.ifEmpty {
                                        resources.getString(R.string.location_picker_chosen_location)
                                    }
                                }
                                setLocationIcon(R.drawable.system_icon_map_marker)
                            }
                            "Your location" -> {
                                discoverLocationPicker.visibility = View.VISIBLE
                                with(locationTextView) {
                                    text = cityName.ifEmpty {
                                        resources.getString(R.string.location_picker_your_location)
                                    }
                                    setLocationIcon(R.drawable.system_icon_gps_arrow)
                                }
                            }
                            "No selected location" -> {
                                discoverLocationPicker.visibility = View.GONE
                                PrefsStore.addYourLocation(null)
                            }
                        }
                    }
                }

            }
            0 -> { //DISCOVER MODE
                // Discover mode always uses the no-background layout, with the same three
                // search-mode cases.
                noBgBinding?.let { binding ->
                    val container = binding.container
                    when (PrefsStore.searchMode) {
                        "Selected location" -> {
                            container.visibility = View.VISIBLE
                            with(binding.subtitle) {
                                text = cityName.ifEmpty {
                                    resources.getString(R.string.location_picker_chosen_location)
                                }
                            }
                            setLocationIcon(R.drawable.system_icon_map_marker)
                        }
                        "Your location" -> {
                            container.visibility = View.VISIBLE
                            with(binding.subtitle) {
                                text = cityName.ifEmpty {
                                    resources.getString(R.string.location_picker_your_location)
                                }
                                setLocationIcon(R.drawable.system_icon_gps_arrow)
                            }
                        }
                        "No selected location" -> {
                            container.visibility = View.GONE
                            PrefsStore.addYourLocation(null)
                        }
                    }
                }
            }
        }

    }
}
