/*
 * Pairs one captured object with a single-argument helper chosen by index. Index 0 treats it as
 * f2.a_2 and the argument as j0_2 for LoginScreen$lambda$23. Other indexes treat it as a List and
 * the argument as p_2 for MainScreen$lambda$12.
 */
package de.brilalin.app.ui.screens;

import D.j0_2;

import f2.c_2;

import java.util.List;

import y.p_2;

public final class ScreenCallback implements c_2 {
    public final int index;
    public final Object $onNextFocus;

    public ScreenCallback(int i, Object captured) {
        this.index = i;
        this.$onNextFocus = captured;
    }

    @Override // f2.c_2
    public final Object invoke(Object obj) {
        int i = this.index;
        Object captured = this.$onNextFocus;
        switch (i) {
            case 0:
                return LoginScreenKt.LoginScreen$lambda$23((f2.a_2) captured, (j0_2) obj);
            default:
                return MainScreenKt.MainScreen$lambda$12((List) captured, (p_2) obj);
        }
    }
}
