/*
 * Runs the home screen: it binds two section buttons and a percent label, refreshes the label from
 * the database on every resume, and offers a night-mode toggle that saves the choice and
 * relaunches the app. Each button sets the static amaliy flag, then either opens the section list
 * or, when Preferences reports a session already started, asks whether to continue it. Yes resumes
 * the saved theory item in a web view dialog or the saved practice in TestActivity; No clears the
 * started flag and opens the section list. openIntroduction shows fixed HTML in the same kind of
 * dialog.
 */
package uz.arabic.tasrif.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import uz.arabic.tasrif.R;
import uz.arabic.tasrif.database.DatabaseHelper;
import uz.arabic.tasrif.fragment.WebViewFragment;
import uz.arabic.tasrif.helper.Preferences;

import static uz.arabic.tasrif.helper.Constants.EXTRA_ID;
import static uz.arabic.tasrif.helper.Constants.EXTRA_LOAD_BY_CHAPTER_ID;
import static uz.arabic.tasrif.helper.Constants.EXTRA_NAME;

/**
 * Registers itself as the click listener for both buttons, so the single onClick below tells them
 * apart by view id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Process-wide static rather than per instance, so it outlives this screen. It is false after
     * the theory button and true after the practice button, and it is written before any dialog or
     * navigation, so it always holds the last button pressed.
     */
    public static boolean amaliy;

    /**
     * The generated MainActivity$$ViewBinder assigns these fields in bind and sets them back to
     * null in unbind, so they are only usable between those calls.
     */
    @Bind(R.id.btnTheory)
    protected Button btnTheory;

    @Bind(R.id.btnTest)
    protected Button btnTest;

    @Bind(R.id.tv_amaliy_percent)
    TextView tvAmaliyPercent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the views are looked up in the inflated layout. It
        // must also precede the listener calls below, which dereference the bound fields.
        ButterKnife.bind(this);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar is what makes the menu built in
        // onCreateOptionsMenu appear on it.
        setSupportActionBar(toolbar);

        btnTheory.setOnClickListener(this);
        btnTest.setOnClickListener(this);

        // The starting highlight marks the practice button. onClick never changes these states.
        btnTheory.setSelected(false);
        btnTest.setSelected(true);


    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.day_night_menu, menu);
        final MenuItem nightModeItem = menu.findItem(R.id.menu_night_mode);
        // The check mark is only ever turned on here. When night mode is off, the item keeps
        // whatever checked state the menu resource gives it.
        final boolean isNight  = Preferences.getInstance(getApplicationContext()).isNightMode();
        if(isNight){
            nightModeItem.setChecked(true);
        }


        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded on every resume, not only in onCreate, so a percentage changed while another
        // screen was on top is shown on return.
        String percent = DatabaseHelper.getInstance(getApplicationContext()).loadPercentForAll();

        tvAmaliyPercent.setText(percent);

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Flips both the stored preference and the item's check mark. For example, a stored true
        // becomes false and unchecked.
        if(item.getItemId() == R.id.menu_night_mode){
            if(Preferences.getInstance(getApplicationContext()).isNightMode()){
                item.setChecked(false);
                Preferences.getInstance(getApplicationContext()).setNightMode(false);
            }else{
                Preferences.getInstance(getApplicationContext()).setNightMode(true);
                item.setChecked(true);
            }

            // Restart the app so the new theme is applied
            final Intent i = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            // CLEAR_TOP makes the launch intent reuse an existing instance of the target activity
            // and drop the activities stacked above it, instead of piling a new copy on top.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);

            // The process ends here, so for the night-mode item nothing below runs; the theme read
            // at startup then comes from the newly saved preference.
            System.exit(0);

        }

        // Reached only for items other than night mode, which are left to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Expects the layout to contain drawer_layout. An open drawer consumes the back press;
        // only a closed one lets the activity go back.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnTheory: {

                // Set before the started check, so the flag is updated even if the user then
                // answers the dialog.
                amaliy = false;

                // Read through a static accessor, unlike the setters in the dialog buttons below,
                // which go through getInstance with a context.
                if(Preferences.isTheoryStarted()) {
                    // Not cancelable, so the dialog can only close through Yes or No, and each of
                    // those leads to a screen.
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(this).setCancelable(false)
                            .setMessage(R.string.label_you_want_restart)
                            .setPositiveButton(R.string.labelBtnYes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();

                                    // Reopens the saved theory item with its saved title. The
                                    // chapter flag is passed negated here, whereas the practice
                                    // branch passes it to TestActivity unchanged.
                                    WebViewFragment.makeDialog(MainActivity.this, Preferences.getTheoryId(),
                                            Preferences.getTitle(), !Preferences.isLoadByChapterId());

                                }
                            }).setNegativeButton(R.string.labelBtnNo, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();

                                    // Clearing the flag first means the next press of this button
                                    // skips the dialog and goes straight to the section list.
                                    Preferences.getInstance(getApplicationContext()).setTheoryStarted(false);
                                    final Intent sections = new Intent(MainActivity.this, SectionsActivity.class);
                                    startActivity(sections);

                                }
                            });
                    dialog.create().show();
                }
                else {
                    final Intent sections = new Intent(this, SectionsActivity.class);
                    startActivity(sections);
                }

                break;
            }
            // Mirrors the theory branch, but checks and clears the practices flags and resumes
            // into TestActivity instead of a web view dialog.
            case R.id.btnTest: {

                amaliy = true;

                if(Preferences.isPracticesStarted()) {
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(this).setCancelable(false)
                            .setMessage(R.string.label_you_want_restart)
                            .setPositiveButton(R.string.labelBtnYes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    // TestActivity receives the saved practice id, the
                                    // chapter-loading flag and the title through these three
                                    // extras, all read back from Preferences.
                                    final Intent test = new Intent(MainActivity.this.getApplicationContext(), TestActivity.class);
                                    test.putExtra(EXTRA_ID, Preferences.getPracticesId());
                                    test.putExtra(EXTRA_LOAD_BY_CHAPTER_ID, Preferences.isLoadByChapterId());
                                    test.putExtra(EXTRA_NAME, Preferences.getTitle());
                                    startActivity(test);

                                }
                            }).setNegativeButton(R.string.labelBtnNo, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();

                                    // Only the practices flag is cleared, so a saved theory
                                    // session still triggers its own prompt.
                                    Preferences.getInstance(getApplicationContext()).setPracticesStarted(false);
                                    final Intent sections = new Intent(MainActivity.this, SectionsActivity.class);
                                    startActivity(sections);

                                }
                            });
                    dialog.create().show();

                }else{
                    // With no practice session started, the button behaves exactly like the theory
                    // button and opens the section list.
                    final Intent sections = new Intent(this, SectionsActivity.class);
                    startActivity(sections);
                }


                break;
            }

        }
    }

    /**
     * Takes a View but never reads it, so any view can trigger it. The page is a fixed
     * Uzbek-language HTML string with headings, paragraphs and an ordered list, built once per
     * call by concatenation.
     */
    public void openIntroduction(View pView) {

        final String muqaddima = "<p align=\"center\">\n" +
                "    <strong>Муқаддима</strong>\n" +
                "</p>\n" +
                "<p lang=\"en-GB\">\n" +
                "    Ассалому алайкум хурматли дастуримиз фойдаланувчилари!\n" +
                "</p>\n" +
                "<p lang=\"en-GB\">\n" +
                "    www.tasrif.example сайти ходимлари томонидан тайёрланган ушбу сарф фанига оид\n" +
                "    дарслик дастури оммага мўлжалланган бўлиб, мактаб ёшидаги бошланғич толиби\n" +
                "    илмларга ҳам, улуғ ёшдаги мустақил ўрганувчи кишиларга ҳам араб тилидаги\n" +
                "    сарф фанини ўзлаштиришда иншааллоҳ хизмат қилади. Сарф ва наҳв фани ҳақида\n" +
                "    ушбу илмнинг билимдонлари: \"Сарф илмлар онаси ва наҳв отасидир\", деб\n" +
                "    айтишган.\n" +
                "</p>\n" +
                "<p lang=\"en-GB\">\n" +
                "    Ушбу фанни ўрганишда Аллоҳ ёрдамчимиз бўлсин!\n" +
                "</p>\n" +
                "<p lang=\"en-GB\">\n" +
                "    Тимур Носиров\n" +
                "</p>\n" +
                "<p>\n" +
                "    <strong>Қўлланма</strong>\n" +
                "    <strong></strong>\n" +
                "</p>\n" +
                "<p lang=\"en-GB\">\n" +
                "    Ушбу дастурдан фойдаланишда куйидаги кўрсатмалар тавсия этилади:\n" +
                "</p>\n" +
                "<ol>\n" +
                "    <li>\n" +
                "        <p align=\"left\">\n" +
                "            Маълум бир бобнинг назарий қисмини ўқиб тугатилгандан кейингина ўша\n" +
                "            бобнинг амалий қисмига ўтиш. Бунинг учун юқоридаги ўнг томонда\n" +
                "            «тунги режим» тугмаси ёнидаги «амалиёт» тугмасини, ёки бош\n" +
                "            сахифадаги «амалий» бўлимига кириб керакли қисмини танланг.\n" +
                "        </p>\n" +
                "    </li>\n" +
                "    <li>\n" +
                "        <p>\n" +
                "            Тест ишлаётганингизда саволнинг жавобини тўғри топсангиз автоматик\n" +
                "            тарзда кейинги саволга ўтади. Агар саволга нотўғри жавоб берсангиз,\n" +
                "            ўзингиз ўнгдан чапга суриб куйсангиз кейинги саволга утади.\n" +
                "        </p>\n" +
                "        <p>\n" +
                "            Фикр, мулоҳаза ва таклифлар бўлса\n" +
                "            <a href=\"mailto:feedback@tasrif.example\">\n" +
                "                feedback@tasrif.example\n" +
                "            </a>\n" +
                "            электрон почта орқали биз билан боғланишингиз мумкин.\n" +
                "        </p>\n" +
                "    </li>\n" +
                "</ol>\n" +
                "<p lang=\"en-GB\">\n" +
                "    <strong>Фойдаланилган манбалар: </strong>\n" +
                "</p>\n" +
                "<p lang=\"en-GB\">\n" +
                "    Қуръони карим.\n" +
                "</p>\n" +
                "<p lang=\"en-GB\">\n" +
                "    Дўстмуҳаммад Насриддин Бодарий. “Мукаммал сарф дарслиги”. – Т. :\n" +
                "    “Мовароуннаҳр”, 2008.\n" +
                "</p>\n" +
                "<p lang=\"en-GB\">\n" +
                "    Абдурроҳман ибн Исмоил ибн Умар. \"Муаллиму сарфи лисонул араб\".\n" +
                "</p>\n" +
                "<p lang=\"en-GB\">\n" +
                "    Раҳматуллоҳ Расулжон ўғли. “Жаноҳ ут-толиб”. - Т. : “Мовароуннаҳр”, 2004.\n" +
                "</p>\n" +
                "<p lang=\"en-GB\">\n" +
                "    Ибодуллоҳ Аҳроров. “Тайсирус-сарф”. (Енгил ва осон сарф) – Т. :\n" +
                "    “Мовароуннаҳр”, 2015.\n" +
                "</p>\n" +
                "<p lang=\"en-GB\">\n" +
                "    Шерали Ҳамралиев. “Араб тили дарслиги”. - Т. : “Мовароуннаҳр”, 2012.\n" +
                "</p>\n" +
                "<p lang=\"en-GB\">\n" +
                "    Санъатуллоҳ Бекпўлат. “Мабдаус-сарф” (Сарф асослари) – Нашрга тайёрловчи\n" +
                "    Тимур Носиров. Тошкент-2014.\n" +
                "</p>\n" +
                "<p lang=\"en-GB\">\n" +
                "    “Ан-найм” Арабча ўзбекча луғат. – Т. : 2003.\n" +
                "</p>\n";
        // Uses the makeDialog overload that takes markup and a title directly, rather than a
        // stored id and a chapter flag like the theory branch.
        WebViewFragment.makeDialog(this, muqaddima, "Муқаддима");

    }


}
