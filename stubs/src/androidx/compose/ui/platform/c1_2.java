// Stand-in for the short-named grab-bag class androidx.compose.ui.platform.c1_2 (no counterpart in a
// served library). Members are added as callers need them: a public no-argument constructor; B, the
// app's payment-methods request (the providers and the payment types this app can pay with); k0 and
// l0, a licence text read from the licences file (oss-licenses, not served) at its offset and length;
// h, a view's click listener that runs a no-argument action; j0, o0, e0, c0, R, Z, g0, play-services-basement's
// SafeParcelWriter (begin and finish an object; write a string, long, boolean, int, string list).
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

    /** The licence text at offset and length in the app's raw resource rawName. */
    public static String k0(int length, long offset, android.content.Context context, String rawName) {
        android.content.res.Resources resources = context.getApplicationContext().getResources();
        int id = resources.getIdentifier(rawName, "raw", context.getPackageName());
        try (java.io.InputStream in = resources.openRawResource(id)) {
            return l0(in, offset, length);
        } catch (java.io.IOException e) {
            throw new RuntimeException("Failed to read license or metadata text.", e);
        }
    }

    /** The UTF-8 text of length bytes at offset in the stream. */
    public static String l0(java.io.InputStream in, long offset, int length) throws java.io.IOException {
        long skipped = 0;
        while (skipped < offset) {
            long n = in.skip(offset - skipped);
            if (n <= 0) throw new java.io.EOFException();
            skipped += n;
        }
        byte[] bytes = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(bytes, read, length - read);
            if (n < 0) throw new java.io.EOFException();
            read += n;
        }
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    public static void h(android.view.View view, kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        view.setOnClickListener(v -> action.invoke());
    }

    public static int j0(android.os.Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void o0(android.os.Parcel parcel, int start) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static void e0(android.os.Parcel parcel, int id, String value) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, id, value, false);
    }

    public static void c0(android.os.Parcel parcel, int id, long value) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeLong(parcel, id, value);
    }

    public static void R(android.os.Parcel parcel, int id, boolean value) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(parcel, id, value);
    }

    public static void Z(android.os.Parcel parcel, int id, int value) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, id, value);
    }

    public static void g0(android.os.Parcel parcel, int id, java.util.List<String> value) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeStringList(parcel, id, value, false);
    }
}
