/*
 * Stateless singletons; because the class is sealed, a when over them needs no else branch.
 */
package app.navigation

/** A move in the web view's history asked for by the page's model. */
sealed class NavigationEvent {
    object GoBack : NavigationEvent()
    object GoForward : NavigationEvent()
    object Reload : NavigationEvent()
}
