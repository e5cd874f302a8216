package de.brilalin.app.data;

/**
 * Holds only string constants, visible to ApiService in this package: the API base address, the
 * token key and the preferences name.
 */
public final class ApiServiceKt {
    static final String BASE_URL = "https://chat.example/api";
    static final String KEY_TOKEN = "access_token";
    static final String PREFS_NAME = "brilalin_prefs";
}
