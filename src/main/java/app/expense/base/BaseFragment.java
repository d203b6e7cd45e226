/*
 * Base fragment that caches views looked up by id in a map, so repeated lookups skip findViewById,
 * and empties that cache when the view hierarchy is destroyed.
 */
package app.expense.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public abstract class BaseFragment
  extends Fragment
{
  public HashMap viewCache;
  
  public void clearViewCache()
  {
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }
  }
  
  /**
   * A miss before the view exists returns null without caching; a miss afterwards stores the
   * result, even null, and a null entry is looked up again on the next call.
   */
  public View findCachedView(int id)
  {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(id);
    if (view == null && getView() != null) {
      view = getView().findViewById(id);
      this.viewCache.put(id, view);
    }
    return view;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Clearing drops references into the destroyed hierarchy, so views of a recreated hierarchy
    // are looked up afresh.
    clearViewCache();
  }
  
  public void onReset() {}
}
