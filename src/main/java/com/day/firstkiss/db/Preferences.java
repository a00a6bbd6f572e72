/*
 * Keeps game progress and settings as key-value entries in one private SharedPreferences file,
 * through static getter/setter pairs that each open that file from the Context passed in. Each
 * setter gets an Editor, writes exactly one key and calls commit(), which writes synchronously, so
 * the value is stored before the call returns. Keys are either fixed constants or a constant
 * prefix joined to a caller-supplied stage number or name, giving one entry per item. Counters
 * such as energy, gold and score sums are read, changed and written back within one call, so
 * callers need no getter call first. No state is held in the class itself; everything shared lives
 * in the preferences file.
 */
package com.day.firstkiss.db;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
	
	/**
	 * Every method opens the file with this name. Changing it would point all reads at a
	 * different, empty file, so every getter would return its default until something is written
	 * again.
	 */
	private static String PREFERNECES_NAME 	            = "PATTERNLOCK";
	
	/**
	 * Key constants. Some are used whole as a key; others are used as prefixes with a stage number
	 * or name appended directly, with no separator added.
	 */
	private static String ENERGY                         = "energy";
	private static String GOLD                           = "gold";
	private static String SOUND_ON_OFF                   = "sound_on_off";
	private static String STAGE_OPEN                     = "stage_open";
	private static String STAGE_OPEN_KEY                 = "stage_open_key";
	private static String DATE_DAY                       = "date_day";
	private static String ENERGY_RECHARGE_DATE           = "energy_date";
	/**
	 * Used as the whole key, not as a prefix, even though it ends in an underscore.
	 */
	private static String PUSH_ON                        = "push_";
	private static String KATALK_DATE                    = "katalk_date";
	private static String KAS_RECOMMEND                  = "kas";
	private static String FACEBOOK_RECOMMEND             = "facebook";
	private static String GOLD_FREE                      = "gold_free";
	private static String ENDING_DATA                    = "ending_data";
	private static String PUZZLE_DATA                    = "puzzle_data";
	private static String PUZZLE_OPEN                    = "puzzle_open";
	private static String SPECIAL_DAY_OPEM               = "special_day_open";
	private static String SPECIAL_DAY_CLEAR              = "special_day_clear";
	private static String SCORE_SUM                      = "score_sum";
	private static String START_INTRO                    = "start_intro";
	private static String SCROLL_Y                       = "scroll_y";
	private static String NOTI_DATE                      = "noti_date";
	/**
	 * Used as a prefix: setMiddleAd with stage 3 writes the key "middle_ad_3".
	 */
	private static String MIDDLE_AD                      = "middle_ad_";
	private static String KAS_PUZZLE                     = "kas_puzzle";
	private static String KAS_POPUP                      = "kas_popup";
	private static String KAS_SPECIAL                    = "kas_special";
	private static String KAS_PREQULE                    = "kas_prequle";
	private static String SPECIAL_ILLUSTRATION           = "specail_illustration";
	
	
	/**
	 * Stores one flag per stage number, so flags for different stages never overwrite each other.
	 */
	public static void setMiddleAd(Context _context, int stage, boolean flag) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(MIDDLE_AD + stage, flag);
		sp_editor.commit();
	}
	
	/**
	 * Returns false for any stage whose flag was never written.
	 */
	public static boolean getMiddleAd(Context _context, int stage) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getBoolean(MIDDLE_AD + stage, false);
	}
	
	/**
	 * Overwrites the previous value each time. Nothing here checks that the new value is later
	 * than the old one.
	 */
	public static void setNotiDate(Context _context, long date) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putLong(NOTI_DATE, date);
		sp_editor.commit();
	}

	/**
	 * Returns 0 if no value has been stored yet.
	 */
	public static long getNotiDate(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getLong(NOTI_DATE, 0);
	}
	
	/**
	 * Overwrites the stored energy with the literal 5, whatever the current amount is. For
	 * example, energy 2 becomes 5, and energy 8 also becomes 5.
	 */
	public static void setRefreshEnergy(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(ENERGY, 5);
		sp_editor.commit();
	}

	/**
	 * Adds a signed amount to the stored energy and floors the result at 0. For example, stored 3
	 * with energy -5 gives -2, which is stored as 0. Stored 3 with +2 stores 5. There is no upper
	 * limit here. Before the first write, Strings.DEFAULT_ENERGY is used as the starting value.
	 */
	public static void setEnergy(Context _context, int energy) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		int energySum;
		if (sp.getInt(ENERGY, Strings.DEFAULT_ENERGY) + energy < 0) {
			energySum = 0;
		} else {
			energySum = sp.getInt(ENERGY, Strings.DEFAULT_ENERGY) + energy;
		}
		sp_editor.putInt(ENERGY, energySum);
		sp_editor.commit();
	}

	/**
	 * Reports Strings.DEFAULT_ENERGY until a setter has written the key.
	 */
	public static int getEnergy(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getInt(ENERGY, Strings.DEFAULT_ENERGY);
	}
	
	/**
	 * Spends Strings.STORY_OPEN_KEY energy. The guard tests the stored value before subtracting: a
	 * stored negative value is reset to 0, and any other value has STORY_OPEN_KEY subtracted from
	 * it.
	 */
	public static void setMinusEnergy(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		if (sp.getInt(ENERGY, Strings.DEFAULT_ENERGY) < 0) {
			sp_editor.putInt(ENERGY, 0);
		} else {
			sp_editor.putInt(ENERGY, sp.getInt(ENERGY, Strings.DEFAULT_ENERGY) - Strings.STORY_OPEN_KEY);
		}
		sp_editor.commit();
	}
	
	/**
	 * Reports Strings.DEFAULT_GOLD until a setter has written the key.
	 */
	public static int getGold(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getInt(GOLD, Strings.DEFAULT_GOLD);
	}
	
	/**
	 * Adds gold and caps the total at 99999. For example, 99990 + 20 = 100010, which is stored as
	 * 99999; 100 + 50 stores 150.
	 */
	public static void setAddGold(Context _context, int gold) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		if (sp.getInt(GOLD, Strings.DEFAULT_GOLD) + gold > 99999) {
			sp_editor.putInt(GOLD, 99999);
		} else {
			sp_editor.putInt(GOLD, sp.getInt(GOLD, Strings.DEFAULT_GOLD) + gold);
		}
		sp_editor.commit();
	}
	
	/**
	 * Subtracts the amount straight from the stored gold, starting from Strings.DEFAULT_GOLD if
	 * unset. For example, 300 minus 120 stores 180.
	 */
	public static void setMinusGold(Context _context, int minusGold) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(GOLD, sp.getInt(GOLD, Strings.DEFAULT_GOLD) - minusGold);
		sp_editor.commit();
	}
	
	public static void setSoundOnOff(Context _context, boolean sound) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(SOUND_ON_OFF, sound);
		sp_editor.commit();
	}
	
	/**
	 * Defaults to true, so sound counts as on until it is explicitly turned off.
	 */
	public static boolean getSoundOnOff(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getBoolean(SOUND_ON_OFF, true);
	}
	
	/**
	 * Stores the given value as is. It does not compare it with the current value, so a smaller
	 * number replaces a larger one.
	 */
	public static void setStageOpen(Context _context, int stage) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(STAGE_OPEN, stage);
		sp_editor.commit();
	}
	
	/**
	 * Reports 1 until setStageOpen has written a value.
	 */
	public static int getStageOpen(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getInt(STAGE_OPEN, 1);
	}
	
	/**
	 * Keeps one boolean per name under the "stage_open_key" prefix, separate from the single
	 * integer stored under STAGE_OPEN.
	 */
	public static void setStageOpenkey(Context _context, String name, boolean key) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(STAGE_OPEN_KEY + name, key);
		sp_editor.commit();
	}
	
	public static boolean getStageOpenkey(Context _context, String name) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getBoolean(STAGE_OPEN_KEY + name, false);
	}

	/**
	 * Paired with getEnergyRechargeDate. The caller decides what the stored long means; this
	 * method only overwrites it.
	 */
	public static void setEnergyRechargeDate(Context _context, long date) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putLong(ENERGY_RECHARGE_DATE, date);
		sp_editor.commit();
	}
	
	/**
	 * Returns 0 if no recharge time has been stored.
	 */
	public static long getEnergyRechargeDate(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getLong(ENERGY_RECHARGE_DATE, 0);
	}
	
	/**
	 * Only ever writes true, and no method in this class writes false to this key. Once set,
	 * getPushON stays true unless the file is cleared elsewhere.
	 */
	public static void setPushON(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(PUSH_ON, true);
		sp_editor.commit();
	}
	
	public static boolean getPushON(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getBoolean(PUSH_ON, false);
	}
	
	/**
	 * Overwrites the single stored long; there is no per-item history.
	 */
	public static void setKatalkDate(Context _context, long date) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putLong(KATALK_DATE, date);
		sp_editor.commit();
	}
	
	/**
	 * Returns 0 if no value has been stored.
	 */
	public static long getKatalkDate(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getLong(KATALK_DATE, 0);
	}
	
	/**
	 * A one-way flag: this is the only writer of the key, and it always writes true.
	 */
	public static void setKasRecommend(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(KAS_RECOMMEND, true);
		sp_editor.commit();
	}
	
	public static boolean getKasRecommend(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getBoolean(KAS_RECOMMEND, false);
	}
	
	/**
	 * A one-way flag like setKasRecommend: it only ever writes true.
	 */
	public static void setFaceBookRecommend(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(FACEBOOK_RECOMMEND, true);
		sp_editor.commit();
	}
	
	public static boolean getFaceBookRecommend(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getBoolean(FACEBOOK_RECOMMEND, false);
	}
	
	/**
	 * A one-way flag: once set, getGoldFree returns true until the file is cleared elsewhere.
	 */
	public static void setGoldFree(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(GOLD_FREE, true);
		sp_editor.commit();
	}
	
	public static boolean getGoldFree(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getBoolean(GOLD_FREE, false);
	}
	
	/**
	 * Stores the boolean parameter named date as a per-name flag under the ending prefix.
	 * Different names get independent entries.
	 */
	public static void setEndingData(Context _context, String name, boolean date) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(ENDING_DATA + name, date);
		sp_editor.commit();
	}
	
	public static boolean getEndingData(Context _context, String name) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getBoolean(ENDING_DATA + name, false);
	}
	
	/**
	 * A per-name flag kept apart from setPuzzleOpen's key, so a puzzle can have either flag set
	 * without the other.
	 */
	public static void setPuzzleData(Context _context, String name, boolean puzzle) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(PUZZLE_DATA + name, puzzle);
		sp_editor.commit();
	}
	
	public static boolean getPuzzleData(Context _context, String name) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getBoolean(PUZZLE_DATA + name, false);
	}
	
	/**
	 * A per-name flag under its own prefix. It defaults to false in getPuzzleOpen.
	 */
	public static void setPuzzleOpen(Context _context, String name, boolean puzzle) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(PUZZLE_OPEN + name, puzzle);
		sp_editor.commit();
	}
	
	public static boolean getPuzzleOpen(Context _context, String name) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getBoolean(PUZZLE_OPEN + name, false);
	}
	
	/**
	 * A per-name flag. Its key prefix differs from the one setSpecialDayClear uses, so the two
	 * states are stored independently.
	 */
	public static void setSpecialDayOpen(Context _context, String name, boolean open) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(SPECIAL_DAY_OPEM + name, open);
		sp_editor.commit();
	}
	
	public static boolean getSpecialDayOpen(Context _context, String name) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getBoolean(SPECIAL_DAY_OPEM + name, false);
	}
	
	/**
	 * A per-name flag under the clear prefix. Setting it does not change the open flag for the
	 * same name.
	 */
	public static void setSpecialDayClear(Context _context, String name, boolean clear) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(SPECIAL_DAY_CLEAR + name, clear);
		sp_editor.commit();
	}
	
	public static boolean getSpecialDayClear(Context _context, String name) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getBoolean(SPECIAL_DAY_CLEAR + name, false);
	}
	
	/**
	 * Adds to the running total for the name instead of replacing it. The first call starts from
	 * 0, and for example a stored 40 plus a score of 15 stores 55. Use setScoreSumReset to start
	 * over.
	 */
	public static void setScoreSum(Context _context, String name, int score) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(SCORE_SUM + name, sp.getInt(SCORE_SUM + name, 0) + score);
		sp_editor.commit();
	}
	
	/**
	 * Returns 0 for a name that has no total yet.
	 */
	public static int getScoreSum(Context _context, String name) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getInt(SCORE_SUM + name, 0);
	}
	
	/**
	 * Sets the name's total back to 0, so the next setScoreSum call starts a new sum.
	 */
	public static void setScoreSumReset(Context _context, String name) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(SCORE_SUM + name, 0);
		sp_editor.commit();
	}
	
	/**
	 * Stores the flag as given, so it can be turned back to false.
	 */
	public static void setStartIntro(Context _context, boolean intro) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(START_INTRO, intro);
		sp_editor.commit();
	}
	
	/**
	 * Defaults to false until setStartIntro writes the key.
	 */
	public static boolean getStartIntro(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getBoolean(START_INTRO, false);
	}
	
	/**
	 * Stored as a float under one fixed key, so only the most recent scroll position is kept.
	 */
	public static void setScrollY(Context _context, float mScrollY) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putFloat(SCROLL_Y, mScrollY);
		sp_editor.commit();
	}
	
	/**
	 * Returns 0 when no position has been saved, which is the start position.
	 */
	public static float getScrollY(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getFloat(SCROLL_Y, 0);
	}
	
	/**
	 * A single global flag, not per name. Unlike setKasRecommend, it can be written as true or
	 * false.
	 */
	public static void setKasPuzzle(Context _context, boolean data) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(KAS_PUZZLE, data);
		sp_editor.commit();
	}
	
	public static boolean getKasPuzzle(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getBoolean(KAS_PUZZLE, false);
	}
	
	/**
	 * A single global flag that callers may set either way. It defaults to false.
	 */
	public static void setKasPopup(Context _context, boolean data) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(KAS_POPUP, data);
		sp_editor.commit();
	}
	
	public static boolean getKasPopup(Context _context) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getBoolean(KAS_POPUP, false);
	}
	
	/**
	 * A per-name flag under the "kas_special" prefix, independent of the other kas keys.
	 */
	public static void setKasSpecial(Context _context, String name, boolean data) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(KAS_SPECIAL + name, data);
		sp_editor.commit();
	}
	
	public static boolean getKasSpecial(Context _context, String name) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getBoolean(KAS_SPECIAL + name, false);
	}
	/**
	 * A per-name flag under its own prefix, stored separately from setKasSpecial's entries for the
	 * same name.
	 */
	public static void setKasPrequle(Context _context, String name, boolean data) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(KAS_PREQULE + name, data);
		sp_editor.commit();
	}
	
	public static boolean getKasPrequle(Context _context, String name) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getBoolean(KAS_PREQULE + name, false);
	}
	
	/**
	 * A per-name flag. The key prefix is the constant's string exactly as written, so existing
	 * stored entries depend on that exact spelling.
	 */
	public static void setSpecialIllustration(Context _context, String name, boolean data) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(SPECIAL_ILLUSTRATION + name, data);
		sp_editor.commit();
	}
	
	/**
	 * Returns false for any name that has never been written.
	 */
	public static boolean getSpecialIllustration(Context _context, String name) {
		SharedPreferences sp  = _context.getSharedPreferences(PREFERNECES_NAME, _context.MODE_PRIVATE);
		return sp.getBoolean(SPECIAL_ILLUSTRATION + name, false);
	}
}
