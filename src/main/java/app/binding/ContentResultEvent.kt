package app.binding

// A web content section's control model: the internal browser control bar's.
typealias ContentResultEvent = InternalBrowserControlViewModel
