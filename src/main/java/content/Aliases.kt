/*
 * Type aliases that expose classes from the app.content package under the names the composition
 * root uses.
 */
package content

/** The names the composition root uses for classes that live under their canonical names. */
typealias CompositeContentNavigation = app.content.AnyCondition
typealias ConnectivityMonitor = app.content.ConnectivityMessageViewModel
typealias ContentDownloader = app.content.ContentDownloadLauncher
typealias ContentNavigation = app.content.Condition
typealias ContentPipeline = app.content.TabPipelineManager
typealias ContentRequest = app.content.ContentRequest
typealias ContentRequestHandlerAndJavascriptPostInterceptInterface = app.content.ContentRequestHandlerPair
typealias JavascriptPostInterceptInterface = app.content.NavigationRequestInterceptor
typealias LoginHandler = app.content.LoginWorkflowDependencies
/**
 * Internal, so this name is only visible inside the module.
 */
internal typealias MainContentCoordinator = app.content.Modo4ContentInitializer
