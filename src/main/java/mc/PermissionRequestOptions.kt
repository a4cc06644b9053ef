package mc

/** What to run when a requested permission is granted or denied; either may be left out. */
data class PermissionRequestOptions(
    val onGranted: (() -> Unit)?,
    val onDenied: (() -> Unit)?
)
