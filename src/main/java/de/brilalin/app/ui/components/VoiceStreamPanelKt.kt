/*
 * Shows live video streams as a header with a count, one large focused view and, when there are
 * several streams, a row of clickable thumbnails that move the focus. The focus is a remembered
 * stream id, repaired by an effect each time the stream list changes. Every visible tile hosts its
 * own TextureViewRenderer through AndroidView, prepared by the VoiceManager, attached to the
 * stream's video track on creation and detached and released on disposal. So the focused stream is
 * drawn twice, large and as a thumbnail, each with a separate renderer.
 */
package de.brilalin.app.ui.components

import android.content.Context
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import de.brilalin.app.ui.theme.accent
import de.brilalin.app.ui.theme.bgPrimary
import de.brilalin.app.ui.theme.textMuted
import de.brilalin.app.voice.VoiceManager
import de.brilalin.app.voice.VoiceStreamItem
import io.livekit.android.renderer.TextureViewRenderer

/**
 * The order of streams sets the thumbnail order and the fallback focus; showEmptyState matters
 * only for an empty list, and the header is drawn in both cases.
 */
@Composable
fun VoiceStreamPanel(streams: List<VoiceStreamItem>, voiceManager: VoiceManager, modifier: Modifier = Modifier, showEmptyState: Boolean = false) {

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "STREAMS",
                color = textMuted,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.5.sp
            )
            // With three streams the label reads "3 aktiv"; with none it is left out.
            if (streams.isNotEmpty()) {
                Spacer(Modifier.width(8.dp))
                Text(
                    "${streams.size} aktiv",
                    color = accent,
                    fontSize = 12.sp
                )
            }
        }
        if (streams.isEmpty()) {
            if (showEmptyState) {
                VoiceStreamEmptyState()
            }
            // Column is inline, so this returns from the whole panel; the focus state below is not
            // composed while the list is empty.
            return
        }

        var focusedId by remember { mutableStateOf<String?>(null) }
        // Keep the focus on a stream that still exists, otherwise fall back to the first one
        LaunchedEffect(streams) {
            val current = focusedId
            // A null focus or an id no longer in the list is replaced by the first stream's id.
            if (current == null || streams.none { it.id == current }) {
                focusedId = streams.firstOrNull()?.id
            }
        }
        // The fallback covers the first frame, before the effect has run, and any frame where the
        // focused stream has just gone. For example, with focus on b and the list changing from
        // [a, b, c] to [a, c], a is shown at once and the effect then stores a's id. first()
        // cannot throw because an empty list returned above.
        val focused = streams.firstOrNull { it.id == focusedId } ?: streams.first()

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.Black),
            contentAlignment = Alignment.Center
        ) {
            // Keyed by the focused id, so a new focus builds a renderer for its own track and the
            // old one is released from the track it was attached to.
            key(focused.id) { StreamRenderer(focused, voiceManager) }
            // Overlays the focused stream's label at the bottom left on a translucent black chip
            // over the video.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(8.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color.Black.copy(alpha = 0.7f))
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            ) {
                Text(
                    focused.label,
                    color = Color.White,
                    fontSize = 12.sp
                )
            }
        }

        // Only if multiple streams exist, show the Thumbnail list
        if (streams.size > 1) {
            LazyRow(
                contentPadding = PaddingValues(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Keying items by id keeps each thumbnail's renderer tied to its stream when the
                // list reorders. The tile matching focusedId gets the accent tint, and a tap moves
                // the large view to that stream.
                items(streams, key = { it.id }) { stream ->
                    Column(
                        modifier = Modifier
                            .width(120.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(
                                if (stream.id == focusedId) accent.copy(alpha = 0.25f)
                                else bgPrimary
                            )
                            .clickable { focusedId = stream.id }
                            .padding(4.dp)
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(68.dp)
                                .clip(RoundedCornerShape(6.dp))
                                .background(Color.Black),
                            contentAlignment = Alignment.Center
                        ) {
                            // Each thumbnail has its own renderer, even for the stream already
                            // shown large.
                            StreamRenderer(stream, voiceManager)
                        }
                        Text(
                            stream.participantName,
                            color = textMuted,
                            fontSize = 10.sp,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}

/**
 * The track is bound only in the factory, which runs once per call site, so each call site must
 * stay tied to one stream. The large view does this with key() and the thumbnails with the item
 * key.
 */
@Composable
private fun StreamRenderer(stream: VoiceStreamItem, voiceManager: VoiceManager) {
    AndroidView(
        factory = { ctx: Context ->
            TextureViewRenderer(ctx).also { renderer ->
                voiceManager.initRenderer(renderer)
                // The renderer is prepared by the VoiceManager before it is attached, and
                // onRelease detaches it from the same track before releasing it.
                stream.videoTrack.addRenderer(renderer)
            }
        },
        modifier = Modifier.fillMaxSize(),
        onRelease = { renderer ->
            stream.videoTrack.removeRenderer(renderer)
            renderer.release()
        }
    )
}
