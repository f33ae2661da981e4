/*
 * Shows a full-screen dialog whose WebView renders an HTML fragment inside a fixed page template,
 * with a toolbar for the title and back navigation and an optional button that opens TestActivity.
 * One makeDialog overload takes a part id: the fragment reads the text through DatabaseHelper on a
 * background task and records the part as the last theory read. The other overload takes ready
 * HTML. The settings are written straight into fields before show, and onSaveInstanceState and
 * onCreate carry them across recreation. onCreateView then picks the content source, and setData
 * wraps it in the day or night template.
 */
package uz.arabic.tasrif.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import uz.arabic.tasrif.R;
import uz.arabic.tasrif.activity.TestActivity;
import uz.arabic.tasrif.database.DatabaseHelper;
import uz.arabic.tasrif.helper.Preferences;

import static uz.arabic.tasrif.helper.Constants.EXTRA_ID;
import static uz.arabic.tasrif.helper.Constants.EXTRA_LOAD_BY_CHAPTER_ID;
import static uz.arabic.tasrif.helper.Constants.EXTRA_NAME;
import static uz.arabic.tasrif.helper.Constants.EXTRA_RESTORED;

public class WebViewFragment extends DialogFragment {
    /**
     * Empty until loadData's task returns or the second makeDialog sets it; an empty value on
     * restore sends onCreateView back to the database.
     */
    String webContent = "";
    /**
     * loadData means the page comes from the database by mPartId and the part is recorded in
     * Preferences; openTest means the start-test image is shown and wired to TestActivity.
     */
    private boolean loadData, openTest;
    /**
     * True only when onCreate received a saved Bundle, and onSaveInstanceState always writes
     * EXTRA_RESTORED as true.
     */
    private boolean restored;
    /**
     * Part id passed to DatabaseHelper.loadTheory, stored in Preferences and mapped to a test
     * chapter by getChapterId; stays 0 for the ready-HTML overload.
     */
    private int mPartId = 0;
    private String mTitle;

    @Bind(R.id.toolbar)
    protected Toolbar mToolbar;

    @Bind(R.id.webDetail)
    protected WebView webDetail;

    @Bind(R.id.img_start_test)
    protected ImageView imgStartTest;

    /**
     * Day page template; setData replaces {content}, and mobile.css and mobile.js are relative
     * paths resolved against the asset base URL given to loadDataWithBaseURL.
     */
    private String webContentWrapper =
            "<!DOCTYPE html>\n" +
                    "<html lang=\"ar\">\n" +
                    "<head>\n" +
                    "    <meta charset=\"UTF-8\">\n" +
                    "    <meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0;\">\n" +
                    "    <link href=\"mobile.css\" rel=\"stylesheet\" type=\"text/css\" media=\"all\">\n" +
                    "    <script src=\"mobile.js\" type='application/javascript'></script>\n" +
                    "    <style>{styles}</style>" +
                    "</head>\n" +
                    "<body>\n" +
                    "<section>\n" +
                    "    <article>{content}</article>\n" +
                    "</section>\n" +
                    "<script type='application/javascript'>{scripts}</script>" +
                    "</body>\n" +
                    "</html>";

    /**
     * Same template as above except that it links mobile_night.css; setData picks it when night
     * mode is on.
     */
    private String webContentWrapperNight =
            "<!DOCTYPE html>\n" +
                    "<html lang=\"ar\">\n" +
                    "<head>\n" +
                    "    <meta charset=\"UTF-8\">\n" +
                    "    <meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0;\">\n" +
                    "    <link href=\"mobile_night.css\" rel=\"stylesheet\" type=\"text/css\" media=\"all\">\n" +
                    "    <script src=\"mobile.js\" type='application/javascript'></script>\n" +
                    "    <style>{styles}</style>" +
                    "</head>\n" +
                    "<body>\n" +
                    "<section>\n" +
                    "    <article>{content}</article>\n" +
                    "</section>\n" +
                    "<script type='application/javascript'>{scripts}</script>" +
                    "</body>\n" +
                    "</html>";

    /**
     * The fragment manager recreates the fragment through this public no-argument constructor, so
     * nothing set by makeDialog survives recreation except what onSaveInstanceState wrote.
     */
    public WebViewFragment() {

    }

    /**
     * Opens the dialog for a stored part: loadData true makes onCreateView fetch the text by
     * pPartId. pActivity must be a FragmentActivity or the cast throws ClassCastException.
     */
    public static void makeDialog(Activity pActivity, int pPartId, String pTitle, boolean pOpenTest) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.mPartId = pPartId;
        fragment.mTitle = pTitle;
        fragment.openTest = pOpenTest;
        fragment.loadData = true;

        FragmentTransaction ftSupport =
                ((FragmentActivity) pActivity).getSupportFragmentManager().beginTransaction();

        fragment.show(ftSupport, "");
    }

    /**
     * Opens the dialog for HTML already in hand; with loadData false nothing is read from the
     * database or recorded in Preferences, and the test button stays hidden.
     */
    public static void makeDialog(Activity pActivity, String pWebContent, String pTitle) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.webContent = pWebContent;
        fragment.mTitle = pTitle;
        fragment.loadData = false;
        fragment.openTest = false;

        FragmentTransaction ftSupport =
                ((FragmentActivity) pActivity).getSupportFragmentManager().beginTransaction();

        fragment.show(ftSupport, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores every field that onSaveInstanceState wrote; the string keys here must match the
        // ones used there.
        if (savedInstanceState != null) {
            restored = savedInstanceState.getBoolean(EXTRA_RESTORED);
            loadData = savedInstanceState.getBoolean("load_data");
            openTest = savedInstanceState.getBoolean("open_data");
            webContent = savedInstanceState.getString("web_content");
            mPartId = savedInstanceState.getInt("part_id");
            mTitle = savedInstanceState.getString("title");
        } else {
            restored = false;
        }

        // setStyle takes effect only if called before onCreateDialog builds the dialog, which is
        // why it runs here in onCreate.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The toolbar shows the title instead; requestFeature has to precede setting the window's
        // content, which happens later when the view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Fields set by makeDialog are not fragment arguments, so this Bundle is their only route
        // through recreation; EXTRA_RESTORED lets onCreate tell a recreated instance from a new
        // one.
        outState.putString("web_content", webContent);
        outState.putBoolean("load_data", loadData);
        outState.putBoolean("open_data", openTest);
        outState.putBoolean(EXTRA_RESTORED, true);
        outState.putInt("part_id", mPartId);
        outState.putString("title", mTitle);

        // The WebView's own state goes into the same Bundle as the fields.
        webDetail.saveState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_web_view, container, false);

        // Fills mToolbar, webDetail and imgStartTest from rootView through
        // WebViewFragment$$ViewBinder; every view used below depends on this call.
        ButterKnife.bind(this, rootView);

        // setStatusBarColor exists from API 21 and only paints the bar when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getDialog().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        // Init Toolbar
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The back arrow dismisses the whole dialog.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewFragment.this.getDialog().dismiss();
            }
        });

        // Falls back to the app name when no title was given or restored.
        mToolbar.setTitle(mTitle != null ? mTitle : getResources().getString(R.string.app_name));

        if (loadData) {
            // Records this part as the last opened theory, which also sets the theory-started
            // flag; it runs on every view creation, including after recreation.
            Preferences.getInstance(getContext()).setTheoryId(mPartId, mTitle);
        }

        // Without openTest the button is removed from the layout; with it, a tap starts
        // TestActivity for this part's chapter.
        if (!openTest) {
            imgStartTest.setVisibility(View.GONE);
        } else {
            imgStartTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View pView) {
                    Intent lTest = new Intent(getContext(), TestActivity.class);
                    lTest.putExtra(EXTRA_NAME, mTitle);
                    lTest.putExtra(EXTRA_ID, getChapterId());
                    // Parts below 70 ask TestActivity to load by chapter id. Example: mPartId 40
                    // sends id 90 with the flag true; mPartId 75 sends id 150 with the flag false.
                    lTest.putExtra(EXTRA_LOAD_BY_CHAPTER_ID, mPartId < 70);

                    startActivity(lTest);
                }
            });
        }

        // The restore path reuses the saved HTML even when loadData is true; only a page saved
        // before its load finished, still empty, is read from the database again.
        if (restored && !webContent.isEmpty()) {
            setData();
        } else if (loadData) {
            loadData();
        } else {
            setData();
        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Maps a part id to the id sent to TestActivity. Ids under 32 pass through unchanged; ids 32
     * to 105 fall into ranges mapped to 8 through 23, which are then multiplied by 10. Example: 45
     * lands in 39 to 45, gives 9, and returns 90. An id above 105 matches no range, keeps its own
     * value and is still multiplied, so 110 returns 1100.
     */
    private int getChapterId() {
        int chapter_id = mPartId;

        if (mPartId < 32) {
            chapter_id = mPartId;
        } else {
            if (mPartId >= 32 && mPartId <= 38) {
                chapter_id = 8;
            } else if (mPartId >= 39 && mPartId <= 45) {
                chapter_id = 9;
            } else if (mPartId >= 46 && mPartId <= 52) {
                chapter_id = 10;
            } else if (mPartId >= 53 && mPartId <= 59) {
                chapter_id = 11;
            } else if (mPartId >= 60 && mPartId <= 64) {
                chapter_id = 12;
            } else if (mPartId >= 65 && mPartId <= 67) {
                chapter_id = 13;
            } else if (mPartId >= 68 && mPartId <= 69) {
                chapter_id = 14;
            } else if (mPartId >= 70 && mPartId <= 76) {
                chapter_id = 15;
            } else if (mPartId >= 77 && mPartId <= 83) {
                chapter_id = 16;
            } else if (mPartId >= 84 && mPartId <= 90) {
                chapter_id = 17;
            } else if (mPartId >= 91 && mPartId <= 92) {
                chapter_id = 18;
            } else if (mPartId == 93) {
                chapter_id = 19;
            } else if (mPartId >= 94 && mPartId <= 99) {
                chapter_id = 20;
            } else if (mPartId >= 100 && mPartId <= 103) {
                chapter_id = 21;
            } else if (mPartId == 104) {
                chapter_id = 22;
            } else if (mPartId == 105) {
                chapter_id = 23;
            }

            // Scaling applies to every id of 32 or more, whether or not a range matched.
            chapter_id *= 10;
        }

        return chapter_id;
    }

    /**
     * Reads the part's HTML from DatabaseHelper in doInBackground, off the main thread.
     * onPostExecute runs on the main thread, where it can store the text and touch webDetail.
     */
    private void loadData() {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                return DatabaseHelper.getInstance(getContext()).loadTheory(mPartId);
            }

            @Override
            protected void onPostExecute(String pLoadedContent) {
                webContent = pLoadedContent;

                setData();
            }
        }.execute();
    }

    /**
     * Picks the night or day template from Preferences at call time, so a night-mode change shows
     * only on the next render.
     */
    private void setData() {
        webDetail.getSettings().setBuiltInZoomControls(false);
        String webReadyContent;

        if (Preferences.getInstance(getContext()).isNightMode()) {
            // Only {content} is substituted, and replace swaps every occurrence of that
            // placeholder.
            webReadyContent = webContentWrapperNight.replace("{content}", webContent);
        } else {
            webReadyContent = webContentWrapper.replace("{content}", webContent);
        }

        // The asset base URL lets the template's relative mobile.css, mobile_night.css and
        // mobile.js load from the app's assets.
        webDetail.loadDataWithBaseURL("file:///android_asset/", webReadyContent, "text/html", "utf-8", null);
    }
}
