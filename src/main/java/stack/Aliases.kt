package stack

/** The names the composition root uses for classes that live under their canonical names. */
typealias ContentStack = contentstack.ContentStack
