/*
 * Each interface also extends a Kotlin function type, so its instances can be called like
 * functions.
 */
package app.module

import api.HelloResponse
import app.api.LoginState
import app.diagnostics.DeviceInformation
import link.LinkData

/** The functions the login workflow is given, under the names its holder takes them. */
fun interface CurrentHelloProvider : () -> HelloResponse?

fun interface BiometricKeyGenerator : () -> Unit

fun interface LoginTokenHandler : (LoginState) -> Unit

fun interface DeviceInformationProvider : () -> DeviceInformation

/**
 * The result is nullable, so callers must handle a string that yields no link.
 */
fun interface LinkCreator : (String) -> LinkData?
