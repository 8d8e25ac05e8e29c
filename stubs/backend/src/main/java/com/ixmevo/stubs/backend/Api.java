// Stand-in for the app's backend (…/mobile/api/): not the real server. Routes the endpoints of
// com.ixmevo.shared.data.IxmevoServiceAuthorized and builds every answer from the data file (Catalog)
// and the per-user state (UserState); JSON names follow the app's Gson models.
package com.ixmevo.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.ixmevo.stubs.backend.Catalog.Audiobook;
import com.ixmevo.stubs.backend.Catalog.Episode;
import com.ixmevo.stubs.backend.Catalog.HomeSpec;
import com.ixmevo.stubs.backend.Catalog.Podcast;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

final class Api {
    record Reply(int status, String type, byte[] body) {
        static Reply empty(int status) { return new Reply(status, null, new byte[0]); }
    }

    private interface Handler { Object run(Req r); }

    private record Route(String method, Pattern path, boolean user, Handler handler) {}

    /** One request: path groups, query (repeated keys kept), headers, body, origin for own URLs, user. */
    private static final class Req {
        Matcher path;
        Map<String, List<String>> query = new HashMap<>();
        Headers headers;
        String body;
        String origin;
        UserState user;

        String p(int i) { return path.group(i); }
        long id(int i) { return Long.parseLong(path.group(i)); }
        String q(String k) { List<String> v = query.get(k); return v == null || v.isEmpty() ? null : v.get(0); }
        int qi(String k, int d) { try { return Integer.parseInt(q(k)); } catch (RuntimeException e) { return d; } }
        boolean qb(String k) { return "true".equalsIgnoreCase(q(k)); }
        String h(String k) { return headers.getFirst(k); }
        JsonObject json() {
            JsonElement e = body == null || body.isBlank() ? null : JsonParser.parseString(body);
            if (e == null || !e.isJsonObject()) throw new JsonParseException("JSON object body expected");
            return e.getAsJsonObject();
        }
    }

    private static final class HttpError extends RuntimeException {
        final int status;
        HttpError(int status) { super(null, null, false, false); this.status = status; }
    }

    final Catalog cat;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, UserState> users = new HashMap<>();
    private final Set<String> accounts = new HashSet<>();

    Api(Catalog cat) {
        this.cat = cat;
        // Content: readable without a user; per-user flags filled in when one is signed in.
        on("GET", "v2/cms/home-screen", false, this::home);
        on("GET", "v2/podcasts/categories", false, r -> cat.data.categories().stream().map(c -> category(r, c)).toList());
        on("GET", "v2/podcasts/search", false, this::podcastSearch);
        on("GET", "v2/podcasts/slug/([^/]+)", false, r -> podcast(r, found(cat.podcastBySlug(r.p(1)))));
        on("GET", "v2/podcasts/slug-with-autoimport/([^/]+)", false, r -> podcast(r, found(cat.podcastBySlug(r.p(1)))));
        on("GET", "v2/podcasts/(\\d+)", false, r -> podcast(r, found(cat.podcast(r.id(1)))));
        on("GET", "v2/episodes/list-of-episodes-by-ids", false, this::episodesByIds);
        on("GET", "v2/episodes/podcast/(\\d+)", false, this::podcastEpisodes);
        on("GET", "v2/episodes/(\\d+)", false, r -> episode(r, found(cat.episode(r.id(1)))));
        on("GET", "v4/search/all", false, this::searchAll);
        on("GET", "v3/search/podcasts", false, r -> obj("podcasts", podcastHits(r).map(p -> podcastHit(r, p)).toList()));
        on("GET", "v3/search/episodes", false, r -> obj("episodes", episodeHits(r).map(e -> episodeHit(r, e)).toList()));
        on("GET", "v1/search/audiobooks", false, r -> obj("audiobooks", audiobookHits(r).map(a -> audiobook(r, a)).toList()));
        on("GET", "v2/packages", false, this::subscriptionPackage);
        on("GET", "v2/features", false, r -> cat.data.features());
        on("GET", "v3/device-feature-flags", false, r -> cat.data.deviceFeatureFlags());
        on("GET", "v2/discovery/oblera", false,
                r -> obj("sweden", privacy(r, "se"), "norway", privacy(r, "no"), "finland", privacy(r, "fi")));
        on("POST", "v2/user/login", false, this::login);
        on("POST", "v2/user", false, this::createAccount);
        // Library: followed podcasts, saved list, feeds, completion.
        on("GET", "v2/podcasts/mypodcasts", true, this::myPodcasts);
        on("POST", "v2/podcasts/bookmarks/(\\d+)", true, r -> follow(r, r.id(1), true));
        on("DELETE", "v2/podcasts/bookmarks/(\\d+)", true, r -> follow(r, r.id(1), false));
        on("POST", "v2/podcasts/bookmarks", true, this::customize);
        on("GET", "v2/podcasts/package", true, r -> premiumPodcasts().map(p -> customization(r, p)).toList());
        on("POST", "v2/podcasts/subscription", true, this::subscribe);
        on("GET", "v2/episodes/feed", true, this::feed);
        on("GET", "v2/episodes/continue", true, r -> page(r, sortReleased(r, continueList(r.user)), 10));
        on("GET", "v2/episodes/unplayed", true, r -> page(r, followedEpisodes(r.user)
                .filter(e -> !r.user.started(e.id()) && !r.user.completed.contains(e.id())).toList(), 10)
                .stream().map(e -> episode(r, e)).toList());
        on("PATCH", "v2/episodes/completed", true, r -> complete(r, bodyPodcast(r).episodes(), true));
        on("PATCH", "v2/episodes/uncompleted", true, r -> complete(r, bodyPodcast(r).episodes(), false));
        on("PATCH", "v2/episodes/(\\d+)/completed", true, r -> complete(r, List.of(found(cat.episode(r.id(1)))), true));
        on("PATCH", "v2/episodes/(\\d+)/uncompleted", true, r -> complete(r, List.of(found(cat.episode(r.id(1)))), false));
        on("GET", "v2/playlist/saved-list", true, this::savedList);
        on("POST", "v2/playlist/saved-list/(\\d+)", true, r -> save(r, true));
        on("DELETE", "v2/playlist/saved-list/(\\d+)", true, r -> save(r, false));
        // Playback: audio URLs, device session, progress, queue.
        on("GET", "v1/episodes/(\\d+)/stream-info", true, r -> streamInfo(r, true));
        on("GET", "v1/episodes/(\\d+)/download-info", true, r -> streamInfo(r, false));
        on("POST", "v1/session/activate", true, this::activate);
        on("POST", "v3/episodes/player-update", true, this::playerUpdate);
        on("GET", "v1/queue", true, r -> obj("episodesInQueue", r.user.queue.stream().map(cat::episode)
                .filter(Objects::nonNull).map(e -> episode(r, e)).toList(), "queueHash", r.user.queueHash()));
        on("PUT", "v1/queue", true, this::putQueue);
        on("DELETE", "v1/queue", true, r -> { setQueue(r.user, List.of(), -1); return null; });
        // Account: user, settings, subscriptions, push, review, gifts, migration.
        on("GET", "v2/user", true, r -> r.user.forbidden ? Reply.empty(403) : user(r));
        on("GET", "v4/user", true, this::userV4);
        on("GET", "v1/user/settings", true, r -> obj("loginType", r.user.loginType(), "email", r.user.email,
                "subscriptionName", r.user.hasAccess() ? cat.data.subscriptionPackage().title() : "",
                "hasPremiumAccess", r.user.hasAccess()));
        on("POST", "v2/user/attributes", true, r -> { r.user.attributes = gson.fromJson(r.json(), Map.class); return null; });
        on("GET", "v2/subscriptions", true, this::subscriptions);
        on("POST", "v2/register", true, this::register);
        on("POST", "v2/register/updatetags", true, this::updateTags);
        on("GET", "v2/review-prompt", true, r -> Reply.empty(r.user.rated ? 204 : 200));
        on("POST", "v2/review-prompt", true, r -> { r.user.rated = true; return null; });
        on("GET", "v2/gift/quotas", true, r -> obj("userGiftsRemaining", giftsLeft(r.user), "configuredQuota", cat.data.giftQuota()));
        on("POST", "v2/gift/link", true, this::giftLink);
        on("POST", "v2/gift/tracking-event", true, r -> { r.user.giftEvents.add(gson.fromJson(r.json(), Map.class)); return null; });
        on("GET", "v3/user/migration-prompt", true, this::migrationConfig);
        on("PATCH", "v3/user/create-migration-prompt-history-record", true, this::createMigrationRecord);
        on("PATCH", "v3/user/user-accepted-migration-prompt/([^/]+)", true, r -> { record(r).put("accepted", true); return null; });
        on("PATCH", "v3/user/user-cancelled-migration-prompt/([^/]+)", true, r -> { record(r).put("cancelled", true); return null; });
        on("GET", "v3/user/migration-prompt-history-record/([^/]+)", true, this::record);
        on("GET", "v3/user/migrate/([^/]+)", true, r -> { record(r).put("finished", true); r.user.migrated = true; return null; });
        on("GET", "v2/user/unmigrate/([^/]+)/([^/]+)", true, r -> { found(users.get(r.p(1))).migrated = false; return null; });
    }

    private void on(String method, String path, boolean user, Handler h) {
        routes.add(new Route(method, Pattern.compile(path), user, h));
    }

    synchronized Reply handle(String method, String path, String rawQuery, Headers headers, String body, String origin) {
        Req r = new Req();
        r.headers = headers;
        r.body = body;
        r.origin = origin;
        if (rawQuery != null) for (String kv : rawQuery.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = decode(eq < 0 ? kv : kv.substring(0, eq)), v = eq < 0 ? "" : decode(kv.substring(eq + 1));
            r.query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path().matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method().equals(method)) continue;
            r.path = m;
            r.user = user(headers);
            if (route.user() && r.user == null) return Reply.empty(401);
            try {
                Object out = route.handler().run(r);
                if (out instanceof Reply reply) return reply;
                if (out == null) return Reply.empty(200);
                return new Reply(200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            } catch (HttpError e) {
                return Reply.empty(e.status);
            } catch (JsonParseException | IllegalStateException | NullPointerException | NumberFormatException
                     | UnsupportedOperationException e) {
                return Reply.empty(400);
            }
        }
        return Reply.empty(pathKnown ? 405 : 404);
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static <T> T found(T value) {
        if (value == null) throw new HttpError(404);
        return value;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- users and sign-in ----

    /** Bearer token: a JWT's "oid" claim names the user, any other token is the user id itself. */
    private UserState user(Headers headers) {
        String auth = headers.getFirst("Authorization");
        if (auth == null) return null;
        String token = auth.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        if (token.isEmpty()) return null;
        String id = token, email = null;
        String[] parts = token.split("\\.", -1);
        if (parts.length == 3) {
            try {
                JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                if (claims.has("oid")) id = claims.get("oid").getAsString();
                if (claims.has("email")) email = claims.get("email").getAsString();
            } catch (RuntimeException notJwt) {
                // not a JWT: the token string is the user id
            }
        }
        boolean oblera = id.equals(token) && token.startsWith("oblera.");
        String mail = email;
        UserState u = users.computeIfAbsent(id, k -> newUser(k, oblera, mail));
        String region = headers.getFirst("X-Region");
        if (region != null) u.region = switch (region.toUpperCase(Locale.ROOT)) {
            case "FI" -> 2;
            case "NO" -> 3;
            default -> 1;
        };
        return u;
    }

    private UserState newUser(String id, boolean oblera, String email) {
        UserState u = new UserState(id, oblera);
        Catalog.User data = cat.userData(id, email);
        u.email = email != null ? email : data != null && data.email() != null ? data.email()
                : "listener-" + Integer.toHexString(id.hashCode()) + "@example.com";
        if (data != null) {
            if (data.subscriptions() != null) u.subscriptions.addAll(data.subscriptions());
            u.forbidden = data.forbidden();
        }
        return u;
    }

    private static String text(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && o.get(k).isJsonPrimitive()) return o.get(k).getAsString();
        return null;
    }

    /** Any e-mail with a non-empty password signs in; the token is an unsigned JWT valid one hour. */
    private Object login(Req r) {
        JsonObject o = r.json();
        String email = text(o, "email", "Email", "username", "userName"), password = text(o, "password", "Password");
        if (email == null || email.isBlank() || password == null || password.isEmpty()) {
            return new Reply(400, "application/json", "{\"error\":\"invalid_grant\"}".getBytes(StandardCharsets.UTF_8));
        }
        String mail = email.trim();
        String oid = UUID.nameUUIDFromBytes(("user:" + mail.toLowerCase(Locale.ROOT)).getBytes(StandardCharsets.UTF_8)).toString();
        long now = System.currentTimeMillis() / 1000;
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String token = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(gson.toJson(obj("oid", oid, "sub", oid, "email", mail, "iat", now, "exp", now + 3600))
                .getBytes(StandardCharsets.UTF_8)) + ".";
        return obj("access_token", token, "refresh_token", "refresh." + UUID.randomUUID(), "id_token", token,
                "expires_in", 3600, "token_type", "Bearer");
    }

    private Object createAccount(Req r) {
        JsonObject o = r.json();
        String email = text(o, "email", "Email"), password = text(o, "password", "Password");
        if (email == null || email.isBlank() || password == null || password.isEmpty()) return Reply.empty(400);
        return accounts.add(email.trim().toLowerCase(Locale.ROOT)) ? null : Reply.empty(409);
    }

    private Map<String, Object> privacySettings() {
        return obj("hasOptedOutFromTargetedAdvertising", false, "hasOptedOutFromPersonalizedNews", false,
                "hasOptedOutFromAnalyticsAndProductDevelopment", false, "hasOptedOutFromMarketing3RdPartyPlatforms", false);
    }

    private Object user(Req r) {
        UserState u = r.user;
        return obj("userId", u.id, "userAccountId", u.id, "email", u.email, "region", u.region, "loginType", u.loginType(),
                "isUserOblera", u.isOblera(), "isUserAccountOblera", u.isOblera(), "isPremiumUser", u.hasAccess(),
                "subscriptionPlatform", u.subscriptionPlatform(), "privacySettings", privacySettings());
    }

    private Object userV4(Req r) {
        UserState u = r.user;
        Map<String, Object> allowed = obj("allowed", u.hasAccess());
        return obj("userId", u.id, "email", u.email, "region", switch (u.region) {
            case 2 -> "Finland";
            case 3 -> "Norway";
            default -> "Sweden";
        }, "privacySettings", privacySettings(), "premiumAccess", obj("podcasts", allowed, "audiobooks", allowed));
    }

    // ---- JSON shapes of the app's models ----

    private String image(Req r, String name) { return r.origin + "/images/" + name + ".png"; }

    private Map<String, Object> category(Req r, Catalog.Category c) {
        return obj("id", c.id(), "name", c.name(), "key", c.key(), "imageUrl", image(r, c.image()));
    }

    private boolean followed(Req r, Podcast p) { return r.user != null && r.user.followed.containsKey(p.id()); }

    private boolean canPlay(Req r, Podcast p) { return !p.premium() || (r.user != null && r.user.hasAccess()); }

    /** Podcast model; hasNewEpisode = the newest episode is not yet played by this user. */
    private Map<String, Object> podcast(Req r, Podcast p) {
        UserState u = r.user;
        Catalog.Package pack = cat.data.subscriptionPackage();
        List<Episode> eps = cat.episodesOf(p);
        String img = image(r, p.image());
        return obj("id", p.id(), "podcastId", p.id(), "title", p.title(), "podcastTitle", p.title(),
                "description", p.description(), "imageUrl", img, "wideImageUrl", img, "smallImageUrl", img, "mediumImageUrl", img,
                "authorFullName", p.author(), "dateAdded", p.added(), "types", p.premium() ? List.of("premium") : List.of(),
                "isPremium", p.premium(), "hasSubscription", p.premium() && canPlay(r, p), "hasBookmark", followed(r, p),
                "googleId", p.premium() ? pack.googleId() : "", "preferenceNotification", u != null && u.notifications.contains(p.id()),
                "onlyAsPackageSubscription", p.premium(), "benefits", p.premium() ? pack.benefits() : List.of(),
                "requiresImporting", false, "lastEpisodePublishedAt", cat.latestDate(p),
                "hasNewEpisode", !eps.isEmpty() && (u == null || !u.started(eps.get(0).id()) && !u.completed.contains(eps.get(0).id())),
                "slug", p.slug());
    }

    /** Episode model (also the shape of EpisodeEntity in the home feed). */
    private Map<String, Object> episode(Req r, Episode e) {
        UserState u = r.user;
        Podcast p = cat.podcastOf(e);
        String img = image(r, p.image());
        boolean done = u != null && u.completed.contains(e.id());
        return obj("id", e.id(), "podcastId", p.id(), "title", e.title(), "description", e.description(),
                "podcastTitle", p.title(), "imageUrl", img, "wideImageUrl", img, "smallImageUrl", img, "mediumImageUrl", img,
                "authorFullName", p.author(), "dateAdded", e.published(), "isPremium", p.premium(), "length", e.length(),
                "url", r.origin + "/audio/" + e.id() + ".wav", "hlsV3Url", "", "smoothStreamingUrl", "",
                "hasCompleted", done, "hasPlayed", done || (u != null && u.started(e.id())), "episodeCanBePlayed", canPlay(r, p),
                "currentSpotSec", u == null ? 0L : u.progress.getOrDefault(e.id(), 0L), "isRss", false,
                "isSaved", u != null && u.saved.containsKey(e.id()), "slug", Catalog.slug(e.title()));
    }

    private Map<String, Object> podcastV2(Req r, Podcast p) {
        return obj("id", p.id(), "title", p.title(), "slug", p.slug(), "description", p.description(),
                "htmlDescription", "<p>" + p.description() + "</p>", "imageUrl", image(r, p.image()), "isPremium", p.premium(),
                "categories", cat.categoriesOf(p).stream().map(c -> category(r, c)).toList(),
                "destination", "podcast:" + p.id(), "destinationPath", "/podcast/" + p.slug());
    }

    private Map<String, Object> podcastItem(Req r, Podcast p, boolean big) {
        return obj("imageUrl", image(r, p.image()), "name", p.title(), "destination", "podcast:" + p.id(),
                "subHeader", p.author(), "mainHeader", p.title(), "shortDescription", p.description(), "type", "podcast",
                "podcastId", p.id(), "podcastTitle", p.title(), "isPlayable", canPlay(r, p), "hasPodcastBookmark", followed(r, p),
                "isBigCard", big, "title", p.title(), "isPremium", p.premium(), "description", p.description());
    }

    private Map<String, Object> episodeItem(Req r, Episode e) {
        Podcast p = cat.podcastOf(e);
        return obj("imageUrl", image(r, p.image()), "name", e.title(), "destination", "episode:" + e.id(),
                "subHeader", p.title(), "mainHeader", e.title(), "shortDescription", e.description(), "type", "episode",
                "podcastId", p.id(), "podcastTitle", p.title(), "isPlayable", canPlay(r, p), "episodeData", episode(r, e),
                "hasPodcastBookmark", followed(r, p), "isBigCard", false, "title", e.title(), "length", e.length(),
                "dateAdded", e.published(), "isPremium", p.premium(), "description", e.description());
    }

    // ---- home screen ----

    private List<Podcast> sectionPodcasts(HomeSpec s) {
        if (s.podcasts() != null) return s.podcasts().stream().map(cat::podcast).filter(Objects::nonNull).toList();
        return cat.podcasts().stream().filter(p -> s.category() == null || cat.inCategory(p, s.category()))
                .filter(p -> !s.premium() || p.premium()).toList();
    }

    private List<Episode> sectionEpisodes(HomeSpec s) {
        if (s.episodes() != null) return s.episodes().stream().map(cat::episode).filter(Objects::nonNull).toList();
        List<Podcast> pods = sectionPodcasts(s);
        return cat.allEpisodes().stream().filter(e -> pods.contains(cat.podcastOf(e)))
                .limit(s.latest() == null ? 10 : s.latest()).toList();
    }

    private Object home(Req r) {
        List<Object> sections = new ArrayList<>();
        for (HomeSpec s : cat.data.home()) {
            Map<String, Object> c = obj("type", s.type(), "title", s.title(), "subtitle", s.subtitle(), "hideTitle", false,
                    "imageSize", "medium", "numberOfRows", 1);
            switch (s.type()) {
                case "listOfHeroCards" -> c.put("heroCards", Stream.concat(
                        sectionPodcasts(s).stream().map(p -> podcastItem(r, p, true)),
                        s.episodes() == null ? Stream.empty() : sectionEpisodes(s).stream().map(e -> episodeItem(r, e))).toList());
                case "podcastCarousel" -> {
                    c.put("podcasts", sectionPodcasts(s).stream().map(p -> podcastItem(r, p, false)).toList());
                    if (s.category() != null) c.put("destination", "category:" + s.category());
                }
                case "podcastPromoCarousel" -> {
                    c.put("promotedPodcasts", sectionPodcasts(s).stream().map(p -> podcastItem(r, p, false)).toList());
                    c.put("isToplist", false);
                }
                case "episodeCarousel", "listOfEpisodes", "bannerWithEpisodeList" ->
                        c.put("episodes", sectionEpisodes(s).stream().map(e -> episodeItem(r, e)).toList());
                case "episodePromoCarousel" ->
                        c.put("promotedEpisodes", sectionEpisodes(s).stream().map(e -> episodeItem(r, e)).toList());
                case "highlightCarousel" -> c.put("items", Stream.concat(
                        s.podcasts() == null ? Stream.empty() : sectionPodcasts(s).stream().map(p -> podcastHighlight(r, p)),
                        s.episodes() == null ? Stream.empty() : sectionEpisodes(s).stream().map(e -> episodeHighlight(r, e))).toList());
                case "premiumPromo" -> {
                    if (r.user != null && r.user.hasAccess()) continue;
                    c.put("description", s.subtitle());
                    c.put("buttonText", s.cta());
                }
                case "messageCard" -> {
                    if ("page:continue".equals(s.destination()) && (r.user == null || continueList(r.user).isEmpty())) continue;
                    c.putAll(obj("internalName", Catalog.slug(s.title()), "headline", s.title(), "description", s.subtitle(),
                            "imageUrl", image(r, Catalog.slug(s.title())), "cta", s.cta(), "destination", s.destination()));
                }
                default -> { }
            }
            sections.add(obj("title", s.title(), "content", c));
        }
        return obj("sections", sections);
    }

    private Map<String, Object> podcastHighlight(Req r, Podcast p) {
        List<Episode> eps = cat.episodesOf(p);
        Episode latest = eps.isEmpty() ? null : eps.get(0);
        return obj("type", "podcastHighlight", "title", p.title(), "headline", p.author(), "paragraph", p.description(),
                "imageUrl", image(r, p.image()), "podcast", podcastV2(r, p), "latestEpisode", latest == null ? null : episode(r, latest),
                "isPodcastFollowed", followed(r, p),
                "isEpisodeSaved", latest != null && r.user != null && r.user.saved.containsKey(latest.id()));
    }

    private Map<String, Object> episodeHighlight(Req r, Episode e) {
        Podcast p = cat.podcastOf(e);
        return obj("type", "episodeHighlight", "title", e.title(), "headline", p.title(), "paragraph", e.description(),
                "imageUrl", image(r, p.image()), "podcast", podcastV2(r, p), "episode", episode(r, e),
                "isPodcastFollowed", followed(r, p), "isEpisodeSaved", r.user != null && r.user.saved.containsKey(e.id()));
    }

    // ---- podcasts, episodes and lists ----

    private static <T> List<T> page(Req r, List<T> list, int defaultSize) {
        int size = r.qi("pageSize", defaultSize), page = Math.max(0, r.qi("page", 0));
        if (size <= 0) return list;
        int from = (int) Math.min(list.size(), (long) page * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private Object podcastSearch(Req r) {
        String text = r.q("searchText");
        long categoryId = r.qi("categoryId", 0);
        boolean premium = r.qb("premium");
        List<Map<String, Object>> list = cat.podcasts().stream()
                .filter(p -> text == null || Catalog.matches(text, p.title(), p.description()))
                .filter(p -> cat.inCategory(p, categoryId)).filter(p -> !premium || p.premium())
                .map(p -> podcast(r, p)).toList();
        return r.q("page") == null ? list : page(r, list, 50);
    }

    private Object podcastEpisodes(Req r) {
        List<Episode> eps = new ArrayList<>(cat.episodesOf(found(cat.podcast(r.id(1)))));
        if (r.qi("orderBy", 0) == 1) eps.sort(Catalog.NEWEST_FIRST.reversed());
        return page(r, eps, 50).stream().map(e -> episode(r, e)).toList();
    }

    private Object episodesByIds(Req r) {
        return r.query.getOrDefault("episodesId", List.of()).stream().flatMap(v -> Stream.of(v.split(",")))
                .map(String::trim).filter(v -> v.matches("\\d+")).map(v -> cat.episode(Long.parseLong(v)))
                .filter(Objects::nonNull).map(e -> episode(r, e)).toList();
    }

    private Object myPodcasts(Req r) {
        Comparator<Podcast> order = "NameAsc".equals(r.q("orderBy"))
                ? Comparator.comparing(p -> p.title().toLowerCase(Locale.ROOT))
                : Comparator.comparing(cat::latestDate).reversed();
        List<Podcast> list = r.user.followed.keySet().stream().map(cat::podcast).filter(Objects::nonNull).sorted(order).toList();
        return page(r, list, 250).stream().map(p -> podcast(r, p)).toList();
    }

    private Object follow(Req r, long podcastId, boolean on) {
        Podcast p = found(cat.podcast(podcastId));
        if (on) r.user.followed.putIfAbsent(p.id(), System.currentTimeMillis());
        else {
            r.user.followed.remove(p.id());
            r.user.notifications.remove(p.id());
        }
        return podcast(r, p);
    }

    private Stream<Podcast> premiumPodcasts() { return cat.podcasts().stream().filter(Podcast::premium); }

    private Map<String, Object> customization(Req r, Podcast p) {
        return obj("id", p.id(), "title", p.title(), "imageUrl", image(r, p.image()),
                "isBookmarked", followed(r, p), "preferNotification", r.user.notifications.contains(p.id()));
    }

    private Object customize(Req r) {
        for (JsonElement el : r.json().getAsJsonArray("bookmarks")) {
            JsonObject b = el.getAsJsonObject();
            Podcast p = found(cat.podcast(b.get("id").getAsLong()));
            follow(r, p.id(), b.has("isBookmarked") && b.get("isBookmarked").getAsBoolean());
            if (b.has("preferNotification") && b.get("preferNotification").getAsBoolean()) r.user.notifications.add(p.id());
            else r.user.notifications.remove(p.id());
        }
        return null;
    }

    private Podcast bodyPodcast(Req r) { return found(cat.podcast(r.json().get("podcastId").getAsLong())); }

    private Object save(Req r, boolean on) {
        Episode e = found(cat.episode(r.id(1)));
        if (on) r.user.saved.putIfAbsent(e.id(), System.currentTimeMillis());
        else r.user.saved.remove(e.id());
        return null;
    }

    private Stream<Episode> followedEpisodes(UserState u) {
        return cat.allEpisodes().stream().filter(e -> u.followed.containsKey(cat.podcastOf(e).id()));
    }

    private List<Episode> continueList(UserState u) {
        return cat.allEpisodes().stream().filter(e -> u.inProgress(e.id())).toList();
    }

    /** FeedSortByAPI: 0 latest released first, 1 oldest released first. */
    private List<Map<String, Object>> sortReleased(Req r, List<Episode> newestFirst) {
        List<Episode> l = new ArrayList<>(newestFirst);
        if ("1".equals(r.q("orderBy"))) l.sort(Catalog.NEWEST_FIRST.reversed());
        return l.stream().map(e -> episode(r, e)).toList();
    }

    private Object feed(Req r) {
        UserState u = r.user;
        boolean noStarted = r.qb("excludeStarted"), noCompleted = r.qb("excludeCompleted") || r.qb("onlyUncompleted");
        String from = r.q("fromDate");
        Predicate<Episode> after = e -> from == null || !from.matches("\\d{4}-\\d{2}-\\d{2}.*")
                || e.published().substring(0, 10).compareTo(from.substring(0, 10)) >= 0;
        List<Episode> list = followedEpisodes(u).filter(e -> !(noStarted && u.inProgress(e.id())))
                .filter(e -> !(noCompleted && u.completed.contains(e.id()))).filter(after).toList();
        return page(r, sortReleased(r, list), 50);
    }

    /** SortModeSavedList: 0 latest added, 1 oldest added, 2 latest released, 3 oldest released. */
    private Object savedList(Req r) {
        List<Long> added = new ArrayList<>(r.user.saved.keySet()); // insertion order = order added
        Comparator<Episode> byAdded = Comparator.comparing(e -> added.indexOf(e.id()));
        Comparator<Episode> order = switch (r.qi("orderBy", 0)) {
            case 1 -> byAdded;
            case 2 -> Catalog.NEWEST_FIRST;
            case 3 -> Catalog.NEWEST_FIRST.reversed();
            default -> byAdded.reversed();
        };
        List<Episode> list = added.stream().map(cat::episode).filter(Objects::nonNull).sorted(order).toList();
        return page(r, list, 50).stream().map(e -> episode(r, e)).toList();
    }

    private Object complete(Req r, List<Episode> eps, boolean done) {
        for (Episode e : eps) {
            if (done) {
                r.user.completed.add(e.id());
                r.user.queue.remove(e.id());
            } else {
                r.user.completed.remove(e.id());
                r.user.progress.remove(e.id());
            }
        }
        r.user.queueVersion++;
        return null;
    }

    // ---- playback ----

    private Object streamInfo(Req r, boolean stream) {
        Episode e = found(cat.episode(r.id(1)));
        if (!canPlay(r, cat.podcastOf(e))) return Reply.empty(403);
        String url = r.origin + "/audio/" + e.id() + ".wav";
        if (!stream) return obj("downloadUrl", url, "streamType", "progressive");
        if (r.h("X-Device-Id") != null) r.user.activeDevice = r.h("X-Device-Id");
        return obj("streamUrl", url, "streamType", "progressive");
    }

    private Object activate(Req r) {
        String device = r.h("X-Device-Id");
        if (device == null || device.isBlank()) return Reply.empty(400);
        r.user.activeDevice = device;
        return null;
    }

    /** Saves progress while this device holds the session; moves the queue on; the hash changes every time. */
    private Object playerUpdate(Req r) {
        JsonObject o = r.json();
        Episode e = found(cat.episode(o.get("episodeId").getAsLong()));
        UserState u = r.user;
        String device = r.h("X-Device-Id");
        if (u.activeDevice == null) u.activeDevice = device;
        boolean active = device == null || device.equals(u.activeDevice);
        if (active) {
            u.progress.put(e.id(), Math.max(0L, o.has("currentSpotSec") ? o.get("currentSpotSec").getAsLong() : 0L));
            int at = u.queue.indexOf(e.id());
            if (at >= 0) setQueue(u, new ArrayList<>(u.queue.subList(at + 1, u.queue.size())), e.id());
            else if (e.id() != u.queueCurrent) {
                // Automatic queue: the rest of this podcast after the episode (newest first), not completed.
                List<Episode> eps = cat.episodesOf(cat.podcastOf(e));
                setQueue(u, eps.subList(eps.indexOf(e) + 1, eps.size()).stream().map(Episode::id)
                        .filter(id -> !u.completed.contains(id)).toList(), e.id());
            } else u.queueVersion++;
        }
        return obj("sessionActive", active);
    }

    private static void setQueue(UserState u, List<Long> ids, long current) {
        u.queue.clear();
        u.queue.addAll(ids);
        u.queueCurrent = current;
        u.queueVersion++;
    }

    private Object putQueue(Req r) {
        JsonObject o = r.json();
        List<Long> ids = new ArrayList<>();
        if (o.has("episodeIds")) for (JsonElement el : o.getAsJsonArray("episodeIds")) {
            if (cat.episode(el.getAsLong()) != null) ids.add(el.getAsLong());
        }
        setQueue(r.user, ids, o.has("currentEpisode") ? o.get("currentEpisode").getAsLong() : -1);
        return null;
    }

    // ---- search ----

    private Stream<Podcast> podcastHits(Req r) {
        return cat.podcasts().stream().filter(p -> Catalog.matches(r.q("searchText"), p.title(), p.description()));
    }

    private Stream<Episode> episodeHits(Req r) {
        return cat.allEpisodes().stream().filter(e -> Catalog.matches(r.q("searchText"), e.title(), e.description()));
    }

    private Stream<Audiobook> audiobookHits(Req r) {
        return cat.data.audiobooks().stream().filter(a -> Catalog.matches(r.q("searchText"), a.title()));
    }

    private Map<String, Object> podcastHit(Req r, Podcast p) {
        return obj("id", String.valueOf(p.id()), "title", p.title(), "description", p.description(),
                "smallImageUrl", image(r, p.image()), "author", p.author(), "isPremium", p.premium(), "slug", p.slug());
    }

    private Map<String, Object> episodeHit(Req r, Episode e) {
        Map<String, Object> m = episode(r, e);
        m.put("podcastAuthor", cat.podcastOf(e).author());
        return m;
    }

    private Map<String, Object> audiobook(Req r, Audiobook a) {
        return obj("id", a.id(), "title", a.title(), "coverImageUrl", image(r, a.image()), "authors", a.authors(),
                "durationSec", a.durationSec());
    }

    /** SearchResultSchema types are exactly "Podcast", "Episode" and "Audiobook". */
    private Object searchAll(Req r) {
        List<Object> results = new ArrayList<>();
        podcastHits(r).forEach(p -> results.add(obj("type", "Podcast", "podcast", podcastHit(r, p))));
        episodeHits(r).forEach(e -> results.add(obj("type", "Episode", "episode", episodeHit(r, e))));
        audiobookHits(r).forEach(a -> results.add(obj("type", "Audiobook", "audiobook", audiobook(r, a))));
        return obj("results", results);
    }

    // ---- subscriptions, push, gifts, migration ----

    private Object subscriptionPackage(Req r) {
        Catalog.Package p = cat.data.subscriptionPackage();
        return obj("title", p.title(), "imageUrl", image(r, p.image()), "googleId", p.googleId(), "packageId", p.packageId(),
                "benefits", p.benefits());
    }

    private Object subscriptions(Req r) {
        UserState u = r.user;
        List<Object> google = u.subscriptions.contains("google") ? List.of(obj("hasAccess", true)) : List.of();
        List<Object> adyen = u.subscriptions.contains("adyen") ? List.of(obj("hasAccess", true)) : List.of();
        return obj("hasAccess", u.hasAccess(), "googleSubscriptions", google, "adyenSubscriptions", adyen);
    }

    /** A Play purchase of the package's product (receipt present) gives the user a Google subscription. */
    private Object subscribe(Req r) {
        JsonObject o = r.json();
        String receipt = text(o, "Receipt");
        if (!cat.data.subscriptionPackage().googleId().equals(text(o, "productId")) || receipt == null || receipt.isBlank()) {
            return Reply.empty(400);
        }
        r.user.subscriptions.add("google");
        return null;
    }

    private Object register(Req r) {
        String handle = r.q("handle");
        if (handle == null || handle.isBlank()) return Reply.empty(400);
        String id = r.user.registrations.entrySet().stream().filter(en -> en.getValue().equals(handle))
                .map(Map.Entry::getKey).findFirst().orElse("reg-" + UUID.randomUUID());
        r.user.registrations.put(id, handle);
        return id;
    }

    /** 410 for a registration id this server never gave out: the app registers again. */
    private Object updateTags(Req r) {
        JsonObject o = r.json();
        String id = text(o, "Id");
        if (id == null || !r.user.registrations.containsKey(id)) return Reply.empty(410);
        if (text(o, "Handle") != null) r.user.registrations.put(id, text(o, "Handle"));
        r.user.registrationTags.put(id, gson.fromJson(o.get("Tags"), List.class));
        return id;
    }

    private int giftsLeft(UserState u) { return Math.max(0, cat.data.giftQuota() - u.giftsUsed); }

    private Object giftLink(Req r) {
        Episode e = found(cat.episode(r.json().get("episodeId").getAsLong()));
        if (giftsLeft(r.user) == 0) return Reply.empty(403);
        r.user.giftsUsed++;
        return obj("url", r.origin + "/pages/gift-" + e.id() + "-" + UUID.randomUUID().toString().substring(0, 8),
                "giftsRemaining", giftsLeft(r.user));
    }

    private Map<String, Object> privacy(Req r, String country) {
        return obj("privacyPolicyUrl", r.origin + "/pages/privacy-" + country,
                "privacySettingsUrl", r.origin + "/pages/privacy-settings-" + country);
    }

    private Object migrationConfig(Req r) {
        UserState u = r.user;
        Catalog.Migration m = cat.data.migration();
        return obj("shouldGetMigrationPrompt", m.prompt() && !u.isOblera() && !u.migrated, "isMigrationHard", m.hard(),
                "migrationPromptHistoryRecordId", u.migrationRecords.isEmpty() ? 0
                        : u.migrationRecords.get(u.migrationRecords.size() - 1).get("migrationPromptHistoryRecordId"),
                "migratedIxmevoAccount", u.migrated, "showBanner", m.banner() && !u.isOblera() && !u.migrated,
                "hardMigrationStartDate", m.hardStart());
    }

    private Object createMigrationRecord(Req r) {
        String session = UUID.randomUUID().toString();
        r.user.migrationRecords.add(obj("userAccountId", r.user.id, "migrationPromptHistoryRecordId",
                r.user.migrationRecords.size() + 1, "migrationSessionId", session, "finished", false, "cancelled", false));
        return session;
    }

    private Map<String, Object> record(Req r) {
        return found(r.user.migrationRecords.stream().filter(m -> r.p(1).equals(m.get("migrationSessionId")))
                .findFirst().orElse(null));
    }
}
