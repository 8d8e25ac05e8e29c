// Stand-in for the maker's sign-in SDK (com.oblera.account.webflows): not the real SDK.
// The sign-in screen, built in code: the person enters an e-mail address and signs in, or cancels.
// Either way it opens the client's redirect URI inside this app (code/e-mail or error=cancelled,
// plus the request's state) and closes.
package com.oblera.account.webflows.client

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import java.util.UUID

class StandInLoginActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = (24 * resources.displayMetrics.density).toInt()

        val heading = TextView(this)
        heading.text = "Sign in to ${intent.getStringExtra(EXTRA_ENVIRONMENT) ?: "Oblera"}"
        heading.textSize = 22f
        val note = TextView(this)
        note.text = "Stand-in sign-in screen: no real account service is contacted."
        val email = EditText(this)
        email.hint = "E-mail"
        email.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        email.setText(intent.getStringExtra(EXTRA_EMAIL))
        val signInButton = Button(this)
        signInButton.text = "Sign in"
        signInButton.setOnClickListener { signIn(email) }
        val cancelButton = Button(this)
        cancelButton.text = "Cancel"
        cancelButton.setOnClickListener { redirect("error" to "cancelled") }

        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(padding, padding, padding, padding)
        listOf(heading, note, email, signInButton, cancelButton).forEach { column.addView(it) }
        val root = ScrollView(this)
        root.fitsSystemWindows = true
        root.addView(column)
        setContentView(root)
    }

    private fun signIn(field: EditText) {
        val email = field.text.toString().trim()
        if (!email.contains('@')) {
            field.error = "Enter an e-mail address"
            return
        }
        redirect("code" to UUID.randomUUID().toString(), "email" to email)
    }

    private fun redirect(vararg params: Pair<String, String>) {
        val uri = Uri.parse(intent.getStringExtra(EXTRA_REDIRECT_URI).orEmpty()).buildUpon()
            .appendQueryParameter("state", intent.getStringExtra(EXTRA_STATE).orEmpty())
        params.forEach { (key, value) -> uri.appendQueryParameter(key, value) }
        val response = Intent(Intent.ACTION_VIEW, uri.build()).setPackage(packageName)
        try {
            startActivity(response)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Nothing in this app handles ${response.data}", Toast.LENGTH_LONG).show()
        }
        finish()
    }

    companion object {
        const val EXTRA_ENVIRONMENT = "com.oblera.account.webflows.ENVIRONMENT"
        const val EXTRA_REDIRECT_URI = "com.oblera.account.webflows.REDIRECT_URI"
        const val EXTRA_STATE = "com.oblera.account.webflows.STATE"
        const val EXTRA_EMAIL = "com.oblera.account.webflows.EMAIL"
    }
}
