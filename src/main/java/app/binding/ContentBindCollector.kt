/*
 * Shows a content section's stream of ViewModels inside one content binding. invoke starts
 * collecting the section's content with collectLatestIn, and each emitted ViewModel gets a view
 * inflated under the binding's root. That view is then handed to a ViewBinder found by the
 * ViewModel's exact class. Both the inflaters and the binders come from registries on the
 * ContentViewModelBinder, which are read again for every emission. sectionViewModel must be set
 * through the secondary constructor before invoke runs.
 */
package app.binding

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.databinding.ContentViewModelBinding
import app.databinding.WebContentViewModelBinding
import app.viewbinding.ViewBinder
import app.viewbinding.collectLatestIn
import app.viewbinding.inflateBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Shows each ViewModel emitted by a ContentSectionViewModel inside the single content binding given at
 * construction.
 */
class ContentBindCollector(
    private val contentViewModelBinder: ContentViewModelBinder,
    private val viewModelBinding: ContentViewModelBinding,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Stays null when the primary constructor is used, and invoke's !! then throws.
     */
    private var sectionViewModel: ContentSectionViewModel? = null

    // The form the content binder launches it in: shows viewModel's content; the continuation is
    // unused.
    constructor(
        viewModel: ContentSectionViewModel,
        contentViewModelBinder: ContentViewModelBinder,
        viewModelBinding: ContentViewModelBinding,
        completion: Continuation<*>?,
    ) : this(contentViewModelBinder, viewModelBinding) {
        sectionViewModel = viewModel
    }

    override suspend fun invoke(scope: CoroutineScope) = sectionViewModel!!.bind(scope)

    fun ContentSectionViewModel.bind(scope: CoroutineScope) {
        collectLatestIn(content, scope) { viewModel: ViewModel ->
            viewModel.bindViewModel(viewModelBinding)
        }
    }

    /**
     * The lookup key is the exact runtime class, so a subclass of a registered type finds no
     * inflater, and the provider is invoked again for every emission.
     */
    private suspend fun ViewModel.bindViewModel(
        binding: ContentViewModelBinding
    ) = when (val inflater = contentViewModelBinder.viewModelInflaters.value.inflaters[this.javaClass]?.invoke()) {

        // Without a registered inflater only web content can be shown.
        null -> when (this) {
            is WebContentViewModel -> {
                // Built with the generated inflate function, so it needs no registry entry; a
                // binder keyed by WebContentViewModel must still exist in handleBinder.
                val webBinding: WebContentViewModelBinding =
                    inflateBinding(binding.root, WebContentViewModelBinding::inflate)!!

                handleBinder(webBinding)
            }

            else -> throw UnsupportedOperationException()
        }

        else -> {
            // The registered inflater decides the layout placed under binding.root.
            val viewBinding: ViewBinding = inflateBinding(binding.root, inflater)

            handleBinder(viewBinding)
        }
    }

    private suspend fun ViewModel.handleBinder(
        viewBinding: ViewBinding
    ) {
        val binderRegistry = contentViewModelBinder.viewModelBinders.value
        val viewModelClass = this.javaClass
        // An exact-class lookup again; a ViewModel with no binder throws here after its view has
        // been inflated.
        val binderProvider = binderRegistry.binders[viewModelClass]
            ?: throw Exception("Unhandled ViewModel type: $viewModelClass, actual ViewModel: $this")

        // Generic erasure means the cast is not checked, so each class's binder must expect the
        // binding type its inflater produces.
        @Suppress("UNCHECKED_CAST")
        val binder = binderProvider() as ViewBinder<ViewBinding, ViewModel>

        // coroutineScope returns only after every child the binder launches in it completes, so
        // this emission's work stays suspended here.
        coroutineScope {
            binder.bind(this, viewBinding, this@handleBinder)
        }
    }
}
