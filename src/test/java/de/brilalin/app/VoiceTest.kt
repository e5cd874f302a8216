/*
 * Tests voice channels end to end: joining through the microphone permission, the foreground
 * service and its notification, mute and deafen, leaving, and the voice panel's speaker markers
 * and stream view. The app connects through LiveKit, and each test reaches the most recent Room
 * through LiveKit.lastRoom, feeding it RoomEvents on the main thread through report to simulate
 * remote participants and their tracks. Voice states stored on the server are read back with
 * ApiService to check what the app told the server. joinLounge grants the permission up front so
 * joining skips the prompt, while the permission tests answer the prompt through the activity's
 * callback.
 */
package de.brilalin.app

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.pm.PackageManager
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import de.brilalin.app.data.ApiService
import de.brilalin.app.data.MainPanel
import de.brilalin.app.voice.VoiceForegroundService
import io.livekit.android.LiveKit
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.RemoteTrackPublication
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class VoiceTest : AppTestBase() {
    /**
     * Throws while no room has been created, so it is read only after a join has started.
     */
    private val room: Room get() = LiveKit.lastRoom!!

    private fun tapVoiceChannel(name: String) {
        openDrawer()
        drawerTo(name)
        click(name)
    }

    private fun joinLounge() {
        signIn()
        // Granting RECORD_AUDIO before the tap means joining needs no permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        tapVoiceChannel("Lounge")
        compose.waitUntil(5_000) { vm().state.value.isInVoice }
        // The local user's own entry appears once the voice panel is shown, which marks the join
        // as complete.
        waitFor("mara (du)")
    }

    /** Answers the microphone prompt as the user would, through the activity's result callback. */
    private fun answerPermissionRequest(result: Int) = activity {
        // Robolectric records the activity's last permission request; it must ask for RECORD_AUDIO
        // and nothing else.
        val request = shadowOf(it).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        // Calling onRequestPermissionsResult with the recorded request code delivers the answer
        // through the same entry point the system uses.
        it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
    }

    private fun serverStates() = runBlocking { ApiService(app).getVoiceStates("g-werkstatt") }

    /**
     * runOnIdle runs the event on the main thread once the UI is idle, so each reported event is
     * handled before the next test step.
     */
    private fun report(event: RoomEvent) = compose.runOnIdle { room.report(event) }

    /**
     * Builds a remote participant whose trackPublications map holds each given publication under
     * its sid.
     */
    private fun participant(id: String, name: String?, vararg publications: RemoteTrackPublication) =
        RemoteParticipant(Participant.Identity(id), name).apply { publications.forEach { trackPublications[it.sid] = it } }

    /**
     * The video track carries the same sid as its publication; the source is a camera unless
     * stated otherwise.
     */
    private fun video(sid: String, source: Track.Source = Track.Source.CAMERA) =
        RemoteTrackPublication(sid, Track.Kind.VIDEO, source, VideoTrack(sid))

    /**
     * A microphone publication whose audio track is created with the name mic.
     */
    private fun audio(sid: String) = RemoteTrackPublication(sid, Track.Kind.AUDIO, Track.Source.MICROPHONE, Track("mic", Track.Kind.AUDIO))

    @Test
    fun joiningAsksForTheMicrophoneAndJoinsOnceGranted() {
        signIn()
        tapVoiceChannel("Lounge")
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED)
        compose.waitUntil(5_000) { vm().state.value.isInVoice }
        waitFor("mara (du)")
        // Once in voice, the two tabs, the disconnect button and the count line for one connected
        // participant exist.
        for (text in listOf("Sprache", "Chat", "Trennen", "1 verbunden")) compose.onNodeWithText(text).assertExists()
        assertEquals(MainPanel.VOICE, vm().state.value.mainPanel)
        assertEquals(Room.State.CONNECTED, room.state)
        assertEquals("u-mara", room.localParticipant.identity?.value)
        assertTrue(room.localParticipant.isMicrophoneEnabled)
        // The server records exactly one voice state, in the Lounge channel.
        assertEquals(listOf("c-lounge"), serverStates().map { it.channelId })

        // Robolectric keeps the intents of started services; the service is then built from that
        // intent and started by hand so its foreground notification can be inspected.
        val started = shadowOf(app).nextStartedService
        assertEquals(VoiceForegroundService::class.java.name, started.component?.className)
        val service = Robolectric.buildService(VoiceForegroundService::class.java, started).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Verbunden mit Lounge", notification.extras.getString(Notification.EXTRA_TEXT))
        // FLAG_ONGOING_EVENT marks the notification as ongoing for as long as the voice connection
        // lasts.
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(VoiceForegroundService.CHANNEL_ID)
        assertEquals("Sprachkanal", channel.name)
    }

    @Test
    fun aDeniedMicrophoneJoinsNothing() {
        signIn()
        tapVoiceChannel("Lounge")
        answerPermissionRequest(PackageManager.PERMISSION_DENIED)
        compose.waitForIdle()
        assertFalse(vm().state.value.isInVoice)
        // Neither a started service nor a server voice state may follow a denial.
        assertNull(shadowOf(app).nextStartedService)
        assertTrue(serverStates().isEmpty())
    }

    @Test
    fun aRefusedJoinShowsTheErrorAndStaysInChat() {
        signIn()
        // joinVoice is called with a text channel directly, skipping the drawer; the app must
        // refuse it with this exact error message and start no service.
        compose.runOnIdle { vm().joinVoice(vm().state.value.channels.first { it.isText }) }
        compose.waitUntil(5_000) { vm().state.value.errorMessage == "Kein Sprachkanal in diesem Server" }
        assertFalse(vm().state.value.isInVoice)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun muteAndDeafenChangeTheStateAndDeafenAlsoMutes() {
        joinLounge()
        val bo = participant("u-bo", "Bo", audio("bo-mic"))
        // A remote participant with a microphone publication joins first, so deafening has
        // incoming audio to switch off.
        report(RoomEvent.ParticipantConnected(room, bo))
        click("Stumm")
        compose.waitUntil(5_000) { vm().state.value.voiceMuted }
        // The mute button's selected state follows voiceMuted.
        compose.onNodeWithText("Stumm").assertIsSelected()
        assertFalse(room.localParticipant.isMicrophoneEnabled)
        assertTrue(serverStates().single().selfMute)
        click("Stumm")
        compose.waitUntil(5_000) { !vm().state.value.voiceMuted }
        assertTrue(room.localParticipant.isMicrophoneEnabled)

        click("Taub")
        // Deafening sets both flags, so the mute button shows as selected again even though mute
        // was just turned off.
        compose.waitUntil(5_000) { vm().state.value.voiceDeafened && vm().state.value.voiceMuted }
        compose.onNodeWithText("Stumm").assertIsSelected()
        assertFalse(room.localParticipant.isMicrophoneEnabled)
        // Deafening stops receiving the remote participant's existing audio publication.
        assertFalse((bo.trackPublications.getValue("bo-mic") as RemoteTrackPublication).receiving)
        assertTrue(serverStates().single().let { it.selfDeaf && it.selfMute })
        // Audio subscribed while deafened stays off.
        val late = audio("bo-late")
        // The subscription arrives after deafening, and the wait passes only once the app turns
        // receiving off for this new publication too.
        report(RoomEvent.TrackSubscribed(room, late.track!!, late, bo))
        compose.waitUntil(5_000) { !late.receiving }
    }

    @Test
    fun leavingStopsTheServiceTellsTheServerAndReturnsToChat() {
        joinLounge()
        click("Trennen")
        compose.waitUntil(5_000) { !vm().state.value.isInVoice }
        waitFor("Willkommen in der Werkstatt!")
        compose.onNodeWithText("Trennen").assertDoesNotExist()
        // nextStoppedService shows that the app stopped the foreground service it started on join.
        assertEquals(VoiceForegroundService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        assertEquals(Room.State.DISCONNECTED, room.state)
        assertTrue(serverStates().isEmpty())
        // Leaving switches the main panel back to chat.
        assertEquals(MainPanel.CHAT, vm().state.value.mainPanel)
    }

    @Test
    fun afterSwitchingGuildMuteAndLeaveStillReachTheVoiceGuild() {
        joinLounge()
        // Switching the active guild to g-leer must not change which guild mute and leave act on;
        // the server checks below show both still reach the voice guild.
        compose.runOnIdle { vm().selectGuild(vm().state.value.guilds.first { it.id == "g-leer" }) }
        compose.runOnIdle { vm().toggleVoiceMute() }
        compose.waitUntil(5_000) { vm().state.value.voiceMuted }
        assertTrue(serverStates().single().selfMute)
        compose.runOnIdle { vm().leaveVoice() }
        compose.waitUntil(5_000) { !vm().state.value.isInVoice }
        assertTrue(serverStates().isEmpty())
    }

    @Test
    fun closingTheAppLeavesTheVoiceRoom() {
        joinLounge()
        // relaunch only closes and reopens the activity; the room must disconnect from the close
        // alone.
        relaunch()
        compose.waitUntil(5_000) { room.state == Room.State.DISCONNECTED }
    }

    @Test
    fun theTabsSwitchBetweenVoiceAndChat() {
        joinLounge()
        // Joining opens the voice tab first.
        compose.onNodeWithText("Sprache").assertIsSelected()
        click("Chat")
        waitFor("Willkommen in der Werkstatt!")
        compose.onNodeWithText("Chat").assertIsSelected()
        // In the chat tab the voice participant list is no longer composed.
        compose.onNodeWithText("mara (du)").assertDoesNotExist()
        click("Sprache")
        waitFor("mara (du)")
    }

    @Test
    fun speakingParticipantsAreMarked() {
        joinLounge()
        compose.onNodeWithText("spricht").assertDoesNotExist()
        // Reporting the local participant as the only active speaker marks its entry, and
        // speakingIds holds participant identities such as u-mara.
        report(RoomEvent.ActiveSpeakersChanged(room, listOf(room.localParticipant)))
        waitFor("spricht")
        assertEquals(setOf("u-mara"), vm().state.value.speakingIds)
        report(RoomEvent.ActiveSpeakersChanged(room, emptyList()))
        waitGone("spricht")
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp")
    fun theStreamPanelFocusesOneStreamAndATapMovesTheFocus() {
        // The Config qualifier gives this test a 400 by 900 dp screen.
        joinLounge()
        // With no video published, the panel shows its empty text.
        waitFor("Niemand teilt gerade Kamera oder Bildschirm")
        val adaCam = video("ada-cam")
        val boScreen = video("bo-screen", Track.Source.SCREEN_SHARE)
        report(RoomEvent.ParticipantConnected(room, participant("u-ada", "Ada", adaCam, audio("ada-mic"))))
        waitFor("Ada · Kamera")
        report(RoomEvent.ParticipantConnected(room, participant("u-bo", " ", boScreen)))
        report(RoomEvent.ParticipantConnected(room, participant("u-cy", "Cy", RemoteTrackPublication("cy-cam", Track.Kind.VIDEO, Track.Source.CAMERA, null))))
        // Screen shares come first; audio and video without a track yet are not listed; a blank
        // name falls back to the identity. The focus stays on a stream that still exists.
        waitFor("2 aktiv")
        // Expected labels join the display name, or the identity for a blank name, with the
        // source, screen share first.
        assertEquals(listOf("u-bo · Bildschirm", "Ada · Kamera"), vm().state.value.voiceStreams.map { it.label })
        compose.onNodeWithText("Ada · Kamera").assertExists()
        // Clicking the node with text u-bo moves the focus to the screen share, and the previously
        // focused camera label leaves the tree.
        click("u-bo")
        waitFor("u-bo · Bildschirm")
        compose.onNodeWithText("Ada · Kamera").assertDoesNotExist()
        // The large view now draws the focused track; each thumbnail keeps its own.
        compose.runOnIdle {
            // Worked count: the focused screen share has two renderers, the large view and its
            // thumbnail, while the camera keeps one, its thumbnail.
            assertEquals(2, (boScreen.track as VideoTrack).renderers.size)
            assertEquals(1, (adaCam.track as VideoTrack).renderers.size)
        }
    }

    @Test
    fun inAGuildWithoutTextChannelsTheTopBarShowsTheVoiceLine() {
        signIn()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        openDrawer()
        // The wait below makes sure this guild's channels have loaded before a voice channel is
        // tapped.
        drawerTo("Funkraum")
        click("Funkraum")
        compose.waitUntil(5_000) { vm().state.value.channels.isNotEmpty() }
        tapVoiceChannel("Frequenz")
        compose.waitUntil(5_000) { vm().state.value.isInVoice }
        waitFor("\uD83D\uDD0A Frequenz")
        click("Chat")
        // In the chat tab, in a guild without text channels, the top bar shows the connected voice
        // line and the body still offers Kanäle öffnen.
        waitFor("Verbunden mit Frequenz")
        click("Kanäle öffnen")
        compose.waitUntil(5_000) { vm().state.value.drawerOpen }
    }
}
