/*
 * Gson target for an auth reply: access token and user id.
 */
package de.brilalin.app.data

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("accessToken") val accessToken: String,
    @SerializedName("userId") val userId: String,
)
