package de.brilalin.app.data;

import O2.l_2;

import Z1.a_2;

public enum MainPanel {
    VOICE,
    CHAT;

    /**
     * Built once from values() at class initialisation and shared by every getEntries call.
     */
    private static final a_2 $ENTRIES = l_2.Y(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
