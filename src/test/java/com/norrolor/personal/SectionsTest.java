/*
 * Robolectric tests that walk the main screen's sections. Each test launches MainActivity through
 * AppTestSupport, opens a section by its drawer position (1 news albums, 2 videos, 4 mailing list,
 * 5 links, 6 history, 8 app info, 9 a plain page) and waits for the server's data. It then clicks
 * views and checks the started intent, toast or dialog. The helpers at the end push a made-up full
 * page straight into the load callbacks, wait for and dismiss error dialogs, and build posts and
 * history entries. Tests that change the app key or the default locale restore them in finally
 * blocks, so later tests see the real values.
 */
package com.norrolor.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolor.android.ErrorHandler;
import com.norrolor.personal.model.History;
import com.norrolor.personal.model.Link;
import com.norrolor.personal.model.Post;
import com.norrolor.personal.model.Video;
import com.norrolor.personal.widget.EndlessListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    @Test
    public void videoGalleryShowsNewestFirstAndATapOpensTheVideo() {
        MainActivity main = AppTestSupport.launch().get();
        VideoGalleryFragment gallery = (VideoGalleryFragment) AppTestSupport.openSection(main, 2);
        // The row count is checked as well as the adapter, because getChildAt(0) below needs the
        // first row laid out.
        AppTestSupport.waitFor("the videos", () -> gallery.adapter.getCount() >= 3 && gallery.listView.getChildCount() > 0);
        assertEquals("Editing walkthrough", ((Video) gallery.adapter.getItem(0)).Title);
        // The tap goes to the row's extra_content view, not to the row itself.
        gallery.listView.getChildAt(0).findViewById(IdRes.extra_content).performClick();
        assertEquals("https://www.example.com/videos/editing-walkthrough", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void newsListsTheAlbumsAndATapOpensTheAlbum() {
        MainActivity main = AppTestSupport.launch().get();
        NewsFragment news = (NewsFragment) AppTestSupport.openSection(main, 1);
        AppTestSupport.waitFor("the albums", () -> news.adapter.getCount() >= 4);
        // indexOf compares, through Post.equals, against a Post that carries only the id "19"; the
        // position found is passed as both position and id.
        int run = news.adapter.albums.indexOf(album("19"));
        news.listView.performItemClick(null, run, run);
        // openNext answers the next started activity of that class, so the album's title and
        // photos can be checked.
        PhotoAlbumDetailActivity album = AppTestSupport.openNext(main, PhotoAlbumDetailActivity.class).get();
        assertEquals("Morning run", album.getTitle().toString());
        assertEquals(1, album.photos.size());
    }

    /** Albums and videos; a failed page stops spinning. */
    @Test
    public void aFullPageOfTwentyAsksTheNextFromTheCountShownNewestFirst() {
        // Position 1 is the news albums and position 2 the videos; both run the same steps.
        MainActivity main = AppTestSupport.launch().get();
        String appKey = AppSettings.getAppKey();
        for (int position = 1; position <= 2; position++) {
            try {
                // With a bad key, the section's own first load fails. The list starts empty and is
                // filled only by feed, so its contents are known.
                AppSettings.setAppKey("no-such-app");
                Fragment section = AppTestSupport.openSection(main, position);
                // Dismisses the dialog from the first load so that the wait after the scroll needs
                // a new one.
                waitForDialog("Invalid app key");
                EndlessListView list = position == 1 ? ((NewsFragment) section).listView : ((VideoGalleryFragment) section).listView;
                View progress = list.findViewById(IdRes.load_more_progressBar);
                // Adds f0 to f19, oldest first; the list shows newest first, so f19 is item 0.
                feed(section, 0);
                assertEquals("f19", id(list.getAdapter().getItem(0)));

                // First visible 15 plus 6 visible reaches the total of 21 (20 items and the
                // load-more row), so the list asks for the next page and shows the progress bar.
                list.onScroll(list, 15, 6, 21);
                assertEquals(View.VISIBLE, progress.getVisibility());
                // That page also fails on the bad key, and the progress bar must hide again
                // afterwards.
                waitForDialog("Invalid app key");
                assertEquals(View.GONE, progress.getVisibility());

                AppSettings.setAppKey(appKey);
                // Appends f20 to f39, giving 40 items and the load-more row, 41 in all.
                feed(section, 20);
                list.onScroll(list, 35, 6, 41);
                AppTestSupport.waitFor("the next page", () -> progress.getVisibility() == View.GONE);
                // The count is still 41 after the real request, and f39, the newest, stays on top.
                assertEquals(41, list.getAdapter().getCount());
                assertEquals("f39", id(list.getAdapter().getItem(0)));
                // A second scroll to the end leaves the progress bar hidden, so no further page is
                // asked for.
                list.onScroll(list, 35, 6, 41);
                assertEquals(View.GONE, progress.getVisibility());
            } finally {
                AppSettings.setAppKey(appKey);
            }
        }
    }

    @Test
    public void mailingListPrefillsSubscribesAndRemembersTheFields() {
        MainActivity main = AppTestSupport.launch().get();
        // Stored before the section opens, so the form can prefill from them; commit writes
        // synchronously.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("defaultName", "Ann")
                .putString("defaultEmail", "ann@example.com").commit();
        MailingListFragment form = (MailingListFragment) AppTestSupport.openSection(main, 4);
        // The date field shows today in the pattern "EEE, MMM dd, yyyy" for the default locale.
        assertEquals(new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.getDefault()).format(new Date()),
                ((TextView) main.findViewById(IdRes.date)).getText().toString());
        assertEquals("Ann", form.nameField.getText().toString());
        assertEquals("ann@example.com", form.emailField.getText().toString());

        form.nameField.setText("Ann Lee");
        form.emailField.setText(" Ann.Lee@MAIL.Example.COM ");
        form.commentField.setText("Count me in");
        Locale locale = Locale.getDefault();
        // In the Turkish locale, lowercasing the "I" of MAIL gives a dotless i. The stored address
        // checked below proves that the email is trimmed and lowercased without the default
        // locale.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            main.findViewById(IdRes.submit).performClick();
        } finally {
            // The locale is restored right after the click, so only the submit step runs under it.
            Locale.setDefault(locale);
        }
        AppTestSupport.waitFor("the thanks", () -> main.getString(StringIds.submit_success).equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit clears the comment but keeps name and email.
        assertEquals("", form.commentField.getText().toString());

        // Switching to another section and back builds a new form, which must read the remembered
        // fields.
        AppTestSupport.openSection(main, 5);
        form = (MailingListFragment) AppTestSupport.openSection(main, 4);
        assertEquals("Ann Lee", form.nameField.getText().toString());
        assertEquals("ann.lee@mail.example.com", form.emailField.getText().toString());
    }

    @Test
    public void mailingListChecksEachFieldSendsNothingUntilValidAndShowsRefusalsAndServerErrors() {
        MainActivity main = AppTestSupport.launch().get();
        MailingListFragment form = (MailingListFragment) AppTestSupport.openSection(main, 4);
        // With every field empty, all three fields get their own error.
        main.findViewById(IdRes.submit).performClick();
        assertEquals(main.getString(StringIds.name_empty), form.nameField.getError());
        assertEquals(main.getString(StringIds.email_empty), form.emailField.getError());
        assertEquals(main.getString(StringIds.comment_empty), form.commentField.getError());

        form.nameField.setText("Ann");
        // An address whose domain has no dot counts as invalid; only that field keeps an error.
        form.emailField.setText("ann@example");
        form.commentField.setText("Hi");
        main.findViewById(IdRes.submit).performClick();
        assertNull(form.nameField.getError());
        assertEquals(main.getString(StringIds.email_invalid), form.emailField.getError());
        assertNull(form.commentField.getError());
        // No progress dialog means that no request was sent while a field is invalid.
        assertNull(form.progressDialog);

        // Feeds the callback a refusal directly, without a request, and expects the submit_fail
        // toast.
        new SubmitCallback(form).onSuccess(null, "{\"Result\":false}");
        assertEquals(main.getString(StringIds.submit_fail), ShadowToast.getTextOfLatestToast());
        String appKey = AppSettings.getAppKey();
        try {
            // A bad key makes the server refuse; the refusal shows as a dialog rather than a
            // toast.
            AppSettings.setAppKey("no-such-app");
            form.emailField.setText("ann@example.com");
            main.findViewById(IdRes.submit).performClick();
            waitForDialog("Invalid app key");
            // On failure the comment is kept, unlike after a success.
            assertEquals("Hi", form.commentField.getText().toString());
        } finally {
            AppSettings.setAppKey(appKey);
        }
    }

    @Test
    public void aTimeoutShowsTheServerTimeoutToast() {
        Context context = RuntimeEnvironment.getApplication();
        // ErrorHandler turns a TimeoutException into the server_timeout toast.
        ErrorHandler.showError(context, new TimeoutException());
        assertEquals(context.getString(StringIds.server_timeout), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksShowNameFaviconAndAddressAndATapOpensIt() {
        MainActivity main = AppTestSupport.launch().get();
        LinksFragment links = (LinksFragment) AppTestSupport.openSection(main, 5);
        // Waits until the first row's album_cover image holds the downloaded favicon.
        AppTestSupport.waitFor("the favicon", () -> links.listView.getChildCount() > 0
                && ((ImageView) links.listView.getChildAt(0).findViewById(IdRes.album_cover)).getDrawable() != null);
        Link first = links.linkAdapter.getLink(0);
        assertNotNull(AppTestSupport.findText(links.listView, first.Name));
        assertNotNull(AppTestSupport.findText(links.listView, first.SourceUrl));
        links.listView.performItemClick(null, 0, 0);
        assertEquals(first.SourceUrl, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void historyListsNewestFirstAndATapOpensOnlyUrlAndHtmlEntries() {
        MainActivity main = AppTestSupport.launch().get();
        HistoryListFragment history = (HistoryListFragment) AppTestSupport.openSection(main, 6);
        AppTestSupport.waitFor("the histories", () -> history.adapter.getCount() >= 4);
        // Adds two local entries, x2 with ActionType 2 and x0 with ActionType 0, to the four from
        // the server.
        history.adapter.addHistories(new ArrayList<>(Arrays.asList(entry(2), entry(0))));

        List<String> shown = new ArrayList<>(), opened = new ArrayList<>();
        // Clicks each of the six rows in turn and records the started URL, or null when nothing
        // started.
        for (int position = 0; position < 6; position++) {
            shown.add(history.adapter.getHistory(position).HistoryId);
            history.listView.performItemClick(null, position, position);
            Intent next = shadowOf(main).getNextStartedActivity();
            opened.add(next == null ? null : next.getDataString());
        }
        assertEquals(Arrays.asList("x2", "x0", "h4", "h3", "h2", "h1"), shown);
        // x0 and h1 open nothing, while x2 opens its own URL; the expected order also shows the
        // local entries on top.
        assertEquals(Arrays.asList("https://www.example.com/2", null, "https://www.example.com/videos/editing-walkthrough",
                "https://www.example.com/workshop", "https://shop.example.com/new", null), opened);
    }

    @Test
    public void appInfoShowsPoweredByAndVersionAndItsButtonsOpenMailAndWebsite() {
        MainActivity main = AppTestSupport.launch().get();
        AppTestSupport.openSection(main, 8);
        // The logo is checked by the resource it was created from, which must be poweredByRes.
        assertEquals(AppConfig.getInstance().poweredByRes,
                shadowOf(((ImageView) main.findViewById(IdRes.image)).getDrawable()).getCreatedFromResId());
        assertEquals("Powered by Lumora", ((TextView) main.findViewById(IdRes.brandname)).getText().toString());
        assertEquals("Version 1.0", ((TextView) main.findViewById(IdRes.subtitle)).getText().toString());

        main.findViewById(IdRes.email).performClick();
        // The email button starts a chooser, and the mail intent is carried inside it as
        // EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:%20hello@lumora.example?subject="));
        main.findViewById(IdRes.website).performClick();
        assertEquals(AppConfig.getInstance().websiteUrl, shadowOf(main).getNextStartedActivity().getDataString());

        AppTestSupport.openSection(main, 9);
        // Section 9 shows a page whose text and action bar title come from its number.
        assertNotNull(AppTestSupport.findText(main.getWindow().getDecorView(), "9 page"));
        assertEquals("9", main.getSupportActionBar().getTitle().toString());
    }

    /**
     * Polls the latest alert dialog until it is showing with exactly this message, then dismisses
     * it, so a later wait needs a new dialog.
     */
    private static void waitForDialog(final String message) {
        AppTestSupport.waitFor("a dialog saying " + message, () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf turns the CharSequence message, or null, into a string that equals
            // can compare.
            return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    /** Hands the section a full page of 20 made-up items, oldest first, numbered from the given one. */
    @SuppressWarnings("unchecked")
    private static void feed(Fragment section, int from) {
        // A raw list, since it holds Posts or Videos depending on the section.
        ArrayList page = new ArrayList();
        for (int n = from; n < from + 20; n++) {
            // n gives the hour, rolling over every 24: n = 0 gives day 01 at 00:00, and n = 25
            // gives day 02 at 01:00. Higher n is always later.
            String date = String.format(Locale.US, "2020-01-%02dT%02d:00:00.000Z", 1 + n / 24, n % 24);
            Post post = album("f" + n);
            Video video = new Video();
            video.VideoId = "f" + n;
            // Both objects get the date, though only the one that fits the section is added.
            post.CreateDate = video.CreateDate = date;
            page.add(section instanceof NewsFragment ? post : video);
        }
        // Passes the page to the same callback that a server answer reaches, with null for its
        // first argument.
        if (section instanceof NewsFragment) {
            new AlbumLoadCallback((NewsFragment) section).onSuccess(null, page);
        } else {
            new VideoLoadCallback((VideoGalleryFragment) section).onSuccess(null, page);
        }
    }

    /**
     * A Post with only its id set; the tests use it as a feed item and as a search key.
     */
    private static Post album(String id) {
        Post post = new Post();
        post.PostId = id;
        return post;
    }

    private static String id(Object item) {
        // Anything that is not a Post is cast as a Video.
        return item instanceof Post ? ((Post) item).PostId : ((Video) item).VideoId;
    }

    /**
     * Builds a history entry whose id, URL and day of month all follow actionType; the day is 1 +
     * actionType, so entry(2) is newer than entry(0).
     */
    private static History entry(int actionType) {
        History h = new History();
        h.HistoryId = "x" + actionType;
        h.ActionType = actionType;
        h.CreateDate = "2027-01-0" + (1 + actionType) + "T10:00:00.000Z";
        h.URL = "https://www.example.com/" + actionType;
        return h;
    }
}
