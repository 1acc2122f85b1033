/*
 * Supplies three test pages to a view pager. Positions 0, 1 and 2 become FragmentThree,
 * FragmentFour and FragmentFive, titled "Tenses Test", "Medium Test" and "Hard Test". getCount
 * returns the number passed to the constructor, which limits the positions the pager requests.
 */
package cyralia.com.vna.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cyralia.com.vna.learnenglish.FragmentFive;
import cyralia.com.vna.learnenglish.FragmentFour;
import cyralia.com.vna.learnenglish.FragmentThree;

public class TestsFragment extends FragmentStatePagerAdapter {

    private int pageNumber;

    public TestsFragment(FragmentManager fm, int pageNumber) {
        super(fm);
        this.pageNumber = pageNumber;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built on every call. For positions it had destroyed, the state
        // adapter restores the saved state onto that new instance, and positions above 2 leave the
        // result null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new FragmentThree();
                break;
            case 1:
                fragment = new FragmentFour();
                break;
            case 2:
                fragment = new FragmentFive();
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
        // The titles follow the same position order as getItem, so tab labels line up with page
        // content.
        String chrTitle = null;
        switch (position) {
            case 0:
                chrTitle = "Tenses Test";
                break;
            case 1:
                chrTitle = "Medium Test";
                break;
            case 2:
                chrTitle = "Hard Test";
                break;
        }

        return chrTitle;
    }
}
