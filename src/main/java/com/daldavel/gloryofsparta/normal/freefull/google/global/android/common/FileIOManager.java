/*
 * Saves and loads four settings as a JSON object, encrypted with SimpleCrypto and the key in m_K,
 * in one app-private file. writeSaveData copies a SaveData into the JSON object, encrypts its text
 * and overwrites the file. getSaveData reads the file back, decrypts it and fills a fresh
 * SaveData. Both calls use the context the constructor stores. Read and write I/O errors put their
 * text in m_MSG; other failures are only printed, and loading then returns default values.
 */
package com.daldavel.gloryofsparta.normal.freefull.google.global.android.common;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class FileIOManager {
    private static SimpleCrypto simCrypto = new SimpleCrypto();
    /**
     * Reused by every writeSaveData call on this instance; put replaces each key, so only these
     * four keys are written.
     */
    JSONObject obj = new JSONObject();
    private String m_Filename = "gosparta.dat";
    public String m_MSG = "";
    private String m_K = "REPLACE_WITH_ENCRYPTION_KEY";
    /**
     * Static, so every instance uses the context from the most recent constructor call.
     */
    private static Context myContext = null;

    public FileIOManager(Context CONTEXT) {
        myContext = CONTEXT;
    }

    public void writeSaveData(SaveData SD) {
        try {
            this.obj.put("version", SD.m_Version);
            this.obj.put("musicon", SD.m_MusicOn);
            this.obj.put("soundeffecton", SD.m_SoundEffectOn);
            this.obj.put("ratedone", SD.m_RateDone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Private mode: each save replaces the whole file rather than appending.
        try (FileOutputStream fos = myContext.openFileOutput(this.m_Filename, Context.MODE_PRIVATE)) {
            fos.write(SimpleCrypto.encrypt(this.m_K, this.obj.toString()).getBytes());
            fos.flush();
        } catch (IOException e) {
            this.m_MSG = "Could not write file " + e.getMessage();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SaveData getSaveData() {
        SaveData SData = new SaveData();
        String STR = "";
        // A missing file lands in the IOException handler, leaving STR empty. Bytes become chars
        // one by one, with no charset decoding.
        try (FileInputStream fis = myContext.openFileInput(this.m_Filename)) {
            while (true) {
                int C = fis.read();
                if (C < 0) {
                    break;
                }
                STR = STR + (char) C;
            }
        } catch (IOException e) {
            this.m_MSG = "Could not read file " + e.getMessage();
            e.printStackTrace();
        }
        try {
            JSONObject json = new JSONObject(SimpleCrypto.decrypt(this.m_K, STR));
            // Keys are read in order. A missing key throws at that point, so earlier fields keep
            // their loaded values and later ones keep their defaults.
            SData.m_Version = json.getString("version");
            SData.m_MusicOn = json.getBoolean("musicon");
            SData.m_SoundEffectOn = json.getBoolean("soundeffecton");
            SData.m_RateDone = json.getBoolean("ratedone");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SData;
    }
}
