// Stand-in for androidx.databinding.DataBindingComponent under its short name d_2, the type of the
// binding classes' component parameter. The app declares no binding adapters, so it has no members.
package androidx.databinding;

public interface d_2 {
}
