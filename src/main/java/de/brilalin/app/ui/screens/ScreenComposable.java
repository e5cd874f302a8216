/*
 * Holds the arguments for a later two-argument call to either LoginScreenRecompose or
 * ShowVoiceBar, and the constructor used to build the object fixes which one. invoke casts the
 * first argument to l_2 and unboxes the second Integer. It then passes them after the stored
 * values, in the order each target expects. Both targets reuse the same callback fields, so invoke
 * casts them per case back to the types that constructor received.
 */
package de.brilalin.app.ui.screens;

import O.l_2;

public final class ScreenComposable implements f2.e_2 {
    public final int index;
    public final String text;
    public final boolean value;
    public final boolean visible;
    public final f2.a_2 $label;
    public final S1.e_2 $leadingIcon;
    public final S1.e_2 $onNextFocus;
    public final int $$changed;

    /**
     * Sets index 1, which sends invoke to ShowVoiceBar; leadingIcon and onNextFocus are cast back
     * to f2.a_2 there.
     */
    public ScreenComposable(String text, boolean value, boolean visible, f2.a_2 label, f2.a_2 leadingIcon, f2.a_2 onNextFocus, int changed) {
        this.index = 1;
        this.text = text;
        this.value = value;
        this.visible = visible;
        this.$label = label;
        this.$leadingIcon = leadingIcon;
        this.$onNextFocus = onNextFocus;
        this.$$changed = changed;
    }

    /**
     * Sets index 0, which sends invoke to LoginScreenRecompose; there leadingIcon is cast back to
     * f2.e_2 and onNextFocus to f2.f_2.
     */
    public ScreenComposable(boolean value, f2.a_2 label, f2.e_2 leadingIcon, f2.f_2 onNextFocus, String text, boolean visible, int changed) {
        this.index = 0;
        this.value = value;
        this.$label = label;
        this.$leadingIcon = leadingIcon;
        this.$onNextFocus = onNextFocus;
        this.text = text;
        this.visible = visible;
        this.$$changed = changed;
    }

    @Override // f2.e_2
    public final Object invoke(Object obj, Object obj2) {
        // A case reads its fields as the types its constructor stored, so changing either
        // constructor's index breaks these casts.
        switch (this.index) {
            case 0: {
                l_2 composer = (l_2) obj;
                int intValue = ((Integer) obj2).intValue();
                f2.a_2 label = this.$label;
                f2.e_2 leadingIcon = (f2.e_2) this.$leadingIcon;
                f2.f_2 onNextFocus = (f2.f_2) this.$onNextFocus;
                boolean z = this.visible;
                int changed = this.$$changed;
                String str = this.text;
                return LoginScreenKt.LoginScreenRecompose(this.value, label, leadingIcon, onNextFocus, str, z, changed, composer, intValue);
            }
            default: {
                l_2 composer = (l_2) obj;
                int intValue = ((Integer) obj2).intValue();
                f2.a_2 onNextFocus = (f2.a_2) this.$onNextFocus;
                int changed = this.$$changed;
                return MainScreenKt.ShowVoiceBar(this.text, this.value, this.visible, this.$label, (f2.a_2) this.$leadingIcon, onNextFocus, changed, composer, intValue);
            }
        }
    }
}
