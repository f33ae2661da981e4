/*
 * Intent-extra and saved-state key strings shared across screens. EXTRA_RESTORED marks a Bundle
 * written by WebViewFragment.onSaveInstanceState, and EXTRA_NAME, EXTRA_ID and
 * EXTRA_LOAD_BY_CHAPTER_ID carry the title, chapter id and flag to TestActivity.
 */
package uz.arabic.tasrif.helper;

public class Constants {
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_OPEN_PART_LIST = "open_part_list";

    public static final String EXTRA_CURRENT_TEST = "current_test";
    public static final String EXTRA_CORRECT_COUNT = "correct_count";
    public static final String EXTRA_INCORRECT_COUNT = "incorrect_count";
    public static final String EXTRA_ERROR_DETAILS = "error_details";
    public static final String EXTRA_IS_CORRECT_ANSWERED = "is_correct_answered";
    public static final String EXTRA_ARRAY = "extra_array";
    public static final String EXTRA_RESTORED = "restored";
    public static final String EXTRA_LOAD_BY_CHAPTER_ID = "load_by_chapter_id";
}
