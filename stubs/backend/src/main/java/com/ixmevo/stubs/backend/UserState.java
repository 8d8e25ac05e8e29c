// Stand-in for the app's backend (…/mobile/api/): not the real server. What the server remembers
// about one signed-in user, in memory only (lost when the server stops).
package com.ixmevo.stubs.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class UserState {
    final String id;
    final boolean obleraToken;
    String email;
    int region = 1;
    boolean forbidden;
    final Set<String> subscriptions = new LinkedHashSet<>();
    final Map<Long, Long> followed = new LinkedHashMap<>();   // podcast id -> time followed (ms)
    final Set<Long> notifications = new HashSet<>();
    final Map<Long, Long> saved = new LinkedHashMap<>();      // episode id -> time added (ms)
    final Map<Long, Long> progress = new HashMap<>();         // episode id -> seconds listened
    final Set<Long> completed = new HashSet<>();
    final List<Long> queue = new ArrayList<>();
    long queueCurrent = -1;
    int queueVersion;
    String activeDevice;
    boolean rated;
    int giftsUsed;
    final List<Object> giftEvents = new ArrayList<>();
    final Map<String, String> registrations = new HashMap<>(); // registration id -> push handle
    final Map<String, Object> registrationTags = new HashMap<>();
    Object attributes;
    final List<Map<String, Object>> migrationRecords = new ArrayList<>();
    boolean migrated;

    UserState(String id, boolean obleraToken) {
        this.id = id;
        this.obleraToken = obleraToken;
    }

    boolean hasAccess() { return !subscriptions.isEmpty(); }

    boolean started(long episodeId) { return progress.getOrDefault(episodeId, 0L) > 0; }

    boolean inProgress(long episodeId) { return started(episodeId) && !completed.contains(episodeId); }

    /** LoginType ids: 0 own account; 4/5/6 Oblera SE/FI/NO, by the region the app sends. */
    int loginType() { return obleraToken ? 3 + region : 0; }

    boolean isOblera() { return obleraToken; }

    /** SubscriptionPlatform ids: 0 Adyen, 2 Google; null without a subscription. */
    Integer subscriptionPlatform() {
        if (subscriptions.contains("google")) return 2;
        if (subscriptions.contains("adyen")) return 0;
        return null;
    }

    String queueHash() { return queueVersion + "-" + Integer.toHexString(queue.hashCode()); }
}
