package app.risk;

import android.text.Editable;

import com.adyen.checkout.components.ui.view.AdyenTextInputEditText;
import com.adyen.checkout.mbway.MBWayView;
import com.google.android.material.textfield.TextInputLayout;

import api.ApiResult;
import config.ConfigSource;
import input.TextInputHolder;

/**
 * One listener for two callback kinds; each entry point casts the two fields to its own types, so
 * they must match the caller.
 */
public final class BoundListener implements co.datadome.sdk.internal.a_2.a_3, AdyenTextInputEditText.Listener, TextInputHolder.TextInputCallback {
    public final Object view;
    public final Object layout;

    public BoundListener(Object view, Object layout) {
        this.view = view;
        this.layout = layout;
    }

    @Override
    public final Object c() {
        ConfigSource configSource = (ConfigSource) view;
        ApiResult result = (ApiResult) layout;
        return configSource.provider.resolve(result);
    }

    @Override
    public final void onTextChanged(Editable editable) {
        // Here view must be an MBWayView and layout a TextInputLayout.
        MBWayView.a((MBWayView)view, (TextInputLayout)layout, editable);
    }
}
