/*
 * Abstract ViewDataBinding base with no fields, taking the component first and the root view
 * second.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewOnlyBaseBinding extends ViewDataBinding {

    public ViewOnlyBaseBinding(Object obj, View view) {
        super(0, view, obj);
    }
}
