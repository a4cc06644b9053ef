package app.binding

// The web view model under the name the control bar's job takes it by.
typealias MenuViewModel = WebViewViewModel
