// Stand-in for the app's backend (…/mobile/api/): not the real server. Loads the data file
// backend-data.json (podcasts, episodes, categories, home layout, users with subscriptions, flags)
// and answers look-ups and filters over it.
package com.ixmevo.stubs.backend;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

final class Catalog {
    record Category(long id, String name, String key, String image) {}
    record Episode(long id, String title, String description, String published, String length) {}
    record Podcast(long id, String slug, String title, String author, List<Long> categories, boolean premium,
                   String image, String added, String description, List<Episode> episodes) {}
    record Audiobook(String id, String title, String image, List<String> authors, long durationSec) {}
    record HomeSpec(String type, String title, String subtitle, String destination, String cta, List<Long> podcasts,
                    List<Long> episodes, Long category, boolean premium, Integer latest) {}
    record Package(String title, String image, String googleId, long packageId, List<String> benefits) {}
    record User(String id, String email, List<String> subscriptions, boolean forbidden) {}
    record Migration(boolean prompt, boolean hard, boolean banner, String hardStart) {}
    record Data(List<Category> categories, List<Podcast> podcasts, List<Audiobook> audiobooks, List<HomeSpec> home,
                Package subscriptionPackage, List<User> users, List<Map<String, Object>> features,
                List<Map<String, Object>> deviceFeatureFlags, int giftQuota, Migration migration) {}

    static final Comparator<Episode> NEWEST_FIRST = Comparator.comparing(Episode::published).reversed();

    final Data data;
    private final Map<Long, Podcast> podcasts = new LinkedHashMap<>();
    private final Map<Long, Episode> episodes = new LinkedHashMap<>();
    private final Map<Long, Podcast> podcastOfEpisode = new LinkedHashMap<>();
    private final List<Episode> allEpisodes = new ArrayList<>();

    private Catalog(Data data) {
        this.data = data;
        for (Podcast p : data.podcasts()) {
            podcasts.put(p.id(), p);
            for (Episode e : p.episodes()) {
                episodes.put(e.id(), e);
                podcastOfEpisode.put(e.id(), p);
                allEpisodes.add(e);
            }
        }
        allEpisodes.sort(NEWEST_FIRST);
    }

    static Catalog load() {
        try (Reader in = new InputStreamReader(Objects.requireNonNull(
                Catalog.class.getResourceAsStream("/backend-data.json"), "backend-data.json"), StandardCharsets.UTF_8)) {
            return new Catalog(new Gson().fromJson(in, Data.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    List<Podcast> podcasts() { return data.podcasts(); }

    Podcast podcast(long id) { return podcasts.get(id); }

    Podcast podcastBySlug(String slug) {
        return data.podcasts().stream().filter(p -> p.slug().equalsIgnoreCase(slug)).findFirst().orElse(null);
    }

    Episode episode(long id) { return episodes.get(id); }

    Podcast podcastOf(Episode e) { return podcastOfEpisode.get(e.id()); }

    List<Episode> allEpisodes() { return allEpisodes; }

    List<Episode> episodesOf(Podcast p) {
        List<Episode> l = new ArrayList<>(p.episodes());
        l.sort(NEWEST_FIRST);
        return l;
    }

    String latestDate(Podcast p) { return episodesOf(p).isEmpty() ? p.added() : episodesOf(p).get(0).published(); }

    List<Category> categoriesOf(Podcast p) {
        return data.categories().stream().filter(c -> inCategory(p, c.id()) && !"premium".equals(c.key())).toList();
    }

    /** Category 0 means all; the category keyed "premium" holds every premium podcast. */
    boolean inCategory(Podcast p, long categoryId) {
        if (categoryId == 0 || p.categories().contains(categoryId)) return true;
        return p.premium() && data.categories().stream().anyMatch(c -> c.id() == categoryId && "premium".equals(c.key()));
    }

    User userData(String id, String email) {
        if (data.users() == null) return null;
        return data.users().stream().filter(u -> id.equals(u.id()) || (email != null && email.equalsIgnoreCase(u.email())))
                .findFirst().orElse(null);
    }

    /** Case-insensitive substring match of the query on any of the texts; a blank query matches nothing. */
    static boolean matches(String query, String... texts) {
        if (query == null || query.isBlank()) return false;
        String q = query.trim().toLowerCase(Locale.ROOT);
        for (String t : texts) if (t != null && t.toLowerCase(Locale.ROOT).contains(q)) return true;
        return false;
    }

    static String slug(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }
}
