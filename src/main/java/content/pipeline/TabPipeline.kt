package content.pipeline

/** A tab's pipeline, under the name the tab set-up uses. */
typealias TabPipeline = ContentPipeline
