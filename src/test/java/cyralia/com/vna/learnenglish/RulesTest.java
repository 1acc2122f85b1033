/*
 * Checks the data loaders, the topic filter, the text settings and the no-ads flag directly,
 * without the screens, using a started LearnActivity only as the Context. MainData is checked for
 * its sections, topic codes and html keys, and Test2Data for how it splits a question file into
 * tests and takes high scores from PreferenceData. SubAdapter's filter is run with texts that
 * match, text that matches nothing, and empty text. FunctionCommon.onGetDataSetting is checked
 * with no settings, with values it does not know, and with known ones.
 */
package cyralia.com.vna.learnenglish;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.widget.TextView;

import cyralia.com.vna.adapter.SubAdapter;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.data.MainData;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.data.Test2Data;
import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.model.Object2Model;
import cyralia.com.vna.model.SubModel;

import org.junit.Test;

import java.util.ArrayList;

public class RulesTest extends AppTest {

    @Test
    public void mainDataOpensSectionsAndGivesTwoDigitCodes() {
        ArrayList<MainModel> sections = new MainData().getMainLists(start(LearnActivity.class));
        // Four sections; the first has id 1 and ten topics.
        assertEquals(4, sections.size());
        MainModel first = sections.get(0);
        assertEquals(1, first.getIdMain());
        assertEquals("Parts of Speech", first.getTitleMain());
        ArrayList<SubModel> topics = first.getLstSubs();
        assertEquals(10, topics.size());
        // Codes are padded to two digits: topic 1 gives "01", topic 10 gives "10". The html key is
        // the section id, a dot, the topic number, "=" and the title.
        assertEquals("01", topics.get(0).getCodeSub());
        assertEquals("1.1=Nouns", topics.get(0).getHtmlSub());
        assertEquals("10", topics.get(9).getCodeSub());
        assertEquals("1.10=Determiners", topics.get(9).getHtmlSub());
        // The last section is closed by the end of the file.
        assertEquals("Superlatives", sections.get(3).getLstSubs().get(1).getTittleSub());
    }

    @Test
    public void test2DataMakesATestOfEveryTwentyQuestions() {
        Activity activity = start(LearnActivity.class);
        // A score of 7 is stored for the second medium test before loading, so that test's header
        // shows it out of its twenty questions.
        new PreferenceData(activity).addMaxNumberMediumHard("Medium Test 2", 7);
        ArrayList<Object2Model> medium = new Test2Data().getObject2Lists(activity, VariableCommon.DATA_TEST_2);
        // The medium file fills two tests of twenty questions each; the hard file fills one.
        assertEquals(2, medium.size());
        assertEquals("Medium Test 1", medium.get(0).getNumberTest());
        assertEquals(20, medium.get(1).getArrTest2s().size());
        assertEquals("High Score: 7/20", medium.get(1).getHighScoreTest());
        ArrayList<Object2Model> hard = new Test2Data().getObject2Lists(activity, VariableCommon.DATA_TEST_3);
        assertEquals(1, hard.size());
        assertEquals("Hard Test 1", hard.get(0).getNumberTest());
        // A three-option question keeps "" as its fourth option.
        assertEquals("", hard.get(0).getArrTest2s().get(7).getOption4Test2());
    }

    @Test
    public void subAdapterFiltersOnCodeAndTitleIgnoringCase() throws Exception {
        Activity activity = start(LearnActivity.class);
        SubAdapter adapter = new SubAdapter(activity,
                new MainData().getMainLists(activity).get(0).getLstSubs());
        // "03 VERBS" matches a single topic across its code and title despite the case; "tion"
        // matches three titles.
        filter(adapter, "03 VERBS", 1);
        filter(adapter, "tion", 3);
        filter(adapter, "nothing like it", 0);
        // An empty search text is no mistake: it gives the whole list back.
        filter(adapter, "", 10);
    }

    private static void filter(SubAdapter adapter, String text, int expected) throws Exception {
        // The filter works on another thread; awaitCount polls up to 100 times, 20 ms apart, about
        // two seconds, and a wait that runs out shows up as a wrong count.
        adapter.getFilter().filter(text);
        awaitCount(adapter, expected);
        assertEquals(expected, adapter.getCount());
    }

    @Test
    public void textSettingsFallBackToDefaults() {
        Activity activity = start(LearnActivity.class);
        TextView title = new TextView(activity);
        TextView subtitle = new TextView(activity);
        FunctionCommon common = new FunctionCommon(activity);

        // With nothing stored, the title falls back to 16 sp and the subtitle to black.
        common.onGetDataSetting(activity, title, subtitle);
        assertEquals(16f, title.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(Color.BLACK, subtitle.getCurrentTextColor());

        // Style and colour names that the code does not know are stored here to test the fallback.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(activity.getString(R.string.key_font_style), "Comic Sans")
                .putString(activity.getString(R.string.key_font_color), "Purple")
                .commit();
        // MONOSPACE is set first, so the assertion proves that an unknown style resets the
        // typeface to the default instead of leaving it alone.
        title.setTypeface(Typeface.MONOSPACE);
        // A null subtitle is accepted, and only the title is styled.
        common.onGetDataSetting(activity, title, null);
        assertEquals(Typeface.DEFAULT, title.getTypeface());
        assertEquals(Color.BLACK, title.getCurrentTextColor());

        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(activity.getString(R.string.key_font_style), "Roboto Bold")
                .putString(activity.getString(R.string.key_font_color), "White")
                .commit();
        // Known values give both views the same typeface and white text.
        common.onGetDataSetting(activity, title, subtitle);
        assertEquals(title.getTypeface(), subtitle.getTypeface());
        assertEquals(Color.WHITE, subtitle.getCurrentTextColor());
    }

    @Test
    public void noAdsFlagReadsMinusOneUntilStored() {
        PreferenceData data = new PreferenceData(start(LearnActivity.class));
        assertEquals(-1, data.getNoAds(VariableCommon.VNA_NO_ADS));
        // A stored 0 reads back as 0; Payment treats any value but -1 as ads removed, so 0 counts
        // as owned as well.
        data.addNoAds(VariableCommon.VNA_NO_ADS, 0);
        assertEquals(0, data.getNoAds(VariableCommon.VNA_NO_ADS));
    }
}
