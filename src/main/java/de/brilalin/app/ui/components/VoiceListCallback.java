/*
 * Binds a list and two other values to one of two single-argument helpers, picked by index. Index
 * 0 casts them to a String and a Set for VoiceChannelView$lambda$1$lambda$0. Any other index casts
 * them to a0_2 and VoiceManager for VoiceStreamPanel$lambda$0$lambda$0. In both cases the argument
 * is cast to p_2 and passed last.
 */
package de.brilalin.app.ui.components;

import O.a0_2;

import de.brilalin.app.voice.VoiceManager;

import f2.c_2;

import java.util.List;
import java.util.Set;

import y.p_2;

public final class VoiceListCallback implements c_2 {
    public final int index;
    public final List channelsOrder;
    public final Object expandedCategories;
    public final Object selectedChannelId;

    /**
     * The second argument goes into selectedChannelId and the third into expandedCategories, so
     * callers must keep this order.
     */
    public VoiceListCallback(List list, Object selected, Object extra, int i) {
        this.index = i;
        this.channelsOrder = list;
        this.selectedChannelId = selected;
        this.expandedCategories = extra;
    }

    @Override // f2.c_2
    public final Object invoke(Object obj) {
        int i = this.index;
        Object extra = this.expandedCategories;
        List list = this.channelsOrder;
        switch (i) {
            case 0:
                return VoiceChannelViewKt.VoiceChannelView$lambda$1$lambda$0(list, (String) this.selectedChannelId, (Set) extra, (p_2) obj);
            default:
                return VoiceStreamPanelKt.VoiceStreamPanel$lambda$0$lambda$0(list, (a0_2) this.selectedChannelId, (VoiceManager) extra, (p_2) obj);
        }
    }
}
