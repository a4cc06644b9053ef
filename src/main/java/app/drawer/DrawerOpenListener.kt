/*
 * Reduces DrawerLayout's listener callbacks to open and closed; slide and state changes are
 * ignored.
 */
package app.drawer

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/** Told whether the drawer is open each time it finishes opening or closing. */
fun interface DrawerOpenListener {
    fun onChanged(isOpen: Boolean)
}

/**
 * Each call adds another listener, so calling it twice with the same listener reports each change
 * twice.
 */
fun DrawerLayout.addDrawerStateListener(listener: DrawerOpenListener) {
    addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerOpened(drawerView: View) = listener.onChanged(true)

        override fun onDrawerClosed(drawerView: View) = listener.onChanged(false)
    })
}
