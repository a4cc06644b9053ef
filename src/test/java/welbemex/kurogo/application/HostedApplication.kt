package welbemex.kurogo.application

import api.AppConfiguration
import java.lang.reflect.Method
import org.koin.core.context.stopKoin
import org.robolectric.TestLifecycleApplication

/**
 * The app under Robolectric (robolectric.properties): a device starts one application per process,
 * the host one per test in a single JVM, so what the start-up made process-wide goes after each test.
 * The system property [API_BASE_URL] (set by com.dub.app.centralaz.Start.serve) becomes the app's
 * apiBaseUrl preference before the start-up reads it.
 */
class HostedApplication : KurogoApplication(), TestLifecycleApplication {
    override fun onCreate() {
        // A test that named another application class leaves its Koin behind.
        stopKoin()
        System.getProperty(API_BASE_URL)?.let {
            getSharedPreferences("app_configuration", 0).edit().putString(AppConfiguration.API_BASE_URL, it).commit()
        }
        super.onCreate()
    }

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        stopKoin()
        helloState = ""
        app.dependencies.EntryPointDependenciesHolder.dependencies = null
        // FileProvider keeps each authority's folders (this test's files dir) for the process.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
            .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    companion object {
        const val API_BASE_URL = "start.apiBaseUrl"
    }
}
