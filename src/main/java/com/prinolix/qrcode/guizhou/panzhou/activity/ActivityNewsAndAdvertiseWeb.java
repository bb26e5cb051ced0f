/*
 * Reuses ActivityTitleWeb's web view but fills it from a content query, not from a weburl extra.
 * onCreateInitView takes the title from the "title" extra, builds the request head and asks, on an
 * IO thread, for the item named by "contentid". The reply arrives on the main thread, and
 * showContent loads it according to its content type. A failed request closes the progress dialog
 * and shows a toast.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.text.Html;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsContentAckBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QueryNewsContentRequestBody;
import com.valteren.whpe.qrcode.utils.RichText2Html;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A news item or notice: extras "contentid" and "title". Its content is fetched (queryNewsContent)
 * and shown by its type, as the help page shows help: a URL is loaded, HTML and text are shown.
 */
public class ActivityNewsAndAdvertiseWeb extends ActivityTitleWeb {

    /**
     * Replaces the parent's method without calling it, so the weburl and webtitle extras are never
     * read here.
     */
    @Override
    protected void onCreateInitView() {
        setTitle(getIntent().getStringExtra("title"));
        QueryNewsContentRequestBody body = new QueryNewsContentRequestBody();
        body.setContentId(getIntent().getStringExtra("contentid"));
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(sharePreferenceLogin.getUid());
        head.setToken(sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        showProgress();
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").queryNewsDetail(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryNewsContentAckBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(QueryNewsContentAckBody news) {
                        // showContent closes the progress dialog itself.
                        showContent(news);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissProgress();
                        ToastUtils.showToast(ActivityNewsAndAdvertiseWeb.this, getString(R.string.app_request_exception_msg));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showContent(QueryNewsContentAckBody news) {
        dissmissProgress();
        // Put in front of HTML and plain text so the page is laid out at device width with zoom
        // off. URLs load their own pages and don't get it.
        String head = "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0,viewport-fit=cover\">";
        // "URL" loads the content as an address, and "HTML" goes through RichText2Html first.
        // Every other type, including an unknown one, is shown as plain text.
        if (news.getContentType().equals("URL")) {
            webView.loadUrl(news.getContent());
        } else if (news.getContentType().equals("HTML")) {
            webView.loadDataWithBaseURL(null, RichText2Html.INSTANCE.transContent(head + news.getContent()), "text/html", "UTF-8", null);
        } else {
            // escapeHtml turns characters like < and & into entities, so text such as a<b shows as
            // written instead of being read as a tag.
            webView.loadDataWithBaseURL(null, head + "<p>" + Html.escapeHtml(news.getContent()) + "</p>", "text/html", "UTF-8", null);
        }
    }
}
