package com.kwai.sogame.combus.relation.localcontact;

import static com.kwai.sogame.StandInServerSetup.waitFor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.combus.relation.localcontact.activity.ContactsActivity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.kwai.sogame.StandInServerSetup;

import server.Server;

/**
 * The phone book's friends: the numbers in the host's contacts provider go to the stand-in server as
 * their MD5s, and a contact whose number signs in an account comes back as that user, listed under
 * the contact's own name; its row's Follow turns to Send message once the follow list has synced.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest {
    private static Server server;

    /** The host's contacts: one person, Bob, whose number is another user's. */
    private static final List<Object[]> ROWS = new CopyOnWriteArrayList<>(Collections.singletonList(new Object[]{"1", "139 0000 0042", "Bob"}));

    public static class HostContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    @Test
    public void aContactWhoseNumberSignsInIsListedUnderTheContactsNameAndFollowedFromItsRow() throws Exception {
        SoLoader.setInTestMode();
        long bob = server.store.signIn("+86", "13900000042", server.store.sendCode("+86", "13900000042")).uid;
        Robolectric.buildContentProvider(HostContacts.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        StandInServerSetup.signIn(server, "13900000041");

        // as the friend-add screen does once the contacts may be read
        ContactManager.getInstance().syncContacts();
        waitFor(() -> ContactManager.getInstance().getContacts() != null);
        List<Contact> contacts = ContactManager.getInstance().getContacts();
        assertEquals(1, contacts.size());
        assertEquals("Bob", contacts.get(0).getName());
        assertEquals(bob, contacts.get(0).getProfile().getUserId());
        // and the contacts screen lists it
        ContactsActivity screen = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        waitFor(() -> find(screen.getWindow().getDecorView(), "Bob"));
        // a follow from its row: once the follow list has synced, the row offers a message
        waitFor(() -> find(screen.getWindow().getDecorView(), "Follow"));
        view(screen.getWindow().getDecorView(), "Follow").performClick();
        waitFor(() -> find(screen.getWindow().getDecorView(), "Send message"));
    }

    @Test
    public void aContactAddedLaterKeepsTheFriendsAlreadyFound() throws Exception {
        SoLoader.setInTestMode();
        long bob = server.store.signIn("+86", "13900000042", server.store.sendCode("+86", "13900000042")).uid;
        Robolectric.buildContentProvider(HostContacts.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        StandInServerSetup.signIn(server, "13900000043");
        ContactManager.getInstance().syncContacts();
        waitFor(() -> ContactManager.getInstance().getContacts() != null);

        // a new person in the phone book: this sync sends only the change
        ROWS.add(new Object[]{"2", "139 0000 0099", "Carol"});
        try {
            ContactManager.getInstance().syncContacts();
            CountDownLatch synced = new CountDownLatch(1);
            ContactManager.getInstance().taskQueue.post(synced::countDown);
            synced.await(15, TimeUnit.SECONDS);
        } finally {
            ROWS.remove(1);
        }
        List<Contact> contacts = ContactManager.getInstance().getContacts();
        assertEquals(1, contacts == null ? 0 : contacts.size());
        assertEquals(bob, contacts.get(0).getProfile().getUserId());
    }

    private static boolean find(View view, String text) {
        return view(view, text) != null;
    }

    /** The view that shows that text, or null. */
    private static View view(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = view(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
