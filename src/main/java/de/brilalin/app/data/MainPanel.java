/*
 * Names two panels, VOICE then CHAT; getEntries returns one shared list built from values() when
 * the class loads.
 */
package de.brilalin.app.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MainPanel {
    VOICE,
    CHAT;

    private static final EnumEntries<MainPanel> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MainPanel> getEntries() {
        return $ENTRIES;
    }
}
