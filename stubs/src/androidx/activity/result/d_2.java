// Stands in for a short-named arithmetic helper of obfuscated flow counters (no served counterpart), as
// com.solretix.a.SubmitClickListener calls it: c(a, b, c, d) = a + b + c - d, the sum the listener's inline
// steps write as (a & b) + (a | b) - 1.
package androidx.activity.result;

public final class d_2 {
    public static int c(int a, int b, int c, int d) {
        return a + b + c - d;
    }
}
