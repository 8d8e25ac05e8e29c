package com.ixmevo.shared.data.models

/** Body of the e-mail sign-in form. */
data class LoginFormRequest(
    val email: String,
    val password: String
)
