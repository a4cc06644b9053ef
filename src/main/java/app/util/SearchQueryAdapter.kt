/*
 * Adapts SearchView's listener to a single SearchQueryCallback.
 */
package app.util

import androidx.appcompat.widget.SearchView

/**
 * Passes each submitted query of a SearchView to [callback]; typing alone sends nothing.
 */
class SearchQueryAdapter(private val callback: SearchQueryCallback) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        callback.onQuerySubmitted(query)
        // Returning true tells SearchView the submit was handled, so its default action does not
        // run.
        return true
    }

    /**
     * Returning false leaves text changes to SearchView's default handling.
     */
    override fun onQueryTextChange(newText: String?) = false
}
