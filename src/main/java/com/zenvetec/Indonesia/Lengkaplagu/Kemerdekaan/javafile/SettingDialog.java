/*
 * Offers a list dialog of actions for one audio file path: set it as the default ringtone, alarm
 * or notification sound, open a contact picker, or share it. showDialog fills the list from a
 * string array resource and registers this object as the click listener. onItemClick maps the
 * tapped position to one helper and then dismisses the dialog. The path is kept in a static field,
 * so every instance reads whichever path was passed to the most recent constructor.
 */
package com.zenvetec.Indonesia.Lengkaplagu.Kemerdekaan.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvetec.Indonesia.Lengkaplagu.Kemerdekaan.R;

import java.io.File;

/**
 * share ringtone,set contact,notification.
 */

public class SettingDialog implements AdapterView.OnItemClickListener {
    private Dialog dialog;
    private String[] optionArray;
    /**
     * Request code passed to startActivityForResult in contactRingtone; the picked contact comes
     * back to the host activity's onActivityResult under this code, so the activity must check for
     * the same value.
     */
    public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 73729;
    private Activity act;
    /**
     * Static and overwritten by each constructor; shareRingtone and useToneAs read it when an item
     * is tapped, not when the dialog is built.
     */
    public static String filePath;

    //fileurl.
    public SettingDialog(Activity activity, String fileURL) {
        this.act = activity;
        filePath=fileURL;
        dialog = new Dialog(act);
        dialog.setTitle("Save As a");
    }

    public void showDialog() {
        // The content view and adapter are set on every call, so a repeated showDialog rebuilds
        // the list from the resource.
        dialog.setContentView(R.layout.layout_listview);
        ListView listView = dialog.findViewById(R.id.main_grid_view);
        optionArray = act.getResources().getStringArray(R.array.setting_dialog);
        listView.setAdapter(new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, optionArray));
        listView.setOnItemClickListener(this);
        listView.setBackgroundColor(Color.parseColor("#ffffff"));
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        // Positions follow the order of the setting_dialog array: 0 ringtone, 1 alarm, 2
        // notification, 3 contact picker, 4 share; any other position only closes the dialog.
        switch (position) {
            case 0:
                useToneAs(true, false, false);
                break;
            case 1:
                useToneAs(false, false, true);
                break;
            case 2:
                useToneAs(false, true, false);
                break;
            case 3:
                contactRingtone();
                break;
            case 4:
                shareRingtone();
                break;
            default:
                break;
        }
        // Runs after every branch, including default, so any tap closes the dialog.
        dialog.dismiss();
    }

    public void shareRingtone() {
        File sharefile = new File(filePath);
        // The file Uri goes as the stream extra of an ACTION_SEND intent with a generic audio
        // type, shown through a chooser.
        Uri fileUri = Uri.fromFile(sharefile);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        share.putExtra(Intent.EXTRA_STREAM, fileUri);
        act.startActivity(Intent.createChooser(share, "Share Via"));
    }

    public void contactRingtone() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        // The result is not handled here; it is delivered to the host activity.
        act.startActivityForResult(intent, CONTACT_CHOOSER_ACTIVITY_CODE);
    }

    /**
     * Only the first true flag, checked in the order ring, notification, alarm, becomes a default;
     * with all three false the file is still inserted into the media store and "Set" is shown.
     */
    public void useToneAs(boolean ring, boolean notification,
                          boolean alarm) {
        File sound = new File(filePath);
        // A missing file skips the insert entirely, logs the path and shows an error toast.
        if (sound.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, sound.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, "ring");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.MediaColumns.SIZE, sound.length());
            values.put(MediaStore.Audio.AudioColumns.ARTIST, "tone" + SystemClock.elapsedRealtime()); //artist made unique per call
            // All three type flags are stored as true whatever default is being set, so the new
            // entry is listed as ringtone, notification and alarm alike.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            // The target table is chosen from the file's path, so internal and external storage
            // paths go to different media content Uris.
            Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(sound
                    .getAbsolutePath());
            // Each call inserts a new row, so repeated taps on the same file add further entries.
            Uri uri = act.getContentResolver().insert(contentUri, values);
            try {
                if (ring) {
                    RingtoneManager.setActualDefaultRingtoneUri(act,
                            RingtoneManager.TYPE_RINGTONE, uri);
                    Log.i("ring_path" ,sound.getAbsolutePath());
                } else if (notification) {
                    RingtoneManager.setActualDefaultRingtoneUri(act,
                            RingtoneManager.TYPE_NOTIFICATION, uri);
                    Log.i("notification_path" ,sound.getAbsolutePath());
                } else if (alarm) {
                    RingtoneManager.setActualDefaultRingtoneUri(act,
                            RingtoneManager.TYPE_ALARM, uri);
                    Log.i("alarm_path" ,sound.getAbsolutePath());
                }
                Toast.makeText(act, "Set", Toast.LENGTH_SHORT).show();
            } catch (Throwable e) {
                e.printStackTrace();
                Toast.makeText(act, "Not set", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.i("file path" ,sound.getAbsolutePath());
            Toast.makeText(act, "Error--404", Toast.LENGTH_SHORT).show();
        }
    }
}
