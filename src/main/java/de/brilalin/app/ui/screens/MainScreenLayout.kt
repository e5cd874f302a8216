/*
 * Lays out the signed-in screen and the pieces it is built from. MainScreen keeps only two pieces
 * of local state, the drawer state and the snackbar host. Everything else (lists, selections,
 * voice flags, the active panel) comes in as parameters, and every change goes back out through
 * the on… callbacks. MainScreen builds NavigationDrawerLambda, MainScreenContent,
 * MainPanelContent, SnackbarHostContent and MainBodyContent from its arguments and runs them on
 * the current composer. The internal functions below take a Composer and flag arguments and draw
 * the drawer list, channel rows, voice members, chat pane, empty state, voice bar and voice panel
 * through the compose helper.
 */
package de.brilalin.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Button
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.brilalin.app.data.Channel
import de.brilalin.app.data.Guild
import de.brilalin.app.data.MainPanel
import de.brilalin.app.data.Message
import de.brilalin.app.data.User
import de.brilalin.app.data.VoiceState
import de.brilalin.app.ui.components.ItemMapper
import de.brilalin.app.ui.components.VoiceStreamPanel
import de.brilalin.app.ui.theme.accent
import de.brilalin.app.ui.theme.bgPrimary
import de.brilalin.app.ui.theme.bgSecondary
import de.brilalin.app.ui.theme.dndColor
import de.brilalin.app.ui.theme.textMuted
import de.brilalin.app.voice.VoiceManager
import de.brilalin.app.voice.VoiceStreamItem

/**
 * Singletons names the holder of the fixed content lambdas that several buttons and list headers
 * below use as their content.
 */
private typealias Singletons = `ComposableSingletons$MainScreenKt`

/**
 * The signed-in screen: a navigation drawer kept in step with [drawerOpen], and a scaffold whose
 * top bar, panel switcher with voice bar, snackbar host and body are the compiled screen classes.
 */
@Composable
fun MainScreen(
    user: User,
    guilds: List<Guild>,
    activeGuild: Guild?,
    channels: List<Channel>,
    activeChannel: Channel?,
    messages: List<Message>,
    isLoading: Boolean,
    error: String?,
    drawerOpen: Boolean,
    isInVoice: Boolean,
    voiceChannel: Channel?,
    voiceMuted: Boolean,
    voiceDeafened: Boolean,
    voiceStreams: List<VoiceStreamItem>,
    voiceStates: List<VoiceState>,
    speakingUserIds: Set<String>,
    mainPanel: MainPanel,
    voiceManager: VoiceManager,
    onDrawerOpenChange: (Boolean) -> Unit,
    onSelectGuild: (Guild) -> Unit,
    onSelectChannel: (Channel) -> Unit,
    onJoinVoice: (Channel) -> Unit,
    onToggleVoiceMute: () -> Unit,
    onLeaveVoice: () -> Unit,
    onToggleVoiceDeafen: () -> Unit,
    onSetMainPanel: (MainPanel) -> Unit,
    onSendMessage: (String) -> Unit,
    onLogout: () -> Unit,
    onClearError: () -> Unit,
) {
    // The drawer starts Closed, and the effect below then moves it to whatever drawerOpen says.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // The effect is keyed on drawerOpen, so each change of the flag restarts it. open and close
    // are suspending animations, and a new value cancels one that is still running.
    LaunchedEffect(drawerOpen) {
        if (drawerOpen) drawerState.open() else drawerState.close()
    }
    // A drawer closed by a gesture reports back, so AppState.drawerOpen stays in step.
    LaunchedEffect(drawerState) { observeDrawerOpen(drawerState, onDrawerOpenChange) }

    // remember keeps a single host for the life of this screen, so a snackbar that is showing
    // survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // The effect is keyed on error, so a new message restarts it and cancels any snackbar still on
    // screen. showSnackbar suspends until the snackbar is dismissed or times out, so onClearError
    // runs only after the message has been shown. Clearing sets error to null, which restarts the
    // effect, and then the effect does nothing.
    LaunchedEffect(error) {
        if (error != null) {
            snackbarHostState.showSnackbar(error)
            onClearError()
        }
    }

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet(drawerContainerColor = bgSecondary) {
                // The drawer body is a NavigationDrawerLambda built from the arguments and called
                // like a composable function, with the current composer and flag 0.
                NavigationDrawerLambda(
                    user, guilds, activeGuild, channels, activeChannel, isInVoice, voiceChannel, voiceStates,
                    speakingUserIds, isLoading, onSelectGuild, onSelectChannel, onJoinVoice, onLogout, onDrawerOpenChange,
                )(currentComposer, 0)
            }
        },
    ) {
        // The top slot stacks MainScreenContent above MainPanelContent in one Column, so the
        // padding the scaffold passes to the body covers their combined height.
        Scaffold(
            topBar = {
                Column {
                    MainScreenContent(activeGuild, activeChannel, isInVoice, voiceChannel, onDrawerOpenChange)(currentComposer, 0)
                    MainPanelContent(
                        isInVoice, voiceChannel, mainPanel, voiceMuted, voiceDeafened, onToggleVoiceMute,
                        onToggleVoiceDeafen, onLeaveVoice, onSetMainPanel,
                    )(currentComposer, 0)
                }
            },
            snackbarHost = SnackbarHostContent(snackbarHostState) as @Composable () -> Unit,
            containerColor = bgPrimary,
            content = MainBodyContent(
                isInVoice, voiceChannel, mainPanel, voiceStates, speakingUserIds, user, voiceStreams, voiceManager,
                activeChannel, messages, isLoading, onSendMessage, onDrawerOpenChange,
            ) as @Composable (PaddingValues) -> Unit,
        )
    }
}

// The composables below are called by the compiled screen classes with the composer and change
// flags passed by hand; each runs an ordinary composable on that composer.

@Suppress("UNCHECKED_CAST")
private fun Composer.compose(content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(this, 0)

/**
 * Kotlin's uppercase() ignores the device locale, so a heading comes out the same in every
 * language setting.
 */
@Composable
internal fun SectionLabel(text: String) {
    Text(
        text.uppercase(),
        color = textMuted,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp),
    )
}

/**
 * Builds the drawer: a user line with a close button, then one lazy list holding a DM entry, the
 * guilds and the given channels split into text and voice sections, then a logout button under the
 * list. All keyed items share one key space, so guild, text-channel and voice-channel ids must not
 * collide.
 */
internal fun NavigationDrawerContent(
    user: User?,
    guilds: List<Guild>,
    activeGuild: Guild?,
    channels: List<Channel>,
    activeChannel: Channel?,
    isInVoice: Boolean,
    voiceChannel: Channel?,
    voiceStates: List<VoiceState>,
    speakingUserIds: Set<String>,
    isLoading: Boolean,
    onGuildSelect: (Guild) -> Unit,
    onChannelSelect: (Channel) -> Unit,
    onVoiceJoin: (Channel) -> Unit,
    onLogout: () -> Unit,
    onClose: () -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = composer.compose {
    // These filters decide placement: a channel appears in the text section, the voice section,
    // both or neither, depending on isText and isVoice.
    val textChannels = channels.filter { it.isText }
    val voiceChannels = channels.filter { it.isVoice }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // A null user gives an empty line; otherwise the user name and discriminator are
            // joined with '#', for example mara#0001.
            Text(
                user?.let { "${it.username}#${it.discriminator}" } ?: "",
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(1f),
            )
            IconButton(onClick = onClose, content = Singletons.`lambda$_786323689`)
        }
        // weight(1f) gives the list all the height left over after the header row and the logout
        // button, so the logout button stays at the bottom while the list scrolls.
        LazyColumn(Modifier.weight(1f)) {
            // The DM entry always comes first and has no key.
            item(content = DmGuildListItem(activeGuild, onGuildSelect) as @Composable LazyItemScope.() -> Unit)
            // Guilds are keyed by id through GuildItemKey, with GuildContentType for content types
            // and GuildItemContent for the rows; the casts fit those objects to the parameter
            // types of items().
            items(
                guilds.size,
                GuildItemKey({ it.id }, guilds),
                GuildContentType(NoItemKey, guilds),
                GuildItemContent(guilds, activeGuild, onGuildSelect) as @Composable LazyItemScope.(Int) -> Unit,
            )
            // The empty-channel notice appears only when loading is over, so it does not show
            // while channels are still arriving.
            if (channels.isEmpty() && !isLoading) {
                item(content = EmptyChannelMessage(activeGuild) as @Composable LazyItemScope.() -> Unit)
            }
            // Each section header is added only when its section has channels.
            if (textChannels.isNotEmpty()) {
                item(content = Singletons.`lambda$_991692163`)
                items(
                    textChannels.size,
                    ItemKeyLambda({ (it as Channel).id }, textChannels) as (Int) -> Any,
                    ChannelContentType(NoContentType, textChannels),
                    ChannelItemContent(textChannels, activeChannel, onChannelSelect, onClose) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            if (voiceChannels.isNotEmpty()) {
                item(content = Singletons.`lambda$1486039284`)
                // Voice channels are added one item each, keyed by channel id. Each item is built
                // by ChannelMembersItem from that channel and the current voice state.
                voiceChannels.forEach { channel ->
                    item(
                        key = channel.id,
                        content = ChannelMembersItem(
                            channel, isInVoice, voiceChannel, voiceStates, onVoiceJoin, onClose, speakingUserIds,
                        ) as @Composable LazyItemScope.() -> Unit,
                    )
                }
            }
        }
        TextButton(onClick = onLogout, modifier = Modifier.fillMaxWidth(), content = Singletons.`lambda$_300514349`)
    }
}

/**
 * A guild row with a 36 dp circle holding the abbreviation, then the title on one line. Being
 * selected changes the row background, the circle colour and the title colour.
 */
internal fun GuildListItem(
    title: String,
    abbreviation: String,
    selected: Boolean,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
) = composer.compose {
    // clickable comes before the padding, so the whole padded row is the touch target.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .background(if (selected) bgPrimary else Color.Transparent)
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier.size(36.dp).clip(CircleShape).background(if (selected) accent else bgPrimary),
            contentAlignment = Alignment.Center,
        ) {
            Text(abbreviation, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        }
        Spacer(Modifier.width(12.dp))
        Text(title, color = if (selected) Color.White else textMuted, maxLines = 1)
    }
}

/**
 * A channel row; a voiceCount above zero adds a count at the end, and zero or less shows nothing.
 */
internal fun ChannelRow(
    channel: Channel,
    selected: Boolean,
    voiceCount: Int,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = composer.compose {
    // The modifiers apply in order: outer padding, clip, background, clickable, inner padding. The
    // rounded highlight and touch area are inset 8 dp from the sides, and because of the clip the
    // ripple stays inside the rounded corners.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 1.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(if (selected) bgPrimary else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Voice channels get a fixed symbol; every other channel gets '#'.
        Text(if (channel.isVoice) "\uD83D\uDD0A" else "#", color = textMuted)
        Spacer(Modifier.width(8.dp))
        // weight(1f) lets the name take the width that is left, which keeps the count at the right
        // edge.
        Text(
            channel.displayName,
            color = if (selected) Color.White else textMuted,
            maxLines = 1,
            modifier = Modifier.weight(1f),
        )
        if (voiceCount > 0) Text("$voiceCount", color = textMuted, fontSize = 12.sp)
    }
}

/**
 * One member of a voice channel. The speaking and muted tags are independent here;
 * VoicePanelContent passes speaking as false for a muted user, so from that caller the two tags
 * never show together.
 */
internal fun VoiceMemberRow(
    name: String,
    speaking: Boolean,
    muted: Boolean,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = composer.compose {
    // The caller's modifier is applied first, so its padding sits outside fillMaxWidth.
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(8.dp).clip(CircleShape).background(if (speaking) Color(0xFF23A55A) else textMuted))
        Spacer(Modifier.width(8.dp))
        Text(name, color = if (speaking) Color.White else textMuted, fontSize = 14.sp, modifier = Modifier.weight(1f))
        if (speaking) Text("spricht", color = Color(0xFF23A55A), fontSize = 12.sp)
        if (muted) Text(" stumm", color = dndColor, fontSize = 12.sp)
    }
}

/**
 * A message: the author's name, or 'Unbekannt' when author is null, beside displayTime, with
 * displayContent below.
 */
internal fun MessageItem(message: Message, composer: Composer, changed: Int) = composer.compose {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(message.author?.username ?: "Unbekannt", color = Color.White, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.width(8.dp))
            Text(message.displayTime, color = textMuted, fontSize = 11.sp)
        }
        Text(message.displayContent, color = Color(0xFFDBDEE1))
    }
}

/**
 * The chat pane for one channel: a lazy list of messages that follows the newest one, and an input
 * row under it.
 */
internal fun ChatContent(
    channel: Channel,
    messages: List<Message>,
    isLoading: Boolean,
    onSendMessage: (String) -> Unit,
    modifier: Modifier?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = composer.compose {
    // The state is keyed by channel.id, so switching channels resets the field to empty; a draft
    // is not kept for the channel that was left.
    var input by rememberSaveable(channel.id) { mutableStateOf("") }
    val listState = rememberLazyListState()
    // The newest message is the last: keep it in view as messages arrive.
    LaunchedEffect(messages.size) {
        // The effect is keyed on the size only, so replacing the list with another of the same
        // length does not scroll; scrollToItem jumps without animation.
        if (messages.isNotEmpty()) listState.scrollToItem(messages.lastIndex)
    }
    // A null modifier falls back to an empty Modifier.
    Column((modifier ?: Modifier).fillMaxSize()) {
        // The loading note appears only while no messages are present, so a reload of a filled
        // list keeps the list and shows no note.
        if (isLoading && messages.isEmpty()) {
            Text("Nachrichten werden geladen …", color = textMuted, modifier = Modifier.padding(16.dp))
        }
        LazyColumn(Modifier.weight(1f).fillMaxWidth(), state = listState) {
            // Items are keyed by message id, so ids must be unique within the list.
            items(
                messages.size,
                ItemKeyLambda({ (it as Message).id }, messages) as (Int) -> Any,
                ItemContentTypeLambda(DefaultItemKey, messages),
                ChatMessageItemContent(messages) as @Composable LazyItemScope.(Int) -> Unit,
            )
        }
        Row(Modifier.fillMaxWidth().background(bgSecondary), verticalAlignment = Alignment.CenterVertically) {
            TextField(
                value = input,
                onValueChange = { input = it },
                placeholder = { Text("Nachricht an #${channel.displayName}") },
                modifier = Modifier.weight(1f),
            )
            // The field is cleared right after the text is handed over, because onSendMessage
            // returns nothing to wait for.
            IconButton(onClick = {
                onSendMessage(input)
                input = ""
            }) {
                Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Senden", tint = accent)
            }
        }
    }
}

/**
 * Shown when no channel is open. It names the voice channel only when isInVoice is true and a name
 * is given; a null name falls back to the prompt to pick a channel. The button calls onOpenDrawer.
 */
internal fun EmptyState(
    isInVoice: Boolean,
    voiceChannelName: String?,
    onOpenDrawer: () -> Unit,
    composer: Composer,
    changed: Int,
) = composer.compose {
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            if (isInVoice && voiceChannelName != null) "Verbunden mit $voiceChannelName" else "Wähle einen Kanal aus",
            color = textMuted,
        )
        Spacer(Modifier.height(12.dp))
        Button(onClick = onOpenDrawer, content = Singletons.`lambda$2136566356`)
    }
}

/**
 * The bar shown while connected to voice: the channel name, mute and deafen chips whose selected
 * state mirrors the flags, and a leave button. The chips only report clicks; the caller flips the
 * flags and passes them back.
 */
internal fun VoiceBar(
    channelName: String,
    muted: Boolean,
    deafened: Boolean,
    onMuteToggle: () -> Unit,
    onDeafenToggle: () -> Unit,
    onLeave: () -> Unit,
    composer: Composer,
    changed: Int,
) = composer.compose {
    Row(
        Modifier.fillMaxWidth().background(bgSecondary).padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // weight(1f) with a single line lets a long channel name give up width first, so the chips
        // and the button keep their room.
        Text("\uD83D\uDD0A $channelName", color = Color.White, maxLines = 1, modifier = Modifier.weight(1f))
        FilterChip(selected = muted, onClick = onMuteToggle, label = { Text("Stumm") })
        FilterChip(selected = deafened, onClick = onDeafenToggle, label = { Text("Taub") })
        TextButton(onClick = onLeave, content = Singletons.`lambda$659341980`)
    }
}

/**
 * The voice panel: the channel heading, a participant count, the member list, then the stream
 * panel with its empty state turned on.
 */
internal fun VoicePanelContent(
    voiceChannel: Channel,
    participants: List<VoiceState>,
    speakingUserIds: Set<String>,
    currentUserId: String,
    streams: List<VoiceStreamItem>,
    voiceManager: VoiceManager,
    composer: Composer,
    changed: Int,
) = composer.compose {
    Column(Modifier.fillMaxSize()) {
        Text(
            "\uD83D\uDD0A ${voiceChannel.displayName}",
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(start = 16.dp, top = 12.dp),
        )
        // The count includes every VoiceState given, so the caller decides whose states are
        // listed.
        Text("${participants.size} verbunden", color = textMuted, fontSize = 12.sp, modifier = Modifier.padding(start = 16.dp))
        LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(16.dp)) {
            // Keys come from ItemMapper(0) and must be unique among the participants.
            items(participants, key = ItemMapper(0) as (VoiceState) -> Any) { state ->
                val name = state.username ?: "Nutzer"
                // A null username falls back to 'Nutzer', and the current user gets ' (du)'
                // appended, for example 'mara (du)'. A self-muted user is never marked as
                // speaking, even when their id is in speakingUserIds.
                VoiceMemberRow(
                    if (state.userId == currentUserId) "$name (du)" else name,
                    !state.selfMute && state.userId in speakingUserIds,
                    state.selfMute,
                    Modifier.padding(vertical = 4.dp),
                    currentComposer,
                    0,
                    0,
                )
            }
        }
        // The streams and the voice manager go to VoiceStreamPanel with showEmptyState set to
        // true.
        VoiceStreamPanel(streams, voiceManager, showEmptyState = true)
    }
}
