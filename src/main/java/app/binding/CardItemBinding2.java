/*
 * Abstract binding base that keeps eleven views of a list item card and inflates the
 * list_item_manufacturer layout through DataBindingUtil; it declares no data variables and passes
 * 0 as the first superclass argument.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public abstract class CardItemBinding2 extends ViewDataBinding
{
	public static final int DEFAULT_VALUE;
	public final ImageView iconView;
	public final TextView labelView;
	public final TextView subtitleView;
	public final TextView valueView;
	public final TextView detailView;
	public final TextView extraView;
	public final LinearLayout rowLayout;
	public final TextView hintView;
	public final ImageView badgeView;
	public final LinearLayout footerLayout;
	public final CardView cardView;
	
	static {
		DEFAULT_VALUE = 0;
	}
	
	/**
	 * Arguments are positional, and their order differs from the field declarations: cardView
	 * comes third, and valueView, detailView and extraView come last, after footerLayout.
	 */
	public CardItemBinding2(final Object o, final View view, final CardView cardView, final ImageView iconView, final TextView labelView, final TextView subtitleView, final LinearLayout rowLayout, final TextView hintView, final ImageView badgeView, final LinearLayout footerLayout, final TextView valueView, final TextView detailView, final TextView extraView) {
		super(0, view, o);
		this.cardView = cardView;
		this.iconView = iconView;
		this.labelView = labelView;
		this.subtitleView = subtitleView;
		this.rowLayout = rowLayout;
		this.hintView = hintView;
		this.badgeView = badgeView;
		this.footerLayout = footerLayout;
		this.valueView = valueView;
		this.detailView = detailView;
		this.extraView = extraView;
	}

	/**
	 * Inflates without a parent and without attaching, so the caller must add the returned root
	 * view to a container itself.
	 */
	public static CardItemBinding2 inflate(final LayoutInflater inflater) {
		return DataBindingUtil.inflate(inflater, R.layout.list_item_manufacturer, null, false);
	}
}
