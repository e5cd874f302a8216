// Stand-in for the Android host: starts the chat server stand-in on this machine, points the app at
// it, launches the app under Robolectric as Android would (BrilalinApp, then MainActivity, from the
// manifest) and prints what the first screen shows. Run by the README's start command.
package de.brilalin.host

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import de.brilalin.app.MainActivity
import de.brilalin.app.data.ApiService
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Start {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        ChatServer().use { server ->
            ApplicationProvider.getApplicationContext<Context>()
                .getSharedPreferences("brilalin_prefs", Context.MODE_PRIVATE)
                .edit().putString(ApiService.KEY_SERVER_URL, server.url).commit()
            println("Chat server stand-in: ${server.url}")
            ActivityScenario.launch(MainActivity::class.java).use {
                compose.waitForIdle()
                println("First screen:\n" + compose.onRoot().printToString(Int.MAX_VALUE))
            }
        }
    }
}
