package browse

import androidx.fragment.app.Fragment
import app.auth3.ActivityLauncher

/** A fragment that is one of the main screens; it names its destination. */
abstract class ScreenFragment : Fragment() {
    abstract fun getScreenType(): ActivityLauncher.Destination
}
