/*
 * Models a user's subscription as non-premium or premium, with premium split into Google Play and
 * web.
 */
package com.ixmevo.subscription

sealed interface SubscriptionType {
    object NonPremium : SubscriptionType

    sealed interface Premium : SubscriptionType {
        object GooglePlay : Premium
        object Web : Premium
    }
}
