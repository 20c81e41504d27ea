// Stand-in for Fragmentation X: the fragment stack kept on a real FragmentManager (shared by SupportActivity and
// SupportFragment). Every fragment is added with its class name as tag; a started fragment's back stack entry is
// named by that tag, a root loaded onto the back stack by tag + ROOT (popping it would empty its container).
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

final class FragStack {
    static final String ROOT = "#root";

    private FragStack() {
    }

    static String tag(Object f) {
        return f.getClass().getName();
    }

    /** Commits and runs the transaction now when the manager is not already busy (else it runs with the looper). */
    static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException ignored) {
        }
    }

    private static void popTo(FragmentManager fm, int entryIndex) {
        int id = fm.getBackStackEntryAt(entryIndex).getId();
        try {
            fm.popBackStackImmediate(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (IllegalStateException e) {
            fm.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    static void loadRoot(FragmentManager fm, int container, ISupportFragment to, boolean addToBackStack) {
        Fragment f = (Fragment) to;
        FragmentTransaction ft = fm.beginTransaction().add(container, f, tag(f));
        if (addToBackStack) ft.addToBackStack(tag(f) + ROOT);
        commit(fm, ft);
    }

    static void loadMultiple(FragmentManager fm, int container, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = (Fragment) fragments[i];
            ft.add(container, f, tag(f));
            if (i != showPosition) ft.hide(f);
        }
        commit(fm, ft);
    }

    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) show);
        if (hide != null && hide != show) ft.hide((Fragment) hide);
        commit(fm, ft);
    }

    /** Adds {@code to} over {@code from} in from's container, hiding from, as one back stack entry. */
    static void start(Fragment from, ISupportFragment to) {
        FragmentManager fm = from.getParentFragmentManager();
        Fragment f = (Fragment) to;
        commit(fm, fm.beginTransaction().add(from.getId(), f, tag(f)).hide(from).addToBackStack(tag(f)));
    }

    /** Replaces {@code from} (the top of its container) by {@code to}. */
    static void startWithPop(Fragment from, ISupportFragment to) {
        FragmentManager fm = from.getParentFragmentManager();
        int container = from.getId();
        int n = fm.getBackStackEntryCount();
        String name = n > 0 ? fm.getBackStackEntryAt(n - 1).getName() : null;
        if (name != null && name.startsWith(tag(from)) && top(fm, container) == from) {
            popTo(fm, n - 1);
            Fragment below = (Fragment) top(fm, container);
            if (below != null) start(below, to);
            else loadRoot(fm, container, to, true);
        } else {
            Fragment f = (Fragment) to;
            commit(fm, fm.beginTransaction().remove(from).add(container, f, tag(f)));
        }
    }

    /**
     * Popping the last entry is allowed when that entry is not a root. Fragmentation's activity
     * pops only while more than one entry is on the back stack.
     */
    static boolean canPop(FragmentManager fm) {
        int n = fm.getBackStackEntryCount();
        return n > 1 || (n == 1 && !fm.getBackStackEntryAt(0).getName().endsWith(ROOT));
    }

    static void pop(FragmentManager fm) {
        if (canPop(fm)) popTo(fm, fm.getBackStackEntryCount() - 1);
    }

    static void popTo(FragmentManager fm, Class<?> target, boolean includeTarget) {
        String t = target.getName();
        Fragment found = fm.findFragmentByTag(t);
        if (found == null) return;
        int n = fm.getBackStackEntryCount();
        for (int i = n - 1; i >= 0; i--) {
            String name = fm.getBackStackEntryAt(i).getName();
            if (t.equals(name) || (t + ROOT).equals(name)) {
                int from = includeTarget ? i : i + 1;
                if (from < n) popTo(fm, from);
                return;
            }
        }
        // the target has no entry of its own (a root kept off the back stack): everything above it goes
        if (n > 0) popTo(fm, 0);
        if (includeTarget) commit(fm, fm.beginTransaction().remove(found));
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> cls) {
        Fragment f = fm.findFragmentByTag(cls.getName());
        return cls.isInstance(f) ? (T) f : null;
    }

    /** The last added stack fragment of the manager (in {@code container} unless it is 0). */
    static ISupportFragment top(FragmentManager fm, int container) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f instanceof ISupportFragment && (container == 0 || f.getId() == container) && !f.isRemoving())
                return (ISupportFragment) f;
        }
        return null;
    }

    static ISupportFragment below(Fragment f) {
        List<Fragment> list = f.getParentFragmentManager().getFragments();
        for (int i = list.indexOf(f) - 1; i >= 0; i--) {
            Fragment b = list.get(i);
            if (b instanceof ISupportFragment && b.getId() == f.getId()) return (ISupportFragment) b;
        }
        return null;
    }

    /** The deepest visible fragment asks first, then its parents; true when one of them took the back press. */
    static boolean dispatchBack(FragmentManager fm) {
        for (Fragment f = active(fm); f != null; f = f.getParentFragment())
            if (f instanceof SupportFragment && ((SupportFragment) f).onBackPressedSupport()) return true;
        return false;
    }

    private static Fragment active(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f instanceof SupportFragment && ((SupportFragment) f).isSupportVisible()) {
                Fragment child = active(f.getChildFragmentManager());
                return child != null ? child : f;
            }
        }
        return null;
    }
}
