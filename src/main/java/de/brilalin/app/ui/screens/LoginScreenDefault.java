/*
 * Has no state; invoke only returns the result of LoginScreen$lambda$10().
 */
package de.brilalin.app.ui.screens;

public final class LoginScreenDefault implements f2.a_2 {
    @Override // f2.a_2
    public final Object invoke() {
        return LoginScreenKt.LoginScreen$lambda$10();
    }
}
