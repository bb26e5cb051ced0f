/*
 * Logs the user in with a phone number and an SMS code. getCode and login each check their input
 * and build a request head from the app version, the stored uid and token, and the city parameter
 * version. They then call the request library on an IO thread and handle the String reply on the
 * main thread. A reply whose parsed entry 0 is "01" succeeds: getCode then starts a 60-second
 * resend countdown, and login saves the phone, uid and token and closes the screen. Any other code
 * goes to checkAllUpadate, and a transport error to an alert.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.LoginAckBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.LoginRequestBody;
import com.valteren.whpe.qrcode.bean.request.QuerySmsRequestBody;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Log in with the phone number and the code the backend sends to it by SMS.
 */
public class ActivityLogin extends NormalTitleActivity {
    private EditText et_phone;
    private EditText et_code;
    private TextView tv_getcode;
    private Button btn_login;
    private CountDownTimer timer;

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onCreatebindView() {
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_getcode = findViewById(R.id.tv_getcode);
        btn_login = findViewById(R.id.btn_login);
    }

    @Override
    protected void onCreateInitView() {
        setTitle(getString(R.string.login_title));
        // While the countdown runs, startCountDown disables this link, so repeated taps send no
        // more requests.
        tv_getcode.setOnClickListener(v -> getCode());
        btn_login.setOnClickListener(v -> login());
    }

    private void getCode() {
        String phone = et_phone.getText().toString().trim();
        // Only the length is checked: any 11 characters pass, and an empty field fails.
        if (phone.length() != 11) {
            ToastUtils.showToast(this, getString(R.string.login_phone_tips));
            return;
        }
        QuerySmsRequestBody body = new QuerySmsRequestBody();
        body.setPhoneNum(phone);
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(getLocalVersionName());
        head.setCityCode("02757131");
        // Read from storage as they stand. Before the first login they may be empty; after a login
        // they are the values saved in login's onNext.
        head.setUid(sharePreferenceLogin.getUid());
        head.setToken(sharePreferenceLogin.getToken());
        // Needs the stored city parameters to hold a city config, because getQrcodeParamBean
        // returns an empty bean when nothing is stored.
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        // Both ends of the request, onNext and onError, dismiss this dialog.
        showProgress();
        // subscribeOn runs the network call on an IO thread. observeOn brings the callbacks back
        // to the main thread, which the toasts and view changes in them need.
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").querySms(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String reply) {
                        dissmissProgress();
                        // parseJson splits the reply into a list. Entry 0 is the result code, and
                        // on success entry 2 carries the body JSON, as login reads it.
                        ArrayList<String> info = JsonComomUtils.parseJson(reply);
                        if (info.get(0).equals("01")) {
                            ToastUtils.showToast(ActivityLogin.this, getString(R.string.login_code_sent));
                            startCountDown();
                        } else {
                            checkAllUpadate(info.get(0), info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissProgress();
                        showExceptionAlertDialog(e.getMessage(), false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void startCountDown() {
        tv_getcode.setEnabled(false);
        // Runs 60,000 ms and ticks every 1,000 ms. The label shows whole seconds by integer
        // division, so 59,999 ms left shows "59s". onFinish re-enables the link and restores its
        // text.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_getcode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tv_getcode.setEnabled(true);
                tv_getcode.setText(R.string.login_getcode);
            }
        }.start();
    }

    private void login() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // The same 11-character rule as getCode, then a non-empty code. Either failure stops with
        // a toast before any request goes out.
        if (phone.length() != 11) {
            ToastUtils.showToast(this, getString(R.string.login_phone_tips));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this, getString(R.string.login_code_tips));
            return;
        }
        LoginRequestBody body = new LoginRequestBody();
        body.setPhoneNum(phone);
        body.setCheckCode(code);
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(sharePreferenceLogin.getUid());
        head.setToken(sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        showProgress();
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").login(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String reply) {
                        dissmissProgress();
                        ArrayList<String> info = JsonComomUtils.parseJson(reply);
                        if (info.get(0).equals("01")) {
                            LoginAckBody ack = JsonComomUtils.parseAllInfo(info.get(2), new LoginAckBody());
                            // phone was captured before the request, so edits to the field while
                            // it runs don't change what is saved.
                            sharePreferenceLogin.saveLogin(phone, ack.getUid(), ack.getToken());
                            // Closing returns to whichever screen opened login.
                            finish();
                        } else {
                            checkAllUpadate(info.get(0), info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissProgress();
                        showExceptionAlertDialog(e.getMessage(), false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from touching the label once the screen is gone. timer is null if no code
        // was ever sent.
        if (timer != null) timer.cancel();
    }
}
