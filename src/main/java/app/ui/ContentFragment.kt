package app.ui

/** What a web view model's request shows, made by its fragment factory. */
interface ContentFragment
