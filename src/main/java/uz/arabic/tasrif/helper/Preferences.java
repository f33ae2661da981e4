/*
 * Keeps the app's settings and progress in a TrayPreferences module named tasrif: first run, night
 * mode, the last theory and practice ids, their title, the started flags and the load-by-chapter
 * flag. Each value is also mirrored in a static field. The constructor reads every stored value
 * into its mirror, and getInstance lazily creates one shared instance. Most getters are static and
 * return the mirrors, while the setters are instance methods that update a mirror and then persist
 * it with put. setTheoryId and setPracticesId share one title slot. getStyle supplies a fixed
 * stylesheet string.
 */
package uz.arabic.tasrif.helper;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.grandcentrix.tray.TrayPreferences;

/**
 * Extending TrayPreferences provides getBoolean, getInt, getString and put against one named
 * module.
 */
public class Preferences extends TrayPreferences {
    /**
     * Static mirrors of the stored values. Their initializers are the defaults the constructor
     * passes to the getters when a key has not been stored yet, and being static they are shared
     * by every Preferences object.
     */
    private static boolean PREF_FIRST_RUN = true;
    private static boolean PREF_IS_NIGHT_MODE = false;
    private static boolean PREF_IS_THEORY_STARTED = false;
    private static boolean PREF_IS_PRACTICES_STARTED = false;
    private static boolean PREF_LOAD_BY_CHAPTER_ID = false;

    /**
     * Last theory and practice ids; 0 until setTheoryId or setPracticesId stores one.
     */
    private static int PREF_THEORY_ID = 0;
    private static int PREF_PRACTICES_ID = 0;

    /**
     * One title slot serves both setTheoryId and setPracticesId, so getTitle returns the title of
     * whichever of them ran last.
     */
    private static String PREF_TITLE = "";

    /**
     * Storage keys; renaming one leaves values saved under the old name unread, and the getters
     * fall back to the defaults.
     */
    private static final String KEY_FIRST_RUN = "first_run";
    private static final String KEY_IS_NIGHT_MODE = "is_night_mode";
    private static final String KEY_IS_THEORY_STARTED = "is_theory_started";
    private static final String KEY_IS_PRACTICES_STARTED = "is_practices_started";
    private static final String KEY_THEORY_ID = "theory_id";
    private static final String KEY_PRACTICE_ID = "practice_id";
    private static final String KEY_LOAD_BY_CHAPTER_ID = "load_by_chapter_id";
    private static final String KEY_TITLE = "title";

    /**
     * Single shared instance created by getInstance; null until the first call.
     */
    private static Preferences instance;

    public Preferences(Context context) {
        // Opens the module tasrif at version 1 before any of the reads below.
        super(context, "tasrif", 1);

        // Each read falls back to the field's current value, so on a first run with nothing
        // stored, PREF_FIRST_RUN stays true, the flags stay false and the ids stay 0.
        PREF_FIRST_RUN = getBoolean(KEY_FIRST_RUN, PREF_FIRST_RUN);

        PREF_IS_NIGHT_MODE = getBoolean(KEY_IS_NIGHT_MODE, PREF_IS_NIGHT_MODE);

        // Started flags, both false until setPracticesId or setTheoryId (or their own setters)
        // store true.
        PREF_IS_PRACTICES_STARTED = getBoolean(KEY_IS_PRACTICES_STARTED, PREF_IS_PRACTICES_STARTED);
        PREF_IS_THEORY_STARTED = getBoolean(KEY_IS_THEORY_STARTED, PREF_IS_THEORY_STARTED);

        PREF_THEORY_ID = getInt(KEY_THEORY_ID, PREF_THEORY_ID);
        PREF_PRACTICES_ID = getInt(KEY_PRACTICE_ID, PREF_PRACTICES_ID);
        PREF_LOAD_BY_CHAPTER_ID = getBoolean(KEY_LOAD_BY_CHAPTER_ID, PREF_LOAD_BY_CHAPTER_ID);
        // PREF_TITLE ends up holding whichever title setTheoryId or setPracticesId stored most
        // recently.
        PREF_TITLE = getString(KEY_TITLE, PREF_TITLE);
    }

    /**
     * The class-level lock stops two threads from each creating an instance. Only the Context of
     * the first call is used, and later arguments are ignored. Static getters such as getTheoryId
     * reflect stored values only after this has run once; before that the mirrors hold the
     * initializer defaults.
     */
    public synchronized static Preferences getInstance(Context pContext) {
        if (instance == null) {
            instance = new Preferences(pContext);
        }

        return instance;
    }

    /**
     * Hex MD5 of the string's bytes in the platform default charset; a null argument throws
     * NullPointerException at getBytes.
     */
    private static String md5(String in) {
        MessageDigest digest;
        // Stays the empty string when MessageDigest cannot supply MD5, and that empty string is
        // what the method then returns.
        String result = "";

        try {
            // getInstance throws NoSuchAlgorithmException if no provider offers MD5; the catch
            // below handles it.
            digest = MessageDigest.getInstance("MD5");
            digest.update(in.getBytes());

            byte[] byteData = digest.digest();
            int len = byteData.length;

            // Two hex digits per byte, so a 16-byte MD5 digest gives a 32-character string and the
            // capacity is exact.
            StringBuilder sb = new StringBuilder(len << 1);

            for (int i = 0; i < len; i++) {
                // Adding 0x100 forces three hex digits, so the leading zero survives substring(1).
                // Byte 0x05 becomes 261, then "105", then "05"; byte -1 masks to 255, becomes 511,
                // then "1ff", then "ff".
                sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
            }

            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }

        return result;
    }

    /**
     * Reads the static mirror rather than storage.
     */
    public static boolean isFirstRun() {
        return PREF_FIRST_RUN;
    }

    /**
     * Each setter updates the mirror first, so static getters see the new value at once, and then
     * persists it with put under the matching key.
     */
    public void setFirstRun(boolean pPrefFirstRun) {
        PREF_FIRST_RUN = pPrefFirstRun;

        put(KEY_FIRST_RUN, pPrefFirstRun);
    }

    public static boolean isPracticesStarted() {
        return PREF_IS_PRACTICES_STARTED;
    }

    public void setPracticesStarted(boolean pPrefIsPracticesStarted) {
        PREF_IS_PRACTICES_STARTED = pPrefIsPracticesStarted;

        put(KEY_IS_PRACTICES_STARTED, pPrefIsPracticesStarted);
    }

    public static boolean isTheoryStarted() {
        return PREF_IS_THEORY_STARTED;
    }

    /**
     * setTheoryId calls this with true, so the flag is both mirrored and persisted.
     */
    public void setTheoryStarted(boolean pPrefIsTheoryStarted) {
        PREF_IS_THEORY_STARTED = pPrefIsTheoryStarted;

        put(KEY_IS_THEORY_STARTED, pPrefIsTheoryStarted);
    }

    /**
     * Last stored theory id, taken from the mirror.
     */
    public static int getTheoryId() {
        return PREF_THEORY_ID;
    }

    /**
     * Stores the theory id and the shared title, then marks theory as started; WebViewFragment
     * calls it each time a part is opened from the database.
     */
    public void setTheoryId(int pPrefTheoryId, String pPrefTitle) {
        PREF_THEORY_ID = pPrefTheoryId;

        put(KEY_THEORY_ID, pPrefTheoryId);

        PREF_TITLE = pPrefTitle;

        put(KEY_TITLE, PREF_TITLE);

        // Going through setTheoryStarted persists the flag as well as mirroring it.
        setTheoryStarted(true);
    }

    /**
     * Last stored practice id, taken from the mirror.
     */
    public static int getPracticesId() {
        return PREF_PRACTICES_ID;
    }

    /**
     * Practice counterpart of setTheoryId that also stores whether loading is by chapter id; it
     * overwrites the same title the theory side uses.
     */
    public void setPracticesId(int pPrefPracticesId, boolean pPrefLoadByChapterId, String pPrefTitle) {
        PREF_PRACTICES_ID = pPrefPracticesId;

        put(KEY_PRACTICE_ID, pPrefPracticesId);

        PREF_LOAD_BY_CHAPTER_ID = pPrefLoadByChapterId;

        put(KEY_LOAD_BY_CHAPTER_ID, PREF_LOAD_BY_CHAPTER_ID);

        PREF_TITLE = pPrefTitle;

        put(KEY_TITLE, PREF_TITLE);

        // The practices-started flag is set on every call, even when the same id is stored again.
        setPracticesStarted(true);
    }

    /**
     * Mirror of the flag saved by setPracticesId; false until that runs.
     */
    public static boolean isLoadByChapterId() {
        return PREF_LOAD_BY_CHAPTER_ID;
    }

    /**
     * Shared title; see PREF_TITLE for which setter it came from.
     */
    public static String getTitle() {
        return PREF_TITLE;
    }

    /**
     * Unlike the other getters this is an instance method, so callers go through getInstance;
     * WebViewFragment.setData checks it to pick the night template.
     */
    public boolean isNightMode() {
        return PREF_IS_NIGHT_MODE;
    }

    /**
     * Only pages rendered after the call change, because an open WebView keeps the template it was
     * given.
     */
    public void setNightMode(boolean pPrefIsNightMode) {
        PREF_IS_NIGHT_MODE = pPrefIsNightMode;

        put(KEY_IS_NIGHT_MODE, pPrefIsNightMode);
    }

    /**
     * Returns a fixed stylesheet. It starts by resetting margins, padding and fonts across common
     * elements. Page rules follow for the body background and line height, the centred section
     * (max 87.5em wide, fixed at 960px on screens at least that wide), headings, striped tables,
     * full-width article images, the .imgbox overlay label and list padding. It is a constant
     * expression, so every call returns the same String.
     */
    public String getStyle() {
        return "html, body, body div, span, object, iframe, h1, h2, h3, h4, h5, h6, p, blockquote, pre, abbr, address, cite, code, del, dfn, em, img, ins, kbd, q, samp, small, strong, sub, sup, var, b, i, dl, dt, dd, ol, ul, li, fieldset, form, label, legend, table, caption, tbody, tfoot, thead, tr, th, td, article, aside, figure, footer, header, hgroup, menu, nav, section, time, mark, audio, video, details, summary {\n" +
                "    margin: 0;\n" +
                "    padding: 0;\n" +
                "    border: 0;\n" +
                "    vertical-align: baseline;\n" +
                "    background: transparent;\n" +
                "    font: 400 1em 'Open Sans', Arial, Helvetica, sans-serif;\n" +
                "    font-size: 100%;\n" +
                "}\n" +
                "\n" +
                "h1, h2, h3, h4, h5, h6 {\n" +
                "    color: #474747;\n" +
                "}\n" +
                "\n" +
                "article, aside, figure, footer, header, nav, section, details, summary {\n" +
                "    display: block\n" +
                "}\n" +
                "\n" +
                "img, object, embed {\n" +
                "    max-width: 100%\n" +
                "}\n" +
                "\n" +
                "html {\n" +
                "    overflow-y: scroll\n" +
                "}\n" +
                "\n" +
                "ul {\n" +
                "    list-style: none\n" +
                "}\n" +
                "\n" +
                "blockquote, q {\n" +
                "    quotes: none\n" +
                "}\n" +
                "\n" +
                "blockquote:before, blockquote:after, q:before, q:after {\n" +
                "    content: '';\n" +
                "    content: none\n" +
                "}\n" +
                "\n" +
                "a {\n" +
                "    margin: 0;\n" +
                "    padding: 0;\n" +
                "    font-size: 100%;\n" +
                "    vertical-align: baseline;\n" +
                "    background: transparent\n" +
                "}\n" +
                "\n" +
                "del {\n" +
                "    text-decoration: line-through\n" +
                "}\n" +
                "\n" +
                "abbr[title], dfn[title] {\n" +
                "    border-bottom: 1px dotted #000;\n" +
                "    cursor: help\n" +
                "}\n" +
                "\n" +
                "table {\n" +
                "    border-collapse: collapse;\n" +
                "    border-spacing: 0;\n" +
                "    width: 100% !important;\n" +
                "}\n" +
                "\n" +
                "th {\n" +
                "    font-weight: 700;\n" +
                "    vertical-align: bottom\n" +
                "}\n" +
                "\n" +
                "td {\n" +
                "    font-weight: 400;\n" +
                "    vertical-align: top\n" +
                "}\n" +
                "\n" +
                "hr {\n" +
                "    display: block;\n" +
                "    height: 1px;\n" +
                "    border: 0;\n" +
                "    border-top: 1px solid #ccc;\n" +
                "    margin: 1em 0;\n" +
                "    padding: 0\n" +
                "}\n" +
                "\n" +
                "input, select {\n" +
                "    vertical-align: middle\n" +
                "}\n" +
                "\n" +
                "pre {\n" +
                "    white-space: pre;\n" +
                "    white-space: pre-wrap;\n" +
                "    white-space: pre-line;\n" +
                "    word-wrap: break-word\n" +
                "}\n" +
                "\n" +
                "input[type=\"radio\"] {\n" +
                "    vertical-align: text-bottom\n" +
                "}\n" +
                "\n" +
                "input[type=\"checkbox\"] {\n" +
                "    vertical-align: bottom\n" +
                "}\n" +
                "\n" +
                ".ie7 input[type=\"checkbox\"] {\n" +
                "    vertical-align: baseline\n" +
                "}\n" +
                "\n" +
                ".ie6 input {\n" +
                "    vertical-align: text-bottom\n" +
                "}\n" +
                "\n" +
                "select, input, textarea {\n" +
                "    font: 99% sans-serif\n" +
                "}\n" +
                "\n" +
                "table {\n" +
                "    font-size: inherit;\n" +
                "    height: auto !important;\n" +
                "    width: 100% !important;\n" +
                "}\n" +
                "\n" +
                "small {\n" +
                "    font-size: 85%\n" +
                "}\n" +
                "\n" +
                "strong {\n" +
                "    font-weight: 700\n" +
                "}\n" +
                "\n" +
                "td, td img {\n" +
                "    vertical-align: top\n" +
                "}\n" +
                "\n" +
                "sub, sup {\n" +
                "    font-size: 75%;\n" +
                "    line-height: 0;\n" +
                "    position: relative\n" +
                "}\n" +
                "\n" +
                "sup {\n" +
                "    top: -.5em\n" +
                "}\n" +
                "\n" +
                "sub {\n" +
                "    bottom: -.25em\n" +
                "}\n" +
                "\n" +
                "pre, code, kbd, samp {\n" +
                "    font-family: monospace, sans-serif\n" +
                "}\n" +
                "\n" +
                ".clickable, label, input[type=button], input[type=submit], input[type=file], button {\n" +
                "    cursor: pointer\n" +
                "}\n" +
                "\n" +
                "button, input, select, textarea {\n" +
                "    margin: 0\n" +
                "}\n" +
                "\n" +
                "button {\n" +
                "    width: auto;\n" +
                "    overflow: visible\n" +
                "}\n" +
                "\n" +
                ".ie7 img {\n" +
                "    -ms-interpolation-mode: bicubic\n" +
                "}\n" +
                "\n" +
                ".clearfix:before, .clearfix:after {\n" +
                "    content: \"\\0020\";\n" +
                "    display: block;\n" +
                "    height: 0;\n" +
                "    overflow: hidden\n" +
                "}\n" +
                "\n" +
                ".clearfix:after {\n" +
                "    clear: both\n" +
                "}\n" +
                "\n" +
                ".clearfix {\n" +
                "    zoom: 1\n" +
                "}\n" +
                "\n" +
                "html {\n" +
                "    overflow-x: hidden;\n" +
                "}\n" +
                "\n" +
                "body {\n" +
                "    background: #FFFAFD;\n" +
                "    font-size: 100%;\n" +
                "    line-height: 1.5;\n" +
                "}\n" +
                "\n" +
                "header {\n" +
                "    width: 100%;\n" +
                "    margin: 0;\n" +
                "    text-align: center\n" +
                "}\n" +
                "\n" +
                "section {\n" +
                "    max-width: 87.5em;\n" +
                "    margin: auto;\n" +
                "    padding: 0 1em\n" +
                "}\n" +
                "\n" +
                ".cols {\n" +
                "    -moz-column-width: 25em;\n" +
                "    -webkit-column-width: 25em;\n" +
                "    column-width: 25em;\n" +
                "    -moz-column-gap: 5em;\n" +
                "    -webkit-column-gap: 5em;\n" +
                "    column-gap: 5em\n" +
                "}\n" +
                "\n" +
                "h1, h2 {\n" +
                "    font-family: 'Open Sans', Helvetica, Arial, sans-serif;\n" +
                "    color: #27272E\n" +
                "}\n" +
                "\n" +
                "h1 {\n" +
                "    font-size: 1.5em;\n" +
                "    margin: 1em 0.3em;\n" +
                "    line-height: 1.25;\n" +
                "}\n" +
                "\n" +
                "h1 span:nth-of-type(1) {\n" +
                "    font-size: .63em;\n" +
                "    display: block;\n" +
                "    margin: 1em auto 0;\n" +
                "    text-transform: none\n" +
                "}\n" +
                "\n" +
                "h2 {\n" +
                "    text-align: left;\n" +
                "    text-transform: uppercase;\n" +
                "    border-top: 1px solid darkgrey;\n" +
                "    font-size: .874em;\n" +
                "    line-height: 1;\n" +
                "    margin-top: 1.953em\n" +
                "}\n" +
                "\n" +
                "h2 span {\n" +
                "    background: #FFFAFD;\n" +
                "    position: relative;\n" +
                "    top: -.70em;\n" +
                "    padding: 0 5% 0 0;\n" +
                "    margin-top: -1em;\n" +
                "    font-weight: bold;\n" +
                "    color: #848484;\n" +
                "}\n" +
                "\n" +
                "h3 {\n" +
                "    font-style: italic;\n" +
                "    font-weight: 700;\n" +
                "    font-size: 1.229em;\n" +
                "    margin: 1em 0 .25em\n" +
                "}\n" +
                "\n" +
                "p {\n" +
                "    margin-bottom: 0.6em;\n" +
                "    margin-top: 0.2em;\n" +
                "}\n" +
                "\n" +
                "@media screen and (max-width: 25em) {\n" +
                "    body {\n" +
                "        font-size: 95%\n" +
                "    }\n" +
                "}\n" +
                "\n" +
                "article p {\n" +
                "    font-size: 1.1em;\n" +
                "    line-height: 1.6em;\n" +
                "    text-align: left;\n" +
                "}\n" +
                "\n" +
                "article img, article iframe {\n" +
                "    width: 100% !important;\n" +
                "    max-width: 100% !important;\n" +
                "    height: auto;\n" +
                "    border: 1px solid #a1a1a1;\n" +
                "    background: #e3e3e3;\n" +
                "}\n" +
                "\n" +
                "table tr:nth-child(even) {\n" +
                "    background-color: #e3e3e3;\n" +
                "}\n" +
                "\n" +
                "table tr td {\n" +
                "    width: auto !important;\n" +
                "    height: auto !important;\n" +
                "    border: 1px solid #e3e3e3;\n" +
                "    padding: 5px 8px;\n" +
                "}\n" +
                "\n" +
                "article img.download {\n" +
                "    background-color: #e3e3e3;\n" +
                "    min-height: 6em;\n" +
                "    height: 10em;\n" +
                "    margin: 0 auto;\n" +
                "    display: block;\n" +
                "    position: relative;\n" +
                "    border: none;\n" +
                "}\n" +
                "\n" +
                "img {\n" +
                "    width: 100%;\n" +
                "    max-width: 100%;\n" +
                "    position: relative;\n" +
                "}\n" +
                "\n" +
                ".imgbox {\n" +
                "    position: relative;\n" +
                "}\n" +
                "\n" +
                ".imgbox span {\n" +
                "    position: absolute;\n" +
                "    top: 45%;\n" +
                "    width: 100%;\n" +
                "    text-align: center;\n" +
                "    z-index: 100;\n" +
                "    color: #787878;\n" +
                "    text-decoration: none;\n" +
                "}\n" +
                "\n" +
                ".downloaded span {\n" +
                "    display: none;\n" +
                "}\n" +
                "\n" +
                "ol, ul {\n" +
                "    padding-left: 2em;\n" +
                "}\n" +
                "\n" +
                "li {\n" +
                "    padding: 3px 0;\n" +
                "}\n" +
                "\n" +
                "@media screen and (min-width: 960px) {\n" +
                "    section {\n" +
                "        width: 960px;\n" +
                "        margin: 0 auto;\n" +
                "    }\n" +
                "\n" +
                "    .imgbox {\n" +
                "        margin: 0;\n" +
                "    }\n" +
                "}";
    }
}
