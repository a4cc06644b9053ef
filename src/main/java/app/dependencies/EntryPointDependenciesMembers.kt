package app.dependencies

import app.interceptor.InterceptorCallback
import app.interceptor.LinkEvent
import kotlinx.coroutines.flow.MutableSharedFlow

// Members and types this package's helper classes use that are not declared in
// EntryPointDependenciesImpl itself.

/** The wait for the tab bar to report tab [index]. */
suspend fun EntryPointDependenciesImpl.waitForTabChange(index: Int) = EntryPointDependenciesImpl.waitForTabChange(this, index)

/** The cached pages' updates: the flow the content screens take as their cachedPageUpdates. */
@Suppress("UNCHECKED_CAST")
val EntryPointDependenciesImpl.cachedPageUpdateEvents get() = cachedPageUpdates as MutableSharedFlow<LinkEvent>

/** The updated-content messages: the flow the content screens take as their updatedContentMessageRequests. */
@Suppress("UNCHECKED_CAST")
val EntryPointDependenciesImpl.updatedContentMessageEvents get() = updatedContentMessageRequests as MutableSharedFlow<InterceptorCallback>

/** The login referrer, as the request handlers take it. */
typealias LoginReferrerProvider = () -> link.LinkData

/** Asks a plugin for a request's native content. */
typealias NativeContentRequestHandlerFunction = suspend (app.content.WebContentRequest) -> Unit

/** The content id of the page shown. */
typealias ContentIdFlow = kotlinx.coroutines.flow.Flow<String?>

/** Made with the stack of ContentLoaderFunction (as its loader's request mapper). */
object ContentRequestMapper

/** Made with the stack of ContentLoaderFunction (as its loader's callback to these dependencies). */
class ViewModelCallback(@Suppress("UNUSED_PARAMETER") dependencies: EntryPointDependenciesImpl)

/** Made with the stack of CreateContentRequestFactory (as its loader's request defaults). */
object ContentRequestDefaults

/** Made with the stack of CreateContentRequestFactory (as its loader's callback to these dependencies). */
class ContentRequestCallback(@Suppress("UNUSED_PARAMETER") dependencies: EntryPointDependenciesImpl)
