/*
 * Drives the app through login, registration, session restore and logout with Compose UI tests
 * under Robolectric, checking both the screen and the view model state. The helpers from
 * AppTestBase (launch, relaunch, click, waitFor, waitGone, signIn, vm, prefs, app) are used
 * throughout. The tests wait on visible text or on state, with 5 s limits, and not on fixed
 * delays. The expected names, guilds and messages are those of the server's seeded data.
 */
package de.brilalin.app

import android.app.NotificationManager
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import de.brilalin.app.data.ApiService
import io.livekit.android.LiveKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetAddress
import java.net.ServerSocket
import org.robolectric.Shadows.shadowOf

class AccountTest : AppTestBase() {

    /**
     * Switches to register mode before typing, since the username field exists only there; fields
     * are found by their label text.
     */
    private fun register(username: String, email: String, password: String) {
        launch()
        click("Noch kein Konto? Registrieren")
        compose.onNodeWithText("Benutzername").performTextInput(username)
        compose.onNodeWithText("E-Mail").performTextInput(email)
        compose.onNodeWithText("Passwort").performTextInput(password)
        click("Registrieren")
    }

    @Test
    fun startInitialisesLiveKitCreatesTheMessageChannelAndShowsLogin() {
        launch()
        assertSame(app, LiveKit.application)
        // The channel is looked up by id after launch, so starting the app must have created it;
        // !! fails the test if no NotificationManager is returned.
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("brilalin_messages")
        assertEquals("Nachrichten", channel.name)
        assertEquals("Benachrichtigungen über neue Nachrichten", channel.description)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        for (text in listOf("E-Mail", "Passwort", "Anmelden", "Noch kein Konto? Registrieren")) {
            compose.onNodeWithText(text).assertExists()
        }
    }

    @Test
    fun registerSignsInAndLoadsTheSeededGuilds() {
        register("ida", "ida@brilalin.test", "geheim")
        waitFor("# allgemein")
        waitFor("Willkommen in der Werkstatt!")
        val state = vm().state.value
        assertEquals("ida", state.user?.username)
        // The list must match the server's guild order exactly, and the first guild, Werkstatt,
        // must be the active one.
        assertEquals(listOf("Werkstatt", "Leerlauf", "Funkraum"), state.guilds.map { it.name })
        assertEquals("Werkstatt", state.activeGuild?.name)
    }

    @Test
    fun registeringATakenEmailShowsTheServersText() {
        // This is the e-mail the mara account logs in with, so the registration is refused and no
        // user is set.
        register("mara2", "mara@brilalin.test", "x")
        waitFor("Diese E-Mail ist bereits registriert")
        assertNull(vm().state.value.user)
    }

    @Test
    fun loginReachesTheMainScreenAndKeepsTheToken() {
        signIn()
        assertTrue(ApiService(app).isLoggedIn())
        assertEquals("mara", vm().state.value.user?.username)
    }

    @Test
    fun refusedLoginShowsTheServersErrorAndTogglingClearsIt() {
        launch()
        compose.onNodeWithText("E-Mail").performTextInput("mara@brilalin.test")
        compose.onNodeWithText("Passwort").performTextInput("falsch")
        click("Anmelden")
        waitFor("E-Mail oder Passwort ist falsch")
        // A refused login must not leave a token behind.
        assertFalse(ApiService(app).isLoggedIn())
        click("Noch kein Konto? Registrieren")
        // The error text must disappear once the mode changes.
        waitGone("E-Mail oder Passwort ist falsch")
    }

    @Test
    fun loginShowsTheLoadingStateWhileTheServerIsSilent() {
        // Port 0 picks a free port, and the socket never accepts, so a connection can queue but
        // never gets an answer and the loading state can be observed.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent ->
            prefs.edit().putString(ApiService.KEY_SERVER_URL, "http://127.0.0.1:${silent.localPort}").commit()
            launch()
            compose.onNodeWithText("E-Mail").performTextInput("mara@brilalin.test")
            click("Anmelden")
            compose.onNodeWithText("Bitte warten …").assertIsNotEnabled()
            assertTrue(vm().state.value.isLoading)
        }
        // Once use has closed the socket, the test waits up to 5 s for loading to end and expects
        // no user.
        compose.waitUntil(5_000) { !vm().state.value.isLoading }
        assertNull(vm().state.value.user)
    }

    @Test
    fun aSavedSessionIsRestoredAtTheNextStart() {
        signIn()
        relaunch()
        waitFor("# allgemein")
        assertEquals("mara", vm().state.value.user?.username)
    }

    @Test
    fun aFailingRestoreClearsTheTokenAndStaysOnLogin() {
        // Writes a token the server will not accept, using the key's literal name; the restore
        // must remove it.
        prefs.edit().putString("access_token", "abgelaufen").commit()
        launch()
        // Waits for the token key to disappear, since the login screen is showing from the start
        // either way.
        compose.waitUntil(5_000) { !prefs.contains("access_token") }
        compose.onNodeWithText("Anmelden").assertExists()
        assertNull(vm().state.value.user)
    }

    @Test
    fun logoutReturnsToLoginClearsTheTokenAndStopsVoice() {
        signIn()
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        // runOnIdle calls joinVoice once composition has settled, using the first voice channel in
        // the loaded list.
        compose.runOnIdle { vm().joinVoice(vm().state.value.channels.first { it.isVoice }) }
        compose.waitUntil(5_000) { vm().state.value.isInVoice }
        click("Abmelden")
        waitFor("Anmelden")
        assertFalse(prefs.contains("access_token"))
        val state = vm().state.value
        assertTrue(state.user == null && state.guilds.isEmpty() && state.activeGuild == null && !state.isInVoice)
        // nextStoppedService shows that logout stopped the voice foreground service, identified by
        // its class name.
        assertEquals(
            "de.brilalin.app.voice.VoiceForegroundService",
            shadowOf(app).nextStoppedService.component?.className,
        )
    }
}
