/*
 * Only stores the MainActivity it receives and declares no methods itself.
 */
package de.brilalin.app;

public final class MainActivityCallback implements i.c_2 {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
