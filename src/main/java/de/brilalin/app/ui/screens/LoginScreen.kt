/*
 * Draws the sign-in and registration form. The caller owns the mode, the error text and the
 * loading flag, and receives the typed values through onLogin or onRegister. The fields keep their
 * own text in saveable state, and the column scrolls vertically when the form is taller than the
 * screen. The mode picks which fields, heading and button label appear.
 */
package de.brilalin.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.brilalin.app.ui.theme.accent
import de.brilalin.app.ui.theme.bgPrimary
import de.brilalin.app.ui.theme.dndColor
import de.brilalin.app.ui.theme.textMuted

/** Sign-in with e-mail and password; register mode also asks for a user name. */
@Composable
fun LoginScreen(
    isRegisterMode: Boolean,
    onToggleMode: () -> Unit,
    onLogin: (String, String) -> Unit,
    onRegister: (String, String, String) -> Unit,
    error: String?,
    isLoading: Boolean,
) {
    // rememberSaveable keeps the typed text across rotation and process recreation. The username
    // is remembered even while its field is hidden in login mode, so switching back to register
    // mode shows it again.
    var username by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(bgPrimary)
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Brilalin", color = accent, fontSize = 32.sp, fontWeight = FontWeight.Bold)
        // The heading follows the mode: an account-creation line in register mode and a
        // welcome-back line in login mode.
        Text(if (isRegisterMode) "Konto erstellen" else "Willkommen zurück!", color = textMuted)
        Spacer(Modifier.height(16.dp))
        if (isRegisterMode) {
            OutlinedTextField(
                value = username,
                onValueChange = { username = it },
                label = { Text("Benutzername") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        OutlinedTextField(
            value = email,
            onValueChange = { email = it },
            label = { Text("E-Mail") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            label = { Text("Passwort") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            modifier = Modifier.fillMaxWidth(),
        )
        // The text is shown exactly as the caller passes it; this screen never clears it, so it
        // stays until the caller passes null.
        if (error != null) {
            Text(error, color = dndColor, modifier = Modifier.padding(top = 8.dp))
        }
        Spacer(Modifier.height(16.dp))
        // Login mode hands over only the e-mail and password and ignores any username typed
        // earlier; empty fields are passed as empty strings.
        Button(
            onClick = { if (isRegisterMode) onRegister(username, email, password) else onLogin(email, password) },
            enabled = !isLoading,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                when {
                    // Loading takes precedence over the mode, so the wait text replaces the label
                    // in both modes.
                    isLoading -> "Bitte warten …"
                    isRegisterMode -> "Registrieren"
                    else -> "Anmelden"
                },
                color = Color.White,
            )
        }
        // The toggle only asks the caller to flip isRegisterMode; the typed fields keep their
        // values.
        TextButton(onClick = onToggleMode, enabled = !isLoading) {
            Text(if (isRegisterMode) "Schon ein Konto? Anmelden" else "Noch kein Konto? Registrieren")
        }
    }
}
