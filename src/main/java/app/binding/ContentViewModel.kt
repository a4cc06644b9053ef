package app.binding

/** The services a content page's view models are built from, under the name the composition root uses. */
typealias ContentViewModel = ContentDependencies
