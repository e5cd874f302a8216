/*
 * One class serves as several single-argument activity callbacks: invoke casts the argument to the
 * type the chosen helper expects and passes it along with the activity. Index 0 takes a Channel
 * for joining voice, 1 a MainPanel, 2 a String message, 3 a Boolean and 4 a Guild. Any other index
 * takes a Channel for selection. An argument of the wrong type raises ClassCastException.
 */
package de.brilalin.app;

import de.brilalin.app.data.Channel;
import de.brilalin.app.data.Guild;
import de.brilalin.app.data.MainPanel;

// Dispatches a single-argument event to the activity's lambda selected by index
public final class MainActivityEventAction implements f2.c_2 {
    public final int index;
    public final MainActivity activity;

    public MainActivityEventAction(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override // f2.c_2
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return MainActivity$onCreate$1$1.onJoinVoice$lambda$13$lambda$8(this.activity, (Channel) obj);
            case 1:
                return MainActivity$onCreate$1$1.onSetMainPanel$lambda$13$lambda$2(this.activity, (MainPanel) obj);
            case 2:
                return MainActivity$onCreate$1$1.onSendMessage$lambda$13$lambda$3(this.activity, (String) obj);
            case 3:
                // A null Boolean throws NullPointerException when it is unboxed.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return MainActivity$onCreate$1$1.onDrawerOpenChange$lambda$13$lambda$4(this.activity, booleanValue);
            case 4:
                return MainActivity$onCreate$1$1.onSelectGuild$lambda$13$lambda$5(this.activity, (Guild) obj);
            default:
                return MainActivity$onCreate$1$1.onSelectChannel$lambda$13$lambda$1(this.activity, (Channel) obj);
        }
    }
}
