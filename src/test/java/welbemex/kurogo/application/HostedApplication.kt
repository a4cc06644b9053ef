package welbemex.kurogo.application

import java.lang.reflect.Method
import org.koin.core.context.stopKoin
import org.robolectric.TestLifecycleApplication

/**
 * The app under Robolectric (robolectric.properties): a device starts one application per process,
 * the host one per test in a single JVM, so what the start-up made process-wide goes after each test.
 */
class HostedApplication : KurogoApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        stopKoin()
        helloState = ""
    }
}
