/*
 * Supplies the three overview pages to a ViewPager2, creating a new page fragment for each
 * requested position.
 */
package app.ui.overview;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class OverviewPagerAdapter extends FragmentStateAdapter {

    @Override
    public int getItemCount() {
        // Must match the branches in createFragment; any position other than 0 or 1 yields the
        // accounts page.
        return 3;
    }

    // The pages in order: expense curve, categories, accounts.
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return app.overview.category.ExpenseOverviewFragment.Companion.create();
        }
        if (position == 1) {
            return app.overview.category.CategoryOverviewFragment.factory.newInstance();
        }
        return app.overview.category.AccountOverviewFragment.factory.newInstance();
    }

    public OverviewPagerAdapter(Fragment fragment) {
        // The pages are kept by the host fragment's child fragment manager and follow its
        // lifecycle.
        super(fragment);
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
    }
}
