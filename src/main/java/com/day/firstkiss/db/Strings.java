/*
 * Holds numeric game settings and a table of comment strings as public static fields. A single
 * static initializer assigns them all when the class is first used. Other code reads the fields
 * directly; nothing in this class changes them after that block has run.
 */
package com.day.firstkiss.db;

public class Strings {

	public static int DEFAULT_GOLD;
	public static int DEFAULT_ENERGY;
	public static int KATALK_RECOMMEND_GOLD;
	public static int KAS_RECOMMEND_GOLD;
	public static int ENDING_OPEN_GOLD;
	public static int SPECAIL_DAY_GOLD;

	public static int STORY_OPEN_KEY;
	public static int KAS_KEY;

	/**
	 * Each of these three arrays has exactly three entries, so valid indexes are 0 to 2; index 3
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static int[] INAPP_GOLD;
	public static int[] KEY_GOLD;
	public static int[] KEY_PLUS;

	public static int CHARCTER_SELECTION_SCORE;
	public static int KATALK_INTERPRETATION;
	public static int FIGHT_CHOICE_SCORE;
	/**
	 * KATALK_PROFILE_SCORE, CHARCTER_CHOICE_SCORE and PREQULE_SCORE run 3, 2, 1, 0, so index 0
	 * gives the top score. WORK_SCORE runs the other way, 0, 1, 2.
	 */
	public static int[] WORK_SCORE;
	public static int[] KATALK_PROFILE_SCORE;
	public static int[] KATALK_CHETTING_SCORE;
	public static int[] CHARCTER_CHOICE_SCORE;
	public static int[] PREQULE_SCORE;
	/**
	 * Four rows of six strings each; in every row the last two entries are the same text.
	 */
	public static String[][] KAS_COMMENT;

	static {
		DEFAULT_GOLD = 20;
		DEFAULT_ENERGY = 10;
		KATALK_RECOMMEND_GOLD = 20;
		KAS_RECOMMEND_GOLD = 10;
		ENDING_OPEN_GOLD = 30;
		SPECAIL_DAY_GOLD = 20;

		STORY_OPEN_KEY = 1;
		KAS_KEY = 3;

		INAPP_GOLD = new int[] { 100, 350, 600 };
		KEY_GOLD = new int[] { 10, 100, 300 };
		KEY_PLUS = new int[] { 1, 10, 30 };

		CHARCTER_SELECTION_SCORE = 3;
		KATALK_INTERPRETATION = 3;
		FIGHT_CHOICE_SCORE = 2;
		WORK_SCORE = new int[] { 0, 1, 2 };
		KATALK_PROFILE_SCORE = new int[] { 3, 2, 1, 0 };
		KATALK_CHETTING_SCORE = new int[] { 3, 2 };
		CHARCTER_CHOICE_SCORE = new int[] { 3, 2, 1, 0 };
		PREQULE_SCORE = new int[] { 3, 2, 1, 0 };

		KAS_COMMENT = new String[][] {
				{ "我也是。", "到时候看吧", "\u315c_\u315c", "?.....!", "到底这都是什么意思啊…原来你们一直觉得我很混乱啊…",
						"还有 ### 聚会不来也联系不上，就这样出现了! 你死定了…。!!!!!" },
				{ "在抓蚊子吗?", "那就亲自去逮", "说谎…什么都不知道…", "亲自说啊", "到底这都是什么意思啊…原来你们一直觉得我很混乱啊…",
						"还有 ### 聚会不来也联系不上，就这样出现了! 你死定了…。!!!!!" },
				{ "哦 是吗", "别动。 女人…。", "走近一步~♪   退两步~♪", "在走，等一会。", "到底这都是什么意思啊…原来你们一直觉得我很混乱啊…",
						"还有 ### 聚会不来也联系不上，就这样出现了! 你死定了…。!!!!!" },
				{ "救救我", "拜托抓到他…", "太害怕了不能去了…", "悬赏", "到底这都是什么意思啊…原来你们一直觉得我很混乱啊…",
						"还有 ### 聚会不来也联系不上，就这样出现了! 你死定了…。!!!!!" } };

	}
}
