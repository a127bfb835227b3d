/*
 * Abstract binding with no views or variables of its own, used to inflate the
 * mnu_list_item_no_availability layout detached from any parent; the caller attaches the returned
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public abstract class EmptyBinding extends ViewDataBinding
{
	public static final int DEFAULT_VALUE;
	
	static {
		DEFAULT_VALUE = 0;
	}
	
	public EmptyBinding(final Object o, final View view) {
		super(0, view, o);
	}

	public static EmptyBinding inflate(final LayoutInflater inflater) {
		return DataBindingUtil.inflate(inflater, R.layout.mnu_list_item_no_availability, null, false);
	}
}
