/*
 * invoke waits for one colour value, builds an ACTION_VIEW intent for the link, pins it to a
 * custom-tab browser when one is found, and starts it. It returns without waiting for the login.
 */
package app.login.kgo

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import browser.BrowserPackages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import link.LinkData
import timber.log.Timber
import kotlin.coroutines.Continuation

/**
 * Hosts an external login: opens the login link in a custom tab coloured like the top navigation
 * bar (in a plain browser when no browser offers custom tabs). The login ends when the presenter
 * sees the login response or an activity result; if nothing can open the link it ends at once.
 */
class ExternalLoginHostCoroutine(
    private val presenter: ExternalLoginContentPresenter,
    private val loginKgoUrl: LinkData,
    private val context: Context,
    private val topNavigationBarThemeBackgroundColor: Flow<Int?>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // first suspends until the flow emits once; a flow that completes empty throws here.
        val color = topNavigationBarThemeBackgroundColor.first()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(loginKgoUrl.url))
        BrowserPackages.findPackage(context)?.let { browser ->
            intent.setPackage(browser)
            // The session extra, even with a null binder, marks the intent as a custom tab
            // request.
            intent.putExtras(Bundle().apply { putBinder("android.support.customtabs.extra.SESSION", null) })
            if (color != null) intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", color)
        }
        // Starting an activity from a non-Activity context needs a new task, or startActivity
        // throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No browser for the external login")
            // Clearing the flag lets a later request start another external login.
            presenter.loginInProgress = false
        }
    }
}
