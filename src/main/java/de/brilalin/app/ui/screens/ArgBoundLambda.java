/*
 * Stores one c_2 callback. On invoke, it hands the callback to the helper chosen by index and
 * returns that helper's result. Indexes 0 to 4 go to helpers in MainScreen's nested classes, and
 * anything else goes to NavigationDrawerContent$lambda$18, so a new case must be placed before the
 * default. Every case passes the stored callback unchanged.
 */
package de.brilalin.app.ui.screens;

import f2.c_2;

// Binds a callback to one of the screen lambdas, selected by index
public final class ArgBoundLambda implements f2.a_2 {
    public final int index;
    public final c_2 $onDrawerOpenChange;

    public ArgBoundLambda(c_2 callback, int i) {
        this.index = i;
        this.$onDrawerOpenChange = callback;
    }

    @Override // f2.a_2
    public final Object invoke() {
        int i = this.index;
        c_2 callback = this.$onDrawerOpenChange;
        switch (i) {
            case 0:
                return MainScreenKt$MainScreen$5.invoke$lambda$0(callback);
            case 1:
                return MainScreenKt$MainScreen$6$1$2.MainScreen$lambda$5(callback);
            case 2:
                return MainScreenKt$MainScreen$6$2$1$1.MainScreen$lambda$2(callback);
            case 3:
                return MainScreenKt$MainScreen$6$2$1$1.MainScreen$lambda$3(callback);
            case 4:
                return MainScreenKt$MainScreen$6$4.MainScreen$lambda$4(callback);
            default:
                return MainScreenKt$NavigationDrawerContent$1$1$3$1$1.NavigationDrawerContent$lambda$18(callback);
        }
    }
}
