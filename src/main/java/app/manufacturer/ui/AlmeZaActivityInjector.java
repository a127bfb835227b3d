/*
 * Declares one method taking the AlmeZaActivity, for an implementer to fill.
 */
package app.manufacturer.ui;

import com.app.tgtg.activities.main.fragments.manufacturers.order.AlmeZaActivity;

public interface AlmeZaActivityInjector {
    void injectAlmeZaActivity(AlmeZaActivity almeZaActivity);
}
