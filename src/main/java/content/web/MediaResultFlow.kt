/*
 * Narrows a stream of activity results to those carrying the client's requestCode, passing nothing
 * else downstream.
 */
package content.web

import activity.ActivityResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MediaResultFlow(
  private val source: Flow<ActivityResult>,
  private val client: ContentWebChromeClient
) : Flow<ActivityResult> {

  class Collector(
    private val downstream: FlowCollector<ActivityResult>,
    private val client: ContentWebChromeClient
  ) : FlowCollector<ActivityResult> {

    override suspend fun emit(value: ActivityResult) {
      // Non-matching results are dropped silently; the caller's first() ends collection after one
      // match.
      if (value.requestCode == client.requestCode) {
        downstream.emit(value)
      }
    }
  }

  override suspend fun collect(collector: FlowCollector<ActivityResult>) {
    source.collect(Collector(collector, client))
  }
}
