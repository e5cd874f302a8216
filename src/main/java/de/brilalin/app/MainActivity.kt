/*
 * Hosts the app's single Compose screen and switches between login and the main chat UI depending
 * on whether the view model's state holds a user. State flows one way, from the view model into
 * the composables, and user actions come back as references to view model methods. The one
 * exception is joining a voice channel, which goes through the activity so the microphone
 * permission can be checked first. While that permission is being requested, the target channel is
 * held in a field until the result callback picks it up.
 */
package de.brilalin.app

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat
import de.brilalin.app.data.Channel
import de.brilalin.app.ui.screens.LoginScreen
import de.brilalin.app.ui.screens.MainScreen
import de.brilalin.app.ui.theme.BrilalinTheme

class MainActivity : ComponentActivity() {

    /**
     * The view model is built through its factory with the application context rather than the
     * activity, and is created lazily on first access.
     */
    private val vm: MainViewModel by viewModels { MainViewModel.Factory(applicationContext) }

    // Voice channel to join once the microphone permission has been granted
    private var pendingVoiceChannel: Channel? = null

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * the result API requires.
     */
    private val micPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        val ch = pendingVoiceChannel
        // The pending channel is cleared before the result is checked, so a denial leaves no stale
        // channel for a later request.
        pendingVoiceChannel = null
        // If the permission is denied, the join is simply dropped and no error is shown.
        if (granted && ch != null) vm.joinVoice(ch)
    }

    /**
     * Joins at once when the permission is already held. Otherwise it parks the channel and asks
     * for permission. A second call before the result arrives overwrites the first channel, so
     * only the latest one is joined.
     */
    private fun requestMicAndJoin(channel: Channel) {
        val perm = Manifest.permission.RECORD_AUDIO
        if (ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED) {
            vm.joinVoice(channel)
        } else {
            pendingVoiceChannel = channel
            micPermissionLauncher.launch(perm)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContent {
            BrilalinTheme {
                // Every emission of the state flow triggers a recomposition, which re-evaluates
                // the login-or-main choice below.
                val state by vm.state.collectAsState()

                if (state.user == null) {
                    LoginScreen(
                        isRegisterMode = state.isRegisterMode,
                        onToggleMode = vm::toggleMode,
                        onLogin = vm::login,
                        onRegister = vm::register,
                        error = state.errorMessage,
                        isLoading = state.isLoading
                    )
                } else {
                    // The non-null assertion on the user relies on the null check above, since
                    // this branch runs only when a user is present. Voice joins are wired to
                    // requestMicAndJoin rather than straight to the view model.
                    MainScreen(
                        user = state.user!!,
                        guilds = state.guilds,
                        activeGuild = state.activeGuild,
                        channels = state.channels,
                        activeChannel = state.activeChannel,
                        messages = state.messages,
                        isLoading = state.isLoading,
                        error = state.errorMessage,
                        drawerOpen = state.drawerOpen,
                        isInVoice = state.isInVoice,
                        voiceChannel = state.voiceChannel,
                        voiceMuted = state.voiceMuted,
                        voiceDeafened = state.voiceDeafened,
                        voiceStreams = state.voiceStreams,
                        voiceStates = state.voiceStates,
                        speakingUserIds = state.speakingIds,
                        mainPanel = state.mainPanel,
                        voiceManager = vm.voiceManager,
                        onDrawerOpenChange = vm::setDrawerOpen,
                        onSelectGuild = { vm.selectGuild(it, true) },
                        onSelectChannel = vm::selectChannel,
                        onJoinVoice = ::requestMicAndJoin,
                        onToggleVoiceMute = vm::toggleVoiceMute,
                        onLeaveVoice = vm::leaveVoice,
                        onToggleVoiceDeafen = vm::toggleVoiceDeafen,
                        onSetMainPanel = vm::setMainPanel,
                        onSendMessage = vm::sendMessage,
                        onLogout = vm::logout,
                        onClearError = vm::clearError
                    )
                }
            }
        }
    }
}
