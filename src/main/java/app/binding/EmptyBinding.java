package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds no view fields; subclasses keep only the root view.
 */
public abstract class EmptyBinding extends ViewDataBinding
{
	public static final int DEFAULT_VALUE;
	
	static {
		DEFAULT_VALUE = 0;
	}
	
	public EmptyBinding(final Object o, final View view) {
		super(0, view, o);
	}
}
