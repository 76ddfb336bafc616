/*
 * Robolectric tests that drive MainActivity end to end. start waits for the dialog shown at
 * startup to close, openOptions taps the first ringtone and fetches the five-option dialog, and
 * tap picks one option and returns the file named by SettingDialog.filePath. The tests check the
 * list titles, which default sound each option writes, the toast texts, the share chooser and the
 * contact ringtone update. MediaProvider is registered under the authority media, so inserting the
 * copied file yields a URI that the stored setting can be compared with; its lastInsert is static
 * and is overwritten on every insert.
 */
package com.zenvetec.Indonesia.Lengkaplagu.Kemerdekaan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.widget.ListView;

import com.zenvetec.Indonesia.Lengkaplagu.Kemerdekaan.javafile.SettingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by start; tests read its content resolver and the intents it starts.
     */
    private MainActivity activity;

    /** Plays the media provider's part: numbers each insert and answers an audio type. */
    public static class MediaProvider extends ContentProvider {
        static Uri lastInsert;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "audio/mpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // System.nanoTime() is the appended id, so lastInsert names whichever insert came
            // last.
            return lastInsert = ContentUris.withAppendedId(uri, System.nanoTime());
        }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Polls up to 200 times at 20 ms, about 4 seconds, idling the main looper each round so work
     * posted to it runs; the assert fails if the dialog is still showing.
     */
    private ListView start() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 200 && progress.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        return activity.findViewById(R.id.main_grid_view);
    }

    /** Taps ringtone 0 in MainActivity's list and returns the options of the dialog it opens. */
    private ListView openOptions() throws InterruptedException {
        // Position 0 runs MainActivity.onItemClick for the first ringtone, which writes its file
        // and opens the dialog.
        start().performItemClick(null, 0, 0);
        // The dialog's option list is found under the same view id as the main list.
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);
        // Options 0 to 4 are ringtone, alarm, notification, contact and share, as the tests below
        // use them.
        assertEquals(5, options.getCount());
        return options;
    }

    /** Taps ringtone 0, then the dialog's option. */
    private File tap(int option) throws InterruptedException {
        openOptions().performItemClick(null, option, option);
        return new File(SettingDialog.filePath);
    }

    @Test
    public void startListsTheFourteenRingtonesInOrder() throws InterruptedException {
        ListView list = start();
        String[] titles = {"Hari Merdeka 17 Agustus", "Hari Merdeka Midi", "Bangunlah Pemudi Pemuda",
                "Bendera", "Garuda Pancasila", "Gugur Bunga", "Indonesia Pusaka", "Indonesia Raya",
                "Indonesia Raya 3 STANZA", "Kebyar Kebyar", "Rayuan Pulau Kelapa",
                "Satu Nusa Satu Bangsa", "Syukur", "Tanah Air"};
        assertEquals(titles.length, list.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], list.getItemAtPosition(i));
        }
    }

    /**
     * Taps option, then expects a non-empty copied file, the toast Set, and among the three
     * default sounds a value only for setting; the other two must stay null.
     */
    private void assertOnlyDefault(int option, String setting) throws InterruptedException {
        // Registered before the tap so the file's insert reaches MediaProvider and lastInsert
        // belongs to this test.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File file = tap(option);
        assertTrue(file.length() > 0);
        assertEquals("Set", ShadowToast.getTextOfLatestToast());
        for (String name : new String[] {Settings.System.RINGTONE, Settings.System.ALARM_ALERT,
                Settings.System.NOTIFICATION_SOUND}) {
            String value = Settings.System.getString(activity.getContentResolver(), name);
            if (name.equals(setting)) {
                // Only paths are compared, so a stored URI with another scheme or authority but
                // the same path still passes.
                assertEquals(MediaProvider.lastInsert.getPath(), Uri.parse(value).getPath());
            } else {
                // name is the failure message, so a failure names the stray setting.
                assertNull(name, value);
            }
        }
    }

    @Test
    public void ringtoneOptionSetsTheDefaultRingtone() throws InterruptedException {
        assertOnlyDefault(0, Settings.System.RINGTONE);
    }

    /** Refuses system settings writes, as for an app without WRITE_SETTINGS. */
    @Implements(Settings.System.class)
    public static class DeniedSystemSettings extends ShadowSettings.ShadowSystem {
        @Implementation
        protected static boolean putString(ContentResolver r, String name, String value) {
            // Every putString call throws, so any write of a default sound fails.
            throw new SecurityException("WRITE_SETTINGS");
        }
    }

    @Test
    @Config(shadows = DeniedSystemSettings.class)
    public void deniedSettingsWriteIsNotShownAsSet() throws InterruptedException {
        // Registered as in assertOnlyDefault, so only the refused settings write differs from the
        // passing case.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        tap(0);
        assertEquals("Not set", ShadowToast.getTextOfLatestToast());
        assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
    }

    @Test
    public void alarmOptionSetsTheDefaultAlarm() throws InterruptedException {
        assertOnlyDefault(1, Settings.System.ALARM_ALERT);
    }

    @Test
    public void notificationOptionSetsTheDefaultNotification() throws InterruptedException {
        assertOnlyDefault(2, Settings.System.NOTIFICATION_SOUND);
    }

    @Test
    public void missingFileInsertsNothing() throws InterruptedException {
        ListView options = openOptions();
        // Deleted after the dialog opens but before an option is tapped, so the dialog's path
        // names no file.
        new File(SettingDialog.filePath).delete();
        options.performItemClick(null, 0, 0);
        assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
        // An empty list means no insert went through the resolver at all.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void shareOptionOffersTheFile() throws InterruptedException {
        File file = tap(4);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/*", share.getType());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void pickedContactGetsTheRingtoneAndCancelChangesNothing() throws InterruptedException {
        File file = tap(3);
        // Option 3 starts a pick for a result; the same intent is reused to deliver the fake
        // results.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // A cancelled result with null data must lead to no update.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(resolver.getUpdateStatements().isEmpty());

        // Contact id 7 appended to Contacts.CONTENT_URI gives the row the update must target.
        Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        ShadowContentResolver.UpdateStatement update = resolver.getUpdateStatements().get(0);
        assertEquals(contact, update.getUri());
        assertEquals(Uri.fromFile(file).toString(),
                update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
    }
}
