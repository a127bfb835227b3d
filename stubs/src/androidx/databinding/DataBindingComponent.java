// Stand-in for androidx.databinding.DataBindingComponent (androidx.databinding:databinding-runtime),
// under the name the mappers use; it is the short-named d_2 the binding constructors take.
package androidx.databinding;

public interface DataBindingComponent extends d_2 {
}
