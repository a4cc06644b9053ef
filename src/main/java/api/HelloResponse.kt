package api

/** The hello answer as the login workflow reads it: the login URL and whether login is required. */
data class HelloResponse(val url: String?, val status: LoginRequirement?) {
    /** A login the site requires, known by [key]. */
    data class LoginRequirement(val required: Boolean, val key: String?)
}
