// Stand-in for androidx.databinding.ViewDataBinding (databinding-runtime), under the short member
// names the binding classes in app/binding use:
//   V = mapBindings, O = executeBindings, R = hasPendingBindings, T = invalidateAll,
//   W = onFieldChange, Y = requestRebind, P = executeBindingsInternal (executeBindingsOn),
//   H = notifyPropertyChanged, a0 = updateLiveDataRegistration(0, ...), B = mContainingBinding,
//   d_2 = IncludedLayouts.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public abstract class ViewDataBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    /** The binding of the layout that includes this one, which runs this binding's updates. */
    public ViewDataBinding B;

    private final View mRoot;
    protected final androidx.databinding.DataBindingComponent mBindingComponent;
    private final LiveData<?>[] mLiveData;
    private LifecycleOwner mLifecycleOwner;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;

    private final Runnable mRebindRunnable = () -> {
        synchronized (ViewDataBinding.this) {
            mPendingRebind = false;
        }
        P();
    };

    /** Included layouts of a binding: per parent slot, the layout names, target slots and layout ids. */
    public static class d_2 {
        public final String[][] a;
        public final int[][] b;
        public final int[][] c;

        public d_2(int bindingCount) {
            a = new String[bindingCount][];
            b = new int[bindingCount][];
            c = new int[bindingCount][];
        }
    }

    protected ViewDataBinding(int localFieldCount, View root, Object bindingComponent) {
        this.mBindingComponent = (androidx.databinding.DataBindingComponent) bindingComponent;
        this.mRoot = root;
        this.mLiveData = new LiveData<?>[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    /** executeBindings: writes the dirty values into the views. */
    public abstract void O();

    /** hasPendingBindings */
    public abstract boolean R();

    /** invalidateAll: marks everything dirty and asks for a rebind. */
    public abstract void T();

    /** onFieldChange: an observed field changed; true when that needs a rebind. */
    public abstract boolean W(int localFieldId, int fieldId, Object object);

    /** requestRebind: runs the pending bindings on the main thread, via the outermost binding. */
    public void Y() {
        if (B != null) {
            B.Y();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        UI_HANDLER.post(mRebindRunnable);
    }

    /** executePendingBindings */
    public void executePendingBindings() {
        if (B == null) {
            P();
        } else {
            B.executePendingBindings();
        }
    }

    /** Runs this binding's executeBindings now if it has anything pending. */
    public void P() {
        if (mIsExecutingPendingBindings) {
            Y();
            return;
        }
        if (!R()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            O();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** notifyPropertyChanged: no code here adds property-change callbacks, so nobody is told. */
    public void H(int fieldId) {
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        if (mLifecycleOwner == owner) {
            return;
        }
        mLifecycleOwner = owner;
        for (int i = 0; i < mLiveData.length; i++) {
            LiveData<?> data = mLiveData[i];
            if (data != null) {
                data.removeObserver(observer(i));
                if (owner != null) {
                    data.observe(owner, observer(i));
                }
            }
        }
    }

    /** updateLiveDataRegistration for local field 0. */
    protected boolean a0(LiveData<?> data) {
        return updateLiveDataRegistration(0, data);
    }

    private final Observer<Object>[] mObservers = newObservers();

    @SuppressWarnings("unchecked")
    private Observer<Object>[] newObservers() {
        return (Observer<Object>[]) new Observer[16];
    }

    private Observer<Object> observer(int localFieldId) {
        if (mObservers[localFieldId] == null) {
            mObservers[localFieldId] = value -> {
                LiveData<?> data = mLiveData[localFieldId];
                if (data != null && W(localFieldId, 0, data)) {
                    Y();
                }
            };
        }
        return mObservers[localFieldId];
    }

    @SuppressWarnings("unchecked")
    private boolean updateLiveDataRegistration(int localFieldId, LiveData<?> data) {
        LiveData<?> old = mLiveData[localFieldId];
        if (old == data) {
            return false;
        }
        if (old != null) {
            old.removeObserver(observer(localFieldId));
        }
        mLiveData[localFieldId] = data;
        if (data != null && mLifecycleOwner != null) {
            ((LiveData<Object>) data).observe(mLifecycleOwner, observer(localFieldId));
        }
        return true;
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : (ViewDataBinding) view.getTag(com.app.tgtg.R.id.dataBinding);
    }

    /**
     * mapBindings: walks the layout from root and fills an array of numBindings slots: a view tagged
     * "layout/..._N" (the root) or "binding_N" goes in slot N, an untagged view whose id is a key of
     * viewsWithIds goes in that slot, and an included layout (listed in includes for its parent's
     * slot) is bound and its binding goes in the slot given there.
     */
    public static Object[] V(androidx.databinding.DataBindingComponent component, View root, int numBindings, d_2 includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(component, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(androidx.databinding.DataBindingComponent component, View view, Object[] bindings, d_2 includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        int indexInIncludes = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscore = tag.lastIndexOf('_');
            if (underscore > 0 && isNumeric(tag, underscore + 1)) {
                int index = parseTagInt(tag, underscore + 1);
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                indexInIncludes = includes == null ? -1 : index;
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            int index = parseTagInt(tag, BINDING_TAG_PREFIX.length());
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            isBound = true;
            indexInIncludes = includes == null ? -1 : index;
        }
        if (!isBound) {
            int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                boolean isInclude = false;
                if (indexInIncludes >= 0 && child.getTag() instanceof String) {
                    String childTag = (String) child.getTag();
                    if (childTag.endsWith("_0") && childTag.startsWith("layout") && childTag.indexOf('/') > 0) {
                        String name = childTag.substring(childTag.indexOf('/') + 1, childTag.length() - 2);
                        String[] names = includes.a[indexInIncludes];
                        if (names != null) {
                            for (int j = 0; j < names.length; j++) {
                                if (name.equals(names[j])) {
                                    int slot = includes.b[indexInIncludes][j];
                                    int layoutId = includes.c[indexInIncludes][j];
                                    bindings[slot] = DataBindingUtil.bind((DataBindingComponent) component, child, layoutId);
                                    isInclude = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (!isInclude) {
                    mapBindings(component, child, bindings, includes, viewsWithIds, false);
                }
            }
        }
    }

    private static boolean isNumeric(String s, int start) {
        if (start >= s.length()) {
            return false;
        }
        for (int i = start; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static int parseTagInt(String s, int start) {
        int result = 0;
        for (int i = start; i < s.length(); i++) {
            result = result * 10 + (s.charAt(i) - '0');
        }
        return result;
    }
}
