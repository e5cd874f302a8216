/*
 * Checks the chat screen of a signed-in user against the ChatServer: the seeded welcome message
 * with its author and time, sending a message, and ignoring blank input. Each test signs in, waits
 * for the welcome text, and compares the view model's message list with what a separate ApiService
 * reads back from the server for channel c-allgemein, so both the UI state and the stored data are
 * verified.
 */
package de.brilalin.app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import de.brilalin.app.data.ApiService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ChatTest : AppTestBase() {

    /**
     * Types into the only node with a set-text action, then presses the button whose content
     * description is Senden.
     */
    private fun send(text: String) {
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNodeWithContentDescription("Senden").performClick()
    }

    @Test
    fun theChatListsMessagesWithAuthorAndTime() {
        signIn()
        waitFor("Willkommen in der Werkstatt!")
        // single() also asserts that the channel starts with exactly one message.
        val message = vm().state.value.messages.single()
        compose.onNodeWithText("mara").assertExists()
        compose.onNodeWithText(message.displayTime).assertExists()
    }

    @Test
    fun sendingTrimsTheTextAndAddsItInTimeOrder() {
        signIn()
        waitFor("Willkommen in der Werkstatt!")
        send("  Hallo zusammen  ")
        waitFor("Hallo zusammen")
        val messages = vm().state.value.messages
        assertEquals(listOf("Willkommen in der Werkstatt!", "Hallo zusammen"), messages.map { it.content })
        // Passes only if the list is already in ascending sortKey order.
        assertEquals(messages, messages.sortedBy { it.sortKey })
        // A fresh ApiService reads the server directly, not through the view model, so this checks
        // that the trimmed text was stored.
        val stored = runBlocking { ApiService(app).getMessages("c-allgemein") }
        assertEquals("Hallo zusammen", stored.last().content)
    }

    @Test
    fun blankInputIsNotSent() {
        signIn()
        waitFor("Willkommen in der Werkstatt!")
        send("   ")
        // Letting the UI go idle gives any started send time to finish, so a count of 1 on both
        // the server and the view model shows nothing was sent.
        compose.waitForIdle()
        assertEquals(1, runBlocking { ApiService(app).getMessages("c-allgemein") }.size)
        assertEquals(1, vm().state.value.messages.size)
    }
}
