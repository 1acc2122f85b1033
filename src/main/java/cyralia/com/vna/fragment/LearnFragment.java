/*
 * Supplies the pages of a view pager. Positions 0 and 1 are built as FragmentOne and FragmentTwo,
 * titled "Tenses" and "Grammar", and the page count comes from the caller. As a
 * FragmentStatePagerAdapter, it may destroy off-screen pages after saving their state and recreate
 * them through getItem.
 */
package cyralia.com.vna.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cyralia.com.vna.learnenglish.FragmentOne;
import cyralia.com.vna.learnenglish.FragmentTwo;

public class LearnFragment extends FragmentStatePagerAdapter {

    private int pageNumber;

    public LearnFragment(FragmentManager fm, int pageNumber) {
        super(fm);
        // The count is stored unchanged and returned by getCount, so the pager asks getItem and
        // getPageTitle only for positions below it.
        this.pageNumber = pageNumber;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call, and any position other than 0 or 1 leaves the
        // result null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new FragmentOne();
                break;
            case 1:
                fragment = new FragmentTwo();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return pageNumber;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String chrTitle = null;
        switch (position) {
            case 0:
                chrTitle = "Tenses";
                break;
            case 1:
                chrTitle = "Grammar";
                break;
        }

        return chrTitle;
    }
}
