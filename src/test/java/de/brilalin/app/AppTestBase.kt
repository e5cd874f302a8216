/*
 * Provides the shared setup for Robolectric UI tests of MainActivity. Before each test a fresh
 * ChatServer is started and its URL is written into the app's shared preferences under
 * ApiService.KEY_SERVER_URL, so the activity launched later talks to that server. Tests then call
 * launch or signIn, drive the Compose UI through the compose rule, and read or drive MainViewModel
 * through vm(). Because scenario is set only by launch, activity and vm fail if called before it.
 * The wait helpers poll the semantics tree for up to five seconds instead of sleeping.
 */
package de.brilalin.app

import android.app.Application
import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import de.brilalin.app.data.ApiService
import de.brilalin.host.ChatServer
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Starts the chat server stand-in, points the app at it and launches MainActivity as Android does. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    /**
     * An empty compose rule sets no content itself; it attaches to whatever Compose hierarchy the
     * activity launched through ActivityScenario creates.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    lateinit var server: ChatServer
    /**
     * Null until launch; stop closes it only if a test launched the activity, and relaunch
     * replaces it.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    val app: Application get() = ApplicationProvider.getApplicationContext()
    val prefs get() = app.getSharedPreferences("brilalin_prefs", Context.MODE_PRIVATE)

    @Before
    fun startServer() {
        server = ChatServer()
        // commit writes synchronously, so the URL is stored before any launch can read it; the
        // server is created first because its url is read here.
        prefs.edit().putString(ApiService.KEY_SERVER_URL, server.url).commit()
    }

    @After
    fun stop() {
        // The activity is closed before the server, so the app is gone before its server shuts
        // down.
        scenario?.close()
        server.close()
    }

    fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /** Closes the activity, as leaving the app does, and starts it again. */
    fun relaunch() {
        scenario?.close()
        launch()
    }

    /**
     * Runs block on the main thread with the live activity; throws a NullPointerException if
     * launch was never called.
     */
    fun activity(block: (MainActivity) -> Unit) = scenario!!.onActivity(block)

    fun vm(): MainViewModel {
        lateinit var vm: MainViewModel
        // A ViewModelProvider scoped to the activity returns the same MainViewModel the screen
        // uses, so tests read and drive the real state; onActivity runs the block before
        // returning, so vm is assigned when it is returned.
        scenario!!.onActivity { vm = ViewModelProvider(it)[MainViewModel::class.java] }
        return vm
    }

    /**
     * Succeeds once at least one node carries text; with substring true the text may be part of a
     * node's text. Fails with a timeout after 5000 ms.
     */
    fun waitFor(text: String, substring: Boolean = false) = compose.waitUntil(5_000) {
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * The inverse of waitFor: succeeds once no node carries exactly text.
     */
    fun waitGone(text: String) = compose.waitUntil(5_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()
    }

    fun openDrawer() {
        compose.onNodeWithContentDescription("Menü").performClick()
        // Waiting for the view model's drawerOpen flag lets the drawer finish opening before its
        // content is asserted as displayed.
        compose.waitUntil(5_000) { vm().state.value.drawerOpen }
        compose.onNodeWithText("Direktnachrichten").assertIsDisplayed()
    }

    /** Scrolls the drawer's list until [text] is composed. */
    fun drawerTo(text: String) = compose.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("Direktnachrichten") or hasText("SPRACHKANÄLE")))
        .performScrollToNode(hasText(text))

    /**
     * onNodeWithText fails if no node or more than one node has exactly this text.
     */
    fun click(text: String) = compose.onNodeWithText(text).performClick()

    /** Logs in as the seeded user and waits for the first guild's first text channel. */
    fun signIn(email: String = "mara@brilalin.test", password: String = "mara-pass") {
        // signIn launches the activity itself, so a test that signs in does not call launch first.
        launch()
        compose.onNodeWithText("E-Mail").performTextInput(email)
        compose.onNodeWithText("Passwort").performTextInput(password)
        click("Anmelden")
        // The first text channel's header shows that login finished and that channel loaded.
        waitFor("# allgemein")
    }
}
