package stacks

/** The names the composition root uses for classes that live under their canonical names. */
typealias ContentStackManager = app.pipeline.ContentRequestPipelineCreator
