/*
 * Base activity that runs runtime-permission requests through EasyPermissions and answers each
 * outcome with its own in-app dialogs. A subclass calls checkPermission with a listener and a
 * request code. If every permission is already held, the listener runs at once. Otherwise the
 * system prompt is shown, and its result flows through onRequestPermissionsResult into the
 * EasyPermissions callbacks below. Both granted and denied results are routed by request code
 * (RC_PERM, PHONE, PHOTO, LOCATION) to either a re-ask prompt that can repeat the request or a
 * prompt that opens the app's system settings page. All prompts share one Dialog field, and the
 * static finish helpers together with exitApp close every tracked activity and then end the
 * process.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.DemoUserEntityBean;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.SingletonChildUtil;
import com.ixmenex.auto.tools.SingletonTopUtil;
import com.ixmenex.auto.tools.ZanAndPingManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements EasyPermissions.PermissionCallbacks, so the library can call onPermissionsGranted,
 * onPermissionsDenied and onPermissionsAllGranted on this activity once it has parsed a request
 * result.
 */
public class PermissionActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * Request codes that pick the branch in the result handlers. RC_PERM is the broad startup set,
     * and its cancel paths exit the app. PHONE, PHOTO and LOCATION each cover one feature, and
     * cancelling them only closes the dialog.
     */
    public static final int RC_PERM = 111;
    public static final int PHONE = 112;
    public static final int PHOTO = 113;
    public static final int LOCATION = 114;


    /**
     * Replaced on every checkPermission call, so only the most recent caller is notified when a
     * later request is fully granted.
     */
    private CheckPermListener mListener;

    /**
     * Message string passed to EasyPermissions when it asks for permissions. It is protected and
     * static, so every instance and subclass shares the same value.
     */
    protected static int reSting = R.string.ask_again;

    public interface CheckPermListener {
        /**
         * Runs once the requested permissions are held, either straight from checkPermission or
         * from onPermissionsAllGranted after the system prompt.
         */
        void superPermission();

        void checkAgin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initStatusBar(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // "red1". In that case neither status bar call runs.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor(color));
        StatusBarCompat.translucentStatusBar(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 检查敏感权限
     *
     * @param listener
     * @param rc
     * @param reId
     * @param perms
     */
    public void checkPermission(CheckPermListener listener, int rc, int reId, String... perms) {
        // The listener is stored before the check because, when a system prompt is needed, it is
        // only reached later through onPermissionsAllGranted.
        mListener = listener;

        // Fast path: if all perms are held, superPermission runs synchronously and no prompt
        // appears. Otherwise reId, not rc, becomes the request code that the result handlers
        // compare against RC_PERM, PHONE, PHOTO and LOCATION.
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (mListener != null) {
                mListener.superPermission();
            }
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getString(reSting),
                    reId,
                    perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this as the callback receiver lets EasyPermissions turn the raw arrays into
        // calls to the handler methods of this class.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Uses the same per-code routing as onPermissionsDenied. When
     * EasyPermissions.checkDeniedPermissionsNeverAskAgain returns false, the re-ask prompt for
     * that code is shown. When it returns true, the settings prompt is shown with text chosen by
     * setSettingText from perms.
     */
    @Override
    public void onPermissionsGranted(final int requestCode, List<String> perms) {
        // Some permissions have been granted

        if (requestCode == RC_PERM) {
            // For RC_PERM, both the listener handed to EasyPermissions and the settings prompt's
            // cancel listener call exitApp, so declining here ends the whole app.
            if (!EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                    getString(R.string.perm_tip),
                    R.string.setting, R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionActivity.this.exitApp();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                        }
                    }, perms)) {
                showToast(requestCode);
            } else {
                showSetDialog(this, setSettingText(perms), R.string.setting, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionActivity.this.exitApp();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                    }
                }, this);
            }
        } else if (requestCode == PHONE) {
            // For PHONE, the cancel listeners only cancel the DialogInterface they receive, so the
            // activity keeps running without the permission.
            if (!EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                    getString(R.string.perm_phone),
                    R.string.setting, R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                        }
                    }, perms)) {

                showPhoneToast(requestCode);

            } else {
                showSetDialog(this, setSettingText(perms), R.string.setting, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                    }
                }, this);
            }

        } else if (requestCode == PHOTO) {
            // PHOTO follows the same pattern as PHONE, but its re-ask path asks for the camera.
            if (!EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                    getString(R.string.perm_photo),
                    R.string.setting, R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                        }
                    }, perms)) {
                showPhotoToast(requestCode);
            } else {
                showSetDialog(this, setSettingText(perms), R.string.setting, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                    }
                }, this);
            }

        } else if (requestCode == LOCATION) {
            // LOCATION follows the same pattern, and its re-ask path asks for fine and coarse
            // location.
            if (!EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                    getString(R.string.perm_location),
                    R.string.setting, R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                        }
                    }, perms)) {
                showLocationToast(requestCode);
            } else {
                showSetDialog(this, setSettingText(perms), R.string.setting, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                    }
                }, this);
            }
        }

    }

    /**
     * 设置权限
     *
     * @param message
     */
    private void showSetDialog(Object activityOrFragment, String message, int positiveStringId, int cancleId, final DialogInterface.OnClickListener negativeButtonOnClickListener, final Activity activity) {
        if (setdialog != null) {
            setdialog.cancel();
        }
        // The settings prompt goes through alertDialog, so it is dropped, not queued, while
        // another prompt from this class is still showing.
        alertDialog("悦享提示", message,
                getString(positiveStringId),
                getString(cancleId), new BaseActivity.DialogCallBack() {
                    @Override
                    public void positive() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Uri.fromParts("package", name, null) builds a package URI that tells the
                        // application-details Settings screen which app to open.
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        // Every caller in this class passes this activity as activityOrFragment,
                        // so the Activity branch of startAppSettingsScreen is the one taken.
                        startAppSettingsScreen(activityOrFragment, intent);
                    }

                    @Override
                    public void negative() {
                        // Hands the shared dialog field, already cancelled by alertDialog's button
                        // handler, and which = 0 to the caller's listener. That listener then
                        // cancels it again or exits the app.
                        negativeButtonOnClickListener.onClick(dialog, 0);
                    }
                });
    }

    /**
     * 启动Settings屏幕
     *
     * @param object
     * @param intent
     */
    private static void startAppSettingsScreen(Object object, Intent intent) {
        // Checks an Activity first, then an AndroidX Fragment, then a framework Fragment. Any
        // other object matches no branch, and nothing starts. The fixed request code comes back to
        // onActivityResult, which here only calls super.
        if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(intent, 16061);
        } else if (object instanceof Fragment) {
            ((Fragment) object).startActivityForResult(intent, 16061);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).startActivityForResult(intent, 16061);
        }
    }

    /**
     * 请求权限
     */
    public void requestPermission(int code, String... perms) {
        // Skips the hasPermissions check done by checkPermission and stores no listener. The
        // result still comes back through onRequestPermissionsResult with the given code, so the
        // re-ask prompts can reuse their original code.
        EasyPermissions.executePermissionsRequest(this, perms, code);
    }

    /**
     * Shared by every prompt in this class. Because alertDialog refuses to build a new one while
     * this is showing, at most one of these prompts is visible at a time.
     */
    private Dialog dialog;

    private TextView tv_dialogtitle;// 标题
    private TextView tv_hintcontent;
    private Button btnDialogCancel; //取消按钮
    private Button btnDialogOk;     //确定按钮

    /**
     * Builds the custom dialog from R.layout.mine_dialog. The title, button texts and hint replace
     * the layout's own text only when they are non-null and not blank after trim, so passing null
     * keeps the layout defaults.
     */
    public void alertDialog(String title, String hint, String btnOk, String btnCancel,
                            final BaseActivity.DialogCallBack dialogcallback) {
        // The new prompt is discarded, and its callback never fires, while an earlier prompt is
        // still on screen.
        if (null != this.dialog && this.dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(this, R.style.NobackDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mine_dialog);
        // Stops before any view setup or show() when the activity is finishing, so no prompt is
        // shown for an activity that is going away.
        if (this.isFinishing()) {
            return;
        }
        dialog.setContentView(R.layout.mine_dialog);
        // Not cancelable, so the back key and outside taps cannot close it. The user must pick one
        // of the two buttons, and each button runs its callback.
        dialog.setCancelable(false);

        tv_dialogtitle = (TextView) dialog.findViewById(R.id.tv_dialogtitle);  // 标题对象
        if (title != null && !"".equals(title.trim())) {
            tv_dialogtitle.setText(title);
        }

        btnDialogOk = (Button) dialog.findViewById(R.id.btnDialogOk);//确定按钮对象
        if (btnOk != null && !"".equals(btnOk.trim())) {
            btnDialogOk.setText(btnOk);
        }

        btnDialogCancel = (Button) dialog.findViewById(R.id.btnDialogCancel);//取消按钮对象
        if (btnCancel != null && !"".equals(btnCancel.trim())) {
            btnDialogCancel.setText(btnCancel);
        }

        btnDialogCancel.setVisibility(View.VISIBLE);
        btnDialogOk.setVisibility(View.VISIBLE);


        tv_hintcontent = (TextView) dialog.findViewById(R.id.tv_hintcontent);

        // The hint text view was already looked up, so setting its text after show() still updates
        // the visible dialog.
        dialog.show();

        if (hint != null && !"".equals(hint.trim())) {
            tv_hintcontent.setText(hint);
        }

        // The cancel listener does nothing. All follow-up work happens in the button handlers
        // below.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        btnDialogCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling first means the shared dialog is no longer showing when the callback
                // runs. A callback that opens another alertDialog prompt is therefore not rejected
                // by the isShowing guard.
                dialog.cancel();
                dialogcallback.negative();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }

        });
        btnDialogOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same order as the cancel button: dismiss first, then run the positive callback.
                dialog.cancel();
                dialogcallback.positive();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

    }

    @Override
    public void onPermissionsAllGranted() {
        // Reached when EasyPermissions reports the whole request as granted. Apart from the fast
        // path in checkPermission, this is the only place the listener hears about success.
        if (mListener != null) {
            mListener.superPermission();
        }
    }

    /**
     * Denial uses the same routing as the granted handler. If the user declines again, RC_PERM
     * ends in exitApp, while the feature codes just close the prompt.
     */
    @Override
    public void onPermissionsDenied(final int requestCode, List<String> perms) {
        // Some permissions have been denied

        if (requestCode == RC_PERM) {
            if (!EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                    getString(R.string.perm_tip),
                    R.string.setting, R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            PermissionActivity.this.exitApp();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                        }
                    }, perms)) {
                // Re-ask path for RC_PERM. showToast lets the user request the startup set again
                // or exit.
                showToast(requestCode);
            } else {
                showSetDialog(this, setSettingText(perms), R.string.setting, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionActivity.this.exitApp();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                    }
                }, this);
            }
        } else if (requestCode == PHONE) {
            if (!EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                    getString(R.string.perm_phone),
                    R.string.setting, R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                        }
                    }, perms)) {
                showPhoneToast(requestCode);
            } else {
                showSetDialog(this, setSettingText(perms), R.string.setting, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                    }
                }, this);

            }
        } else if (requestCode == PHOTO) {
            if (!EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                    getString(R.string.perm_photo),
                    R.string.setting, R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                        }
                    }, perms)) {
                showPhotoToast(requestCode);
            } else {
                showSetDialog(this, setSettingText(perms), R.string.setting, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The received DialogInterface is null-checked before it is cancelled. In
                        // the settings flow it is the shared dialog field passed in by
                        // showSetDialog.
                        if (null != dialog) {
                            dialog.cancel();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                    }
                }, this);
            }

        } else if (requestCode == LOCATION) {
            if (!EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                    getString(R.string.perm_location),
                    R.string.setting, R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                        }
                    }, perms)) {
                showLocationToast(requestCode);
            } else {
                showSetDialog(this, setSettingText(perms), R.string.setting, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null != dialog) {
                            dialog.cancel();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                    }
                }, this);
            }
        }

    }

    /**
     * 请求权限后提示
     *
     * @param perms
     * @return
     */
    private String setSettingText(List<String> perms) {
        // Only the first permission decides the text. For example, [CAMERA, CALL_PHONE] gives the
        // camera text. An empty list, or any other first permission, falls through to the general
        // text about location, device info and storage.
        if (perms.size() > 0 && perms.get(0).equals(Manifest.permission.CALL_PHONE)) {
            return "请授权电话权限";
        } else if (perms.size() > 0 && perms.get(0).equals(Manifest.permission.CAMERA)) {
            return "请授权相机权限";
        } else if (perms.size() > 0 && perms.get(0).equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return "请授权位置权限";
        } else {
            return "为保证您正常、安全地使用悦享APP，需要获取您的(位置信息，设备信息，存储)权限，请允许，否则您将无法使用悦享APP。请点击\"设置\"-\"权限\"-打开所需权限。";
        }

    }

    AlertDialog setdialog;
    AlertDialog toastDialog;

    private void showToast(final int requestCode) {
        if (toastDialog != null) {
            toastDialog.cancel();
        }
        // Confirming always repeats the request with the same five startup permissions, whichever
        // of them were denied. The other button exits the app.
        alertDialog("悦享提示", getString(R.string.ask_again), "确定", "退出", new BaseActivity.DialogCallBack() {
            @Override
            public void positive() {
                // The requestCode captured from the caller, RC_PERM on the shown paths, is reused
                // so that the new result lands in the same branch again.
                requestPermission(requestCode, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            @Override
            public void negative() {
                PermissionActivity.this.exitApp();
            }
        });
    }

    private void showPhoneToast(final int requstCode) {
        if (toastDialog != null) {
            toastDialog.cancel();
        }
        // Re-ask prompt for PHONE. The negative callback is empty, so cancelling only closes the
        // dialog.
        alertDialog("悦享提示", getString(R.string.perm_phone), "确定", "取消", new BaseActivity.DialogCallBack() {
            @Override
            public void positive() {
                // Requests CALL_PHONE again under the PHONE code, so its result returns to the
                // PHONE branch of the handlers.
                requestPermission(requstCode, Manifest.permission.CALL_PHONE);
            }

            @Override
            public void negative() {

            }
        });
    }

    private void showLocationToast(final int requstCode) {
        if (toastDialog != null) {
            toastDialog.cancel();
        }
        // Re-ask prompt for LOCATION. Cancelling only closes the dialog.
        alertDialog("悦享提示", getString(R.string.perm_location), "确定", "取消", new BaseActivity.DialogCallBack() {
            @Override
            public void positive() {
                // Fine and coarse location are requested together, matching the first-permission
                // check in setSettingText, which looks for ACCESS_FINE_LOCATION.
                requestPermission(requstCode, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            @Override
            public void negative() {

            }
        });
    }

    private void showPhotoToast(final int requstCode) {
        if (toastDialog != null) {
            toastDialog.cancel();
        }
        // Re-ask prompt for PHOTO. Confirming requests CAMERA again under the same code.
        alertDialog("悦享提示", getString(R.string.perm_photo), "确定", "取消", new BaseActivity.DialogCallBack() {
            @Override
            public void positive() {
                requestPermission(requstCode, Manifest.permission.CAMERA);
            }

            @Override
            public void negative() {

            }
        });
    }

    /**
     * Closes child-tracked activities first, then every top-level tracked activity, then empties
     * that list. Entries whose referent has been collected, so get() returns null, or whose
     * activity is already finishing are skipped.
     */
    public static void finishAllPage() {
        finishAllChildrenPage();
        ArrayList<SoftReference<Activity>> list = SingletonTopUtil.getInstance()
                .getActivityList();
        // Logs the size of the top-level list before the loop finishes and clears its activities.
        LogPrinter.debugError(" SingletonTopUtil.getInstance().getActivityList().size() = "
                + SingletonTopUtil.getInstance().getActivityList().size());
        for (SoftReference<Activity> activity : list) {
            Activity bm = activity.get();
            if (bm != null && !bm.isFinishing()) {
                bm.finish();
            }
        }
        // Clearing drops the soft references, so a later call does not go over activities that are
        // already finished.
        list.clear();
        // User data is kept only when DemoUserEntityBean reports isSave() as true. Otherwise it is
        // cleared as part of closing all pages.
        if (!DemoUserEntityBean.getInstance().isSave()) {
            DemoUserEntityBean.getInstance().clearUserData();
        }

    }

    /**
     * 清空所有子页面
     */
    public static void finishAllChildrenPage() {
        // Same pattern for the child list: finish each live, non-finishing activity, then clear
        // the list.
        ArrayList<SoftReference<Activity>> list = SingletonChildUtil
                .getInstance().getActivityList();
        for (SoftReference<Activity> activity : list) {
            Activity bm = activity.get();
            if (bm != null && !bm.isFinishing()) {
                bm.finish();
            }
        }
        list.clear();
    }

    /**
     * 退出应用
     */
    protected void exitApp() {
        // Order matters: data is cleared and all tracked activities are finished before the
        // process is killed, because nothing in this process runs after killProcess.
        ZanAndPingManager.getInstance(this).clearData();
        finishAllPage();
        // restartPackage is given this app's own package name, and then the current process is
        // ended explicitly by its pid.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        am.restartPackage(getPackageName());

        // 结束进程
        Process.killProcess(Process.myPid());
    }
}
