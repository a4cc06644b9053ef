/*
 * One-method callback through which a returned login is handed to the code that completes it.
 */
package loginparams;

/** Takes a login handed back to the app and carries it out. */
public interface LoginParamsHandler {
    void handleLogin(LoginParams loginParams);
}
