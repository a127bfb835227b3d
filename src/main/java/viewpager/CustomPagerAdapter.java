/*
 * Abstract pager adapter in which subclasses create, match and destroy page objects and report the
 * page count. The other hooks, including the synchronized synchronizeState, do nothing unless
 * overridden. getPageTitle returns null by default, and dataSetObservable holds observers
 * registered for data changes.
 */
package viewpager;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

public abstract class CustomPagerAdapter {
    public final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract void destroyItem(ViewGroup container, Object object);

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract boolean isViewFromObject(View view, Object obj);

    public void setPrimaryItem(Object object) {
    }

    public void startUpdate(ViewGroup container) {
    }

    public void endUpdate() {
    }

    public void onRestore() {
    }

    public void onSave() {
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public final synchronized void synchronizeState() {
    }
}
