/*
 * Picks a browser package for custom tabs by testing installed browsers for the custom tabs
 * service. The default browser is tried first.
 */
package browser

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Finds an installed browser that offers custom tabs. */
object BrowserPackages {
    const val CUSTOM_TABS_SERVICE = "android.support.customtabs.action.CustomTabsService"

    /** The default browser when it offers custom tabs, else the first one that does; null when none. */
    @JvmStatic
    fun findPackage(context: Context): String? {
        val pm = context.packageManager
        // The URL is only used to find the apps that can browse; nothing opens it.
        val browse = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        val default = pm.resolveActivity(browse, 0)?.activityInfo?.packageName
        // MATCH_ALL lists every activity that can browse, not just the default ones.
        val candidates = pm.queryIntentActivities(browse, PackageManager.MATCH_ALL).map { it.activityInfo.packageName }
        // The default is put first and distinct drops its second copy. Example: default X without
        // tabs and candidates X, Y, Z, where only Y has the service, gives Y.
        val withTabs = (listOfNotNull(default) + candidates).distinct().filter {
            pm.resolveService(Intent(CUSTOM_TABS_SERVICE).setPackage(it), 0) != null
        }
        return withTabs.firstOrNull()
    }
}
