/*
 * Holds the game's Android resource IDs in public static int arrays: drawables, XML selectors, raw
 * story data files, background music and sound effects. The class has no methods, so other code
 * uses an ID by indexing a table, and a table's position order is the mapping. The fields are not
 * final, so any code can replace or change a table and every later reader sees the change. Some
 * entries are 0 rather than an ID: the first slot of IMG_CHARCTER, IMG_KATALK_CAFE_COMMENT_BG and
 * IMG_KATALK_BOX, and two slots of STORY_DATA.
 */
package com.day.firstkiss.db;

import com.day.firstkiss.R;

/**
 * Index rules that hold only by array order: STORY_DATA holds day N at index N - 1, so day 26 is
 * at index 25, and indexes 23 and 24 hold 0 instead of a raw ID. In IMG_CHARCTER, row 0 is five
 * zeros, rows 1 to 7 hold four images each, and rows 1, 2 and 7 repeat an image in the fourth
 * slot. IMG_PREQULE_BG rows differ in length: row 0 has six images and rows 1 to 4 have five.
 * PREQULE_STORY_DATA points at the same raw files as STORY_DATA indexes 15, 17, 19 and 21. Both
 * KATALK arrays and IMG_KAS_COMMENT_BG have four entries, while IMG_KATALK_CAFE_COMMENT_BG and
 * IMG_KATALK_BOX have seven, starting with 0.
 */
public class Datas {
    // 주인공들 이미지들.
    public static int[][] IMG_CHARCTER = { new int[5], { R.drawable.character_g1_1, R.drawable.character_g1_2, R.drawable.character_g1_3, R.drawable.character_g1_1 }, { R.drawable.character_g2_1, R.drawable.character_g2_2,
            R.drawable.character_g2_3, R.drawable.character_g2_1 }, { R.drawable.character_m1_1, R.drawable.character_m1_2, R.drawable.character_m1_3, R.drawable.character_m1_4 }, { R.drawable.character_m2_1,
            R.drawable.character_m2_2, R.drawable.character_m2_3, R.drawable.character_m2_4 }, { R.drawable.character_m3_1, R.drawable.character_m3_2, R.drawable.character_m3_3, R.drawable.character_m3_4 },
            { R.drawable.character_m4_1, R.drawable.character_m4_2, R.drawable.character_m4_3, R.drawable.character_m4_4 }, { R.drawable.character_t1, R.drawable.character_t1, R.drawable.character_t1, R.drawable.character_t1 } };

    // 캐릭터 말풍선 이미지.
    public static int[] IMG_CHARCTER_BOX = { R.drawable.bg_box_character_alpha, R.drawable.bg_box_character1, R.drawable.bg_box_character2, R.drawable.bg_box_character6, R.drawable.bg_box_character4, R.drawable.bg_box_character3,
            R.drawable.bg_box_character5, R.drawable.bg_box_character9, R.drawable.bg_box_character8, R.drawable.bg_box_character7 };

    // 배경 이미지 리소스.
    public static int[] IMG_PLAY_BG = { R.drawable.bg_7_subtitle, R.drawable.bg_play1, R.drawable.bg_play2, R.drawable.bg_play3, R.drawable.bg_play4, R.drawable.bg_play5, R.drawable.bg_play6, R.drawable.bg_play7,
            R.drawable.bg_play8, R.drawable.bg_play9, R.drawable.bg_play10, R.drawable.bg_play11, R.drawable.bg_specialday1, R.drawable.bg_specialday2, R.drawable.bg_specialday3, R.drawable.bg_specialday4,
            R.drawable.bg_specialday5, R.drawable.bg_play_message, R.drawable.bg_specialday4_2 };

    // 카카오톡 카페 배경 이미지들.
    public static int[] IMG_KATALK_CAFE_BG = { R.drawable.bg_phone_play_5_3, R.drawable.bg_phone_play_5_2, R.drawable.bg_phone_play_5_4, R.drawable.bg_phone_play_5 };

    // 가톡 카페 댓글 배경.
    public static int[] IMG_KATALK_CAFE_COMMENT_BG = { 0, R.drawable.bg_phone_play_6, R.drawable.bg_phone_play_6_1, R.drawable.bg_phone_play_6_2, R.drawable.bg_phone_play_6_3,
            R.drawable.bg_phone_play_6_4, R.drawable.bg_phone_play_6_5 };

    // 캐릭터 디테일 박스 배경 이미지.
    public static int[] IMG_CHARCTER_DETAIL_BOX = { R.drawable.bg_11, R.drawable.bg_9, R.drawable.bg_10, R.drawable.bg_12 };

    // 퍼즐 이미지 
    public static int[] IMG_PUZZLE = { R.drawable.puzle_1, R.drawable.puzle_2, R.drawable.puzle_3, 
        R.drawable.puzle_4, R.drawable.puzle_5, R.drawable.puzle_6, R.drawable.puzle_7,
        R.drawable.puzle_8, R.drawable.puzle_9 };

    // 퍼글 이미지 셀렉터.
    public static int[] IMG_PUZZLE_ON = { R.xml.btn_puzzl_piece1_selector, R.xml.btn_puzzl_piece2_selector, R.xml.btn_puzzl_piece3_selector,
            R.xml.btn_puzzl_piece4_selector, R.xml.btn_puzzl_piece5_selector, R.xml.btn_puzzl_piece6_selector, R.xml.btn_puzzl_piece7_selector,
            R.xml.btn_puzzl_piece8_selector, R.xml.btn_puzzl_piece9_selector };

    // 팝업 리스트 버튼 셀렉터.
    public static int[] IMG_CHARCTER_POPUP = { R.xml.btn_charcter_list1_selector, R.xml.btn_charcter_list2_selector, R.xml.btn_charcter_list3_selector, R.xml.btn_charcter_list4_selector };

    // 담당자 선택.
    public static int[] IMG_CHARCTER_RESPONSIBILITY = { R.xml.btn_img_charcter4_selector, R.xml.btn_img_charcter3_selector, R.xml.btn_img_charcter2_selector, R.xml.btn_img_charcter1_selector };

    // 팝업 이미지.
    public static int[] IMG_CHARCTER_POPUP_DETAIL = { R.drawable.bg_17, R.drawable.bg_19, R.drawable.bg_18, R.drawable.bg_16 };

    // 카카오톡 메시지 프로필 배경.
    public static int[] IMG_KATALK_BOX = { 0, R.drawable.bg_phone_play_2_profile5, R.drawable.bg_phone_play_2_profile6, R.drawable.bg_phone_play_2_profile1, R.drawable.bg_phone_play_2_profile2, 
        R.drawable.bg_phone_play_2_profile3, R.drawable.bg_phone_play_2_profile4 };

    // 케카오톡 해석 캐르케터 프로필 이미지.
    public static int[] IMG_KATALK_PROFILE = { R.drawable.bg_phone_play_4_3, R.drawable.bg_phone_play_4_2, 
        R.drawable.bg_phone_play_4_4, R.drawable.bg_phone_play_4 };

    // 케카오톡 해석 캐릭터 댓글 배경 이미지.
    public static int[] IMG_KAS_COMMENT_BG = { R.drawable.bg_phone_play_8_1, R.drawable.bg_phone_play_8_2, R.drawable.bg_phone_play_8_3, R.drawable.bg_phone_play_8_4 };

    // 프리퀼 선택 카드 버튼.
    public static int[] IMG_PREQULE_CARD = { R.xml.btn_prequle_list1_selector, R.xml.btn_prequle_list2_selector, R.xml.btn_prequle_list3_selector, R.xml.btn_prequle_list4_selector };

    // 프리퀼 선택 카드 상세 보기는 총 4장 까지 조사 해석들.
    public static int[] IMG_PREQULE_DETAILE = { R.drawable.popup_prequel1, R.drawable.popup_prequel2, R.drawable.popup_prequel3, R.drawable.popup_prequel4 };

    // 메인 프리퀼 스틸 이미지. 이것은 총 5세트!
    public static int[][] IMG_PREQULE_BG = { { R.drawable.p_5, R.drawable.p_7, R.drawable.p_6, R.drawable.p_8, R.drawable.s_6, R.drawable.s_9 }, 
        { R.drawable.p_1, R.drawable.p_3, R.drawable.p_2, R.drawable.p_4, R.drawable.s_3 },
        { R.drawable.p_13, R.drawable.p_16, R.drawable.p_14, R.drawable.p_15, R.drawable.s_5 }, 
        { R.drawable.p_9, R.drawable.p_11, R.drawable.p_10, R.drawable.p_12, R.drawable.s_4 }, 
        { R.drawable.kiss_1, R.drawable.s_2, R.drawable.s_8, R.drawable.e_0_1, R.drawable.e_0 } };

    // 퍼즐 퍼센트 이미지 10장
    public static int[] IMG_PUZZLE_PERSENT = { R.drawable.btn_puzzle_gauge0, R.drawable.btn_puzzle_gauge11, 
        R.drawable.btn_puzzle_gauge23, R.drawable.btn_puzzle_gauge34, 
        R.drawable.btn_puzzle_gauge46, R.drawable.btn_puzzle_gauge56, R.drawable.btn_puzzle_gauge68, 
        R.drawable.btn_puzzle_gauge77, R.drawable.btn_puzzle_gauge89, R.drawable.btn_puzzle_gauge100 };

    // 키스 애니메이션에 사용될 이미지!
    public static int[] IMG_KISS_ANIMATION = { R.drawable.kiss_1, R.drawable.kiss_2, R.drawable.kiss_3,
        R.drawable.kiss_4, R.drawable.kiss_5, R.drawable.kiss_6, R.drawable.kiss_7, R.drawable.kiss_8,
        R.drawable.kiss_9 };

    // 스페션 데이이벤트 탭 클릭시.. 아코디언에 넣을 이미지들.
    public static int[] IMG_SPECIAL_DATE_POPUP = { R.drawable.bg_14_specialdate_1, R.drawable.bg_14_specialdate_2, R.drawable.bg_14_specialdate_4, R.drawable.bg_14_specialdate_6,
        R.drawable.bg_14_specialdate_5, R.drawable.bg_14_specialdate_3, R.drawable.bg_14_specialdate_7, R.drawable.bg_14_specialdate_8, R.drawable.bg_14_specialdate_9

    };

    // 스페션 데이 리스트.
    public static int[] IMG_SPECIAL_DAY = { R.drawable.s_1, R.drawable.s_2, R.drawable.s_3, R.drawable.s_4, R.drawable.s_5, R.drawable.s_6, R.drawable.s_7, R.drawable.s_8 };

    // 엔딩 이전 프리퀼 리스트.
    public static int[] IMG_ENDING_PREQULE = { R.drawable.e_1, R.drawable.e_2, R.drawable.e_3, R.drawable.e_4, R.drawable.e_0 };

    // 얼굴 맞출 이미지들.
    public static int[] IMG_FACE_PUZZLE = { R.drawable.puzle_2_3, R.drawable.puzle_2, R.drawable.puzle_2_4, R.drawable.puzle_2_2, R.drawable.puzle_2_5 };

    // 엔딩 리스트 썸네일 이미지.
    public static int[] IMG_ENDING_LIST = { R.drawable.ending_1, R.drawable.ending_2, R.drawable.ending_3, R.drawable.ending_4, R.drawable.ending_5 };

    // 스페셜 데이 리스트 썸네일 이미지.
    public static int[] IMG_SPECIAL_LIST = { R.drawable.bg_illust_s1, R.drawable.bg_illust_s2, R.drawable.bg_illust_s3, R.drawable.bg_illust_s4, R.drawable.bg_illust_s5, R.drawable.bg_illust_s6,
        R.drawable.bg_illust_s7, R.drawable.bg_illust_s8 };

    // 프리퀼 케릭터 이벤트 팝업 이미지들.
    public static int[] IMG_PREQULE_EVENT_POPUP = { R.drawable.popup_prequel_image1, R.drawable.popup_prequel_image2, R.drawable.popup_prequel_image3, R.drawable.popup_prequel_image4 };

    // 프리퀼 페이지 리스트에서 보는 이미지.
    public static int[] IMG_PREQULE_EVENT = { R.drawable.p_5, R.drawable.p_1, R.drawable.p_13, R.drawable.p_9 };

    // 메인 스토리 데이터. 24, 25일차는 비어 있음.
    public static int[] STORY_DATA = { R.raw.day1_data, R.raw.day2_data, R.raw.day3_data, R.raw.day4_data, R.raw.day5_data, R.raw.day6_data, R.raw.day7_data, R.raw.day8_data, R.raw.day9_data, R.raw.day10_data, R.raw.day11_data,
            R.raw.day12_data, R.raw.day13_data, R.raw.day14_data, R.raw.day15_data, R.raw.day16_data, R.raw.day17_data, R.raw.day18_data, R.raw.day19_data, R.raw.day20_data, R.raw.day21_data, R.raw.day22_data,
            R.raw.day23_data, 0, 0, R.raw.day26_data, R.raw.day27_data, R.raw.day28_data, R.raw.day29_data, R.raw.day30_data,
            R.raw.day31_data, R.raw.day32_data, R.raw.day33_data, R.raw.day34_data, R.raw.day35_data, R.raw.day36_data, R.raw.day37_data, R.raw.day38_data, R.raw.day39_data, R.raw.day40_data
    };

    // 프리퀼 데이터.
    public static int[] PREQULE_STORY_DATA = { R.raw.day16_data, R.raw.day18_data, R.raw.day20_data, R.raw.day22_data };

    // 스페셜 데이 데이터.
    public static int[] SPECIAL_DATE = { R.raw.specialday1_data, R.raw.specialday2_data, R.raw.specialday3_data, R.raw.specialday4_data, R.raw.specialday5_data, R.raw.specialday6_data,
        R.raw.specialday7_data, R.raw.specialday8_data };

    // 카카오톡 데이터들
    public static int[] KATALK_STORY = { R.raw.day24_1_data, R.raw.day24_2_data, R.raw.day24_3_data, R.raw.day24_4_data };

    // 프로필 해석 데이터. 총 4장
    public static int[] KATALK_PROFILE_INTERPERTATION = { R.raw.day26_1_data, R.raw.day26_2_data, R.raw.day26_3_data, R.raw.day26_4_data };

    // 엔딩 데이터.
    public static int[] ENDING_DATA = { R.raw.ending_ma_data, R.raw.ending_kang_data, R.raw.ending_han_data, R.raw.ending_yoon_data, R.raw.ending_sad_data };

    // BGM 사운드들~
    public static int[] BGM_SOUND = { R.raw.endingbasic, R.raw.endingkiss, R.raw.free, 
        R.raw.main_bgm, R.raw.specialdark, R.raw.specialdate, R.raw.specialend, R.raw.specialwarm,
        R.raw.storybasic, R.raw.storybeat, R.raw.storyromantic, R.raw.storywow, R.raw.theend };

    // 효과음 사운드들.
    public static int[] SOUND_POOL = { R.raw.angry, R.raw.buttonbasic, R.raw.camera, R.raw.crowd, R.raw.dang, 
        R.raw.dark, R.raw.ding, R.raw.dong, R.raw.door, R.raw.getpiece, R.raw.kissaction, 
        R.raw.lovetalk, R.raw.newcharacter, R.raw.popup, R.raw.shocking, R.raw.storyend,
        R.raw.talkbutton, R.raw.wow, R.raw.wow };
}
