/*
 * Shows ringtone titles in a list filled by a loader started in onCreate. A tap copies the chosen
 * raw audio resource to an .mp3 file in the app's external files directory, then opens a
 * SettingDialog for that path. The ringtones list and the adapter grow together in onResultLoad,
 * so a row position indexes the matching RingtoneDetails. When the dialog's contact pick comes
 * back OK, onActivityResult writes the copied file's URI as that contact's custom ringtone.
 */
package com.zenvetec.Indonesia.Lengkaplagu.Kemerdekaan;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenvetec.Indonesia.Lengkaplagu.Kemerdekaan.javafile.ResultLoadListner;
import com.zenvetec.Indonesia.Lengkaplagu.Kemerdekaan.javafile.RingtoneDetails;
import com.zenvetec.Indonesia.Lengkaplagu.Kemerdekaan.javafile.SettingDialog;
import com.zenvetec.Indonesia.Lengkaplagu.Kemerdekaan.javathread.LoadRingtonThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * lists the ringtones; a tap writes one to a file and opens its SettingDialog.
 */
public class MainActivity extends Activity implements ResultLoadListner, AdapterView.OnItemClickListener {
    /**
     * Kept in step with adapter: entry i is the ringtone shown as row i.
     */
    private List<RingtoneDetails> ringtones = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview);
        ListView listView = findViewById(R.id.main_grid_view);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Started after the adapter and click listener are set, so published results have a list
        // to fill.
        new LoadRingtonThread(this).execute();
    }

    @Override
    public void onResultLoad(RingtoneDetails... details) {
        for (RingtoneDetails ringtone : details) {
            ringtones.add(ringtone);
            adapter.add(ringtone.getTitle());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        RingtoneDetails ringtone = ringtones.get(position);
        // A title maps to one file name, so tapping the same ringtone again overwrites the same
        // file.
        File file = new File(getExternalFilesDir(null), ringtone.getTitle() + ".mp3");
        try (InputStream in = getResources().openRawResource(ringtone.getRingtoneid());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream; each pass writes only the bytes that call filled.
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A failed copy is only logged; the dialog below still opens with the same path.
            Log.e("ringtone_file", file.getAbsolutePath(), e);
        }
        new SettingDialog(this, file.getAbsolutePath()).showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick can arrive with null data, so data.getData() is read only on RESULT_OK.
        if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE && resultCode == RESULT_OK) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
                    Uri.fromFile(new File(SettingDialog.filePath)).toString());
            getContentResolver().update(data.getData(), values, null, null);
        }
    }
}
