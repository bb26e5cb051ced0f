/*
 * Tests the card application flow that the host app starts. The type grid opens a check of that
 * type, and the check either lists the cards an ID holds or refuses a missing ID. The application
 * form uploads two photos, changes its fee with the way the card is collected, and places an
 * order. A last test opens a tile on the More screen and checks the web address it starts. The
 * photo steps answer the screen's camera and album intents by hand through Robolectric's result
 * delivery.
 */
package com.prinolix.qrcode.guizhou.panzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMore;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityTitleWeb;
import com.prinolix.qrcode.guizhou.panzhou.activity.CardApplyActivity;
import com.prinolix.qrcode.guizhou.panzhou.activity.CardTypeForApplyActivity;
import com.prinolix.qrcode.guizhou.panzhou.activity.NewCardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;

/** The card application screens that the host starts, and the More screen. */
public class CardApplicationTest extends AppTestBase {

    @Test
    public void cardTypeOpensTheCheckOfThatType() {
        login();
        CardTypeForApplyActivity types = open(CardTypeForApplyActivity.class, new Intent()).get();
        RecyclerView grid = types.findViewById(R.id.rv_card_type);
        // The grid's second tile is expected to pass card type 0225 to the check.
        grid.getChildAt(1).findViewById(R.id.iv_card_icon).performClick();
        NewCardActivity check = next(types, NewCardActivity.class).get();
        assertEquals("0225", check.getIntent().getStringExtra("cardType"));
    }

    @Test
    public void checkShowsTheCardsTheIdHolds() {
        login();
        NewCardActivity check = open(NewCardActivity.class, new Intent().putExtra("cardType", "0225")).get();
        ((TextView) check.findViewById(R.id.et_name)).setText("王五");
        ((TextView) check.findViewById(R.id.et_idcardno)).setText("520201200801011234");
        check.findViewById(R.id.btn_submit).performClick();
        // The server's answer names the card numbers the ID holds, and the loading indicator is
        // gone once that answer is shown.
        waitFor("the cards", () -> String.valueOf(dialogText()).contains("5535022500000001"));
        assertFalse(loadingShown());
        clickDialog("确定");
        // Dismissing the result with 确定 closes the check.
        assertTrue(check.isFinishing());
    }

    @Test
    public void checkWithoutIdNumberSendsNothing() {
        login();
        // Only a name is typed, so the empty ID is refused by a toast before any request.
        NewCardActivity check = open(NewCardActivity.class, new Intent().putExtra("cardType", "0211")).get();
        ((TextView) check.findViewById(R.id.et_name)).setText("王五");
        check.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的身份证号", toastText());
        assertFalse(loadingShown());
    }

    @Test
    public void applicationUploadsThePhotosAndPays() throws Exception {
        String phone = login();
        // Granted before the form opens, so the screen finds coarse location already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent().putExtra("name", "王五").putExtra("idCard", "520201200801011234")
                .putExtra("phone", phone).putExtra("cardType", "01").putExtra("cardNo", "5535021000000009");
        CardApplyActivity apply = open(CardApplyActivity.class, intent).get();
        TextView fee = apply.findViewById(R.id.tv_amount);
        // The default way of getting the card is by mail, for which the server gives a fee of
        // ￥30.00元.
        waitFor("the fee by mail", () -> "￥30.00元".contentEquals(fee.getText()));
        // the front from the camera: the test answers the capture as a camera app would
        apply.findViewById(R.id.iv_image_a).performClick();
        // The first entry of the chooser dialog starts the camera.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent capture = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A 64 by 40 grey JPEG at quality 90 is written to the EXTRA_OUTPUT location the screen
        // chose.
        try (OutputStream out = apply.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap shot = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
            shot.eraseColor(Color.GRAY);
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, because a capture with EXTRA_OUTPUT leaves the image at that
        // location.
        shadowOf(apply).receiveResult(capture, Activity.RESULT_OK, null);
        // the back from the album
        photoInDcim();
        apply.findViewById(R.id.iv_image_b).performClick();
        // The second entry starts the album pick.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        File photo = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/photo.jpg");
        // The album's answer carries, as its data URI, the file the test placed under DCIM.
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // fetched at the pick-up point instead
        apply.findViewById(R.id.tv_get_way).performClick();
        View pop = window("选择领取方式");
        waitFor("the ways", () -> find(pop, "自取(5个工作日后领取)") != null);
        ((View) find(pop, "自取(5个工作日后领取)").getParent()).performClick();
        // Self pick-up lowers the fee from ￥30.00元 to ￥20.00元 and fills in the pick-up point.
        waitFor("the fee at the point", () -> "￥20.00元".contentEquals(fee.getText()));
        assertEquals("盘州市公交服务中心（示范路1号）", ((TextView) apply.findViewById(R.id.tv_get_address)).getText().toString());
        apply.findViewById(R.id.btn_submit).performClick();
        waitFor("the fee's confirmation", () -> String.valueOf(dialogText()).contains("需要￥20.00元的费用"));
        clickDialog("确定");
        // After the fee is confirmed, the test server's payment ends in 支付失败.
        waitFor("the payment's answer", () -> String.valueOf(dialogText()).contains("支付失败"));
        JsonObject application = server.store.users.get(phone).applications.get(0);
        assertEquals("P01", application.get("takeAddressCode").getAsString());
        assertEquals("5535021000000009", application.get("oldCardNo").getAsString());
        // There is one upload for each side of the card. The order amount 2000 is ￥20.00 expressed
        // in hundredths.
        assertEquals(2, server.store.uploads.size());
        assertEquals("2000", server.store.users.get(phone).orders.get(0).get("orderAmt").getAsString());
    }

    @Test
    public void moreTileOpensItsLifeServicePage() {
        String phone = login();
        ActivityMore more = open(ActivityMore.class, new Intent()).get();
        more.findViewById(R.id.iv_thirdservicetab_waimai).performClick();
        // The page starts only after an asynchronous step, so the test peeks until an intent
        // exists and then takes it.
        waitFor("the page", () -> shadowOf(more).peekNextStartedActivity() != null);
        Intent web = shadowOf(more).getNextStartedActivity();
        assertEquals(ActivityTitleWeb.class.getName(), web.getComponent().getClassName());
        // The page address ends with the logged-in phone number.
        assertEquals("https://app-server.example/life/mt_waimai?phone=" + phone, web.getStringExtra("weburl"));
    }
}
