/*
 * Drives drawer and channel navigation of MainActivity against the ChatServer, asserting both on
 * the Compose tree and on MainViewModel state. The tests cover the drawer's contents, opening and
 * closing it by button, gesture and empty-state action, selecting channels and guilds including a
 * superseded channel load, the direct-messages entry, polling of voice states, and how an error
 * reaches the snackbar and is cleared. The post helper sends raw HTTP requests so a second user
 * can register and join voice without going through the app.
 */
package de.brilalin.app

import android.os.Looper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NavigationTest : AppTestBase() {

    @Test
    fun theMenuOpensTheDrawerWithGuildsTextAndVoiceChannels() {
        signIn()
        compose.onNodeWithText("Direktnachrichten").assertIsNotDisplayed()
        openDrawer()
        // drawerTo scrolls each expected entry into the composed part of the drawer's list before
        // its existence is asserted.
        for (text in listOf("DM", "WE", "LE", "FU", "Leerlauf", "Funkraum", "TEXTKANÄLE", "allgemein", "ankündigungen", "SPRACHKANÄLE", "Lounge")) {
            drawerTo(text)
            compose.onNodeWithText(text).assertExists()
        }
        compose.onNodeWithText("Abmelden").assertIsDisplayed()
        compose.onAllNodesWithText("Werkstatt").assertCountEquals(2)
        // Categories are dropped and the rest is ordered by position.
        assertEquals(listOf("allgemein", "ankündigungen", "Lounge"), vm().state.value.channels.map { it.name })
        // After sign-in the active channel is allgemein, the first entry of that ordered list.
        assertEquals("allgemein", vm().state.value.activeChannel?.name)
    }

    @Test
    fun selectingATextChannelLoadsItAndClosesTheDrawer() {
        signIn()
        openDrawer()
        click("ankündigungen")
        waitFor("# ankündigungen")
        // Selecting a channel must also clear drawerOpen; after that the drawer is off screen and
        // the previous channel's message is no longer composed.
        compose.waitUntil(5_000) { !vm().state.value.drawerOpen }
        compose.onNodeWithText("Direktnachrichten").assertIsNotDisplayed()
        compose.onNodeWithText("Willkommen in der Werkstatt!").assertDoesNotExist()
    }

    @Test
    fun aChannelLoadCancelledByANewerSelectionReportsNoError() {
        signIn()
        val channels = vm().state.value.channels
        // Both selections run in one main-thread block, so the second starts while the first load
        // is still pending; the test expects the superseded load to end without setting
        // errorMessage and the UI to end on the second channel.
        compose.runOnIdle {
            vm().selectChannel(channels[0])
            vm().selectChannel(channels[1])
        }
        waitFor("# ankündigungen")
        // Waiting for isLoading to turn false makes sure the remaining load has finished before
        // errorMessage is checked.
        compose.waitUntil(5_000) { !vm().state.value.isLoading }
        assertEquals(null, vm().state.value.errorMessage)
    }

    @Test
    fun anEmptyGuildShowsItsEmptyStateAndTheBodyOpensTheDrawer() {
        signIn()
        openDrawer()
        // Selecting a guild that has no channels shows its empty state and leaves the drawer open.
        click("Leerlauf")
        waitFor("Keine Kanäle in diesem Server")
        waitFor("Kanal wählen")
        assertTrue(vm().state.value.drawerOpen)
        // The drawer is closed through its close button first, so the body's Kanäle öffnen action
        // can be shown to reopen it.
        compose.onNodeWithContentDescription("Schließen").performClick()
        compose.waitUntil(5_000) { !vm().state.value.drawerOpen }
        click("Kanäle öffnen")
        compose.waitUntil(5_000) { vm().state.value.drawerOpen }
        compose.onNodeWithText("Direktnachrichten").assertIsDisplayed()
    }

    @Test
    fun directMessagesLoadNoChannels() {
        signIn()
        openDrawer()
        click("Direktnachrichten")
        waitFor("Keine DMs vorhanden")
        val state = vm().state.value
        // The direct-messages entry becomes the active guild with id @me, and neither channels nor
        // voice states are loaded for it.
        assertEquals("@me", state.activeGuild?.id)
        assertTrue(state.channels.isEmpty() && state.voiceStates.isEmpty())
    }

    @Test
    fun closingTheDrawerByGestureIsReportedBack() {
        signIn()
        openDrawer()
        // A left swipe on the drawer content closes it; the wait checks that the view model learns
        // of the close, not only the UI.
        compose.onNodeWithText("Direktnachrichten").performTouchInput { swipeLeft() }
        compose.waitUntil(5_000) { !vm().state.value.drawerOpen }
    }

    @Test
    fun voiceStatesArePolledEveryFourSecondsAndListedUnderTheirChannel() {
        signIn()
        // Registers a second user straight on the server; the access token is cut from the raw
        // JSON text between the opening quote after accessToken and the next quote.
        val token = post("/auth/register", """{"username":"bo","email":"bo@brilalin.test","password":"pw"}""", null)
            .substringAfter("\"accessToken\":\"").substringBefore('"')
        post("/guilds/g-werkstatt/voice/join", """{"channelId":"c-lounge"}""", token)
        // Right after the join the view model has not polled yet, so its voice states are still
        // empty.
        assertTrue(vm().state.value.voiceStates.isEmpty())
        // Advancing the main looper's clock by four seconds lets the polling interval elapse,
        // after which exactly one voice state is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        compose.waitUntil(5_000) { vm().state.value.voiceStates.size == 1 }
        drawerTo("bo")
        compose.onNodeWithText("bo").assertExists()
        // The joined user is listed in the drawer, under the voice channel, together with a node
        // showing 1.
        compose.onNodeWithText("1").assertExists()
    }

    @Test
    fun anErrorShowsInTheSnackbarAndIsThenCleared() {
        signIn()
        // With the server closed, the next request fails and sets errorMessage, which the snackbar
        // then shows.
        server.close()
        compose.runOnIdle { vm().sendMessage("hallo") }
        compose.waitUntil(5_000) { vm().state.value.errorMessage != null }
        val error = vm().state.value.errorMessage!!
        waitFor(error)
        // Advancing the compose clock by ten seconds lets the snackbar time out; the view model
        // must then clear errorMessage and the text must leave the tree.
        compose.mainClock.advanceTimeBy(10_000)
        compose.waitUntil(5_000) { vm().state.value.errorMessage == null }
        assertFalse(compose.onAllNodesWithText(error).fetchSemanticsNodes().isNotEmpty())
    }

    /**
     * Sends a POST with a body and an optional bearer token and returns the response body as text;
     * HttpURLConnection throws from inputStream on an HTTP error status, so a refused request
     * fails the test.
     */
    private fun post(path: String, body: String, token: String?): String {
        val connection = URL(server.url + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        // Writing the body sends the request, so the method and headers are set before this line.
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }
}
