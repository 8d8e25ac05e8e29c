package com.ixmevo.shared.data.models

/** Body for creating an e-mail account. */
data class CreateUserRequest(
    val email: String,
    val password: String
)
