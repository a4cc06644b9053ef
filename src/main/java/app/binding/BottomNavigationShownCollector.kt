/*
 * For each emitted bottom navigation view model, forwards that model's visibility values. A null
 * model gives a single false.
 */
package app.binding

import androidx.lifecycle.asFlow
import bottomnavigation.BottomNavigationViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * The transformLatest body over the screen's bottom navigation state: whether a bottom
 * navigation bar is showing (false while there is none).
 */
class BottomNavigationShownCollector() : suspend (FlowCollector<Boolean>, Any?) -> Unit {

    // The (arity, completion) form Java builds it with.
    constructor(arity: Int, completion: Continuation<*>?) : this()

    override suspend fun invoke(collector: FlowCollector<Boolean>, value: Any?) {
        val bottomNavigation = value as BottomNavigationViewModel?
        if (bottomNavigation == null) {
            collector.emit(false)
        } else {
            // Under transformLatest a newer view model cancels this collection, so only the
            // current bar's visibility is forwarded. asFlow observes the LiveData and delivers its
            // current value first if it has one.
            collector.emitAll(bottomNavigation.visibility.asFlow())
        }
    }
}
