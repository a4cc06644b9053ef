package login

/** The handler of login parameters, under the name the request handlers' provider uses. */
typealias LoginParamsHandler = loginparams.LoginParamsHandler
