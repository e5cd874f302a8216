/*
 * Gson model of a user account, with optional contact and avatar fields and a status that defaults
 * to offline.
 */
package de.brilalin.app.data

import com.google.gson.annotations.SerializedName

data class User(
    val id: String,
    val username: String,
    val discriminator: String,
    val email: String? = null,
    @SerializedName("avatarUrl") val avatarUrl: String? = null,
    val avatar: String? = null,
    val status: String = "offline",
    val isAdmin: Boolean = false,
)
