/*
 * Binds one captured object to a no-argument helper picked by index. Indexes 0 and 1 cast it to
 * i_2 for two LoginScreen helpers, and any other index casts it to O_2 for MainScreen$lambda$2. A
 * captured object of the wrong type throws on invoke.
 */
package de.brilalin.app.ui.screens;

import L.O_2;

import f0.i_2;

public final class ScreenStateCallback implements f2.a_2 {
    public final int index;
    public final Object $this_apply;

    public ScreenStateCallback(int i, Object captured) {
        this.index = i;
        this.$this_apply = captured;
    }

    @Override // f2.a_2
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return LoginScreenKt$LoginScreen$1$1.LoginScreen$lambda$15$lambda$14((i_2) this.$this_apply);
            case 1:
                return LoginScreenKt$LoginScreen$1$1.LoginScreen$lambda$18$lambda$17((i_2) this.$this_apply);
            default:
                return MainScreenKt$MainScreen$2$1.MainScreen$lambda$2((O_2) this.$this_apply);
        }
    }
}
