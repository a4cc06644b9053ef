/*
 * Locks the app after it has spent too long in the background, and asks for the device credential
 * to unlock it. AppLockLifecycleObserver calls onBackground when the last activity leaves the
 * screen, and DefaultAppLock records that moment. When the first activity comes back,
 * AppLockController checks the latest lock config and calls lockIfExpired. If that locks, it runs
 * confirmDeviceCredential, and a cancel leads to a retry or sign-out dialog. Locking depends on
 * onBackground having run since the last unlock, because unlock clears both the flag and the
 * recorded time.
 */
package applock

import activity.ActivityLifecycleMonitor
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.dub.app.centralaz.R
import keys.KeyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ui.NativeNavigation
import updated.AppLockConfig
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume

/** Whether the app must be unlocked before it is used again. */
interface AppLock {
    val isLocked: Boolean

    /** The app went to the background now. */
    fun onBackground()

    /** Locks when the app has been in the background at least [timeoutSeconds]; true when locked. */
    fun lockIfExpired(timeoutSeconds: Long): Boolean

    fun unlock()
}

/**
 * The clock returns milliseconds, to match timeoutSeconds * 1000.
 */
class DefaultAppLock(private val clock: () -> Long = System::currentTimeMillis) : AppLock {
    /**
     * Volatile, so a write on one thread is seen by reads on another. It is null until the app
     * goes to the background after construction or after the last unlock.
     */
    @Volatile
    private var backgroundSince: Long? = null

    @Volatile
    override var isLocked: Boolean = false
        private set

    override fun onBackground() {
        backgroundSince = clock()
    }

    override fun lockIfExpired(timeoutSeconds: Long): Boolean {
        // With no background time recorded, the current state is returned and nothing locks.
        val since = backgroundSince ?: return isLocked
        // Example: timeout 30 gives 30000 ms; backgrounded at 1000 and checked at 31000 locks,
        // checked at 30999 does not. Once set, the flag stays true until unlock, and
        // backgroundSince is kept, so later checks still measure from the same moment.
        if (clock() - since >= timeoutSeconds * 1000L) isLocked = true
        return isLocked
    }

    /**
     * Clearing backgroundSince means the next lock needs a fresh onBackground first.
     */
    override fun unlock() {
        isLocked = false
        backgroundSince = null
    }
}

/** Notes when the app goes to the background, for the lock's timeout. */
class AppLockLifecycleObserver(coroutineScope: CoroutineScope, monitor: ActivityLifecycleMonitor, appLock: AppLock) {
    /**
     * Collects for as long as coroutineScope lives; no other foreground event touches the lock
     * here.
     */
    init {
        monitor.foregroundEvents
            .filterIsInstance<ActivityLifecycleMonitor.ActivityEvent.LastEnteringBackground>()
            .onEach { appLock.onBackground() }
            .launchIn(coroutineScope)
    }
}

/**
 * Asks for the device credential (PIN, pattern, biometrics) on [activity]; true when the user
 * confirmed it. A device without a screen lock has nothing to ask: true.
 */
suspend fun confirmDeviceCredential(activity: AppCompatActivity, title: String): Boolean = withContext(Dispatchers.Main) {
    val keyguard = activity.getSystemService(KeyguardManager::class.java)
    // Without a keyguard service or a secure screen lock, no prompt is shown and the result is
    // true.
    if (keyguard == null || !keyguard.isDeviceSecure) return@withContext true
    // If the deprecated call returns null, the plain confirm-credential action is started instead.
    @Suppress("DEPRECATION")
    val intent = keyguard.createConfirmDeviceCredentialIntent(title, null)
        ?: Intent(ACTION_CONFIRM_DEVICE_CREDENTIAL)
    // Each call registers under a new key, so two challenges never share a launcher. The result
    // resumes the coroutine only while it is still active, and RESULT_OK is the only success.
    suspendCancellableCoroutine { continuation ->
        val launcher = activity.activityResultRegistry.register(
            "device_challenge_" + challengeIds.incrementAndGet(),
            ActivityResultContracts.StartActivityForResult()
        ) { result -> if (continuation.isActive) continuation.resume(result.resultCode == Activity.RESULT_OK) }
        // A cancelled wait unregisters the launcher so its callback can no longer fire.
        continuation.invokeOnCancellation { launcher.unregister() }
        launcher.launch(intent)
    }
}

private const val ACTION_CONFIRM_DEVICE_CREDENTIAL = "android.app.action.CONFIRM_DEVICE_CREDENTIAL"
/**
 * Counter behind the registry keys: device_challenge_1, device_challenge_2, and so on.
 */
private val challengeIds = AtomicInteger()

/**
 * The app lock: while the site's lock config says the user is signed in, coming back from the
 * background after the timeout asks for the device credential. Cancelling it offers retry or sign
 * out; signing out signs out of the sites, drops the key and loads the content again.
 */
class AppLockController(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val appLock: AppLock,
    private val monitor: ActivityLifecycleMonitor,
    private val keyManager: KeyManager,
    config: Flow<AppLockConfig?>,
    private val signOut: suspend (List<String>) -> Unit,
    private val reload: () -> Unit,
) {
    // Eager sharing with a null start, so config.value is null until the flow first emits; while
    // null, foregrounding never locks.
    private val config = config.stateIn(coroutineScope, SharingStarted.Eagerly, null)

    init {
        monitor.foregroundEvents
            .filterIsInstance<ActivityLifecycleMonitor.ActivityEvent.FirstEnteringForeground>()
            .onEach { event ->
                val current = this.config.value
                // lockIfExpired is only called when the config is present and authenticated. The
                // cast requires the foreground activity to be an AppCompatActivity.
                if (current != null && current.authenticated && appLock.lockIfExpired(current.timeoutSeconds)) {
                    challenge(event.activity as AppCompatActivity, current)
                }
            }
            .launchIn(coroutineScope)
    }

    private suspend fun challenge(activity: AppCompatActivity, config: AppLockConfig) {
        // A confirmed credential clears the lock and the stored background time.
        if (confirmDeviceCredential(activity, context.getString(R.string.app_lock_title))) {
            appLock.unlock()
            return
        }
        // Both buttons launch new coroutines in the controller's scope, so challenge returns once
        // the dialog is shown. Retry runs the whole challenge again with the same config.
        withContext(Dispatchers.Main) {
            NativeNavigation.showRetrySignOutDialog(
                activity,
                { coroutineScope.launch { challenge(activity, config) } },
                { coroutineScope.launch { signOutOfSites(config) } }
            )
        }
    }

    // Order: sign out of the config's one site, delete the key, clear the lock, then reload, so
    // the reloaded content finds the app unlocked.
    private suspend fun signOutOfSites(config: AppLockConfig) {
        signOut(listOf(config.siteId))
        keyManager.deleteKey()
        appLock.unlock()
        reload()
    }
}
