/*
 * Wires a SearchController into a RecyclerView with a vertical LinearLayoutManager; JvmStatic lets
 * Java call it as a static method.
 */
package app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object RecyclerViews {
    /** Shows the controller's rows as a vertical list. */
    @JvmStatic
    fun setController(recyclerView: RecyclerView, controller: SearchController) {
        // Each call installs a new layout manager, replacing any earlier one.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = controller
    }
}
