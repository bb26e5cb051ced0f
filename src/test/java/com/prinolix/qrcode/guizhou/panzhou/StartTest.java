/*
 * Checks the launch. With the fake server's parameters for city 02757131, the app stores version
 * 3, marks the parameters loaded and fills the home grid from the ad config. Without them it shows
 * the load-failed dialog and leaves the status false.
 */
package com.prinolix.qrcode.guizhou.panzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMain;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.data.SharePreferenceParam;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: the launcher loads the city parameters and shows the home tab. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherLoadsTheCityParametersAndShowsTheHomeTab() {
        ActivityMain main = startMain().get();
        assertEquals("3", CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        assertTrue(new SharePreferenceParam(context()).getParamStatus());
        RecyclerView grid = main.findViewById(R.id.mRecyclerView);
        waitFor("the ad config's tiles", () -> texts(grid).contains("刷脸上车"));
        assertTrue(texts(grid).contains("使用帮助"));
    }

    @Test
    public void aCityWithoutParametersEndsInTheLoadFailedDialog() {
        // Removing the city's entry leaves the server nothing to answer the parameter request
        // with.
        server.store.cityParams.remove("02757131");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        waitFor("the failure dialog", () -> String.valueOf(dialogText()).contains(main.getString(R.string.app_loading_qrparam_false)));
        assertTrue(!new SharePreferenceParam(context()).getParamStatus());
    }
}
