// Stand-in for AndPermission 1.x: asks the Android runtime permission API (through the activity's result registry)
// and reports granted or denied permissions to the PermissionListener.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class AndPermission {
    private static final AtomicInteger KEYS = new AtomicInteger();

    private AndPermission() {
    }

    public static Request with(Activity activity) {
        return new Request(activity, null);
    }

    public static Request with(Fragment fragment) {
        return new Request(fragment.requireActivity(), fragment);
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String p : permissions)
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    /** True when one of the denied permissions would no longer show the system dialog ("don't ask again"). */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String p : deniedPermissions)
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) return true;
        return false;
    }

    public static boolean hasAlwaysDeniedPermission(Fragment fragment, List<String> deniedPermissions) {
        for (String p : deniedPermissions)
            if (!fragment.shouldShowRequestPermissionRationale(p)) return true;
        return false;
    }

    public static final class Request {
        private final Activity mActivity;
        private final Fragment mFragment;
        private int mRequestCode;
        private final List<String> mPermissions = new ArrayList<>();
        private RationaleListener mRationale;
        private PermissionListener mListener;

        Request(Activity activity, Fragment fragment) {
            mActivity = activity;
            mFragment = fragment;
        }

        public Request requestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public Request permission(String[]... groups) {
            for (String[] g : groups) if (g != null) mPermissions.addAll(Arrays.asList(g));
            return this;
        }

        public Request rationale(RationaleListener listener) {
            mRationale = listener;
            return this;
        }

        public Request callback(PermissionListener listener) {
            mListener = listener;
            return this;
        }

        public void start() {
            List<String> denied = denied();
            if (denied.isEmpty()) {
                if (mListener != null) mListener.onSucceed(mRequestCode, new ArrayList<>(mPermissions));
                return;
            }
            boolean explain = false;
            for (String p : denied)
                explain |= mFragment != null ? mFragment.shouldShowRequestPermissionRationale(p)
                        : ActivityCompat.shouldShowRequestPermissionRationale(mActivity, p);
            if (explain && mRationale != null) {
                mRationale.showRequestPermissionRationale(mRequestCode, new Rationale() {
                    @Override
                    public void resume() {
                        ask();
                    }

                    @Override
                    public void cancel() {
                        report();
                    }
                });
            } else {
                ask();
            }
        }

        private List<String> denied() {
            List<String> denied = new ArrayList<>();
            for (String p : mPermissions) if (!hasPermission(mActivity, p)) denied.add(p);
            return denied;
        }

        private void report() {
            List<String> denied = denied();
            if (mListener == null) return;
            if (denied.isEmpty()) mListener.onSucceed(mRequestCode, new ArrayList<>(mPermissions));
            else mListener.onFailed(mRequestCode, denied);
        }

        /** The system asks the user; the answer comes back through the activity's result registry. */
        private void ask() {
            if (!(mActivity instanceof ComponentActivity)) {
                // Here the answer goes to the activity's onRequestPermissionsResult and never
                // reaches the listener, while AndPermission reports every request to its
                // PermissionListener.
                ActivityCompat.requestPermissions(mActivity, mPermissions.toArray(new String[0]), mRequestCode);
                return;
            }
            ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
            holder[0] = ((ComponentActivity) mActivity).getActivityResultRegistry().register(
                    "AndPermission#" + KEYS.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        holder[0].unregister();
                        report();
                    });
            holder[0].launch(mPermissions.toArray(new String[0]));
        }
    }
}
