// Stand-in for the short-named grab-bag class androidx.compose.ui.platform.c1_2 (no counterpart in a
// served library). Members are added as callers need them: a public no-argument constructor; B, the
// app's payment-methods request (the providers and the payment types this app can pay with).
package androidx.compose.ui.platform;

public final class c1_2 {
    public c1_2() {
    }

    public static com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest B() {
        java.util.ArrayList<com.app.tgtg.model.remote.payment.request.PaymentMethodsRequestItem> types = new java.util.ArrayList<>();
        types.add(new com.app.tgtg.model.remote.payment.request.PaymentMethodsRequestItem("ADYEN", java.util.Arrays.asList(
                "CREDITCARD", "GOOGLEPAY", "BCMCCARD", "PAYPAL", "IDEAL", "BLIK", "MBWAY", "TWINT", "VIPPS", "SOFORT", "SWISH", "REDIRECT"), null));
        types.add(new com.app.tgtg.model.remote.payment.request.PaymentMethodsRequestItem("BRAINTREE", java.util.Arrays.asList(
                "CREDITCARD", "GOOGLEPAY", "PAYPAL", "VENMO"), null));
        types.add(new com.app.tgtg.model.remote.payment.request.PaymentMethodsRequestItem("VOUCHER", java.util.Arrays.asList("VOUCHER"), null));
        return new com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest(types, null);
    }
}
