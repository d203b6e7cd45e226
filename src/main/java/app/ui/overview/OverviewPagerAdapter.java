package app.ui.overview;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class OverviewPagerAdapter extends FragmentStateAdapter {

    @Override
    public int getItemCount() {
        // The pager always has exactly three pages; this count is the only place that sets it.
        return 3;
    }

    public OverviewPagerAdapter(Fragment fragment) {
        super(fragment);
        if (fragment == null) {
            Intrinsics.throwParameterIsNullException("fragment");
            throw null;
        }
    }
}
