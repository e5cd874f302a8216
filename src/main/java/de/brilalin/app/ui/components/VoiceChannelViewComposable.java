/*
 * Keeps three values for a later two-argument call. invoke casts the first argument to l_2,
 * unboxes the second as an Integer and passes both after the stored values. Index 0 treats the
 * stored object as p_2 and calls VoiceChannelView$lambda$4. Any other index treats it as a String
 * and calls VoiceChannelView$lambda$5. A null second argument fails on unboxing.
 */
package de.brilalin.app.ui.components;

import O.l_2;

import a0.p_2;

import f2.e_2;

public final class VoiceChannelViewComposable implements e_2 {
    public final int index;
    public final Object $viewModel;
    public final int $channelName$delegate;
    public final int $changed;

    public VoiceChannelViewComposable(Object viewModel, int channelNameDelegate, int changed, int index) {
        this.index = index;
        this.$viewModel = viewModel;
        this.$channelName$delegate = channelNameDelegate;
        this.$changed = changed;
    }

    @Override // f2.e_2
    public final Object invoke(Object obj, Object obj2) {
        int index = this.index;
        l_2 composer = (l_2) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (index) {
            case 0:
                return VoiceChannelViewKt.VoiceChannelView$lambda$4((p_2) this.$viewModel, this.$channelName$delegate, this.$changed, composer, intValue);
            default:
                return VoiceChannelViewKt.VoiceChannelView$lambda$5((String) this.$viewModel, this.$channelName$delegate, this.$changed, composer, intValue);
        }
    }
}
