package game.core;

import javax.microedition.rms.RecordStore;

/**
 * Keeps the sound choice across runs: one record of one byte in the record store "settings".
 */
class Settings {

    public Settings() {
        try {
            RecordStore store = RecordStore.openRecordStore("settings", false);
            // Record ids start at 1. With no store yet, the exception leaves soundOption at its
            // default.
            Globals.soundOption = store.getRecord(1)[0];
            store.closeRecordStore();
        } catch(Exception e) {}
    }

    public void apply() {
        try {
            RecordStore store = RecordStore.openRecordStore("settings", true);
            byte[] data = { Globals.soundOption };
            // The first save adds record 1, and later saves overwrite it.
            if(store.getNumRecords()==0) store.addRecord(data, 0, 1);
            else store.setRecord(1, data, 0, 1);
            store.closeRecordStore();
        } catch(Exception e) {}
    }
}
