/*
 * Adapts a list of view models to RecyclerView rows. Each model's exact class selects its
 * ViewType, whose layout resource doubles as the view type id. onCreateViewHolder maps that id
 * back to the type and inflates the binding. onBindViewHolder gets a fresh binder for the same
 * class from the registry and binds it in a child scope of scope. That scope is cancelled when the
 * holder is bound again or recycled, so a binder's coroutines never outlive their row. Cancelling
 * scope ends all rows.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.viewbinding.ViewBinderRegistry
import app.viewbinding.ViewBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/**
 * The adapter of a list of view models: each row is inflated by the [ViewType] of its model's
 * class and bound by the binder the [ViewBinderRegistry] holds for that class, in a scope of its own
 * under [scope] that ends when the row is bound again or recycled.
 */
class SearchController(
    private val scope: CoroutineScope,
    private val store: ViewBinderRegistry,
    viewTypes: Collection<ViewType<*, *>>,
) : RecyclerView.Adapter<SearchController.Holder>() {

    /** One kind of row: its layout, the view model class it shows and the inflater of its binding. */
    class ViewType<B : ViewBinding, VM : ViewModel>(
        @LayoutRes val layoutRes: Int,
        val modelClass: Class<VM>,
        val inflater: (LayoutInflater, ViewGroup?, Boolean) -> B,
    )

    /**
     * The scope of the current bind, or null before the first bind and after recycling.
     */
    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        var bindScope: CoroutineScope? = null
    }

    /**
     * Keys are exact classes, so a subclass of a registered model has no type. When two types
     * share a class or a layout, the later one wins in that map.
     */
    private val typesByClass = viewTypes.associateBy { it.modelClass }
    private val typesByLayout = viewTypes.associateBy { it.layoutRes }
    private var items: List<ViewModel> = emptyList()

    fun submitList(list: List<ViewModel>) {
        items = list
        // No diffing: every visible row is rebound, which cancels and restarts its row scope.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val model = items[position]
        // Throws when the model's class has no registered ViewType; otherwise the layout id
        // becomes the view type.
        return (typesByClass[model.javaClass] ?: throw IllegalStateException("No view type for ${model.javaClass}")).layoutRes
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // getValue throws for an unregistered id; ids that come from getItemViewType are always
        // registered.
        val type = typesByLayout.getValue(viewType)
        return Holder(type.inflater(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Stops the previous bind's coroutines before this holder shows another model.
        holder.bindScope?.cancel()
        val model = items[position]
        val binderProvider = store.binders[model.javaClass]
            ?: throw Exception("Unhandled ViewModel type: ${model.javaClass}, actual ViewModel: $model")
        @Suppress("UNCHECKED_CAST")
        val binder = binderProvider() as ViewBinder<ViewBinding, ViewModel>
        // A child Job of scope's job: cancelling scope cancels the row, but cancelling the row
        // leaves scope running. If scope has no Job, the row's job has no parent.
        val rowScope = CoroutineScope(scope.coroutineContext + Job(scope.coroutineContext[Job]))
        holder.bindScope = rowScope
        binder.bind(rowScope, holder.binding, model)
    }

    override fun onViewRecycled(holder: Holder) {
        // A recycled view stops its work at once and keeps no stale scope.
        holder.bindScope?.cancel()
        holder.bindScope = null
    }
}
