// Stands in for androidx.profileinstaller's background write task under its short name: writes the
// app's baseline profile through the served profileinstaller.
package m4

import android.content.Context
import androidx.profileinstaller.ProfileInstaller

class f_2(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        ProfileInstaller.writeProfile(target as Context)
    }
}
