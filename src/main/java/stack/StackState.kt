package stack

import contentstack.ContentStack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** The content stacks shown in one place (the main screen or the modal dialog), the current one last. */
class StackState(val coroutineScope: CoroutineScope) {
    val stacks = MutableStateFlow<List<ContentStack>>(emptyList())

    fun push(stack: ContentStack) {
        stacks.value = stacks.value + stack
    }

    fun remove(stack: ContentStack) {
        stacks.value = stacks.value - stack
    }

    val current: ContentStack? get() = stacks.value.lastOrNull()
}
