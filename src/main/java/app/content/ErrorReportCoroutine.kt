/*
 * Reports one error through the controller's error reporter, which is read from the owner when the
 * block runs rather than when it is built.
 */
package app.content

import kotlinx.coroutines.CoroutineScope

class ErrorReportCoroutine(
    private val owner: ContentPipelineController,
    private val error: Throwable,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val handler = owner.errorReporter
        // Null is passed as the second argument, and the error is not rethrown.
        handler.handle(error, null)
    }
}
