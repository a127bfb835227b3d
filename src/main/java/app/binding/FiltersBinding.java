/*
 * Holds the views of the filter sheet and builds itself from an inflated view in bind. bind finds
 * eleven required views by id, in field order, and throws NullPointerException at the first one
 * missing. It then casts the root to LinearLayout and creates the binding. clearFilters and
 * pageClose are looked up afterwards with plain findViewById and set on the new instance, so they
 * stay null when absent; they are the only fields that can change after construction.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.tgtg.R;
import com.app.tgtg.activities.filter.FilterSelectorButtonView;
import com.google.android.material.slider.RangeSlider;

/**
 * View binding of filters_bottom_sheet_fragment, the filter sheet of the browse screen.
 */
public final class FiltersBinding {
    public final LinearLayout root;
    public final FilterSelectorButtonView collectionDayOptionToday;
    public final FilterSelectorButtonView collectionDayOptionTomorrow;
    public final TextView collectionTimeDescription;
    /**
     * A Material RangeSlider, whose chosen values are read as a list through getValues rather than
     * as a single number.
     */
    public final RangeSlider collectionTimePicker;
    public final FilterSelectorButtonView dietaryPrefsOptionVegan;
    public final FilterSelectorButtonView dietaryPrefsOptionVegetarian;
    public final FilterSelectorButtonView foodTypeOptionBread;
    public final FilterSelectorButtonView foodTypeOptionGroceries;
    public final FilterSelectorButtonView foodTypeOptionMeals;
    public final FilterSelectorButtonView foodTypeOptionOther;
    public final CheckBox hideSoldOutCheckbox;
    public final Button showFilterResults;
    /** The sheet's clear-all and close buttons, which FiltersFragment wires up. */
    public View clearFilters;
    /**
     * Assigned only in bind, after the constructor, so a binding made through the constructor
     * directly has this and clearFilters null.
     */
    public View pageClose;

    /**
     * Stores its thirteen arguments only; use bind to get the required-view checks and the two
     * optional buttons.
     */
    public FiltersBinding(LinearLayout root, FilterSelectorButtonView collectionDayOptionToday, FilterSelectorButtonView collectionDayOptionTomorrow, TextView collectionTimeDescription, RangeSlider collectionTimePicker, FilterSelectorButtonView dietaryPrefsOptionVegan, FilterSelectorButtonView dietaryPrefsOptionVegetarian, FilterSelectorButtonView foodTypeOptionBread, FilterSelectorButtonView foodTypeOptionGroceries, FilterSelectorButtonView foodTypeOptionMeals, FilterSelectorButtonView foodTypeOptionOther, CheckBox hideSoldOutCheckbox, Button showFilterResults) {
        this.root = root;
        this.collectionDayOptionToday = collectionDayOptionToday;
        this.collectionDayOptionTomorrow = collectionDayOptionTomorrow;
        this.collectionTimeDescription = collectionTimeDescription;
        this.collectionTimePicker = collectionTimePicker;
        this.dietaryPrefsOptionVegan = dietaryPrefsOptionVegan;
        this.dietaryPrefsOptionVegetarian = dietaryPrefsOptionVegetarian;
        this.foodTypeOptionBread = foodTypeOptionBread;
        this.foodTypeOptionGroceries = foodTypeOptionGroceries;
        this.foodTypeOptionMeals = foodTypeOptionMeals;
        this.foodTypeOptionOther = foodTypeOptionOther;
        this.hideSoldOutCheckbox = hideSoldOutCheckbox;
        this.showFilterResults = showFilterResults;
    }

    /** Looks the views up in rootView; the first one missing is named in the exception. */
    public static FiltersBinding bind(View rootView) {
        // Each required lookup casts first and checks for null after. A null passes the cast, but
        // a view of the wrong class throws ClassCastException instead of the NullPointerException
        // below.
        FilterSelectorButtonView collectionDayOptionToday = (FilterSelectorButtonView) ViewBindings.findChildViewById(rootView, R.id.collectionDayOptionToday);
        if (collectionDayOptionToday == null) {
            // getResourceName turns the id into its full resource name for the message, and the
            // throw stops bind, so later views are not looked up.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.collectionDayOptionToday)));
        }
        FilterSelectorButtonView collectionDayOptionTomorrow = (FilterSelectorButtonView) ViewBindings.findChildViewById(rootView, R.id.collectionDayOptionTomorrow);
        if (collectionDayOptionTomorrow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.collectionDayOptionTomorrow)));
        }
        TextView collectionTimeDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.collectionTimeDescription);
        if (collectionTimeDescription == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.collectionTimeDescription)));
        }
        RangeSlider collectionTimePicker = (RangeSlider) ViewBindings.findChildViewById(rootView, R.id.collectionTimePicker);
        if (collectionTimePicker == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.collectionTimePicker)));
        }
        FilterSelectorButtonView dietaryPrefsOptionVegan = (FilterSelectorButtonView) ViewBindings.findChildViewById(rootView, R.id.dietaryPrefsOptionVegan);
        if (dietaryPrefsOptionVegan == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dietaryPrefsOptionVegan)));
        }
        FilterSelectorButtonView dietaryPrefsOptionVegetarian = (FilterSelectorButtonView) ViewBindings.findChildViewById(rootView, R.id.dietaryPrefsOptionVegetarian);
        if (dietaryPrefsOptionVegetarian == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dietaryPrefsOptionVegetarian)));
        }
        FilterSelectorButtonView foodTypeOptionBread = (FilterSelectorButtonView) ViewBindings.findChildViewById(rootView, R.id.foodTypeOptionBread);
        if (foodTypeOptionBread == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.foodTypeOptionBread)));
        }
        FilterSelectorButtonView foodTypeOptionGroceries = (FilterSelectorButtonView) ViewBindings.findChildViewById(rootView, R.id.foodTypeOptionGroceries);
        if (foodTypeOptionGroceries == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.foodTypeOptionGroceries)));
        }
        FilterSelectorButtonView foodTypeOptionMeals = (FilterSelectorButtonView) ViewBindings.findChildViewById(rootView, R.id.foodTypeOptionMeals);
        if (foodTypeOptionMeals == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.foodTypeOptionMeals)));
        }
        FilterSelectorButtonView foodTypeOptionOther = (FilterSelectorButtonView) ViewBindings.findChildViewById(rootView, R.id.foodTypeOptionOther);
        if (foodTypeOptionOther == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.foodTypeOptionOther)));
        }
        CheckBox hideSoldOutCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.hideSoldOutCheckbox);
        if (hideSoldOutCheckbox == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.hideSoldOutCheckbox)));
        }
        Button showFilterResults = (Button) ViewBindings.findChildViewById(rootView, R.id.showFilterResults);
        if (showFilterResults == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.showFilterResults)));
        }
        // Reached only when all eleven views were found; a root that is not a LinearLayout throws
        // ClassCastException here.
        LinearLayout root = (LinearLayout) rootView;
        FiltersBinding binding = new FiltersBinding(root, collectionDayOptionToday, collectionDayOptionTomorrow, collectionTimeDescription, collectionTimePicker, dietaryPrefsOptionVegan, dietaryPrefsOptionVegetarian, foodTypeOptionBread, foodTypeOptionGroceries, foodTypeOptionMeals, foodTypeOptionOther, hideSoldOutCheckbox, showFilterResults);
        // Unlike the checks above, findViewById gives null without throwing when the id is absent,
        // so these two buttons are optional.
        binding.clearFilters = rootView.findViewById(R.id.clearFilters);
        binding.pageClose = rootView.findViewById(R.id.pageClose);
        return binding;
    }
}
