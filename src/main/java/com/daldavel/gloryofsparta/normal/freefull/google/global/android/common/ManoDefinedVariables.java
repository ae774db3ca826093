/*
 * Shared constants: an API level, an orientation value, a language code and the in-app product id
 * strings. Each purchasable item has two ids. One set shares a common prefix that differs from
 * this package's name. The other set, whose names end in _FORGOOGLE, is built on this package's
 * name.
 */
package com.daldavel.gloryofsparta.normal.freefull.google.global.android.common;

public interface ManoDefinedVariables {
    /**
     * Equals the Android API level of the Gingerbread release.
     */
    public static final int ANDROID_BUILD_GINGERBREAD = 9;
    public static final int LANG_KOREAN = 0;
    /**
     * Same value as ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, where the sensor picks
     * either landscape direction.
     */
    public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
    /**
     * The hero ids in this set end with an underscore, as do the skill and troop ids below. The
     * slot, gold and sack ids do not.
     */
    public static final String IAP_ITEM_AGESILAOS = "com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.agesilaos_";
    public static final String IAP_ITEM_BRASIDAS = "com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.brasidas_";
    public static final String IAP_ITEM_GYLIPPOS = "com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.gylippos_";
    /**
     * The text reads lagegold, while the matching Google id reads largegold. In the same way,
     * lagesack pairs with largesack and pregold with premiumgold, so one set's ids cannot be made
     * from the other's by swapping the prefix.
     */
    public static final String IAP_ITEM_LARGEGOLD = "com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.lagegold";
    public static final String IAP_ITEM_LARGESACK = "com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.lagesack";
    public static final String IAP_ITEM_MEDIUMGOLD = "com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.mediumgold";
    public static final String IAP_ITEM_MEDIUMSACK = "com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.mediumsack";
    public static final String IAP_ITEM_PAUSANIAS = "com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.pausanias_";
    public static final String IAP_ITEM_PREMIUMGOLD = "com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.pregold";
    public static final String IAP_ITEM_SKILL = "com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.skill_";
    public static final String IAP_ITEM_SKILL2 = "com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.skillslot2";
    public static final String IAP_ITEM_SMALLSACK = "com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.smallsack";
    public static final String IAP_ITEM_TROOP = "com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.troop_";
    public static final String IAP_ITEM_TROOP2 = "com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.troopslot2";
    /**
     * Ids from here on share this package's name as their prefix, with their own item names, such
     * as addskill for skill_ and addtroops for troop_.
     */
    public static final String IAP_ITEM_SKILL_FORGOOGLE = "com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.addskill";
    public static final String IAP_ITEM_SKILL2_FORGOOGLE = "com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.addskill2";
    public static final String IAP_ITEM_TROOP_FORGOOGLE = "com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.addtroops";
    public static final String IAP_ITEM_TROOP2_FORGOOGLE = "com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.addtroops2";
    public static final String IAP_ITEM_LARGEGOLD_FORGOOGLE = "com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.largegold";
    public static final String IAP_ITEM_LARGESACK_FORGOOGLE = "com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.largesack";
    public static final String IAP_ITEM_MEDIUMGOLD_FORGOOGLE = "com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.mediumgold";
    public static final String IAP_ITEM_MEDIUMSACK_FORGOOGLE = "com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.mediumsack";
    public static final String IAP_ITEM_PREMIUMGOLD_FORGOOGLE = "com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.premiumgold";
    public static final String IAP_ITEM_SMALLSACK_FORGOOGLE = "com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.smallsack";
    /**
     * Hero ids put hero before the name and have no trailing underscore.
     */
    public static final String IAP_ITEM_AGESILAOS_FORGOOGLE = "com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.heroagesilaos";
    public static final String IAP_ITEM_BRASIDAS_FORGOOGLE = "com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.herobrasidas";
    public static final String IAP_ITEM_GYLIPPOS_FORGOOGLE = "com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.herogylippos";
    public static final String IAP_ITEM_PAUSANIAS_FORGOOGLE = "com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.heropausanias";
}
