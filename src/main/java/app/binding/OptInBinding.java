/*
 * Holds the views of an opt-in screen: a Lottie animation, a close image, negative and positive
 * buttons, two texts, a graphics container, a guideline and a screen image. inflate builds the
 * opt_in_template layout and looks up each required child in a fixed order, stopping at the first
 * one missing. The second constructor lets callers assemble the same fields from a layout built
 * with other widget types.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;

public final class OptInBinding {
	
	public final LottieAnimationView animationView;
	public final ImageView closeButton;
	/**
	 * Typed as ViewGroup and View rather than as concrete widgets so both constructors can assign
	 * them: the first passes a ConstraintLayout, a Guideline and an ImageView, the second a
	 * LinearLayout and TextViews.
	 */
	public final ViewGroup graphicsLayout;
	public final View guideline;
	public final Button negativeButton;
	public final Button positiveButton;
	public final ConstraintLayout rootView;
	public final TextView descriptionView;
	public final TextView titleView;
	public final View screenImageView;
	
	public OptInBinding(final ConstraintLayout rootView, final LottieAnimationView animationView, final ImageView closeButton, final Button negativeButton, final Button positiveButton, final TextView titleView, final ConstraintLayout graphicsLayout, final Guideline guideline, final TextView descriptionView, final ImageView screenImageView) {
		this.rootView = rootView;
		this.animationView = animationView;
		this.closeButton = closeButton;
		this.negativeButton = negativeButton;
		this.positiveButton = positiveButton;
		this.titleView = titleView;
		this.graphicsLayout = graphicsLayout;
		this.guideline = guideline;
		this.descriptionView = descriptionView;
		this.screenImageView = screenImageView;
	}
	
	public static OptInBinding inflate(final LayoutInflater layoutInflater) {
		// Inflated with no parent and not attached, so the returned root has no parent until the
		// caller adds it.
		final View inflate = layoutInflater.inflate(R.layout.opt_in_template, (ViewGroup)null, false);
		// n always holds the id currently being looked up, so a failed lookup can name that view;
		// for example, a missing btnNegative leaves n at R.id.btnNegative.
		int n = R.id.animation;
		final LottieAnimationView lottieAnimationView = (LottieAnimationView)ViewBindings.findChildViewById(inflate, R.id.animation);
		if (lottieAnimationView != null) {
			n = R.id.btnClose;
			final ImageView imageView = (ImageView)ViewBindings.findChildViewById(inflate, R.id.btnClose);
			if (imageView != null) {
				n = R.id.btnNegative;
				final Button negativeButton = (Button)ViewBindings.findChildViewById(inflate, R.id.btnNegative);
				if (negativeButton != null) {
					n = R.id.btnPositive;
					final Button positiveButton = (Button)ViewBindings.findChildViewById(inflate, R.id.btnPositive);
					if (positiveButton != null) {
						// The inflated root itself must be a ConstraintLayout, or this cast throws
						// ClassCastException before any further lookup.
						final ConstraintLayout constraintLayout = (ConstraintLayout)inflate;
						n = R.id.description;
						final TextView textView2 = (TextView)ViewBindings.findChildViewById(inflate, R.id.description);
						if (textView2 != null) {
							n = R.id.graphics;
							final ConstraintLayout constraintLayout2 = (ConstraintLayout)ViewBindings.findChildViewById(inflate, R.id.graphics);
							if (constraintLayout2 != null) {
								n = R.id.guideline2;
								final Guideline guideline2 = (Guideline)ViewBindings.findChildViewById(inflate, R.id.guideline2);
								if (guideline2 != null) {
									n = R.id.header;
									final TextView textView3 = (TextView)ViewBindings.findChildViewById(inflate, R.id.header);
									if (textView3 != null) {
										n = R.id.screenImage;
										final ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(inflate, R.id.screenImage);
										if (imageView2 != null) {
											return new OptInBinding(constraintLayout, lottieAnimationView, imageView, negativeButton, positiveButton, textView2, constraintLayout2, guideline2, textView3, imageView2);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returns null; the message is the fixed text followed by the
		// full resource name of id n, as Resources.getResourceName returns it.
		final String resourceName = inflate.getResources().getResourceName(n);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
	
	/**
	 * Used by callers that found the views themselves; it does no null checks, and its argument
	 * order differs from the first constructor.
	 */
	public OptInBinding(final ConstraintLayout rootView, final Button negativeButton, final Button positiveButton, final ImageView closeButton, final LottieAnimationView animationView, final LinearLayout graphicsLayout, final TextView titleView, final TextView descriptionView, final TextView guideline, final TextView screenImageView) {
		this.rootView = rootView;
		this.negativeButton = negativeButton;
		this.positiveButton = positiveButton;
		this.closeButton = closeButton;
		this.animationView = animationView;
		this.graphicsLayout = graphicsLayout;
		this.titleView = titleView;
		this.descriptionView = descriptionView;
		this.guideline = guideline;
		this.screenImageView = screenImageView;
	}
}
