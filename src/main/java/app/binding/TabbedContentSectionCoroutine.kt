/*
 * Handles one selection in a tabbed content screen. A non-null section gets a freshly inflated
 * content frame and the binder registered for its exact runtime class. That binder then runs
 * inside a child scope, so this call lasts as long as the section's own collections.
 */
package app.binding

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.databinding.ContentViewModelBinding
import app.databinding.TabbedContentViewModelBinding
import app.viewbinding.ViewBinderRegistry
import app.viewbinding.ViewBinder
import app.viewbinding.inflateBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.coroutineScope

/**
 * Shows the selected section in the tabbed content: a content frame bound by the binder registered
 * for the section's class. A null selection leaves the tabbed content empty.
 */
class TabbedContentSectionCoroutine(
    private val binding: TabbedContentViewModelBinding,
    private val binder: TabbedContentViewModelBinder,
) : suspend (ViewModel?) -> Unit {

    /**
     * Accepts the (binding, binder, completion) shape and delegates to the primary constructor.
     */
    constructor(binding: TabbedContentViewModelBinding, binder: TabbedContentViewModelBinder, completion: Continuation<*>?) :
        this(binding, binder)

    override suspend fun invoke(section: ViewModel?) {
        if (section == null) {
            binding.rootView.removeAllViews()
            return
        }
        val contentBinding = binding.rootView.inflateBinding(ContentViewModelBinding::inflate)
        val binderRegistry = binder.viewModelBinders.value as ViewBinderRegistry
        // The lookup uses the exact runtime class, so a subclass of a registered model type finds
        // no entry and throws.
        val binderProvider = binderRegistry.binders[section.javaClass]
            ?: throw Exception("Unhandled ViewModel type: ${section.javaClass}, actual ViewModel: $section")
        // binderProvider is called again on every selection.
        @Suppress("UNCHECKED_CAST")
        val sectionBinder = binderProvider() as ViewBinder<ViewBinding, ViewModel>
        // Suspends while the section's collectors run; a new selection cancels them.
        coroutineScope {
            sectionBinder.bind(this, contentBinding, section)
        }
    }
}
