/*
 * Static helpers shared by the screens. They read the stored city parameters and the login phone
 * through the application instance, mask names and ID numbers for display, and build a tappable
 * colored span. Each read builds a new preference wrapper, and the parameters are parsed from the
 * stored JSON again on every call.
 */
package com.prinolix.qrcode.guizhou.panzhou.bigtools;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.prinolix.qrcode.guizhou.panzhou.GYDZApplication;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.data.SharePreferenceLogin;
import com.prinolix.qrcode.guizhou.panzhou.data.SharePreferenceParam;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;

import java.util.List;

public class CommonUtils {

    /** The stored city parameters; an empty bean before they are loaded. */
    public static LoadQrcodeParamBean getQrcodeParamBean() {
        // Depends on GYDZApplication.onCreate having run, because it uses the static instance.
        String infos = new SharePreferenceParam(GYDZApplication.getInstance()).getParamInfos();
        return JsonComomUtils.parseAllInfo(infos, new LoadQrcodeParamBean());
    }

    /** The logged-in phone, or "" when nobody is logged in. */
    public static String getLoginPhone() {
        SharePreferenceLogin login = new SharePreferenceLogin(GYDZApplication.getInstance());
        return login.getLoginStatus() ? login.getLoginPhone() : "";
    }

    /** The customer-service hotline. */
    public static String getTelePhone() {
        return GYDZApplication.getInstance().getString(R.string.app_telephone);
    }

    /** The first character of a name, the rest hidden. */
    public static String getHideNameString(String name) {
        // Null gives "", and a one-character name is returned whole. For example, "张三丰" gives
        // "张**".
        if (name == null || name.length() < 2) return name == null ? "" : name;
        StringBuilder sb = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) sb.append('*');
        return sb.toString();
    }

    /** An ID number with only its first 3 and last 4 characters shown. */
    public static String getHideIdCardString(String idNo) {
        // Below 8 characters nothing would be left to hide between the 3 and 4 shown, so the value
        // comes back unchanged. An 18-character ID keeps 3, hides 11 and keeps 4.
        if (idNo == null || idNo.length() < 8) return idNo == null ? "" : idNo;
        StringBuilder sb = new StringBuilder(idNo.substring(0, 3));
        for (int i = 3; i < idNo.length() - 4; i++) sb.append('*');
        return sb.append(idNo.substring(idNo.length() - 4)).toString();
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** text with [start, end) in color, calling listener (if any) when tapped. */
    public static SpannableString getClickableSpan(String text, final int color, int start, int end, final View.OnClickListener listener) {
        SpannableString span = new SpannableString(text);
        // start and end must lie within text, or setSpan throws. The tap fires only if the
        // TextView showing the span has a LinkMovementMethod.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) listener.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                // Replaces the default link look with the given color and no underline.
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
