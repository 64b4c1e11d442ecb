package pl.jalnotix.view.adapter;

import ChilliZET.app.R;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import pl.jalnotix.view.fragment.news.ActualNewsFragment;
import pl.jalnotix.view.fragment.news.CultureFragment;
import pl.jalnotix.view.fragment.news.EntertainmentFragment;
import pl.jalnotix.view.fragment.news.NewsFragment;
import pl.jalnotix.view.fragment.news.RadioNewsFragment;
import pl.jalnotix.view.fragment.news.StyleFragment;

/**
 *  Pager adapter for the main tabs.
 *
 *  It supplies a news fragment for each tab header, according to the tab number.
 *  Tab titles and count come from the mainTabs string array.
 */
public class GeneralAdapter extends FragmentPagerAdapter {
    Context ctx;

    public GeneralAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.ctx = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read from the mainTabs array on every call, so a position at or beyond its
        // length throws ArrayIndexOutOfBoundsException.
        return ctx.getResources().getStringArray(R.array.mainTabs)[position];
    }

    @Override
    public int getCount() {
        // The tab count follows the array length, but getItem builds fragments only for positions
        // 0 to 4. Any further array entry would get a null fragment.
        return ctx.getResources().getStringArray(R.array.mainTabs).length;
    }

    /**
     * Creates the news fragment for the given tab number.
     * @param position Number of the tab header.
     * @return fragment for the tab, or null for an unknown tab number.
     */
    @Override
    public Fragment getItem(int position) {
        NewsFragment fragment;

        // The order of these cases has to match the order of titles in mainTabs, since both are
        // indexed by the same position.
        switch (position) {
            case 0:
                fragment = new ActualNewsFragment();
                break;
            case 1:
                fragment = new CultureFragment();
                break;
            case 2:
                fragment = new StyleFragment();
                break;
            case 3:
                fragment = new EntertainmentFragment();
                break;
            case 4:
                fragment = new RadioNewsFragment();
                break;
            default:
                fragment = null;
        }
        return fragment;
    }
}
