/*
 * Marker hierarchy: premium via Google Play or web, or non-premium.
 */
package com.ixmevo.shared.data.models

interface SubscriptionType {
    interface Premium : SubscriptionType {
        object GooglePlay : Premium
        object Web : Premium
    }
    object NonPremium : SubscriptionType
}
