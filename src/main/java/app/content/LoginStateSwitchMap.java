/*
 * Builds a table at class load, indexed by position in LoginState.Type.values(), whose entries are
 * switch case labels counted from 1. Each store catches NoSuchFieldError, and a slot left at 0
 * matches no case.
 */
package app.content;

import app.api.LoginState;

// Maps LoginState.Type constants to switch case labels.
public final class LoginStateSwitchMap {
    public static final int[] $SwitchMap$app$api$LoginState$Type;

    static {
        int[] mapping = new int[LoginState.Type.values().length];
        try {
            LoginState.Type type = LoginState.Type.LOGIN;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LoginState.Type type = LoginState.Type.LOGIN;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$api$LoginState$Type = mapping;
    }
}
