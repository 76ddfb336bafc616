/*
 * Builds a fixed list of fourteen bundled raw audio resources with display titles and hands them
 * to the launching activity one at a time. The constructor casts the activity to ResultLoadListner
 * and shows a progress dialog at once. doInBackground builds the list off the UI thread and
 * publishes each entry, onProgressUpdate forwards it on the UI thread, and onPostExecute dismisses
 * the dialog. Callers follow the usual AsyncTask order: construct, then execute.
 */
package com.zenvetec.Indonesia.Lengkaplagu.Kemerdekaan.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zenvetec.Indonesia.Lengkaplagu.Kemerdekaan.R;
import com.zenvetec.Indonesia.Lengkaplagu.Kemerdekaan.javafile.ResultLoadListner;
import com.zenvetec.Indonesia.Lengkaplagu.Kemerdekaan.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The String params passed to execute are ignored; progress items are RingtoneDetails and there is
 * no result value.
 */
public class LoadRingtonThread extends AsyncTask<String,RingtoneDetails ,Void> {
    private ProgressDialog dialog;
    private ResultLoadListner resultLoadListner;
    /**
     * Each title pairs by its number with a raw resource in getRingtoneDetails, and that number
     * also fixes its position in the list.
     */
    private static final String RINGTONE_TITLE_1="Hari Merdeka 17 Agustus";
    private static final String RINGTONE_TITLE_2="Hari Merdeka Midi";
    private static final String RINGTONE_TITLE_3="Bangunlah Pemudi Pemuda";
    private static final String RINGTONE_TITLE_4="Bendera";
    private static final String RINGTONE_TITLE_5="Garuda Pancasila";
    private static final String RINGTONE_TITLE_6="Gugur Bunga";
    private static final String RINGTONE_TITLE_7="Indonesia Pusaka";
    private static final String RINGTONE_TITLE_8="Indonesia Raya";
    private static final String RINGTONE_TITLE_9="Indonesia Raya 3 STANZA";
    private static final String RINGTONE_TITLE_10="Kebyar Kebyar";
    private static final String RINGTONE_TITLE_11="Rayuan Pulau Kelapa";
    private static final String RINGTONE_TITLE_12="Satu Nusa Satu Bangsa";
    private static final String RINGTONE_TITLE_13="Syukur";
    private static final String RINGTONE_TITLE_14="Tanah Air";


    public LoadRingtonThread(Activity activity){
        // The activity must implement ResultLoadListner, or this cast throws ClassCastException
        // during construction.
        resultLoadListner=(ResultLoadListner)activity;
        dialog=new ProgressDialog(activity);
        dialog.setMessage("Loading...");
        // The dialog appears as soon as the task is constructed, before execute is called, and
        // stays until onPostExecute.
        dialog.show();
    }


    @Override
    protected Void doInBackground(String... params) {

        List<RingtoneDetails> details=getRingtoneDetails();
        // One publishProgress per entry, so the listener is called once per ringtone in list
        // order, fourteen times in all.
        for(int i=0;i<details.size();i++){
            publishProgress(details.get(i));
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(RingtoneDetails... details) {
        // Each call carries a one-element array, because every publishProgress above passes a
        // single entry, so a listener that keeps every entry has to accumulate across calls.
        resultLoadListner.onResultLoad(details);

        super.onProgressUpdate(details);
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        // Dismissal is guarded so a dialog already closed elsewhere is not dismissed a second
        // time.
        if(dialog.isShowing()){
            dialog.dismiss();
        }
        super.onPostExecute(aVoid);
    }

    /**
     * Touches no views, which lets doInBackground call it off the UI thread; each call returns a
     * new list of fourteen fresh entries ordered ringtone_1 to ringtone_14.
     */
    public List<RingtoneDetails> getRingtoneDetails(){
        List<RingtoneDetails> details=new ArrayList<>();
        RingtoneDetails ringtone_1=new RingtoneDetails();
        // The raw resource id decides which audio plays under the title set just after it;
        // swapping ids between blocks swaps which sound each title plays.
        ringtone_1.setRingtoneid(R.raw.akemerdekaanharimerdeka);
        ringtone_1.setTitle(RINGTONE_TITLE_1);
        details.add(ringtone_1);

        RingtoneDetails ringtone_2=new RingtoneDetails();
        ringtone_2.setRingtoneid(R.raw.akemerdekanagustus);
        ringtone_2.setTitle(RINGTONE_TITLE_2);
        details.add(ringtone_2);

        RingtoneDetails ringtone_3=new RingtoneDetails();
        ringtone_3.setRingtoneid(R.raw.kemerdekaanbangunpemudipemuda);
        ringtone_3.setTitle(RINGTONE_TITLE_3);
        details.add(ringtone_3);

        RingtoneDetails ringtone_4=new RingtoneDetails();
        ringtone_4.setRingtoneid(R.raw.kemerdekaanbendera);
        ringtone_4.setTitle(RINGTONE_TITLE_4);
        details.add(ringtone_4);

        RingtoneDetails ringtone_5=new RingtoneDetails();
        ringtone_5.setRingtoneid(R.raw.kemerdekaangarudapancasila);
        ringtone_5.setTitle(RINGTONE_TITLE_5);
        details.add(ringtone_5);

        RingtoneDetails ringtone_6=new RingtoneDetails();
        ringtone_6.setRingtoneid(R.raw.kemerdekaangugurbunga);
        ringtone_6.setTitle(RINGTONE_TITLE_6);
        details.add(ringtone_6);

        RingtoneDetails ringtone_7=new RingtoneDetails();
        ringtone_7.setRingtoneid(R.raw.kemerdekaanindonesiapusaka);
        ringtone_7.setTitle(RINGTONE_TITLE_7);
        details.add(ringtone_7);

        RingtoneDetails ringtone_8=new RingtoneDetails();
        ringtone_8.setRingtoneid(R.raw.kemerdekaanindonesiaraya);
        ringtone_8.setTitle(RINGTONE_TITLE_8);
        details.add(ringtone_8);

        RingtoneDetails ringtone_9=new RingtoneDetails();
        ringtone_9.setRingtoneid(R.raw.kemerdekaanindonesiaraya3stanza);
        ringtone_9.setTitle(RINGTONE_TITLE_9);
        details.add(ringtone_9);

        RingtoneDetails ringtone_10=new RingtoneDetails();
        ringtone_10.setRingtoneid(R.raw.kemerdekaankebyarkebyar);
        ringtone_10.setTitle(RINGTONE_TITLE_10);
        details.add(ringtone_10);

        RingtoneDetails ringtone_11=new RingtoneDetails();
        ringtone_11.setRingtoneid(R.raw.kemerdekaanrayuanpulaukelapa);
        ringtone_11.setTitle(RINGTONE_TITLE_11);
        details.add(ringtone_11);

        RingtoneDetails ringtone_12=new RingtoneDetails();
        ringtone_12.setRingtoneid(R.raw.kemerdekaansatunusasatubangsa);
        ringtone_12.setTitle(RINGTONE_TITLE_12);
        details.add(ringtone_12);

        RingtoneDetails ringtone_13=new RingtoneDetails();
        ringtone_13.setRingtoneid(R.raw.kemerdekaansyukur);
        ringtone_13.setTitle(RINGTONE_TITLE_13);
        details.add(ringtone_13);

        RingtoneDetails ringtone_14=new RingtoneDetails();
        ringtone_14.setRingtoneid(R.raw.kemerdekaantanahair);
        ringtone_14.setTitle(RINGTONE_TITLE_14);
        // This last add fixes the list size at fourteen; adding a ringtone takes a new title
        // constant and another block of this shape.
        details.add(ringtone_14);

        return details;
    }

}
