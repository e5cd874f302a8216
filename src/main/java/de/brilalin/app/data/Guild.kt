/*
 * Gson model of a guild: id, name, optional icon URL and owner id.
 */
package de.brilalin.app.data

import com.google.gson.annotations.SerializedName

data class Guild(
    val id: String,
    val name: String,
    @SerializedName("iconUrl") val iconUrl: String? = null,
    @SerializedName("ownerId") val ownerId: String = "",
)
