package content.pipeline

/** A tab's pipeline, under the name the tab set-up uses. */
typealias TabPipeline = ContentPipeline

/** A tab's pipeline, under the name the content controller uses. */
typealias ContentRequestPipeline = ContentPipeline
