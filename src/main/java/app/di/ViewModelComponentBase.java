/*
 * Abstract, memberless base joining the view-model component entry with the component marker.
 */
package app.di;

public abstract class ViewModelComponentBase implements viewmodels.ViewModelEntries.ComponentEntry,
        components.ComponentMarker {
}
