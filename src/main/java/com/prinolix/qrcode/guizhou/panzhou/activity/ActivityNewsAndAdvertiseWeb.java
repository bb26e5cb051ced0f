package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.text.Html;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.ActionHead;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsContentAckBody;
import com.valteren.whpe.qrcode.bean.request.QueryNewsContentRequestBody;
import com.valteren.whpe.qrcode.utils.RichText2Html;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A news item or notice: extras "contentid" and "title". Its content is fetched (queryNewsContent)
 * and shown by its type, as the help page shows help: a URL is loaded, HTML and text are shown.
 */
public class ActivityNewsAndAdvertiseWeb extends ActivityTitleWeb {

    @Override
    protected void onCreateInitView() {
        setTitle(getIntent().getStringExtra("title"));
        QueryNewsContentRequestBody body = new QueryNewsContentRequestBody();
        body.setContentId(getIntent().getStringExtra("contentid"));
        showProgress();
        QrcodeRequest.Companion.getInstance(ActionHead.URL).queryNewsDetail(ActionHead.create(this), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showContent, e -> {
                    dissmissProgress();
                    ToastUtils.showToast(this, getString(R.string.app_request_exception_msg));
                });
    }

    private void showContent(QueryNewsContentAckBody news) {
        dissmissProgress();
        String head = "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0,viewport-fit=cover\">";
        if (news.getContentType().equals("URL")) {
            webView.loadUrl(news.getContent());
        } else if (news.getContentType().equals("HTML")) {
            webView.loadDataWithBaseURL(null, RichText2Html.INSTANCE.transContent(head + news.getContent()), "text/html", "UTF-8", null);
        } else {
            webView.loadDataWithBaseURL(null, head + "<p>" + Html.escapeHtml(news.getContent()) + "</p>", "text/html", "UTF-8", null);
        }
    }
}
