package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.app.tgtg.R;

/**
 * Base binding of manufacturer_about1, the first page of the manufacturer introduction.
 */
public abstract class ManufacturerAbout1Binding extends ViewDataBinding {
    public ManufacturerAbout1Binding(Object bindingComponent, View view) {
        super(0, view, bindingComponent);
    }

    public static ManufacturerAbout1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.manufacturer_about1, parent, attachToParent);
    }
}
