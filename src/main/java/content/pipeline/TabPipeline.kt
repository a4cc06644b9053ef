package content.pipeline

/** A tab's pipeline, under the name the tab set-up uses. */
typealias TabPipeline = ContentPipeline

/** A tab's pipeline, under the name the content controller uses. */
typealias ContentRequestPipeline = ContentPipeline

/** A request handler of a tab's chain, under the name the request handlers' provider uses. */
typealias ContentRequestHandler = handler.ContentRequestHandler<*>
