/*
 * Follows the learning content from the main screen's lists into tense pages, grammar sections,
 * topic lessons and the settings screen. Each page is checked by its bar title and by the asset
 * URL that its WebView loaded last. The section's search runs through the bar's EditText and is
 * waited for with awaitCount, because filtering works off the main thread. openFirstSection is the
 * shared path: click the first grammar row, then open the SubActivity that it started.
 */
package cyralia.com.vna.learnenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.ListPreference;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class LearnContentTest extends AppTest {

    private SubActivity openFirstSection() {
        // A new LearnActivity is started on each call, so a test can reopen the section after it
        // has changed the settings.
        LearnActivity learn = start(LearnActivity.class);
        clickRow((ListView) learn.findViewById(R.id.lst_fragment_two), 0);
        return next(learn, SubActivity.class);
    }

    @Test
    public void tenseRowOpensItsPage() throws Exception {
        LearnActivity learn = start(LearnActivity.class);
        // Row 1 is the second tense, so the page URL pairs the number 2 with its title.
        clickRow((ListView) learn.findViewById(R.id.lst_fragment_one), 1);
        TenseActivity tense = next(learn, TenseActivity.class);
        assertEquals("Present Continuous", ((TextView) bar(tense, R.id.txt_bar_app_tense)).getText().toString());
        String url = shadowOf((WebView) tense.findViewById(R.id.web_view_tense)).getLastLoadedUrl();
        assertEquals("file:///android_asset/data/2=Present Continuous.html", url);
        // Cutting off the asset prefix gives the asset path; opening it fails the test if the page
        // file is not among the assets.
        tense.getAssets().open(url.substring("file:///android_asset/".length())).close();
    }

    @Test
    public void grammarSectionListsItsTopics() {
        SubActivity sub = openFirstSection();
        // The bar joins the section id and name with a dot: section 1, "Parts of Speech", gives
        // "1.Parts of Speech".
        assertEquals("1.Parts of Speech", ((TextView) bar(sub, R.id.txt_bar_app_sub)).getText().toString());
        ListView topics = (ListView) sub.findViewById(R.id.lst_sub);
        assertEquals(10, topics.getAdapter().getCount());
        assertEquals("01", text(topics.getChildAt(0), R.id.txt_sub_row_number));
        assertEquals("Nouns", text(topics.getChildAt(0), R.id.txt_sub_row_tittle));
    }

    @Test
    public void searchFiltersTopicsAndDeleteOrBackRestoresThem() throws Exception {
        SubActivity sub = openFirstSection();
        ListView topics = (ListView) sub.findViewById(R.id.lst_sub);
        // The search icon hides the bar's first layout and shows the second one, which holds the
        // search field.
        bar(sub, R.id.img_bar_search_sub).performClick();
        assertEquals(View.VISIBLE, bar(sub, R.id.rlt_bar_second_sub).getVisibility());
        assertEquals(View.GONE, bar(sub, R.id.rlt_bar_first_sub).getVisibility());

        EditText search = (EditText) bar(sub, R.id.edt_bar_search_sub);
        // "ADV" finds "Adverbs" despite its case; awaitCount polls until the filter on its own
        // thread has finished.
        search.setText("ADV");
        awaitCount(topics.getAdapter(), 1);
        assertEquals(1, topics.getAdapter().getCount());
        assertEquals("Adverbs", text(topics.getChildAt(0), R.id.txt_sub_row_tittle));
        assertEquals(View.VISIBLE, bar(sub, R.id.img_bar_delete_sub).getVisibility());

        // The delete icon empties the field; the empty text brings all ten topics back and hides
        // the icon again.
        bar(sub, R.id.img_bar_delete_sub).performClick();
        settle();
        assertEquals("", search.getText().toString());
        assertEquals(10, topics.getAdapter().getCount());
        assertEquals(View.GONE, bar(sub, R.id.img_bar_delete_sub).getVisibility());

        // The text can span code and title, as in "10 det" for topic 10, Determiners.
        search.setText("10 det");
        awaitCount(topics.getAdapter(), 1);
        assertEquals(1, topics.getAdapter().getCount());
        // The bar's back button restores the first bar and the unfiltered list of ten.
        bar(sub, R.id.img_bar_back_sub).performClick();
        settle();
        assertEquals(View.VISIBLE, bar(sub, R.id.rlt_bar_first_sub).getVisibility());
        assertEquals(10, topics.getAdapter().getCount());
    }

    @Test
    public void topicRowOpensItsLesson() {
        SubActivity sub = openFirstSection();
        // Row 2 is the third topic, Verbs; its html key "1.3=Verbs" becomes the asset file name.
        clickRow((ListView) sub.findViewById(R.id.lst_sub), 2);
        DetailActivity detail = next(sub, DetailActivity.class);
        assertEquals("Verbs", ((TextView) bar(detail, R.id.txt_bar_app_detail)).getText().toString());
        assertEquals("file:///android_asset/data/1.3=Verbs.html",
                shadowOf((WebView) detail.findViewById(R.id.web_view_detail)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.frm_ad_view_detail).getVisibility());
    }

    @Test
    public void chosenSettingsShowOnTheTitles() {
        SubActivity sub = openFirstSection();
        bar(sub, R.id.img_bar_setting_sub).performClick();
        SettingActivity settings = next(sub, SettingActivity.class);
        // Each chosen value is stored in the default shared preferences, where the reopened
        // section reads it.
        choose(settings, R.string.key_font_size, "22");
        choose(settings, R.string.key_font_style, "Lobster Two");
        choose(settings, R.string.key_font_color, "Navy Blue");

        SubActivity again = openFirstSection();
        TextView title = (TextView) ((ListView) again.findViewById(R.id.lst_sub)).getChildAt(0)
                .findViewById(R.id.txt_sub_row_tittle);
        // getTextSize gives pixels; dividing by scaledDensity turns them back into the chosen 22
        // sp.
        assertEquals(22f, title.getTextSize() / again.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(Color.parseColor("#000080"), title.getCurrentTextColor());
        assertNotEquals(Typeface.DEFAULT, title.getTypeface());
    }

    @SuppressWarnings("deprecation")
    private static void choose(SettingActivity settings, int key, String value) {
        // findPreference is deprecated on PreferenceActivity, hence the suppressed warning; the
        // lookup uses the key string from resources.
        ListPreference preference = (ListPreference) settings.findPreference(settings.getString(key));
        // The value must be one that the list offers, so a mistyped value fails here rather than
        // being stored and ignored.
        assertNotEquals(-1, preference.findIndexOfValue(value));
        preference.setValue(value);
    }
}
