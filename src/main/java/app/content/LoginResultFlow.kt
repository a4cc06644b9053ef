/*
 * Narrows a stream of activity results to those for one request code that came back cancelled and
 * carry a "LoginActivity" extra. Matching results pass through unchanged and all others are
 * dropped. The filtering runs inside the wrapping collector on each collection.
 */
package app.content

import activity.ActivityResult
import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginResultFlow(
    private val upstream: Flow<ActivityResult>
) : Flow<ActivityResult> {
    override suspend fun collect(collector: FlowCollector<ActivityResult>) {
        upstream.collect(
            LoginResultCollector(collector)
        )
    }

    class LoginResultCollector(
        private val downstream: FlowCollector<ActivityResult>
    ) : FlowCollector<ActivityResult> {
        /**
         * When the data or its extras are null, the safe-call chain yields null and fails the ==
         * true test. The result is then dropped instead of throwing.
         */
        override suspend fun emit(value: ActivityResult) {
            // code 30 with type 0 and a "LoginActivity" extra in the returned intent
            if(
                value.requestCode == 30
                && value.resultCode == Activity.RESULT_CANCELED
                && value.data?.extras?.containsKey("LoginActivity") == true
            ) {
                downstream.emit(
                    value
                )
            }
        }
    }
}
