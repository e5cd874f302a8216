/*
 * Groups integer resource identifiers for launcher icons, strings and one theme under nested
 * holder classes, so code such as the application class can pass them to lookups like getString.
 * Every holder has a private constructor and only static fields.
 */
package de.brilalin.app;

public final class AppResources {
    private AppResources() {
    }

    public static final class mipmap {
        public static int ic_launcher = 2131230720;
        public static int ic_launcher_round = 2131230721;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131296257;
        public static int channel_notification_description = 2131296266;
        public static int channel_notification_name = 2131296267;
        public static int channel_voice_description = 2131296268;
        public static int channel_voice_name = 2131296269;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Brilalin = 2131361802;

        private style() {
        }
    }
}
