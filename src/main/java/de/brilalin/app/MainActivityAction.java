/*
 * One class stands in for several no-argument callbacks: invoke forwards the stored activity to
 * the static helper picked by index and returns that helper's result. Indexes 0 to 5 reach the
 * helpers named for toggling mode, leaving voice, mute, deafen, logout and clearing the error.
 * Every other index, negative ones included, falls through to MainActivity.onCreate$lambda$1, so a
 * new case must be added before the default.
 */
package de.brilalin.app;

// Dispatches to one of the activity's lambdas, selected by index
public final class MainActivityAction implements f2.a_2 {
    public final int index;
    public final MainActivity activity;

    public MainActivityAction(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override // f2.a_2
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return MainActivity$onCreate$1$1.onToggleMode$lambda$13$lambda$9(this.activity);
            case 1:
                return MainActivity$onCreate$1$1.onLeaveVoice$lambda$13$lambda$10(this.activity);
            case 2:
                return MainActivity$onCreate$1$1.onToggleVoiceMute$lambda$13$lambda$11(this.activity);
            case 3:
                return MainActivity$onCreate$1$1.onToggleVoiceDeafen$lambda$13$lambda$12(this.activity);
            case 4:
                return MainActivity$onCreate$1$1.onLogout$lambda$13$lambda$6(this.activity);
            case 5:
                return MainActivity$onCreate$1$1.onClearError$lambda$13$lambda$7(this.activity);
            default:
                return MainActivity.onCreate$lambda$1(this.activity);
        }
    }
}
