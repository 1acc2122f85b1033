/*
 * Drives the main learning screen through its two tabs, side menu, back dialog, ad frames and
 * billing buttons, and checks each outcome through views, toasts, started intents and the stored
 * no-ads flag. Whether purchases go through is switched per test with setSellingForTests, which
 * the base class sets to false before and after every test, so each test begins unpaid. Within one
 * test, a later start of LearnActivity reads the flag that an earlier purchase stored. findMenu
 * and item locate the side menu and its rows by walking the view tree.
 */
package cyralia.com.vna.learnenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.special.ResideMenu.ResideMenu;

import cyralia.com.vna.data.PreferenceData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LearnActivityTest extends AppTest {

    @Test
    public void startsOnLearnScreenWithBothTabsFilled() {
        LearnActivity activity = start(LearnActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_main);
        assertEquals("Tenses", pager.getAdapter().getPageTitle(0));
        assertEquals("Grammar", pager.getAdapter().getPageTitle(1));
        ListView tenses = (ListView) activity.findViewById(R.id.lst_fragment_one);
        ListView grammar = (ListView) activity.findViewById(R.id.lst_fragment_two);
        // Twelve tense rows and four grammar sections; a grammar row shows its section number
        // padded to two digits, so the first reads "01".
        assertEquals(12, tenses.getAdapter().getCount());
        assertEquals(4, grammar.getAdapter().getCount());
        assertEquals("Present Simple", text(tenses.getChildAt(0), R.id.txt_row_tittle_tense));
        assertEquals("01", text(grammar.getChildAt(0), R.id.txt_row_number));
        assertEquals("Learn English Grammar", ((TextView) bar(activity, R.id.txt_bar_app)).getText().toString());
    }

    @Test
    public void sideMenuOpensWithItsItemsAndRoutesThem() {
        LearnActivity activity = start(LearnActivity.class);
        ResideMenu menu = findMenu(activity);
        assertEquals(View.GONE, menu.getVisibility());

        // Opening the menu scales the content, the decor view's first child, down to 0.6; the
        // check runs right away, without settle.
        bar(activity, R.id.img_bar_menu).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        View content = ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
        assertEquals(0.6f, content.getScaleX(), 0.001f);

        // getNextStartedActivity removes the intent it returns, so each check sees only the intent
        // of the click just before it.
        item(menu, "Rate").performClick();
        assertEquals("market://details?id=cyralia.com.vna.learnenglish",
                shadowOf(activity).getNextStartedActivity().getDataString());
        item(menu, "More").performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // Choosing Tests closes the menu and scales the content back to 1 before the test screen
        // opens.
        item(menu, "Tests").performClick();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(1f, content.getScaleX(), 0.001f);
        TestActivity tests = next(activity, TestActivity.class);

        bar(tests, R.id.img_bar_menu).performClick();
        // The tests screen has a menu of its own, and its Learn item starts LearnActivity again;
        // next asserts the class of the started intent.
        item(findMenu(tests), "Learn").performClick();
        next(tests, LearnActivity.class);

        // The first screen's menu is still attached, and Exit moves the task to the back.
        item(menu, "Exit").performClick();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void backOpensRateDialog() {
        // The first back press shows the dialog; OK both starts the store page and moves the task
        // back.
        LearnActivity activity = start(LearnActivity.class);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_rate_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=cyralia.com.vna.learnenglish",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(shadowOf(activity).isTaskMovedToBack());

        // A second back press shows a fresh dialog; Later closes it and starts nothing, and the
        // null result is reliable because the earlier intent was already taken off the queue.
        activity.onBackPressed();
        Dialog later = ShadowDialog.getLatestDialog();
        later.findViewById(R.id.btn_rate_later).performClick();
        assertFalse(later.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adFramesShowWhileAdsAreNotRemoved() {
        // With no flag stored, which reads as -1, the frames on both tabs and on the tests screen
        // stay visible.
        LearnActivity activity = start(LearnActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frm_ad_view_fragment_one).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frm_ad_view_fragment_two).getVisibility());
        TestActivity tests = start(TestActivity.class);
        assertEquals(View.VISIBLE, tests.findViewById(R.id.frm_ad_view_fragment_three).getVisibility());
    }

    @Test
    public void donateFailsWhileBillingIsUnpaid() {
        LearnActivity activity = start(LearnActivity.class);
        // Selling is off from setUp, so the purchase ends in a failure and the screen shows
        // "Donate Fail".
        bar(activity, R.id.img_bar_donate).performClick();
        assertEquals("Donate Fail", ShadowToast.getTextOfLatestToast());
        // The toast is reset so that the next assertion can only see the toast from the second
        // click.
        ShadowToast.reset();
        // A purchase that cannot start at all, the connection being closed, fails as well.
        BillingClient.setSellingForTests(true);
        // Ending the connection makes launchBillingFlow answer with something other than OK, so
        // BillingManager.buyItem reports the failure itself.
        activity.getBillingManager().destroy();
        bar(activity, R.id.img_bar_donate).performClick();
        assertEquals("Donate Fail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void donateSucceedsAgainAndAgainWhenPaid() {
        BillingClient.setSellingForTests(true);
        LearnActivity activity = start(LearnActivity.class);
        bar(activity, R.id.img_bar_donate).performClick();
        // settle lets the asynchronous consume answer arrive; Payment reports success for index 0
        // only when the consume is OK.
        settle();
        assertEquals("Donate Success", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The donation was consumed, so it can be given again.
        bar(activity, R.id.img_bar_donate).performClick();
        settle();
        assertEquals("Donate Success", ShadowToast.getTextOfLatestToast());
        // A donation never touches the no-ads flag, which stays -1.
        assertEquals(-1, new PreferenceData(activity).getNoAds("noads"));
    }

    @Test
    public void boughtNoAdsHidesBannersAndTheMenuSaysSo() {
        LearnActivity activity = start(LearnActivity.class);
        item(findMenu(activity), "No Ads").performClick();
        // Unpaid, the No Ads item fails as well and leaves the flag at -1.
        assertEquals("Donate Fail", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, new PreferenceData(activity).getNoAds("noads"));

        BillingClient.setSellingForTests(true);
        item(findMenu(activity), "No Ads").performClick();
        settle();
        // Paid, Payment.onOwned stores 1 under "noads", so the flag no longer reads -1.
        assertEquals("Removed Ads", ShadowToast.getTextOfLatestToast());
        assertNotEquals(-1, new PreferenceData(activity).getNoAds("noads"));

        // A new screen reads the stored flag, hides both ad frames, and its No Ads item now
        // answers only with a toast.
        LearnActivity again = start(LearnActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.frm_ad_view_fragment_one).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.frm_ad_view_fragment_two).getVisibility());
        item(findMenu(again), "No Ads").performClick();
        assertEquals("The ads has been removed. The function can not use",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownedNoAdsIsRestoredOnResume() {
        BillingClient.setSellingForTests(true);
        LearnActivity activity = start(LearnActivity.class);
        // Clearing the preferences file named here takes the stored flag away, while the purchase
        // itself stays owned.
        item(findMenu(activity), "No Ads").performClick();
        // As after a new install: the flag is gone, the store still has the purchase.
        activity.getSharedPreferences("preference_data", 0).edit().clear().commit();

        // Starting again restores the flag: BillingManager.queryPurchases hands each owned
        // purchase to Payment.onOwned, which writes "noads" back.
        LearnActivity again = start(LearnActivity.class);
        assertNotEquals(-1, new PreferenceData(again).getNoAds("noads"));
    }

    static ResideMenu findMenu(android.app.Activity activity) {
        // The side menu is attached to the decor view next to the content, so it is looked for
        // among the decor's children.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ResideMenu) {
                return (ResideMenu) decor.getChildAt(i);
            }
        }
        // An AssertionError makes a missing menu fail the test with a plain message.
        throw new AssertionError("no side menu");
    }

    /** The menu item showing the title; the spacer between Tests and No Ads has none. */
    static View item(ResideMenu menu, String title) {
        ViewGroup column = (ViewGroup) menu.getChildAt(0);
        // Pinning the row count at seven makes a row that is added or removed fail here first.
        assertEquals(7, column.getChildCount());
        for (int i = 0; i < column.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) column.getChildAt(i);
            // Only a row with two children whose second child is a TextView carrying the title
            // matches; rows of any other shape are skipped.
            if (row.getChildCount() == 2 && ((TextView) row.getChildAt(1)).getText().equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no item " + title);
    }
}
