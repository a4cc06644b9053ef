package hb

/** Finds the view model a request is shown by: the stack state of the screen. */
typealias ContentRequestViewModelLookup = stack.StackState
