/*
 * Abstract binding base holding three TextViews for title, subtitle and caption, with no data
 * variables; subclasses pass in the concrete views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextBinding extends ViewDataBinding {
	public static final int DEFAULT_VALUE;
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView captionText;
	
	static {
		DEFAULT_VALUE = 0;
	}
	
	public ThreeTextBinding(final Object o, final View view, final TextView titleText, final TextView subtitleText, final TextView captionText) {
		super(0, view, o);
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.captionText = captionText;
	}
}
