// Stand-in for the short-named grab-bag class androidx.compose.ui.platform.c1_2 (no counterpart in a
// served library). Members are added as callers need them: a public no-argument constructor.
package androidx.compose.ui.platform;

public final class c1_2 {
    public c1_2() {
    }
}
