/*
 * Holds the app's whole UI state in one StateFlow of AppState and changes it only through copy, so
 * collectors see complete snapshots. Screens read state and call the public methods. Logging in or
 * registering loads the guilds, which selects the first guild, which loads its channels and opens
 * the first text channel, which loads its messages. Selecting a guild also starts polling its
 * voice states. The channel, message and voice-state loads are kept as Jobs, so a newer selection
 * cancels the older load first.
 */
package de.brilalin.app

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import de.brilalin.app.data.ApiService
import de.brilalin.app.data.Channel
import de.brilalin.app.data.Guild
import de.brilalin.app.data.MainPanel
import de.brilalin.app.voice.VoiceForegroundService
import de.brilalin.app.voice.VoiceManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The API client, the voice manager and the foreground service calls all use this Context; the
 * Factory passes the application context.
 */
class MainViewModel(private val appContext: Context) : ViewModel() {
    private val api = ApiService(appContext)
    internal val voiceManager = VoiceManager(appContext)

    /**
     * Only this class writes _state; callers get the read-only state view.
     */
    private val _state = MutableStateFlow(AppState())
    val state = _state.asStateFlow()

    /**
     * Each Job field holds the latest load of its kind, so the next selection can cancel it before
     * starting a new one.
     */
    private var loadChannelsJob: Job? = null
    private var loadMessagesJob: Job? = null
    private var voiceStatesJob: Job? = null
    // The guild that the voice connection was joined in; leave, mute and deafen go to it.
    private var voiceGuildId: String? = null

    /**
     * Mirrors the voice manager's streams and speaking ids into the state for the lifetime of
     * viewModelScope. With a stored session, it fetches the current user and then the guilds, and
     * clears the token if that fetch fails, which falls back to the logged-out state.
     */
    init {
        viewModelScope.launch {
            voiceManager.streams.collect { streams ->
                _state.update { it.copy(voiceStreams = streams) }
            }
        }
        viewModelScope.launch {
            voiceManager.speakingIds.collect { ids ->
                _state.update { it.copy(speakingIds = ids) }
            }
        }
        if (api.isLoggedIn()) {
            viewModelScope.launch {
                runCatching { api.me() }
                    .onSuccess { user ->
                        _state.update { it.copy(user = user) }
                        loadGuilds()
                    }
                    .onFailure { api.clearToken() }
            }
        }
    }

    /**
     * Sets isLoading and clears the old error before the request. On success it stores the user
     * from the result's first element and loads guilds in the same coroutine. On failure the
     * exception message, or a German fallback, becomes errorMessage.
     */
    fun login(email: String, password: String) {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, errorMessage = null) }
            runCatching { api.login(email, password) }
                .onSuccess { result ->
                    _state.update { it.copy(user = result.first, isLoading = false) }
                    loadGuilds()
                }
                .onFailure { e ->
                    _state.update {
                        it.copy(isLoading = false, errorMessage = e.message ?: "Anmeldung fehlgeschlagen")
                    }
                }
        }
    }

    /**
     * Same flow as login, with the registration call and its own fallback text.
     */
    fun register(username: String, email: String, password: String) {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, errorMessage = null) }
            runCatching { api.register(username, email, password) }
                .onSuccess { result ->
                    _state.update { it.copy(user = result.first, isLoading = false) }
                    loadGuilds()
                }
                .onFailure { e ->
                    _state.update {
                        it.copy(isLoading = false, errorMessage = e.message ?: "Registrierung fehlgeschlagen")
                    }
                }
        }
    }

    /**
     * Polling is stopped and the call and service are ended before the API logout. Then the state
     * is replaced with a fresh AppState, which drops the user, guilds and every other field.
     */
    fun logout() {
        viewModelScope.launch {
            stopVoiceStatesPolling()
            VoiceForegroundService.stop(appContext)
            voiceManager.disconnect()
            api.logout()
            _state.value = AppState()
        }
    }

    /**
     * The first returned guild becomes active through selectGuild; an empty list leaves no guild
     * selected.
     */
    private suspend fun loadGuilds() {
        runCatching { api.getGuilds() }
            .onSuccess { guilds ->
                _state.update { it.copy(guilds = guilds) }
                guilds.firstOrNull()?.let { selectGuild(it) }
            }
            .onFailure { e -> _state.update { it.copy(errorMessage = e.message) } }
    }

    /**
     * Everything up to the launch runs at once on the caller's thread: the pending channel and
     * message loads and the polling are cancelled, then the state is reset for the new guild.
     */
    fun selectGuild(guild: Guild, openDrawerOnSelect: Boolean = false) {
        loadChannelsJob?.cancel()
        loadMessagesJob?.cancel()
        stopVoiceStatesPolling()
        // The old guild's channels, messages and voice states are cleared, and its cancelled loads
        // stop loading, before the new ones load, so stale entries never show.
        _state.update {
            it.copy(
                activeGuild = guild,
                isLoading = false,
                activeChannel = null,
                channels = emptyList(),
                messages = emptyList(),
                drawerOpen = openDrawerOnSelect,
                voiceStates = emptyList(),
            )
        }
        // The id "@me" gets no voice polling and no channel load; it stays selected with empty
        // lists.
        if (guild.id == "@me") return
        startVoiceStatesPolling(guild.id)
        loadChannelsJob = viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            runCatching { api.getChannels(guild.id) }
                .onSuccess { channels ->
                    val sorted = channels.filter { !it.isCategory }.sortedBy { it.position }
                    _state.update { it.copy(channels = sorted, isLoading = false) }
                    sorted.firstOrNull { it.isText }?.let { selectChannel(it) }
                }
                .onFailure { e ->
                    if (e is CancellationException) throw e
                    // Cancellation is rethrown just above, so a guild switch that cancels this job
                    // shows no error.
                    _state.update { it.copy(isLoading = false, errorMessage = e.message) }
                }
        }
    }

    /**
     * Selecting a voice channel only closes the drawer; joining a call goes through joinVoice.
     */
    fun selectChannel(channel: Channel) {
        if (channel.isVoice) {
            _state.update {
                it.copy(
                    drawerOpen = false,
                )
            }
            return
        }
        loadMessagesJob?.cancel()
        // During a voice call the panel switches back to chat so the newly chosen text channel is
        // visible; otherwise the current panel stays.
        _state.update {
            it.copy(
                activeChannel = channel,
                messages = emptyList(),
                errorMessage = null,
                drawerOpen = false,
                mainPanel = if (it.isInVoice) MainPanel.CHAT else it.mainPanel,
            )
        }
        loadMessagesJob = viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            runCatching { api.getMessages(channel.id) }
                .onSuccess { messages ->
                    _state.update { it.copy(messages = messages, isLoading = false) }
                }
                .onFailure { e ->
                    if (e is CancellationException) throw e
                    _state.update {
                        it.copy(isLoading = false, errorMessage = e.message ?: "Nachrichten konnten nicht geladen werden")
                    }
                }
        }
    }

    fun joinVoice(channel: Channel) {
        // Prefers the active guild's id, else the channel's own guildId; with neither, nothing
        // happens.
        val guildId = _state.value.activeGuild?.id ?: channel.guildId ?: return
        viewModelScope.launch {
            _state.update {
                it.copy(
                    isLoading = true,
                    errorMessage = null,
                    drawerOpen = false,
                )
            }
            // The foreground service is started before connecting, and any failure in the token
            // request, service start or connect stops it and returns early, so isInVoice stays
            // false and the voice panel is not shown.
            runCatching {
                val token = api.joinVoice(channel.id, guildId)
                // resolveLiveKitUrl swaps a loopback address from the server for a fixed
                // production address.
                val livekitUrl = resolveLiveKitUrl(token.url)
                VoiceForegroundService.start(appContext, channel.displayName)
                voiceManager.connect(livekitUrl, token.token)
            }.onFailure { e ->
                VoiceForegroundService.stop(appContext)
                _state.update { it.copy(isLoading = false, errorMessage = e.message ?: "Voice-Beitritt fehlgeschlagen") }
                return@launch
            }
            // Set only after a successful connect, so leave, mute and deafen go to this call's
            // guild even after the user switches guilds.
            voiceGuildId = guildId
            refreshVoiceStates()
            // The first text channel of the current guild becomes active so chat stays reachable
            // beside the voice panel. Its messages load in a job that replaces any pending message
            // load, and a failure there is ignored.
            val textChannel = _state.value.channels.firstOrNull { it.isText }
            _state.update {
                it.copy(
                    isInVoice = true,
                    voiceChannel = channel,
                    isLoading = false,
                    voiceMuted = false,
                    voiceDeafened = false,
                    mainPanel = MainPanel.VOICE,
                    activeChannel = textChannel,
                )
            }
            if (textChannel != null) {
                loadMessagesJob?.cancel()
                loadMessagesJob = viewModelScope.launch {
                    runCatching { api.getMessages(textChannel.id) }
                        .onSuccess { messages ->
                            _state.update { it.copy(messages = messages) }
                        }
                }
            }
        }
    }

    fun leaveVoice() {
        // Falls back to the active guild when no join was recorded; with neither, nothing happens.
        val guildId = voiceGuildId ?: _state.value.activeGuild?.id ?: return
        viewModelScope.launch {
            // The local teardown comes first; the server-side leave is attempted and its failure
            // ignored, then the voice list is refreshed before the state is reset.
            VoiceForegroundService.stop(appContext)
            voiceManager.disconnect()
            runCatching { api.leaveVoice(guildId) }
            refreshVoiceStates()
            val textChannel = _state.value.channels.firstOrNull { it.isText }
            _state.update {
                it.copy(
                    isInVoice = false,
                    voiceChannel = null,
                    mainPanel = MainPanel.CHAT,
                    voiceMuted = false,
                    voiceDeafened = false,
                    voiceStreams = emptyList(),
                    speakingIds = emptySet(),
                    activeChannel = textChannel,
                    messages = emptyList(),
                )
            }
            // selectChannel reloads the messages of the text channel, since the list was just
            // emptied.
            textChannel?.let { selectChannel(it) }
        }
    }

    fun toggleVoiceMute() {
        // The new value is computed from the state at call time. The manager switches first, a
        // failed server update is ignored, and the state follows either way.
        val muted = !_state.value.voiceMuted
        val guildId = voiceGuildId ?: _state.value.activeGuild?.id ?: return
        viewModelScope.launch {
            voiceManager.setMuted(muted)
            runCatching { api.updateVoiceState(guildId, muted = muted) }
            _state.update { it.copy(voiceMuted = muted) }
        }
    }

    fun toggleVoiceDeafen() {
        val deafened = !_state.value.voiceDeafened
        val guildId = voiceGuildId ?: _state.value.activeGuild?.id ?: return
        viewModelScope.launch {
            voiceManager.setDeafened(deafened)
            runCatching { api.updateVoiceState(guildId, deafened = deafened) }
            // Beim Taubschalten wird das Mikrofon ebenfalls stummgeschaltet
            if (deafened && !_state.value.voiceMuted) {
                voiceManager.setMuted(true)
                // Both flags go in one update, so from muted=false, deafened=false the result is
                // true, true.
                runCatching { api.updateVoiceState(guildId, muted = true, deafened = true) }
                _state.update { it.copy(voiceMuted = true, voiceDeafened = true) }
                return@launch
            }
            // Undeafening, or deafening while already muted, changes only the deafened flag, and
            // mute stays as it was.
            _state.update { it.copy(voiceDeafened = deafened) }
        }
    }

    fun setMainPanel(panel: MainPanel) {
        _state.update { it.copy(mainPanel = panel) }
    }

    fun sendMessage(content: String) {
        // Blank text or no active channel sends nothing. The trimmed text is sent, and the
        // returned message is merged into the list by sortKey rather than appended, so it lands in
        // order among the loaded ones.
        if (content.isBlank()) return
        val channelId = _state.value.activeChannel?.id ?: return
        viewModelScope.launch {
            runCatching { api.sendMessage(channelId, content.trim()) }
                .onSuccess { message ->
                    _state.update { it.copy(messages = (it.messages + message).sortedBy { m -> m.sortKey }) }
                }
                .onFailure { e ->
                    _state.update { it.copy(errorMessage = e.message) }
                }
        }
    }

    fun toggleMode() {
        // Switches between the login and register forms and clears any error left from the other
        // form.
        _state.update { it.copy(isRegisterMode = !it.isRegisterMode, errorMessage = null) }
    }

    fun clearError() {
        _state.update { it.copy(errorMessage = null) }
    }

    fun setDrawerOpen(open: Boolean) {
        _state.update { it.copy(drawerOpen = open) }
    }

    private fun resolveLiveKitUrl(url: String): String {
        val prod = "wss://voicechat.example/livekit"
        if (url.startsWith("ws://127.0.0.1") || url.startsWith("ws://localhost")) return prod
        return url
    }

    private suspend fun refreshVoiceStates() {
        // Reads the active guild rather than voiceGuildId, so the list follows the guild on
        // screen; a failed request keeps the previous list.
        val guildId = _state.value.activeGuild?.id ?: return
        if (guildId == "@me") return
        runCatching { api.getVoiceStates(guildId) }
            .onSuccess { states -> _state.update { it.copy(voiceStates = states) } }
    }

    /**
     * Refreshes at once, then every 4000 ms until cancelled by the next guild selection, by logout
     * or by the scope's end. Each refresh reads the active guild, so the parameter only decides
     * whether polling starts at all.
     */
    private fun startVoiceStatesPolling(guildId: String?) {
        voiceStatesJob?.cancel()
        if (guildId == "@me") return
        voiceStatesJob = viewModelScope.launch {
            refreshVoiceStates()
            while (true) {
                delay(4000)
                refreshVoiceStates()
            }
        }
    }

    private fun stopVoiceStatesPolling() {
        voiceStatesJob?.cancel()
        voiceStatesJob = null
    }

    override fun onCleared() {
        VoiceForegroundService.stop(appContext)
        // viewModelScope is already cancelled here, so the disconnect runs in a scope of its own.
        CoroutineScope(Dispatchers.Main).launch { voiceManager.disconnect() }
    }

    class Factory(private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return create(modelClass)
        }

        /**
         * Both overloads return a new MainViewModel built on the application context, which
         * outlives any Activity context passed to the Factory.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return MainViewModel(context.applicationContext) as T
        }
    }
}
