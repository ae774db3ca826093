/*
 * Plain holder for the settings FileIOManager saves; its defaults remain when loading fails.
 */
package com.daldavel.gloryofsparta.normal.freefull.google.global.android.common;

public class SaveData {
    public String m_Version = "";
    public boolean m_MusicOn = true;
    public boolean m_SoundEffectOn = true;
    public boolean m_RateDone = false;
}
