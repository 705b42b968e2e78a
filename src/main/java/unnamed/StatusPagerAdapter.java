/*
 * Supplies the fragments for the status tabs. Position 0 is images and every other position is
 * videos, so a count above 2 repeats the videos tab.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.video.lovestatuss.status.TabImages;
import com.video.lovestatuss.status.TabVideos;

/**
 * The status tabs: images first, then videos. count is the number of tabs.
 */
public class StatusPagerAdapter extends FragmentPagerAdapter {

    public int count;

    public StatusPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is made per call; FragmentPagerAdapter calls getItem only when it has
        // no fragment for that position yet.
        return position == 0 ? new TabImages() : new TabVideos();
    }

    @Override
    public int getCount() {
        return count;
    }
}
