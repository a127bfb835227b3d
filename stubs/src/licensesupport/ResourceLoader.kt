// Stands in for play-services-oss-licenses' resource lookup (not served): the Resources of the
// package that holds the licence layout and texts, with that package's name.
package licensesupport

import android.content.Context
import android.content.res.Resources

object ResourceLoader {
    @JvmStatic
    fun load(context: Context, packageName: String?): Pair<Resources, String?> =
        if (packageName == null || packageName == context.packageName) {
            Pair(context.resources, context.packageName)
        } else {
            Pair(context.packageManager.getResourcesForApplication(packageName), packageName)
        }
}
