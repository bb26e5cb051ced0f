/*
 * Shows the help page in a web view: once layout is done it requests the content list for
 * "helpPage" with a fixed content id, then renders the first returned item either by loading its
 * address or by wrapping its HTML in a viewport tag and loading it as data. The web view is found
 * and configured in onCreateInitView, and the request callback later writes into it. An empty list
 * and a failed request both end in the same request-error toast, and the view is torn down in
 * onDestroy.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.content.Context;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.LogUtils;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListItem;
import com.valteren.whpe.qrcode.utils.RichText2Html;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.ShowNewsContentListAction;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.panzhou.view.ProgressWebView;

public class ActivityUsehelp extends NormalTitleActivity {

    private ProgressWebView pwv_help;
    /**
     * Passed as the last argument of every help-page request and never changed.
     */
    private String contentId = "4";//固定参数

    @Override
    protected void afterLayout() {
        super.afterLayout();
        // Starts the request after layout; the page is filled later, from the callback in
        // loadHelpContent.
        loadHelpContent();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_usehelpnew);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.usehelp_title));

        pwv_help = findViewById(R.id.pwv_help);
        initWebview();

    }

    /**
     * Sets JavaScript and DOM storage on, turns the HTTP cache off, uses a single-column layout,
     * and points the app cache at a private "cache" directory.
     */
    private void initWebview() {
        //WebSettings设置
        WebSettings wset = pwv_help.getSettings();
        wset.setJavaScriptEnabled(true);
        wset.setDefaultTextEncodingName("UTF-8");//网页control里面的字符集和UTF-8识别,否则显示为乱码

        wset.setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
        wset.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存

        wset.setDomStorageEnabled(true);
        wset.setDatabaseEnabled(true);

        wset.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wset.setLoadWithOverviewMode(false);
        wset.setSupportZoom(false);
        wset.setBuiltInZoomControls(true); // 可以缩放
        wset.setDisplayZoomControls(true);

        wset.setUseWideViewPort(false);
        wset.setBlockNetworkImage(false);

        wset.setAppCacheEnabled(true);// 启用应用缓存
        // getDir creates the directory when it is absent and returns it under the app's private
        // data.
        wset.setAppCachePath(this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());//设置应用缓存目录
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
    }

    private void loadHelpContent() {
        // The phone number is sent only while the user is logged in; otherwise an empty string
        // goes in its place.
        new ShowNewsContentListAction(this, new ShowNewsContentListAction.Inter_ShowNewsContentList() {
            @Override
            public void onShowNewsContentListSucces(QueryNewsListAckBody getinfo) {
                // An empty content list counts as a failure and shows the same toast as a failed
                // request.
                if (CommonUtils.isEmptyList(getinfo.getContentList())) {
                    ToastUtils.showToast(ActivityUsehelp.this, getString(R.string.app_request_exception_msg));
                } else {
                    // Only the first item is used and any others are ignored; a type other than
                    // "URL" or "HTML" leaves the view unchanged and shows no message.
                    if (getinfo.getContentList().get(0).getContentType().equals("URL")) {
                        Log.e("YC", "url新闻广告" + getinfo.getContentList().get(0).getContentDesc());
                        loadUrl(getinfo.getContentList().get(0).getContent());
                    } else if (getinfo.getContentList().get(0).getContentType().equals("HTML")) {
                        Log.e("YC", "html新闻广告");
                        // The viewport tag fits the page to the device width and turns off user
                        // scaling; it is prepended before the rich text is converted.
                        String head = "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0,viewport-fit=cover\">";
                        String htmlContent = RichText2Html.INSTANCE.transContent(head + getinfo.getContentList().get(0).getContent());
                        // With a null base URL the HTML is loaded as a standalone page, decoded as
                        // UTF-8.
                        pwv_help.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
                    }

                }
            }

            @Override
            public void onShowNewsContentListFaild(String resmsg) {
                ToastUtils.showToast(ActivityUsehelp.this, getString(R.string.app_request_exception_msg));
            }
        }).sendAction("helpPage", sharePreferenceLogin.getLoginStatus() ? sharePreferenceLogin.getLoginPhone() : "", contentId);
    }

    /**
     * The installed WebViewClient also keeps link navigation inside this view instead of handing
     * it to an external browser.
     */
    private void loadUrl(String url) {
        pwv_help.loadUrl(url);
        LogUtils.e("url=" + url);
        //证书错误时不继续加载
        pwv_help.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Child views are removed before destroy is called, after super.onDestroy has run.
        pwv_help.removeAllViews();
        pwv_help.destroy();

    }
}
