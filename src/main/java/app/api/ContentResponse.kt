/*
 * ContentList is one kind of ContentResult; ContentResponse wraps any kind, or null.
 */
package app.api

/** The content a hello answer describes: the site's tabs as a [ContentList], or other content. */
abstract class ContentResult

class ContentList(val items: List<NavigationLink>) : ContentResult()

class ContentResponse(val content: ContentResult?)
