package de.brilalin.app.data;

/**
 * Holds only private string constants: the API base address, the token key and the preferences
 * name.
 */
public final class ApiServiceKt {
    private static final String BASE_URL = "https://chat.example/api";
    private static final String KEY_TOKEN = "access_token";
    private static final String PREFS_NAME = "brilalin_prefs";
}
