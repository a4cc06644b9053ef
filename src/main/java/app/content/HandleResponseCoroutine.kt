/*
 * Suspends on the owner's response handler, which does all the work.
 */
package app.content

internal class HandleResponseCoroutine(private val owner: ContentRequestRunner) {
    suspend operator fun invoke() {
        owner.responseHandler.handle()
    }
}
