/*
 * Captures every argument of VoiceStreamPanel so the panel can be run later through a two-argument
 * call. invoke casts the first argument to l_2 and unboxes the second Integer. It passes both
 * after the stored list, VoiceManager, p_2, title flag and the changed and default ints. Index 0
 * calls VoiceStreamPanel itself, and any other index calls VoiceStreamPanel$lambda$14 with the
 * same arguments.
 */
package de.brilalin.app.ui.components;

import O.l_2;

import a0.p_2;

import de.brilalin.app.voice.VoiceManager;

import f2.e_2;

import java.util.List;

public final class VoiceStreamPanelComposable implements e_2 {
    public final int index;
    public final int $$changed;
    public final int $$default;
    public final p_2 $state;
    public final VoiceManager $voiceManager;
    public final List channels;
    public final boolean showTitle;

    /**
     * The parameter order differs from the field order: the boolean comes before changed and
     * defaults, and index comes last.
     */
    public VoiceStreamPanelComposable(List list, VoiceManager voiceManager, p_2 state, boolean z, int changed, int defaults, int index) {
        this.index = index;
        this.channels = list;
        this.$voiceManager = voiceManager;
        this.$state = state;
        this.showTitle = z;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // f2.e_2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        List list = this.channels;
        p_2 state = this.$state;
        int changed = this.$$changed;
        int defaults = this.$$default;
        boolean z = this.showTitle;
        VoiceManager voiceManager = this.$voiceManager;
        l_2 composer = (l_2) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return VoiceStreamPanelKt.VoiceStreamPanel(list, voiceManager, state, z, changed, defaults, composer, intValue);
            default:
                return VoiceStreamPanelKt.VoiceStreamPanel$lambda$14(list, voiceManager, state, z, changed, defaults, composer, intValue);
        }
    }
}
