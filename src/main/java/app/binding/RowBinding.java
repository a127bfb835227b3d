/*
 * Holds a row's LinearLayout root and its title TextView exactly as passed, without inflating or
 * checking them.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class RowBinding
{
	public final LinearLayout rootLayout;
	public final TextView titleView;
	
	public RowBinding(final LinearLayout rootLayout, final TextView titleView) {
		this.rootLayout = rootLayout;
		this.titleView = titleView;
	}
}
