/*
 * Robolectric tests of the save file: a round trip through two separate managers, then a missing
 * file and an overwritten one, each checked against the SaveData defaults.
 */
package com.daldavel.gloryofsparta.normal.freefull.google.global.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileIOManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The values a fresh SaveData should come back with when nothing usable is on disk: empty
     * version, music and sound on, rating not done.
     */
    private static void assertDefaults(SaveData data) {
        assertEquals("", data.m_Version);
        assertTrue(data.m_MusicOn);
        assertTrue(data.m_SoundEffectOn);
        assertEquals(false, data.m_RateDone);
    }

    @Test
    public void settingsWrittenAreReadBackByANewManager() {
        SaveData saved = new SaveData();
        saved.m_Version = "1.2.3";
        saved.m_MusicOn = false;
        saved.m_SoundEffectOn = false;
        saved.m_RateDone = true;
        new FileIOManager(context).writeSaveData(saved);

        // A second manager reads the file, so the values must come from disk rather than from the
        // writer.
        SaveData read = new FileIOManager(context).getSaveData();
        assertEquals("1.2.3", read.m_Version);
        assertEquals(false, read.m_MusicOn);
        assertEquals(false, read.m_SoundEffectOn);
        assertTrue(read.m_RateDone);
    }

    @Test
    public void missingFileGivesDefaultsAndSaysSo() {
        FileIOManager manager = new FileIOManager(context);
        assertDefaults(manager.getSaveData());
        assertTrue(manager.m_MSG.startsWith("Could not read file"));
    }

    @Test
    public void damagedFileGivesDefaults() throws Exception {
        SaveData saved = new SaveData();
        saved.m_RateDone = true;
        new FileIOManager(context).writeSaveData(saved);
        // Mode 0 is MODE_PRIVATE, which replaces the written file; the new content ends in
        // characters that are not hex digits.
        try (FileOutputStream out = context.openFileOutput("gosparta.dat", 0)) {
            out.write("0123456789ABCDEF0123456789ABCDXY".getBytes());
        }
        assertDefaults(new FileIOManager(context).getSaveData());
    }
}
