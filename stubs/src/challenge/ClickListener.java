// Stands in for the native 3-D Secure challenge SDK whose screen com.solretix.a's click listeners belong to (not
// served; the served Adyen 3DS2 SDK builds its challenge views otherwise): the listener a challenge screen's buttons take.
package challenge;

import android.view.View;

public interface ClickListener extends View.OnClickListener {
}
