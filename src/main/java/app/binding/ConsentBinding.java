/*
 * Abstract base for the tracking consent screen binding: it keeps the screen's buttons, switches
 * and texts, plus the view model that TrackingConsentBinding2 reads when it rebinds. Subclasses
 * must implement setViewModel, which in TrackingConsentBinding2 also marks the view model bit
 * dirty.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel;

public abstract class ConsentBinding extends ViewDataBinding
{
	public final Button acceptAllButton;
	public final Button allowSelectionButton;
	public final ImageButton closeButton;
	public final AppCompatImageButton backButton;
	public final LinearLayout optionsLayout;
	public final Switch analyticsSwitch;
	public final Switch marketingSwitch;
	public final TextView titleText;
	public final TextView descriptionText;
	public final TextView learnMoreText;
	/**
	 * Stays null until setViewModel runs; TrackingConsentBinding2 treats null as a non-standalone
	 * screen with both consent switches off.
	 */
	public TrackingConsentViewModel viewModel;
	
	public ConsentBinding(final Object o, final View view, final Button acceptAllButton, final Button allowSelectionButton, final ImageButton closeButton, final AppCompatImageButton backButton, final LinearLayout optionsLayout, final Switch analyticsSwitch, final Switch marketingSwitch, final TextView titleText, final TextView descriptionText, final TextView learnMoreText) {
		// Passes 1 where the other bindings pass 0; TrackingConsentBinding2 handles change id 0 in
		// W as the consentState LiveData.
		super(1, view, o);
		this.acceptAllButton = acceptAllButton;
		this.allowSelectionButton = allowSelectionButton;
		this.closeButton = closeButton;
		this.backButton = backButton;
		this.optionsLayout = optionsLayout;
		this.analyticsSwitch = analyticsSwitch;
		this.marketingSwitch = marketingSwitch;
		this.titleText = titleText;
		this.descriptionText = descriptionText;
		this.learnMoreText = learnMoreText;
	}
	
	public abstract void setViewModel(final TrackingConsentViewModel p0);
}
