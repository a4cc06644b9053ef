/*
 * Holds the stack list in a state flow. Push and remove replace the list rather than change it, so
 * each one gives collectors a new list. The last entry is the current stack.
 */
package stack

import contentstack.ContentStack
import app.content.ContentRequest
import app.content.stack.ContentRequestViewModel
import app.content.stack.WebContentRequestViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableStateFlow

/** The content stacks shown in one place (the main screen or the modal dialog), the current one last. */
class StackState(val coroutineScope: CoroutineScope) {
    val stacks = MutableStateFlow<List<ContentStack>>(emptyList())

    fun push(stack: ContentStack) {
        stacks.value = stacks.value + stack
    }

    fun remove(stack: ContentStack) {
        // Drops only the first equal entry. Removing a stack that is not in the list leaves an
        // equal list, so the state flow emits nothing.
        stacks.value = stacks.value - stack
    }

    val current: ContentStack? get() = stacks.value.lastOrNull()

    /** The view model a request's content is shown by, in a scope of its own under this state's scope. */
    fun lookup(request: ContentRequest): ContentRequestViewModel =
        WebContentRequestViewModel(request, coroutineScope + SupervisorJob())
}
