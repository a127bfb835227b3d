// Stand-in for androidx.databinding.DataBindingComponent (androidx.databinding:databinding-runtime),
// the type of the binding classes' component parameter. The app declares no binding adapters, so it
// has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
