/*
 * Checks, requests and reports Android runtime permissions for a host passed as Object, which may
 * be an Activity, an androidx Fragment or a platform Fragment; each helper dispatches on that type
 * and does nothing, or returns false or null, for any other. The usual order is hasPermissions,
 * then requestPermissions, which may show a rationale dialog before executePermissionsRequest asks
 * the system. The system returns the outcome to the host's own onRequestPermissionsResult, which
 * has to pass it to the static onRequestPermissionsResult here so the split lists reach
 * PermissionCallbacks. After a denial, checkDeniedPermissionsNeverAskAgain tells whether the
 * settings screen is the only remaining route.
 */
package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限: 检查, 申请, 并把结果交给 PermissionCallbacks
 */
public class EasyPermissions {

    /**
     * For each system result a receiver gets exactly one of these three calls, chosen by the
     * if/else chain in onRequestPermissionsResult.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        /**
         * 只授予了一部分权限
         */
        void onPermissionsGranted(int requestCode, List<String> perms);

        /**
         * 一个也没有授予
         */
        void onPermissionsDenied(int requestCode, List<String> perms);

        /**
         * 全部授予
         */
        void onPermissionsAllGranted();
    }

    /**
     * 是否已经拥有全部权限
     */
    public static boolean hasPermissions(Context context, String... perms) {
        // Stops at the first permission that is not granted; with no perms at all the loop is
        // skipped and the answer is true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限; 系统认为需要说明理由时先弹出 rationale, 确定后再申请, 取消则按拒绝回调
     */
    public static void requestPermissions(final Object object, String rationale,
                                          final int requestCode, final String... perms) {
        boolean shouldShowRationale = false;
        for (String perm : perms) {
            // One permission that needs a rationale is enough to show the dialog for the whole
            // set; once the flag is true, the short-circuit skips the remaining checks.
            shouldShowRationale = shouldShowRationale || shouldShowRequestPermissionRationale(object, perm);
        }
        if (!shouldShowRationale) {
            executePermissionsRequest(object, perms, requestCode);
            return;
        }
        Activity activity = getActivity(object);
        // A Fragment that is not attached has no Activity, and then no dialog, no request and no
        // callback happen.
        if (activity == null) {
            return;
        }
        // Not cancelable, so the user must pick a button; a dismissal by back press would leave
        // neither a request nor a callback.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executePermissionsRequest(object, perms, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling reports every requested permission as denied, including any
                        // already granted, and only a host that implements PermissionCallbacks
                        // hears about it.
                        if (object instanceof PermissionCallbacks) {
                            List<String> denied = new ArrayList<String>();
                            for (String perm : perms) {
                                denied.add(perm);
                            }
                            ((PermissionCallbacks) object).onPermissionsDenied(requestCode, denied);
                        }
                    }
                })
                .show();
    }

    /**
     * 直接弹出系统的权限申请
     */
    public static void executePermissionsRequest(Object object, String[] perms, int requestCode) {
        // The system returns the answer through the host's own onRequestPermissionsResult with
        // this requestCode; other host types make no request.
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, perms, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(perms, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).requestPermissions(perms, requestCode);
        }
    }

    /**
     * 把系统的申请结果分给回调: 全部授予, 部分授予, 或全部拒绝
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching grantResults entry counts as denied; e.g.
            // permissions {CAMERA, RECORD_AUDIO} with results {GRANTED, DENIED} gives granted
            // [CAMERA] and denied [RECORD_AUDIO].
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // 用户取消了系统对话框时 permissions 为空, 不回调
        if (permissions.length == 0) {
            return;
        }
        // Each receiver gets the same two list objects; receivers that do not implement
        // PermissionCallbacks are skipped.
        for (Object object : receivers) {
            if (!(object instanceof PermissionCallbacks)) {
                continue;
            }
            PermissionCallbacks callbacks = (PermissionCallbacks) object;
            // The order decides the case: nothing denied means all granted, some granted means
            // partial, so in the example above onPermissionsGranted gets [CAMERA]; otherwise every
            // permission was denied.
            if (denied.isEmpty()) {
                callbacks.onPermissionsAllGranted();
            } else if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            } else {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
        }
    }

    /**
     * perms 中是否有被拒绝且勾选了"不再询问"的权限 (系统不再弹出申请, 只能去设置里打开)。
     * 这里只做判断, 不弹框: 返回 true 时调用者自己弹出去设置的对话框, rationale 和按钮参数不用。
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(Object object, String rationale,
                                                              int positiveButton, int negativeButton,
                                                              DialogInterface.OnClickListener negativeButtonOnClickListener,
                                                              List<String> deniedPerms) {
        Activity activity = getActivity(object);
        if (activity == null) {
            return false;
        }
        for (String perm : deniedPerms) {
            // A permission that is still not granted while the system would not show a rationale
            // is taken as never-ask-again; the first one found returns true.
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED
                    && !shouldShowRequestPermissionRationale(object, perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives false for hosts of any other type, so for them requestPermissions skips the dialog and
     * goes straight to a request that does nothing.
     */
    private static boolean shouldShowRequestPermissionRationale(Object object, String perm) {
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, perm);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(perm);
        }
        return false;
    }

    /**
     * Resolves the Activity that owns the host, for dialogs and permission checks; a detached
     * Fragment yields null.
     */
    private static Activity getActivity(Object object) {
        if (object instanceof Activity) {
            return (Activity) object;
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        }
        return null;
    }
}
