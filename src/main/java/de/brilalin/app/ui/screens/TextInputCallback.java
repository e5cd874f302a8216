/*
 * Forwards each String it receives, together with the stored a0_2, to a helper chosen by index.
 * Indexes 0, 1 and 2 reach three LoginScreen text helpers, and any other index reaches
 * MainScreen$lambda$11.
 */
package de.brilalin.app.ui.screens;

import O.a0_2;

import f2.c_2;

public final class TextInputCallback implements c_2 {
    public final int index;
    public final a0_2 $this_apply;

    public TextInputCallback(a0_2 state, int i) {
        this.index = i;
        this.$this_apply = state;
    }

    @Override // f2.c_2
    public final Object invoke(Object obj) {
        int i = this.index;
        // This cast runs for every index, so a non-String argument fails before any dispatch.
        String it = (String) obj;
        switch (i) {
            case 0:
                return LoginScreenKt$LoginScreen$1$1.invoke$lambda$1$lambda$0(this.$this_apply, it);
            case 1:
                return LoginScreenKt$LoginScreen$1$1.invoke$lambda$3$lambda$2(this.$this_apply, it);
            case 2:
                return LoginScreenKt$LoginScreen$1$1.invoke$lambda$5$lambda$4(this.$this_apply, it);
            default:
                return MainScreenKt.MainScreen$lambda$11(this.$this_apply, it);
        }
    }
}
