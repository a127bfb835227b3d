package com.adyen.checkout.components.base;

/**
 * Reaches BasePaymentComponent's protected notifyStateChanged from outside its package: it hands the
 * component's new state to its observers on Adyen's executor.
 */
public final class ComponentStateNotifier {
    private ComponentStateNotifier() {
    }

    public static void notifyStateChanged(BasePaymentComponent<?, ?, ?, ?> component) {
        component.notifyStateChanged();
    }
}
