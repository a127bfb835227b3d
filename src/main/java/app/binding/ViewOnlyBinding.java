/*
 * The same bare base as ViewOnlyBaseBinding, but taking the root view before the component.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewOnlyBinding extends ViewDataBinding {

    public ViewOnlyBinding(View view, Object component) {
        super(0, view, component);
    }
}
