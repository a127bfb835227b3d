/*
 * Builds a ScreenState from nine providers on each get() call, or, through its second constructor,
 * only keeps nine views in the same fields. All nine fields are typed Object so one class can hold
 * either kind.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.screen.BannerData;
import app.screen.DetailsData;
import app.screen.FooterData;
import app.screen.HeaderData;
import app.screen.ListData;
import app.screen.OverlayData;
import app.screen.PrimaryData;
import app.screen.ScreenState;
import app.screen.ViewState;
import di.ConfigProvider;
import di.Provider;
import di.Providers;

// Holds either the providers of a ScreenState or a set of views, depending on the constructor used.
public final class ScreenProviders implements Provider
{
	public final Object primaryProvider;
	public final Object stateProvider;
	public final Object detailsProvider;
	public final Object listProvider;
	public final Object headerProvider;
	public final Object footerProvider;
	public final Object bannerProvider;
	public final Object overlayProvider;
	public final Object buttonProvider;
	
	/**
	 * stateProvider is a ConfigProvider and the others are plain Providers. The argument order
	 * matches the order in which get() passes their results to ScreenState, with buttonProvider
	 * last.
	 */
	public ScreenProviders(final Provider primaryProvider, final ConfigProvider stateProvider, final Provider detailsProvider, final Provider listProvider, final Provider headerProvider, final Provider footerProvider, final Provider bannerProvider, final Provider overlayProvider, final Provider buttonProvider) {
		this.primaryProvider = primaryProvider;
		this.stateProvider = stateProvider;
		this.detailsProvider = detailsProvider;
		this.listProvider = listProvider;
		this.headerProvider = headerProvider;
		this.footerProvider = footerProvider;
		this.bannerProvider = bannerProvider;
		this.overlayProvider = overlayProvider;
		this.buttonProvider = buttonProvider;
	}
	
	/**
	 * Works only on instances from the first constructor: each field is cast to Provider and its
	 * result to the type ScreenState expects, so an instance holding views throws
	 * ClassCastException here.
	 */
	@Override
	public final Object get() {
		// Each call builds a new ScreenState and calls get() on eight providers. stateProvider is
		// not resolved here; it is handed to Providers.scoped instead.
		return new ScreenState((PrimaryData)((Provider)primaryProvider).get(), Providers.scoped((Provider)stateProvider), (DetailsData)((Provider)detailsProvider).get(), (ListData)((Provider)listProvider).get(), (HeaderData)((Provider)headerProvider).get(), (FooterData)((Provider)footerProvider).get(), (BannerData)((Provider)bannerProvider).get(), (OverlayData)((Provider)overlayProvider).get(), (ViewState)((Provider)buttonProvider).get());
	}
	
	/**
	 * Stores views instead of providers: ConstraintLayouts go in primaryProvider, stateProvider
	 * and detailsProvider, and a LinearLayout, Button, LottieAnimationView, ImageView and two
	 * TextViews fill listProvider through buttonProvider. Calling get() on such an instance fails
	 * at the first cast.
	 */
	public ScreenProviders(final ConstraintLayout primaryProvider, final LinearLayout listProvider, final Button headerProvider, final LottieAnimationView footerProvider, final ImageView bannerProvider, final TextView overlayProvider, final TextView buttonProvider, final ConstraintLayout stateProvider, final ConstraintLayout detailsProvider) {
		this.primaryProvider = primaryProvider;
		this.listProvider = listProvider;
		this.headerProvider = headerProvider;
		this.footerProvider = footerProvider;
		this.bannerProvider = bannerProvider;
		this.overlayProvider = overlayProvider;
		this.buttonProvider = buttonProvider;
		this.stateProvider = stateProvider;
		this.detailsProvider = detailsProvider;
	}
}
