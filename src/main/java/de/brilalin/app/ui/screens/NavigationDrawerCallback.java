/*
 * Maps the argument through one of three helpers by index. Index 0 casts it to Guild for
 * GuildItem$lambda$1, index 1 to Channel for ChannelItem$lambda$0, and any other index to Message
 * for ChannelItem$lambda$3.
 */
package de.brilalin.app.ui.screens;

import de.brilalin.app.data.Channel;
import de.brilalin.app.data.Guild;
import de.brilalin.app.data.Message;

import f2.c_2;

public final class NavigationDrawerCallback implements c_2 {
    public final int index;

    public NavigationDrawerCallback(int i) {
        this.index = i;
    }

    @Override // f2.c_2
    public final Object invoke(Object obj) {
        int i = this.index;
        return i != 0 ? i != 1 ? MainScreenKt.ChannelItem$lambda$3((Message) obj) : MainScreenKt$NavigationDrawerContent$1.ChannelItem$lambda$0((Channel) obj) : MainScreenKt$NavigationDrawerContent$1.GuildItem$lambda$1((Guild) obj);
    }
}
