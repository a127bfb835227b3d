/*
 * Declares one method taking the ManufacturerAboutActivity, which an implementer receives to set
 * up before use.
 */
package app.manufacturer.about;

import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity;

public interface ManufacturerAboutActivityInjector {
    void injectManufacturerAboutActivity(ManufacturerAboutActivity manufacturerAboutActivity);
}
