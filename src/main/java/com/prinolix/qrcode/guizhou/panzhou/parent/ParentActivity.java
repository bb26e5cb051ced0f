/*
 * Base activity that screens extend to get shared setup, server-reply handling and dialog helpers.
 * onCreate sets a black status bar, registers the activity with GYDZApplication, creates the login
 * and parameter preference wrappers and the dialogs, makes sure QR-code parameters are loaded, and
 * then runs the subclass hooks in a fixed order. Server replies arrive as string lists where index
 * 0 is a result code and index 1 a message; checkAllUpadate sends codes 14, 15, 12 and 98 to the
 * update, parameter-reload, re-login and recharge-error handlers and shows any other code in a
 * dialog that closes the screen. The update path runs from a code-14 reply or a newer version,
 * through a storage permission request and a DownloadUtils download with a progress view, to
 * installApk, which checks the package before it opens the installer. List screens use the
 * showEmptyView variants to set the empty view, the refresh state and the next page number in
 * mPage.
 */
package com.prinolix.qrcode.guizhou.panzhou.parent;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.tu.loadingdialog.LoadingDailog;
import com.blankj.ALog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinolix.qrcode.guizhou.panzhou.GYDZApplication;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityLogin;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMain;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityTitleWeb;
import com.prinolix.qrcode.guizhou.panzhou.activity.qrcode.ActivityQrcode;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.RechargeCardError;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.panzhou.data.SharePreferenceLogin;
import com.prinolix.qrcode.guizhou.panzhou.data.SharePreferenceParam;
import com.prinolix.qrcode.guizhou.panzhou.download.DownloadUtils;
import com.prinolix.qrcode.guizhou.panzhou.listener.Listener;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.CheckVersionCodeAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.LoadQrcodeParamAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.AdConfigBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetCheckVersioncodeBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.rx.RxBus;
import com.prinolix.qrcode.guizhou.panzhou.utils.CommUtils;
import com.prinolix.qrcode.guizhou.panzhou.utils.IntentUtils;
import com.prinolix.qrcode.guizhou.panzhou.utils.SPUtils;
import com.prinolix.qrcode.guizhou.panzhou.utils.permission.PermissionInterceptor;
import com.prinolix.qrcode.guizhou.panzhou.view.AlertDialog;
import com.prinolix.qrcode.guizhou.panzhou.view.DownloadProgressView;
import com.prinolix.qrcode.guizhou.panzhou.view.dialog.AlertDialogUnRegisterFaceAndQrcode;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description 需要显示的Activity的父亲
 **/

public abstract class ParentActivity extends AppCompatActivity implements LoadQrcodeParamAction.Inter_loadqrcodeparam,
        CheckVersionCodeAction.Inter_CheckVersioninfo {
    /**
     * Preference wrappers created in onCreate and set to null in onDestroy, so methods that read
     * them are usable only between those two callbacks.
     */
    public SharePreferenceParam sharePreferenceParam;
    public SharePreferenceLogin sharePreferenceLogin;
    /**
     * Loading dialog built once in initProgress and reused; showProgress and dissmissProgress only
     * toggle its visibility.
     */
    private LoadingDailog dialog;
    private LoadingDailog.Builder loadBuilder;
    /**
     * Set to true when the user confirms a forced update in checkIsNeedUpdate, and back to false
     * when storage permission is refused for request code 1.
     */
    public boolean needupdate = false;
    /**
     * Holds the raw "url" value from the JSON in a code-14 reply; the download itself uses the
     * URL-decoded copy.
     */
    public String downloadurl;
    /**
     * Next page to request. A non-empty first page sets it to 2 and each later non-empty page adds
     * one, so 10 rows on refresh give 2 and another 10 on load-more give 3.
     */
    public int mPage = 1;//分页上拉加载时多次请求服务器的页数,首页是page=1的数据
    /**
     * Inflated on first use and then reused, so repeated empty results hand the adapter the same
     * view with updated text.
     */
    private View emptyView;
    private AlertDialog alertDialog;
    /**
     * Public so subclasses can reach it; showUnregisterFaceAndQrcodeAlterDialog replaces it with a
     * fresh instance before each display.
     */
    public AlertDialogUnRegisterFaceAndQrcode alertDialogUnRegisterFaceAndQrcode;
    private DownloadProgressView downloadProgressView;

    /**
     * Set to this in onCreate; the CommUtils dialog helpers take it as their context.
     */
    protected ParentActivity mActivity;
    /**
     * Looked up lazily by setTitle the first time a title is set.
     */
    private TextView tv_title;
    /**
     * onCreate calls these hooks in the order beforeLayout, setActivityLayout, onCreatebindView,
     * onCreateInitView, afterLayout, so views are bound before onCreateInitView runs.
     */
    protected abstract void beforeLayout();
    protected abstract void onCreateInitView();
    protected abstract void setActivityLayout();
    protected abstract void onCreatebindView();
    protected abstract void afterLayout();
    private DownloadManager downloadManager;


    /**
     * Shared setup runs before the subclass hooks, so the dialogs, preferences and mActivity
     * already exist when the hooks run. The parameter check may already show the progress dialog
     * and send a request before any layout is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor needs API 21 and takes effect only when the translucent-status flag is
        // cleared and the window draws the system bar backgrounds itself.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);// SDK21
        }
        // Registration with the application lets clearAllAty reach this activity; onDestroy
        // removes it again.
        mActivity = this;
        ((GYDZApplication) getApplicationContext()).addAty(this);
        sharePreferenceLogin = new SharePreferenceLogin(this);
        sharePreferenceParam = new SharePreferenceParam(this);
        //初始化等待的对话框
        initProgress();
        //初始化升级用进度显示器
        initDownloadProgress();
        //初始化一个alertdialog
        initAlertDialog();
        //初始化一个双按钮的AlerDialog
        initAlertDialogUnRegisterFaceAndQrcode();
        //判断是否已经请求加行参数,如果没有则重新请求
        judgeInitParamisHave();
        //版本升级
        checkVersionCode();
        beforeLayout();
        setActivityLayout();
        onCreatebindView();
        onCreateInitView();
        afterLayout();
    }

    /**
     * Removes the activity from the application's list and closes the CommUtils dialog and the
     * loading dialog so that no window stays attached to the finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((GYDZApplication) getApplicationContext()).deleteAty(this);
        sharePreferenceParam = null;
        sharePreferenceLogin = null;
        CommUtils.dismissDialog();
        dissmissProgress();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    //初始化alertdialog
    private void initAlertDialog() {
        alertDialog = new AlertDialog(this)
                .builder()
                .setCancelable(false);
    }

    //初始化双按钮的alertdialog
    private void initAlertDialogUnRegisterFaceAndQrcode() {
        alertDialogUnRegisterFaceAndQrcode = new AlertDialogUnRegisterFaceAndQrcode(this)
                .builder()
                .setCancelable(false);
    }

    //初始化升级用的对话框
    private void initDownloadProgress() {
        downloadProgressView = new DownloadProgressView(this)
                .builder()
                .setCancelable(false);
    }


    //新进度对话框
    private void initProgress() {
        // The builder is kept with a fixed message and cancelable set to false; the single dialog
        // it creates is reused by every show and dismiss call.
        loadBuilder = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false);
        dialog = loadBuilder.create();
    }

    /**
     * 显示进度对话框
     */
    public boolean showProgress() {
        // Returns true only when this call put the dialog on screen, and false when it is missing
        // or already showing, so a caller can tell whether it started the loading state.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * 关闭进度对话框
     */
    public void dissmissProgress() {
        // Dismisses only while showing, so it can run twice, for example from a request callback
        // and then from onDestroy, without effect the second time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected boolean progressIsShow(){
        return dialog.isShowing();
    }

    protected boolean alertDialogIsShow(){
        return alertDialog.isShowing();
    }

    /*
     判断版本升级：目前不做任何处理
     */
    private void checkVersionCode() {
        boolean faceStatus = sharePreferenceParam.getParamStatus();
        if (faceStatus && !(this instanceof ActivityMain)) {
        }
    }

    /**
     * The main screen requests the parameters on each creation, with the progress dialog up until
     * onLoadqrcodeparamSucces or onLoadqrcodeparamFaild closes it. Other screens check the stored
     * flag, and when it is false they call clearAllAty and start ActivityMain, whose onCreate
     * repeats the request. The subclass hooks still run afterwards in both cases.
     */
    private void judgeInitParamisHave() {
        boolean faceStatus = sharePreferenceParam.getParamStatus();
        if (this instanceof ActivityMain) {
            showProgress();
            new LoadQrcodeParamAction(this, this).sendAction();
        } else if (!faceStatus) {
            //参数未加载，回到主页重新请求
            ((GYDZApplication) getApplicationContext()).clearAllAty();
            transAty(ActivityMain.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on each resume, so the screen stays portrait even if something changed the
        // requested orientation while it was in the background.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { //判断当前屏幕方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Takes a View so that it matches the click-handler signature; it only finishes the screen.
     */
    public void titleback(View view) {
        finish();
    }

    /**
     * 设置title的标题
     *
     * @param title
     */
    protected void setTitle(String title) {
        // The layout must contain R.id.tv_title and must already be set, so calls belong after
        // setActivityLayout.
        if (tv_title == null) tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
    }


    /**
     * 无参数用这个方法进行跳转
     **/
    public void transAty(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 有参数用这个方法进行跳转
     **/
    public void transAty(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the target only when no user is logged in; when logged in it does nothing.
     */
    public void startActivityNotLogin(Class<?> cls) {
        if (!sharePreferenceLogin.getLoginStatus()) {
            startActivity(cls);
        }
    }

    /**
     * 有参数需要登录
     **/
    public void startActivityNeedLogin(Class<?> cls, Bundle bundle) {
        // When the user is not logged in, the login screen opens instead and the bundle is
        // dropped.
        if (sharePreferenceLogin.getLoginStatus()) {
            startActivity(cls, bundle);
        } else {
            startActivity(ActivityLogin.class);
        }
    }

    /**
     * 无参数需要登录
     **/
    public void startActivityNeedLogin(Class<?> cls) {
        if (sharePreferenceLogin.getLoginStatus()) {
            startActivity(cls);
        } else {
            startActivity(ActivityLogin.class);
        }
    }


    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 获取本地的版本号
     * @return
     */
    public String getLocalVersionName() {
        // Returns versionCode as a decimal string, for example "23", or an empty string if the
        // package lookup fails; onCheckVersionSucces parses it with Integer.parseInt.
        String localVersion = "";
        try {
            PackageInfo packageInfo = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            localVersion = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    public String getVersionCustomName() {
        String versionName = "";
        try {
            PackageInfo packageInfo = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * 安装应用
     **/
    protected void installApk() {
        // The update package is expected at a fixed name in the Download folder of external
        // storage, and nothing is installed unless its package name and signatures match this
        // app's.
        String appPath = Environment.getExternalStorageDirectory() + "/Download/panzhougj.apk";
        File file = new File(appPath);
        if (!isSignedLikeThisApp(file)) {
            ToastUtils.showToast(this, "更新失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the package installer start as a separate task, so it stays open after
        // this activity finishes once installApk returns.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(this, "com.prinolix.qrcode.guizhou.panzhou.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     **/
    private boolean isSignedLikeThisApp(File file) {
        // Returns false when the archive can't be parsed or names a different package. Otherwise
        // it compares the archive's signature array with the installed app's using Arrays.equals,
        // which needs the same signatures in the same order, and rejects an archive with no
        // signatures.
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Requests fine and coarse location through XXPermissions, with the interceptor showing the
     * usage note; on grant the listener runs, and on denial a dialog offers the app settings page.
     */
    public void isGrantGPS(final Listener listener) {
        XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
                .interceptor(new PermissionInterceptor("定位权限使用说明", "该业务需要申请您的定位权限。允许后，你可以随时通过手机系统设置对授权进行管理。"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        listener.onResult();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        showNoPermission(R.string.app_no_permission1);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the storage request: if a result is denied and write storage is still
        // not granted on M or later, the pending update is cleared and an error dialog that closes
        // the screen is shown. Code 2 has no extra handling, and other codes return at once.
        switch (requestCode) {
            case 1:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                needupdate = false;
                                showExceptionAlertDialog(getString(R.string.app_no_permission));
                            }
                        }
                    }
                }
                break;
            case 2:
                break;
            default:
                return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
        }
    }

    ;

    /**
     * 是否需要登录
     *
     * @return
     */
    public boolean checkIsNeedLogin(String code, ArrayList<String> others) {
        try {
            String s = code;
            // Code "12": shows others[1]; confirming clears the login data and the registered
            // activities, then opens ActivityMain and ActivityLogin in that order so that login
            // sits on top. Returns true as soon as the dialog is shown, and false for any other
            // code or when an exception such as a null code or a short list is thrown.
            if (s.equals("12")) {//未登录
                showAlertDialog(others.get(1), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sharePreferenceLogin.clear();
                        ((GYDZApplication) getApplication()).clearAllAty();
                        transAty(ActivityMain.class);
                        transAty(ActivityLogin.class);
                    }
                });
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * 是否需要重新加载参数
     *
     * @param
     * @return
     */
    public boolean checkIsNeedLoadParamAgain(String code, ArrayList<String> others) {
        try {
            String s = code;
            // Code "15": confirming clears the stored parameters, so the status flag no longer
            // reads as loaded, and restarts ActivityMain, whose creation requests them again.
            if (s.equals("15")) {//参数未加载：需要重新加载参数
                showAlertDialog(others.get(1), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sharePreferenceParam.clear();
                        ((GYDZApplication) getApplication()).clearAllAty();
                        transAty(ActivityMain.class);
                    }
                });
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public boolean checkIsNeedUpdate(String code, final ArrayList<String> others) {
        try {
            String s = code;
            // Code "14": others[2] must be a JSON object with a "url" field. If that parse throws,
            // the method returns false and checkAllUpadate moves on to the next check. In the
            // dialog, cancel finishes the screen and confirm downloads the URL-decoded address.
            if (s.equals("14")) {
                final String updateurl = downloadurl = (new JSONObject(others.get(2))).getString("url");
                showFinishAndMoreAlertDialog(others.get(1), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        needupdate = true;
                        useOkhttpDownload(URLDecoder.decode(updateurl));
                    }
                });
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 充值断网处理异常情况提示
     *
     * @param code
     * @param others
     * @return
     */
    public boolean checkRechargeCardError(String code, final ArrayList<String> others) {
        try {
            String s = code;
            // Code "98": others[1] is an error code that RechargeCardError turns into the toast
            // text; no dialog is shown.
            if (s.equals("98")) {
                ToastUtils.showToast(this, RechargeCardError.getErrorByCode(others.get(1)));
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /*
    整个项目的更新
     */
    public void checkAllUpadate(String code, ArrayList<String> info) {
        // A failed request brings no reply; its caller shows its own error.
        if (info == null) return;
        // The checks run in this order and the first one that matches ends the dispatch. For
        // example code "15" opens the reload dialog, while a code no check handles, such as "03",
        // falls through to an error dialog with info[1] that closes the screen when confirmed.
        if (checkIsNeedUpdate(code, info)) return;
        if (checkIsNeedLoadParamAgain(code, info)) return;
        ;
        if (checkIsNeedLogin(code, info)) return;
        if (checkRechargeCardError(code, info)) return;
        //提示异常错误
        showExceptionAlertDialog(info.get(1));
    }

    /**
     * 判断登录有没有过期
     **/
    public void loginCheckAllUpadate(String code, ArrayList<String> info) {
        // Same chain without the recharge check and without the fallback dialog, so codes other
        // than 14, 15 and 12 produce no message.
        if (checkIsNeedUpdate(code, info)) return;
        ;
        if (checkIsNeedLoadParamAgain(code, info)) return;
        if (checkIsNeedLogin(code, info)) return;
    }

    public void toQrcodeActivity(final ArrayList<String> info) {
        // Shows info[1]; confirming opens ActivityQrcode and closes this screen, so back does not
        // return here.
        showAlertDialog(info.get(1), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transAty(ActivityQrcode.class);
                ParentActivity.this.finish();
            }
        });
    }

    /**
     * Returns true as soon as any network reported by ConnectivityManager is in the CONNECTED
     * state, and false when the service or the list is missing.
     */
    public boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivity = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * okhttp下载文件
     **/
    //权限申请，去下载
    protected void useOkhttpDownload(final String url) {
        // Asks for storage permission first; denial leads to the settings dialog. The download
        // callbacks touch the progress view, so each one hands its work to the UI thread with
        // runOnUiThread.
        XXPermissions.with(this)
                .permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor("存储权限使用说明", "该业务需要申请您的存储权限。允许后，你可以随时通过手机系统设置对授权进行管理。"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        Log.e("YC", "下载url=" + url);
                        try {
                            downloadProgressView.show();
                            //调用下载
                            DownloadUtils.get().download(url, new DownloadUtils.OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess(final File file) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Setting the progress back to 0 after hiding the view
                                            // means the next download starts its display from
                                            // zero.
                                            downloadProgressView.dissmiss();
                                            //重新设置为0
                                            downloadProgressView.setMsg(0);
                                            downloadProgressView.setProgress(0);
                                            // The installer is started before this screen
                                            // finishes, and installApk may instead show a failure
                                            // toast if the file fails its check.
                                            installApk();
                                            ParentActivity.this.finish();
                                        }
                                    });
                                }

                                @Override
                                public void onDownloading(final int progress) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The same percentage drives both the text and the bar
                                            // of the progress view.
                                            downloadProgressView.setMsg(progress);
                                            downloadProgressView.setProgress(progress);
                                        }
                                    });
                                }

                                @Override
                                public void onDownloadFailed() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            downloadProgressView.dissmiss();
                                            //重新设置为0
                                            downloadProgressView.setMsg(0);
                                            downloadProgressView.setProgress(0);
                                            ToastUtils.showToast(ParentActivity.this, "更新失败");
                                            ParentActivity.this.finish();
                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            // Covers failures thrown while showing the view or starting the
                            // download; the result matches onDownloadFailed apart from the reset
                            // of the progress values.
                            downloadProgressView.dissmiss();
                            ToastUtils.showToast(ParentActivity.this, "更新失败");
                            ParentActivity.this.finish();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        showNoPermission(R.string.app_no_permission);
                    }
                });
    }


    /**
     * 请求二维码参数回调:网络请求
     *
     * @param result
     */
    @Override
    public void onLoadqrcodeparamSucces(final ArrayList<String> result) {
        // The progress dialog was shown by judgeInitParamisHave, so it is closed before any
        // branch. A null result shows the generic error that closes the screen, "99" shows the
        // load-failure text, and other codes except "01" go through checkAllUpadate.
        dissmissProgress();
        try {
            if (result == null) {
                showExceptionAlertDialog();
                return;
            }
            String resultCode = result.get(0);
            if (resultCode.equals("01")) {//获取参数成功
                //存储参数,并保存广告配置
                sharePreferenceParam.saveParamInfos(result.get(2));
                sharePreferenceParam.saveParamStatus(true);
                LoadQrcodeParamBean qrcodeParam = CommonUtils.getQrcodeParamBean();
                if (qrcodeParam != null && qrcodeParam.getCityQrParamConfig() != null) {
                    String adStr = qrcodeParam.getCityQrParamConfig().getValidFunction();
                    if (!TextUtils.isEmpty(adStr)) {
                        AdConfigBean adConfigBean = JsonComomUtils.parseJsonToBean(adStr, AdConfigBean.class);
                        SPUtils.saveAdConfigBean(adConfigBean);
                        // Posted as a sticky event so that subscribers that register after this
                        // point still receive the latest ad configuration, which is also saved
                        // through SPUtils.
                        RxBus.getDefault().postSticky(adConfigBean);
                    }
                }
                return;
            }
            if (resultCode.equals("99")) {
                showExceptionAlertDialog(getString(R.string.app_loading_qrparam_false));
            } else {
                checkAllUpadate(result.get(0), result);
            }
        } catch (Exception e) {
            // Any exception while storing or parsing is logged and turned into the generic error
            // dialog, which closes the screen.
            ALog.e(e);
            showExceptionAlertDialog();
        }
    }

    /**
     * 失败回调
     *
     * @param strresult
     */
    @Override
    public void onLoadqrcodeparamFaild(String strresult) {
        // A failed request shows the load-failure message in a dialog that closes the screen when
        // confirmed.
        dissmissProgress();
        showExceptionAlertDialog(getString(R.string.app_loading_qrparam_false));
    }

    /**
     * 检查版本升级的回调:成功
     *
     * @param result
     */
    @Override
    public void onCheckVersionSucces(ArrayList<String> result) {
        try {
            // Only "01" is treated as success; the server version is compared with the local
            // versionCode. For example a server version of 25 against a local "23" shows the
            // update dialog, while an equal version shows nothing. Other codes go to
            // checkAllUpadate, and exceptions such as a parse failure are swallowed, so no dialog
            // appears.
            String resultCode = result.get(0);
            if (resultCode.equals("01")) {//获取参数成功
                final GetCheckVersioncodeBean bean = new GetCheckVersioncodeBean();
                final GetCheckVersioncodeBean finalGetCheckVersioncodeBean = JsonComomUtils.parseAllInfo(result.get(2), bean);
                //获取服务端当前的version和url
                if (finalGetCheckVersioncodeBean.getVersion() > Integer.parseInt(getLocalVersionName()))
                    showTwoButtonAlertDialog(getString(R.string.settings_havenewversion), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            useOkhttpDownload(URLDecoder.decode(finalGetCheckVersioncodeBean.getUrl()));
                        }
                    });
            } else {
                checkAllUpadate(result.get(0), result);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 检查版本升级的回调:失败
     *
     * @param strresult
     */
    @Override
    public void onCheckVersionFaild(String strresult) {
        // Only closes the progress dialog; no message is shown for a failed version check.
        dissmissProgress();
    }

    public Dialog showDialogBySure(String msg) {
        return showDialogBySure(msg, null);
    }

    public Dialog showDialogBySure(int msgRes) {
        return showDialogBySure(getString(msgRes), null);
    }

    public Dialog showDialogBySure(String msg, Listener rightListener) {
        return showDialogBySure(null, msg, rightListener);
    }

    /**
     * The single-button variants pass a null left button and a "确定" right button to
     * CommUtils.showDialog, whose arguments run title, message, left label, right label, left
     * listener and right listener.
     */
    public Dialog showDialogBySure(String title, String msg, Listener rightListener) {
        return CommUtils.showDialog(mActivity, title, msg, null, "确定", null, rightListener);
    }

    public Dialog showDialogBySure(String title, String msg, String rightName, Listener rightListener) {
        return CommUtils.showDialog(mActivity, title, msg, null, rightName, null, rightListener);
    }

    public Dialog showDialogByCancelSure(String title, String msg, String leftName, String rightName,
                                         Listener leftListener, Listener rightListener, String... color) {
        return CommUtils.showDialog(mActivity, title, msg, leftName, rightName, leftListener, rightListener, color);
    }

    /**
     * Cancel and confirm variant without a title; its labels are fixed to "取消" and "确定".
     */
    public Dialog showDialogByCancelSure(String msg, Listener leftListener, Listener rightListener) {
        return CommUtils.showDialog(mActivity, null, msg, "取消", "确定", leftListener, rightListener);
    }

    public Dialog showDialogByCancelSure(String title, String msg, Listener leftListener, Listener rightListener) {
        return CommUtils.showDialog(mActivity, title, msg, "取消", "确定", leftListener, rightListener);
    }

    public void showExceptionAlertDialog() {
        // Generic error message whose confirm button finishes the screen.
        showDialogBySure(getString(R.string.app_alertdialog_exception_msg), ParentActivity.this::finish);
    }

    public void showExceptionAlertDialog(String title) {
        showDialogBySure(title, ParentActivity.this::finish);
    }

    public void showExceptionAlertDialog(String title, boolean exit) {
        // finish is passed only when exit is true; with false no listener is passed, so confirming
        // does not close the screen.
        showDialogBySure(title, exit ? ParentActivity.this::finish : null);
    }

    public void showAlertDialog(String title, View.OnClickListener click) {
        // Uses the app's alert title and places "确定" with the click listener in the left slot,
        // leaving the right slot empty.
        CommUtils.showDialog(mActivity, getString(R.string.app_alertdialog_title), title, "确定", null, click, null);
    }

    /**
     * 升级提示框，加了取消功能
     *
     * @param title
     * @param clickright
     */
    public void showTwoButtonAlertDialog(String title, View.OnClickListener clickright) {
        // Cancel has no listener, while confirm runs clickright; onCheckVersionSucces uses it for
        // the optional update prompt.
        CommUtils.showDialog(mActivity, getString(R.string.app_alertdialog_title), title, "取消", "确定", null, clickright);
    }

    /**
     * 重新定义一个强制更新的方法
     *
     * @param title
     * @param clickright
     */
    public void showFinishAndMoreAlertDialog(String title, final View.OnClickListener clickright) {
        // Cancel finishes the screen, so turning down a code-14 forced update also leaves the
        // page.
        CommUtils.showDialog(mActivity, getString(R.string.app_alertdialog_title), title, "取消", "确定",
                v -> finish(), clickright);
    }

    public void showTitleAlertDialog(String title, String msg, View.OnClickListener clickright) {
        CommUtils.showDialog(mActivity, title, msg, "确定", null, clickright, null);
    }

    /**
     * 弹出双选项提示框，弹窗已显示时不再弹出
     *
     * @param haveqrcardno 传给弹窗的setHave
     * @return true:已弹出，false:未弹出
     */

    public boolean showUnregisterFaceAndQrcodeAlterDialog(boolean haveqrcardno, String title, String msg, String select1, String select2, View.OnClickListener clickright) {
        // Returns false when the dialog is missing or already showing, which keeps a second prompt
        // from opening over the first. Otherwise a new instance is built so no title, message or
        // button from an earlier display remains; cancel has an empty handler.
        if (alertDialogUnRegisterFaceAndQrcode == null || alertDialogUnRegisterFaceAndQrcode.isShowing())
            return false;
        initAlertDialogUnRegisterFaceAndQrcode();
        Log.e("YC", "?QQQQ");
        alertDialogUnRegisterFaceAndQrcode
                .setTitle(title)
                .setMsg(msg, select1, select2)
                .setHave(haveqrcardno)
                .setPositiveButton("确定", clickright)
                .setNegativeButton("取消", view -> {
                })
                .show();
        return true;
    }

    /**
     * 格式化字符串资源
     */
    public String getStringFormat(int format, Object... values) {
        // Fills the placeholders of a string resource; for example a resource "第%d页" with the
        // value 3 gives "第3页".
        return String.format(getString(format), values);
    }

    /**
     * 设置前景点击色
     */
    public void setForegroundPressBg(View... views) {
        if (views != null) {
            // View.setForeground is available on all views only from API 23, so older devices get
            // no ripple; a drawable is fetched per view so the views do not share one instance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (View v : views) {
                    v.setForeground(ContextCompat.getDrawable(GYDZApplication.getInstance(), R.drawable.selector_ripple));
                }
            }
        }
    }

    public void setForegroundPressBgs(View... views) {
        if (views != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (View v : views) {
                    // Same as setForegroundPressBg but with the borderless ripple selector.
                    v.setForeground(ContextCompat.getDrawable(GYDZApplication.getInstance(), R.drawable.selector_ripple_borderless));
                }
            }
        }
    }

    /**
     * 获取颜色值
     **/
    public int getColors(int resId) {
        return ContextCompat.getColor(this, resId);
    }

    /**
     * 获取view
     **/
    public View getView(int resId) {
        // Inflated with a null parent, so layout parameters from the root of the XML are dropped;
        // callers such as getEmptyView set their own.
        return LayoutInflater.from(this).inflate(resId, null);
    }

    /**
     * 没有权限对话框
     **/
    public void showNoPermission(int res) {
        showNoPermission(getString(res));
    }

    public void showNoPermission(String tip) {
        // "去设置" opens this app's details page in system settings through a package: URI and then
        // finishes the screen; cancel has no listener.
        CommUtils.showDialog(mActivity, null, tip, "取消", "去设置", null, () -> {
            // 根据包名打开对应的设置界面
            Uri uri = Uri.parse("package:" + mActivity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
            startActivity(intent);
            finish();
        });
    }

    /**
     * 设置空布局:页面只做一次布局调用，或者单页面
     */
    public <T> void showEmptyView(List<T> list, BaseRecyclerAdapter<T> adapter, SmartRefreshLayout mRefresh, String... msg) {
        // Meant for pages loaded once: the empty view is set only when CommUtils.isListNull
        // reports the list, while load-more is turned off and the refresh is ended in any case.
        // mPage is not changed.
        if (CommUtils.isListNull(list)) {
            adapter.setEmptyView(getEmptyView(msg));
        }
        if (mRefresh != null) {
            mRefresh.setEnableLoadMore(false);
            mRefresh.finishRefresh();
        }
        ALog.v(adapter.getEmptyViewCount() + "---adapter.getEmptyViewCount()");
    }

    /**
     * 设置空布局：page==1的数据作为Empty显示：没有更新头尾就要重复设置EmptyView
     *
     * @param list
     * @param mRefresh
     * @param isFirstPage 是下拉刷新，还是上屏加载（true:下拉刷新）
     */
    public <T> void showEmptyView(List<T> list, BaseRecyclerAdapter<T> adapter, SmartRefreshLayout mRefresh, String msg, boolean isFirstPage) {
        // Empty result: sets the empty view, turns off load-more and ends both refresh and
        // load-more. Non-empty: a refresh sets mPage to 2 and a load-more adds one, then load-more
        // is turned on. For example refresh with 10 rows gives 2, a load-more with 10 rows gives
        // 3, and an empty load-more leaves it at 3 with load-more off.
        if (CommUtils.isListNull(list)) {
            adapter.setEmptyView(getEmptyView(msg));
            if (mRefresh != null) {
                mRefresh.setEnableLoadMore(false);
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
            }
        } else {
            if (isFirstPage) mPage = 2;
            else mPage++;
            if (mRefresh != null) {
                mRefresh.setEnableLoadMore(true);
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
            }
        }
        ALog.v(adapter.getEmptyViewCount() + "---adapter.getEmptyViewCount()" + "---下一次请求的分页数：" + mPage);
    }

    /**
     * 获取空页面
     */

    private View getEmptyView(String... msg) {
        // Inflated once with full-size layout parameters; the click only logs. msg[0] replaces the
        // text on each call, and a call without a message keeps the previous text.
        if (emptyView == null) {
            emptyView = getView(R.layout.empty_view);
            emptyView.setOnClickListener(v -> ALog.i("下拉emptyView可以刷新"));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(layoutParams);
        }
        if (msg != null && msg.length > 0)
            CommUtils.setTextValues(emptyView.findViewById(R.id.tv_empty), msg[0]);
        return emptyView;
    }

    /**
     * 清除登录信息并退出当前页面
     */
    public void logOut(boolean isgoIndex) {
        // Login data is cleared before the optional move to the index screen, and this screen
        // closes in both cases.
        sharePreferenceLogin.clear();
        if (isgoIndex) IntentUtils.goIndex();
        finish();
    }

    /**
     * 打开网页页面
     *
     * @param title
     * @param loginUrl
     */
    public void goToWebActivity(String title, String loginUrl) {
        // The title and address are passed as extras under the keys "webtitle" and "weburl".
        Intent intent = new Intent(this, ActivityTitleWeb.class);
        intent.putExtra("webtitle", title);
        intent.putExtra("weburl", loginUrl);
        startActivity(intent);
    }

    /**
     * 获取noMore页面
     */
    private View getNoMoreView(String... msg) {
        // Built fresh on each call from the empty layout with the image hidden, so it can serve as
        // a list footer that shows only text.
        View view = getView(R.layout.empty_view);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.findViewById(R.id.img_empty).setVisibility(View.GONE);
        if (msg != null && msg.length > 0)
            CommUtils.setTextValues(view.findViewById(R.id.tv_empty), msg[0]);
        return view;
    }

    /**
     * 设置空布局：page==1的数据作为Empty显示：没有更新头尾就要重复设置EmptyView
     *
     * @param list
     */
    public <T> void showEmptyView(List<T> list, BaseRecyclerAdapter<T> adapter, SmartRefreshLayout mRefresh, boolean isFirstPage, boolean noMore, String... msg) {
        // On a non-empty page a refresh sets mPage to 2 whatever noMore says, while a load-more
        // advances it only when more pages remain. For example a last page 3 with noMore true
        // leaves mPage at 3. When noMore is set and mRefresh is present, existing footers are
        // replaced by the no-more view and load-more is turned off.
        if (CommUtils.isListNull(list)) {
            adapter.setEmptyView(getEmptyView(msg));
            if (mRefresh != null) {
                mRefresh.setEnableLoadMore(false);
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
            }
        } else {
            if (isFirstPage) mPage = 2;
            else if (!noMore) mPage++;
            if (mRefresh != null) {
                if (noMore) {
                    adapter.removeAllFooterView();
                    adapter.setFooterView(getNoMoreView());
                }
                mRefresh.setEnableLoadMore(!noMore);
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
            }
        }
        ALog.v(adapter.getEmptyViewCount() + "---adapter.getEmptyViewCount()___" + "下一次请求的分页数：" + mPage);
    }

    /**
     * 清除所有页面，进入主页并打开登录页
     *
     * @param v
     */
    private void clearAndGoToLogin(View v) {
        ((GYDZApplication) getApplication()).clearAllAty();
        transAty(ActivityMain.class);
        transAty(ActivityLogin.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode,event);
    }
}
