/*
 * Callback that MainActivity implements to receive loaded ringtones in batches.
 */
package com.zenvetec.Indonesia.Lengkaplagu.Kemerdekaan.javafile;

/**
 * gets the ringtones LoadRingtonThread publishes, on the UI thread.
 */
public interface ResultLoadListner {
    void onResultLoad(RingtoneDetails... details);
}
