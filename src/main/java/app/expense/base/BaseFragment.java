package app.expense.base;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public abstract class BaseFragment
  extends Fragment
{
  public HashMap viewCache;
  
  public void clearViewCache()
  {
    HashMap localHashMap = this.viewCache;
    // Does nothing while no cache has been created.
    if (localHashMap != null) {
      localHashMap.clear();
    }
  }
  
  @Override
  public void g0()
  {
    I = true;
    clearViewCache();
  }
  
  public void onReset() {}
}
