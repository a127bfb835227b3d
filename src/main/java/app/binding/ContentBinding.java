/*
 * Base binding that exposes one view, content, which is an ImageView or a ConstraintLayout
 * depending on the constructor used.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContentBinding extends ViewDataBinding {
    public final View content;

    public ContentBinding(Object _bindingComponent, View _root, ImageView content) {
        super(0, _root, _bindingComponent);
        this.content = content;
    }

    /**
     * Takes the root first and the binding component last, the reverse of the other constructor;
     * both forward them to ViewDataBinding in the same order.
     */
    public ContentBinding(View rootView, ConstraintLayout content, Object bindingComponent) {
        super(0, rootView, bindingComponent);
        this.content = content;
    }
}
