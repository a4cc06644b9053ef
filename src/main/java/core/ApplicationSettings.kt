package core

import welbemex.kurogo.application.KurogoApplication

/** The site's settings come with the hello reply: until hello completes nothing else is asked. */
object ApplicationSettings {
    @JvmStatic
    fun isReady(): Boolean = KurogoApplication.helloState == KurogoApplication.HELLO_COMPLETE
}
