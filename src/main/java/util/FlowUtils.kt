@file:JvmName("FlowUtils")

package util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import link.LinkData

/** Collects the flow in the scope (launchIn). */
fun collectIn(flow: Flow<*>, scope: CoroutineScope): Job = flow.launchIn(scope)

/** The login URL a login callback link carries: the link's URL. */
fun asLoginUrl(link: LinkData): String? = link.url
