/*
 * Covers invitation codes and the share card. ShareActivity1 decides by the signed-in role which
 * code buttons open ShareActivity and with which id, and it gates the partner code behind team
 * sales fetched from the server. ShareActivity draws a QR code for a registration link, saves the
 * card image once permissions are granted and opens a share sheet. Tests switch roles through
 * signIn and shape the server store or address before building each screen.
 */
package com.nordevex.sld.earnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.king.app.dialog.AppDialog;
import com.nordevex.sld.Activity.ShareActivity;
import com.nordevex.sld.Activity.ShareActivity1;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.UrlAddress;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.AppHost;
import standin.backend.Store;

/** Invite (ShareActivity1) and the share card (ShareActivity, showBottomShare). */
public class InviteShareTest extends AppHost {
    /**
     * Granted all at once for the save path and reused as the denied list, whose order must line
     * up with the three results passed back.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @After
    public void closeDialog() {
        AppDialog.INSTANCE.dismissDialog(); // the dialog holder outlives the test's main looper
    }

    @Test
    public void channelManagerNeedsTeamSalesForPartnerCode() {
        signIn("13900000003"); // role 3: team sales 336 + 199
        // Set before the activity is built so its sales request fails, then restored so later
        // requests reach the test server.
        UrlAddress.HTTPIP = "http://127.0.0.1:1/"; // the sales request fails
        ShareActivity1 a = Robolectric.buildActivity(ShareActivity1.class).setup().get();
        settle();
        UrlAddress.HTTPIP = server.url();
        // While sales are unknown, the partner button only toasts; after settle the second tap
        // shows the shortfall dialog, 4465 still needed, and still starts nothing.
        a.findViewById(R.id.tv_name1).performClick();
        assertEquals("正在获取销售额,请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        settle();
        a.findViewById(R.id.tv_name1).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("您还需4465销售额即可获取分享权限,继续加油吧\n我知道了"));
        assertNull(shadowOf(a).getNextStartedActivity());
        d.findViewById(R.id.tv_qx).performClick();
        // The consultant code, id 4, opens without any sales check.
        a.findViewById(R.id.tv_name2).performClick();
        assertEquals("4", shadowOf(a).getNextStartedActivity().getStringExtra("id"));

        // A completed order of exactly the 4465 shortfall unlocks the partner code on a freshly
        // built screen, which then opens the card with id 3.
        Store.Order o = new Store.Order();
        o.orderId = "O1";
        o.userId = "U1005";
        o.orderType = "single";
        o.orderStatus = "complete";
        o.realPayPrice = 4465;
        server.store.orders.add(o);
        a = Robolectric.buildActivity(ShareActivity1.class).setup().get();
        settle();
        a.findViewById(R.id.tv_name1).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName() + " 3", open.getComponent().getClassName() + " " + open.getStringExtra("id"));
    }

    @Test
    public void partnerChoosesAnyCodeWithoutThreshold() {
        signIn("13900000002"); // role 2
        ShareActivity1 a = Robolectric.buildActivity(ShareActivity1.class).setup().get();
        a.findViewById(R.id.tv_name1).performClick();
        assertEquals("3", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
        a.findViewById(R.id.tv_name3).performClick();
        assertEquals("5", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void cardQrOpensInviteAndIsSavedAndShared() throws Exception {
        signIn("13900000003");
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("id", "3")).setup().get();
        assertTrue(texts(a.getWindow().getDecorView()).contains("扫一扫 注册合伙人"));
        // Reads the QR bitmap back from the image view and decodes it, then fetches the encoded
        // link to show that it resolves to the inviting user and role 3.
        String link = decode(((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_ewm)).getDrawable()).getBitmap());
        assertEquals(server.url() + "/app/register/getCodeInfo?code=C30001&roleId=3", link);
        try (InputStream in = new URL(link).openStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(answer, answer.contains("\"userId\":\"U1002\"") && answer.contains("\"data\":\"3\""));
        }

        // With permissions granted up front, the tap saves the card as a JPEG under external
        // storage and opens the share sheet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        a.findViewById(R.id.iv_share).performClick();
        assertEquals("权限允许,可正常使用", ShadowToast.getTextOfLatestToast());
        File card = new File(Environment.getExternalStorageDirectory(), "share/pic/share_share_pic.jpg");
        Bitmap saved = BitmapFactory.decodeFile(card.getPath());
        assertTrue(saved != null && saved.getWidth() > 0);

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(texts(sheet.getWindow().getDecorView()).contains("微信好友\n微信朋友圈"));
        // Without the messaging app installed, choosing the friends option toasts and closes the
        // sheet.
        sheet.findViewById(R.id.tv_hy).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(!sheet.isShowing());
        a.findViewById(R.id.iv_share).performClick();
        // Clears toasts so the same message can only come from the second option, not be left over
        // from the first.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pyq).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareRefusedWithoutStoragePermission() {
        signIn("13900000005");
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("id", "5")).setup().get();
        assertTrue(texts(a.getWindow().getDecorView()).contains("扫一扫 注册用户"));
        a.findViewById(R.id.iv_share).performClick();
        // Without grants, the tap requests permissions under ShareActivity.int_permiss; three
        // denials then produce the refusal toast.
        assertEquals(ShareActivity.int_permiss, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(ShareActivity.int_permiss, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("权限拒绝,无法正常使用", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Copies the pixels row by row (stride equal to width) into ZXing's luminance source and
     * binarizes them; QRCodeReader throws if it finds no readable code, which fails the test.
     */
    private static String decode(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        RGBLuminanceSource src = new RGBLuminanceSource(b.getWidth(), b.getHeight(), px);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(src))).getText();
    }
}
