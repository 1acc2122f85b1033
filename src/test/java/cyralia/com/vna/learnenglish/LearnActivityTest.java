package cyralia.com.vna.learnenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LearnActivityTest {

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void startsOnLearnScreenWithBothTabsFilled() {
        LearnActivity activity = Robolectric.buildActivity(LearnActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_main);
        assertEquals("Tenses", pager.getAdapter().getPageTitle(0));
        assertEquals("Grammar", pager.getAdapter().getPageTitle(1));
        ListView tenses = (ListView) activity.findViewById(R.id.lst_fragment_one);
        ListView grammar = (ListView) activity.findViewById(R.id.lst_fragment_two);
        assertEquals(12, tenses.getAdapter().getCount());
        assertEquals(4, grammar.getAdapter().getCount());
        assertNotNull(activity.getSupportActionBar().getCustomView().findViewById(R.id.img_bar_menu));
    }
}
