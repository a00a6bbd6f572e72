/*
 * Saves game progress flags and counters in one private SharedPreferences store, with a static
 * setter and getter for each value. Every method reopens the store by the same name, so a value
 * written through one Context is seen by later getters from any Context of the app. Keys are built
 * by joining a fixed prefix with strings the caller passes in. Each getter has a fixed fallback
 * (-1, 0 or false) for a key never written. Setters write synchronously with commit, so a read
 * straight after a set sees the new value.
 */
package com.day.firstkiss.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Has no instance state; every member is static, so callers never create an object.
 */
public class PreferencesData {

	/**
	 * Name of the preferences file. Changing this string makes every getter read a fresh, empty
	 * file and return its fallback, so earlier saved progress is no longer found.
	 */
	private static String PREFERNECES_NAME = "PATTERNLOCK";
	/**
	 * Each constant below is a stored key or key prefix, and its exact spelling is what sits on
	 * disk. Editing a value orphans data saved under the old spelling, just as changing the file
	 * name does.
	 */
	private static String TALK_DATA_CHOICE = "talk_data_choice";
	private static String CHARCTER_SCOUT_STAGE = "charcter_scout_stage";
	private static String CHARCTER_SCOUT = "charcter_scout";
	private static String CHARCTER_SCOUT_ORDER = "charcter_scout_order";
	private static String CHARCTER_SKETCH = "charcter_sketch";

	private static String WORK_COMPLETION = "work_completion";
	private static String WORK_CHOICE = "work_choice";
	private static String WORK_SCENARIO_CHARCTER = "work_scenario_charcter";
	private static String WORK_BG_CHARCTER = "work_bg_charcter";
	private static String WORK_DIRECTION_CHARCTER = "work_direction_charcter";

	private static String PREQULE_STAGE = "prequle_stage";
	private static String PREQULE_NUMBER = "prequle_number";
	private static String PREQULE_NUMBER_ORDER = "prequle_number_order";

	private static String KATALK_PROFILE_DATA = "katalk_profile";
	private static String KATALK_PROFILE_DATA_ORDER = "katalk_profile_oder";

	private static String KATALK_CHATTING = "katalk_chtting";
	private static String KATALK_CHATTING_ORDER = "katalk_chtting_order";

	private static String KATALK_CAFE = "katalk_cafe";

	private static String CHARCTER_CHOICE = "charcter_choice";
	private static String CHARCTER_CHOICE_FAIL = "charcter_choice_fail";
	private static String CHARCTER_RANDOM1 = "charcter_random1";
	private static String CHARCTER_RANDOM2 = "charcter_random2";
	private static String NOTE_CHARCTER = "note_charcter";
	private static String KAS_POSTING = "kas_posting";
	private static String STAGE_ALL_CLEAR = "stage_all_clear";
	private static String ENDING_CLEAR = "ending_clear";

	/**
	 * Stores an int under type, then the fixed prefix, then name, joined with no separator: type
	 * "A" and name "kim" give the key "Atalk_data_choicekim". A null type or name becomes the text
	 * "null" inside the key.
	 */
	public static void setTalkDataChoice(Context _context, String type, String name, int number) {
		// getSharedPreferences hands back the app's cached instance for this name, so opening it
		// on every call does not reread the file each time.
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(type + TALK_DATA_CHOICE + name, number);
		// The boolean result of commit is not used, so callers cannot tell whether the write
		// reached storage.
		sp_editor.commit();
	}

	/**
	 * Reads back only what setTalkDataChoice wrote with the same type and name. -1 means nothing
	 * was stored, so a stored value of -1 looks the same as an unset one.
	 */
	public static int getTalkDataChoice(Context _context, String type, String name) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getInt(type + TALK_DATA_CHOICE + name, -1);
	}

	/**
	 * Per-name int keyed as prefix plus name; name "B" gives "charcter_scout_stageB".
	 * getCharcterScoutStage returns -1 until this has run once for that name.
	 */
	public static void setCharcterScoutStage(Context _context, String name, int number) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(CHARCTER_SCOUT_STAGE + name, number);
		sp_editor.commit();
	}

	public static int getCharcterScoutStage(Context _context, String name) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getInt(CHARCTER_SCOUT_STAGE + name, -1);
	}

	/**
	 * One shared int tied to no name. Its getter falls back to 0, not -1, so an unset order reads
	 * the same as an explicit 0.
	 */
	public static void setCharcterScoutOrder(Context _context, int number) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(CHARCTER_SCOUT_ORDER, number);
		sp_editor.commit();
	}

	public static int getCharcterScoutOrder(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getInt(CHARCTER_SCOUT_ORDER, 0);
	}

	/**
	 * Per-name boolean flag. The getter returns false for unset names, so storing false and never
	 * storing look the same.
	 */
	public static void setCharcterScout(Context _context, String name, boolean scout) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(CHARCTER_SCOUT + name, scout);
		sp_editor.commit();
	}

	public static boolean getCharcterScout(Context _context, String name) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(CHARCTER_SCOUT + name, false);
	}

	public static void setCharcterSketch(Context _context, String name, boolean sketch) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(CHARCTER_SKETCH + name, sketch);
		sp_editor.commit();

	}

	public static boolean getCharcterSketch(Context _context, String name) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(CHARCTER_SKETCH + name, false);
	}

	/**
	 * Uses the same per-name pattern as the scout flag. Work completion and work choice have
	 * separate prefixes, so one name can hold both flags independently.
	 */
	public static void setWorkCompletion(Context _context, String name, boolean work) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(WORK_COMPLETION + name, work);
		sp_editor.commit();
	}

	public static boolean getWorkCompletion(Context _context, String name) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(WORK_COMPLETION + name, false);
	}

	public static void setWorkChoice(Context _context, String name, boolean work) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(WORK_CHOICE + name, work);
		sp_editor.commit();
	}

	public static boolean getWorkChoice(Context _context, String name) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(WORK_CHOICE + name, false);
	}

	/**
	 * Single int slot shared by all callers. Each of the three work...Charcter values has its own
	 * fixed key, and all three getters fall back to 0.
	 */
	public static void setWorkScenarioCharcter(Context _context, int work) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(WORK_SCENARIO_CHARCTER, work);
		sp_editor.commit();
	}

	public static int getWorkScenarioCharcter(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getInt(WORK_SCENARIO_CHARCTER, 0);
	}

	public static void setWorkBgCharcter(Context _context, int work) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(WORK_BG_CHARCTER, work);
		sp_editor.commit();
	}

	public static int getWorkBgCharcter(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getInt(WORK_BG_CHARCTER, 0);
	}

	public static void setWorkDirectionCharcter(Context _context, int work) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(WORK_DIRECTION_CHARCTER, work);
		sp_editor.commit();
	}

	public static int getWorkDirectionCharcter(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getInt(WORK_DIRECTION_CHARCTER, 0);
	}

	/**
	 * Stores a boolean per name under the prequle number prefix. getPrequleNumber reads it back
	 * with false as the fallback.
	 */
	public static void setPrequleNumber(Context _context, String name, boolean number) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(PREQULE_NUMBER + name, number);
		sp_editor.commit();
	}

	public static boolean getPrequleNumber(Context _context, String name) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(PREQULE_NUMBER + name, false);
	}

	/**
	 * Per-name int, read back with -1 as the fallback. It uses the same scheme as the scout stage
	 * under its own prefix, so one name can have both stages stored side by side.
	 */
	public static void setPrequleStage(Context _context, String name, int number) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(PREQULE_STAGE + name, number);
		sp_editor.commit();
	}

	public static int getPrequleStage(Context _context, String name) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getInt(PREQULE_STAGE + name, -1);
	}

	/**
	 * Shared int with no name part; getPrequleNumberOrder falls back to 0.
	 */
	public static void setPrequleNumberOrder(Context _context, int number) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(PREQULE_NUMBER_ORDER, number);
		sp_editor.commit();
	}

	public static int getPrequleNumberOrder(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getInt(PREQULE_NUMBER_ORDER, 0);
	}

	/**
	 * Per-name boolean under the katalk profile prefix; unset names read back as false.
	 */
	public static void setKatalkProfileData(Context _context, String name, boolean data) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(KATALK_PROFILE_DATA + name, data);
		sp_editor.commit();
	}

	public static boolean getKatalkProfileData(Context _context, String name) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(KATALK_PROFILE_DATA + name, false);
	}

	/**
	 * Shared int with fallback 0, separate from the per-name profile flags above.
	 */
	public static void setKatalkProfileDataOrder(Context _context, int order) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(KATALK_PROFILE_DATA_ORDER, order);
		sp_editor.commit();
	}

	public static int getKatalkProfileDataOrder(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getInt(KATALK_PROFILE_DATA_ORDER, 0);
	}

	/**
	 * The key is stage, then prefix, then name: stage "2" and name "lee" give
	 * "2katalk_chttinglee". getKatalkChatting must get the same stage and name to read the flag
	 * back; otherwise it returns false.
	 */
	public static void setKatalkChatting(Context _context, String stage, String name, boolean data) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(stage + KATALK_CHATTING + name, data);
		sp_editor.commit();
	}

	public static boolean getKatalkChatting(Context _context, String stage, String name) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(stage + KATALK_CHATTING + name, false);
	}

	/**
	 * Shared int with fallback 0, held apart from the stage-and-name chatting flags.
	 */
	public static void setKatalkChattingOrder(Context _context, int num) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(KATALK_CHATTING_ORDER, num);
		sp_editor.commit();
	}

	public static int getKatalkChattingOrder(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getInt(KATALK_CHATTING_ORDER, 0);
	}

	/**
	 * Per-name boolean under the cafe prefix, false when unset.
	 */
	public static void setKatalkCafe(Context _context, String name, boolean data) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(KATALK_CAFE + name, data);
		sp_editor.commit();
	}

	public static boolean getKatalkCafe(Context _context, String name) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(KATALK_CAFE + name, false);
	}

	/**
	 * Shared int whose getter falls back to -1, unlike the order counters that fall back to 0.
	 * Callers compare with -1 to detect that nothing was stored.
	 */
	public static void setCharcterChoice(Context _context, int num) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(CHARCTER_CHOICE, num);
		sp_editor.commit();
	}

	public static int getCharcterChoice(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getInt(CHARCTER_CHOICE, -1);
	}

	/**
	 * This and the next three int slots (random1, random2 and the note value), plus the kas
	 * posting slot, each use one fixed key and a -1 fallback in their getters.
	 */
	public static void setCharcterChoiceFail(Context _context, int num) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(CHARCTER_CHOICE_FAIL, num);
		sp_editor.commit();
	}

	public static int getCharcterChoiceFail(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getInt(CHARCTER_CHOICE_FAIL, -1);
	}

	public static void setCharcterRandom1(Context _context, int num) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(CHARCTER_RANDOM1, num);
		sp_editor.commit();
	}

	public static int getCharcterRandom1(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getInt(CHARCTER_RANDOM1, -1);
	}

	public static void setCharcterRandom2(Context _context, int num) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(CHARCTER_RANDOM2, num);
		sp_editor.commit();
	}

	public static int getCharcterRandom2(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getInt(CHARCTER_RANDOM2, -1);
	}

	public static void setNoteCharcter(Context _context, int num) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(NOTE_CHARCTER, num);
		sp_editor.commit();
	}

	public static int getNoteCharcter(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getInt(NOTE_CHARCTER, -1);
	}

	public static void setKasPosting(Context _context, int num) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(KAS_POSTING, num);
		sp_editor.commit();
	}

	public static int getKasPosting(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getInt(KAS_POSTING, -1);
	}

	/**
	 * Global boolean with no name part; getStageAllClear returns false until this stores true.
	 */
	public static void setStageAllClear(Context _context, boolean data) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(STAGE_ALL_CLEAR, data);
		sp_editor.commit();
	}

	public static boolean getStageAllClear(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(STAGE_ALL_CLEAR, false);
	}

	/**
	 * Global boolean like the stage flag above; getEndingClear returns false when it was never set
	 * or was set to false.
	 */
	public static void setEndingClear(Context _context, boolean data) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(ENDING_CLEAR, data);
		sp_editor.commit();
	}

	public static boolean getEndingClear(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(ENDING_CLEAR, false);
	}
}
