/*
 * Routes a single-argument callback to one of three actions chosen by index, using the two objects
 * given at construction. Index 0 calls a stream-panel helper with the stored VoiceManager and
 * VoiceStreamItem, passing the argument as a Context. The other two indexes cast the argument to
 * Throwable, act on the stored target and return y_2.a.
 */
package de.brilalin.app.ui.components;

import S1.y_2;

import android.content.Context;

import de.brilalin.app.voice.VoiceManager;
import de.brilalin.app.voice.VoiceStreamItem;

import f2.c_2;

public final class VoiceStreamActions implements c_2 {
    public final int index;
    public final Object $item;
    public final Object $voiceManager;

    public VoiceStreamActions(int i, Object target, Object item) {
        this.index = i;
        this.$voiceManager = target;
        this.$item = item;
    }

    @Override // f2.c_2
    public final Object invoke(Object obj) {
        int i = this.index;
        Object target = this.$voiceManager;
        switch (i) {
            case 0:
                return VoiceStreamPanelKt.VoiceStreamPanel$lambda$13$lambda$11$lambda$10((VoiceManager) target, (VoiceStreamItem) this.$item, (Context) obj);
            case 1: {
                Throwable throwable = (Throwable) obj;
                ((q2.d_2) target).e.removeCallbacks((c0.b_2) this.$item);
                return y_2.a;
            }
            default: {
                Throwable throwable = (Throwable) obj;
                ((x2.c_2) this.$item).getClass();
                ((x2.d_2) target).f(null);
                return y_2.a;
            }
        }
    }
}
