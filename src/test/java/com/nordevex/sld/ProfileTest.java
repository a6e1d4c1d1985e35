/*
 * Tests the profile screens: the info forms XXWSActivity1, 2 and 3, their picture screens, the
 * department list, the three PersionCenter screens, and the path taken when a permission is
 * refused. Pictures enter through an action sheet dialog. fromGallery and fromCamera answer it
 * with a JPEG of one colour, and colourOf maps uploaded bytes in server.store.files back to that
 * colour, so a test can tell which picture ended in which field. profile opens a form from the
 * mine tab, opened builds any started screen, confirm and pickDepartment hand results back, and
 * save returns the toast a save shows.
 */
package com.nordevex.sld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.nordevex.sld.Activity.*;
import com.nordevex.sld.Activity.FragmentActivity.HomeFragmentActivity;
import com.nordevex.sld.Utils.SPUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.AppHost;
import standin.backend.Store;

public class ProfileTest extends AppHost {

    /** FileProvider keeps the paths of the first test's data directory, and each test has its own. */
    @Before
    public void forgetFileProviderPaths() throws Exception {
        // The cache is a private static field reached by reflection, and clearing it makes
        // FileProvider read the current test's paths; if the field were renamed, this lookup would
        // throw and every test would fail in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    // ---- photos: the action sheet, then the gallery or the camera answering with a JPEG of one colour ----

    static void tapText(View root, String text) {
        // Walks the view tree depth first and clicks every TextView whose whole text matches, so
        // if two match, both are clicked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tapText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    private static void jpeg(int colour, OutputStream out) throws Exception {
        // The image is 32 × 24 in one colour. JPEG is lossy, so the colour comes back only close
        // to the original, and colourOf rounds that difference away. The stream is closed here.
        Bitmap b = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
    }

    private static Intent sheet(Activity a, String choice) {
        // The storage and camera permissions are granted first, so the choice goes on to start the
        // picker or camera, whose intent is returned.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Answers the open action sheet with "gallery" and a picture of that colour. */
    static void fromGallery(Activity a, int colour) throws Exception {
        Intent pick = sheet(a, "从相册选择");
        // The gallery choice starts an ACTION_PICK intent, and the answer carries a file Uri to a
        // temporary JPEG.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File f = File.createTempFile("shot", ".jpg");
        jpeg(colour, new FileOutputStream(f));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Answers the open action sheet with "camera": the camera writes the picture where it was asked to. */
    static void fromCamera(Activity a, int colour) throws Exception {
        Intent shot = sheet(a, "拍照");
        // The camera intent names its output Uri in EXTRA_OUTPUT. The JPEG is written there
        // through the content resolver, and the result carries no data, so the screen must read
        // the picture from that place.
        jpeg(colour, a.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
    }

    /** The colour of an uploaded JPEG, each channel rounded to 0 or 255. */
    static int colourOf(byte[] jpeg) {
        // Pixel (5, 5) lies inside the 32 × 24 image. Each channel above 127 becomes 255 and the
        // rest become 0, so a decoded red such as (254, 1, 0) comes back as Color.RED.
        int p = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(5, 5);
        return Color.rgb(Color.red(p) > 127 ? 255 : 0, Color.green(p) > 127 ? 255 : 0, Color.blue(p) > 127 ? 255 : 0);
    }

    /** Asserts that the screen shows each of the words. */
    static void shows(Activity a, String... words) {
        String shown = texts(a.getWindow().getDecorView());
        for (String w : words) assertTrue(w + " not in " + shown, shown.contains(w));
    }

    // ---- screens ----

    /** The screen the mine tab's "个人信息" row opens (through the dialog when not certified). */
    private Activity profile(Class<? extends Activity> screen, String xx) {
        server.store.seckills.clear();
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        settle();
        home.findViewById(R.id.rb_bottom5).performClick();
        settle();
        home.findViewById(R.id.ll_grxx).performClick();
        // For xx "wws" the row first shows a dialog whose confirm button leads on; for "yws" the
        // screen is started directly.
        if (xx.equals("wws")) ShadowDialog.getLatestDialog().findViewById(R.id.tv_qr).performClick();
        Activity a = opened(home, screen);
        assertEquals(xx, a.getIntent().getStringExtra("xx"));
        return a;
    }

    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // A wrong screen fails here, before it would be built from the started intent.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(screen, i).setup().get();
        settle();
        return a;
    }

    /** Taps "确定" on a picture screen and hands its result back to the form. */
    private static void confirm(Activity pics, Activity form) {
        pics.findViewById(R.id.tv_next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pics).getResultCode());
        // The picture screen was started for a result, so its own intent is the request to match;
        // its result code and data go back to the form.
        shadowOf(form).receiveResult(pics.getIntent(), Activity.RESULT_OK, shadowOf(pics).getResultIntent());
    }

    /** Opens the department list from the form and taps a row. */
    private static void pickDepartment(Activity form, int row) {
        form.findViewById(R.id.ll_bm).performClick();
        BMListActivity bm = opened(form, BMListActivity.class);
        RecyclerView rv = bm.findViewById(R.id.recycle);
        // measure(0, 0) passes unspecified specs, and the layout over 720 × 1280 then binds all
        // four department rows.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1280);
        // The expected text lists the rows in order, one per line.
        assertEquals("康复科\n骨科\n神经科\n老年科\n", texts(rv));
        rv.getChildAt(row).performClick();
        assertTrue(bm.isFinishing());
        // Tapping a row finishes the list, and its result code and data go back to the form.
        shadowOf(form).receiveResult(bm.getIntent(), shadowOf(bm).getResultCode(), shadowOf(bm).getResultIntent());
    }

    private static void field(Activity a, int row, String text) {
        ((Basexxws) a.findViewById(row)).et1.setText(text);
    }

    private static String save(Activity a) {
        a.findViewById(R.id.tv_next).performClick();
        settle();
        // The latest toast is the save's report, either a validation message or success.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void companyProfileShownCheckedAndSavedWithNewAvatar() throws Exception {
        Store.User u = signIn("13900000002");
        Activity a = profile(XXWSActivity1.class, "yws");
        shows(a, "个人中心", "张伟", "张总", "13900000002", "康健医疗器械公司", "110101198001010010");
        assertTrue(((CheckBox) a.findViewById(R.id.cb_check2)).isChecked());
        a.findViewById(R.id.tv_sc).performClick();
        XXWSPicActivity1 view = opened(a, XXWSPicActivity1.class);
        // The viewer for this user is started with js = gs.
        assertEquals("gs", view.getIntent().getStringExtra("js"));
        shows(view, "查看资质");

        field(a, R.id.view3, "110101198001010011");
        // The ID number with its last digit changed is refused; the original then passes.
        assertEquals("身份证号码错误", save(a));
        field(a, R.id.view3, "110101198001010010");
        field(a, R.id.view2, "张总监");
        a.findViewById(R.id.iv_tx).performClick();
        fromCamera(a, Color.BLUE);
        // The save writes the nickname and type enterprise to the store user, stores the camera
        // picture as the avatar, and keeps the nickname in SPUtils under "nickname".
        assertEquals("资料完善成功", save(a));
        assertTrue(a.isFinishing());
        assertEquals("张总监", u.nickName);
        assertEquals("enterprise", u.type);
        assertEquals(Color.BLUE, colourOf(server.store.files.get(u.userImage)));
        assertEquals("张总监", SPUtils.getValue(a, "nickname", ""));
    }

    @Test
    public void uncertifiedPersonUploadsIdPicturesThenViewsThem() throws Exception {
        Store.User u = signIn("13900000003");
        u.certified = false;
        Activity a = profile(XXWSActivity1.class, "wws");
        shows(a, "完善信息");
        field(a, R.id.view1, "李娜");
        field(a, R.id.view3, "310101198505050021");
        field(a, R.id.view5, "安康渠道");
        // Checks run in order: with the name, ID number and fifth field filled, the missing
        // nickname is reported first, then the missing ID photos.
        assertEquals("昵称不能为空", save(a));
        field(a, R.id.view2, "娜娜");
        assertEquals("身份证照片不能为空", save(a));

        a.findViewById(R.id.tv_sc).performClick();
        XXWSPicActivity1 pics = opened(a, XXWSPicActivity1.class);
        shows(pics, "上传身份证反面照片");
        // Box 2 gets green from the gallery; box 1 gets red from the camera and is then replaced
        // by blue from the gallery.
        pics.findViewById(R.id.iv_pic2).performClick();
        fromGallery(pics, Color.GREEN);
        pics.findViewById(R.id.iv_pic1).performClick();
        fromCamera(pics, Color.RED);
        pics.findViewById(R.id.iv_pic1).performClick();
        fromGallery(pics, Color.BLUE);
        confirm(pics, a);
        assertEquals("资料完善成功", save(a));
        assertTrue(u.certified);
        assertEquals("person", u.type);
        // The two paths are joined with a comma, box 1 first, so blue then green; the replaced red
        // picture is not among them.
        String[] paths = u.intelligence.split(",");
        assertEquals(2, paths.length);
        assertEquals(Color.BLUE, colourOf(server.store.files.get(paths[0])));
        assertEquals(Color.GREEN, colourOf(server.store.files.get(paths[1])));

        // With zszp = shi and js = gr, the viewer shows both labels whether it is given the joined
        // pair or a single path.
        for (String pic : new String[]{u.intelligence, paths[0]}) {
            Intent i = new Intent().putExtra("zszp", "shi").putExtra("js", "gr").putExtra("pic", pic);
            shows(Robolectric.buildActivity(XXWSPicActivity1.class, i).setup().get(), "身份证正面照片", "身份证反面照片");
        }
    }

    @Test
    public void consultantPicksDepartmentAndViewsQualifications() throws Exception {
        Store.User u = signIn("13900000004");
        Activity a = profile(XXWSActivity2.class, "yws");
        shows(a, "王强", "市第一医院", "康复科", "脑卒中后康复");
        a.findViewById(R.id.ll_gwzz).performClick();
        shows(opened(a, XXWSPicActivity.class), "查看资质");

        pickDepartment(a, 1);
        // List row 1 shows the second department, which saves as id d_gk.
        assertEquals("骨科", ((TextView) a.findViewById(R.id.tv_yxbm)).getText().toString());
        field(a, R.id.view5, "");
        // A cleared title is refused before anything is saved.
        assertEquals("职位不能为空", save(a));
        field(a, R.id.view5, "主任医师");
        assertEquals("资料完善成功", save(a));
        assertEquals("d_gk", u.department);
        assertEquals("主任医师", u.title);

        // saved again without a new pick: the department is left as it is
        Activity again = Robolectric.buildActivity(XXWSActivity2.class, a.getIntent()).setup().get();
        settle();
        // The rebuilt form loads and shows the saved department.
        shows(again, "骨科");
        assertEquals("资料完善成功", save(again));
        assertEquals("d_gk", u.department);
    }

    @Test
    public void uncertifiedConsultantUploadsQualifications() throws Exception {
        Store.User u = signIn("13900000006");
        u.certified = false;
        Activity a = profile(XXWSActivity2.class, "wws");
        field(a, R.id.view1, "赵敏");
        field(a, R.id.view2, "赵医生");
        field(a, R.id.view3, "省人民医院");
        field(a, R.id.view5, "副主任医师");
        // With every text field filled but no department picked, the save is refused.
        assertEquals("部门不能为空", save(a));

        a.findViewById(R.id.ll_gwzz).performClick();
        XXWSPicActivity pics = opened(a, XXWSPicActivity.class);
        shows(pics, "上传资质");
        pics.findViewById(R.id.iv_pic2).performClick(); // a box still empty takes the next place
        // Red lands in place 1 and the add button puts blue in place 2. Box 1 then swaps red for
        // green, giving green and blue below.
        fromGallery(pics, Color.RED);
        pics.findViewById(R.id.iv_add).performClick();
        fromCamera(pics, Color.BLUE);
        pics.findViewById(R.id.iv_pic1).performClick();
        fromGallery(pics, Color.GREEN);
        confirm(pics, a);
        pickDepartment(a, 2);
        assertEquals("资料完善成功", save(a));
        // Row 2 is the third department, saved as d_sjk.
        assertEquals("d_sjk", u.department);
        String[] paths = u.intelligence.split(",");
        assertEquals(2, paths.length);
        assertEquals(Color.GREEN, colourOf(server.store.files.get(paths[0])));
        assertEquals(Color.BLUE, colourOf(server.store.files.get(paths[1])));

        Intent i = new Intent().putExtra("zszp", "shi").putExtra("pic", u.intelligence);
        XXWSPicActivity view = Robolectric.buildActivity(XXWSPicActivity.class, i).setup().get();
        // With zszp = shi the viewer is read-only, so its confirm button is gone.
        assertEquals(View.GONE, view.findViewById(R.id.tv_next).getVisibility());
    }

    @Test
    public void patientProfileSavesAgeAndIllness() throws Exception {
        Store.User u = signIn("13900000005");
        Activity a = profile(XXWSActivity3.class, "yws");
        shows(a, "王小明", "小明", "66", "膝关节术后");
        field(a, R.id.view2, " ");
        // A nickname of one space counts as empty.
        assertEquals("昵称不能为空！", save(a));
        field(a, R.id.view2, "明叔");
        field(a, R.id.view3, "67");
        ((TextView) a.findViewById(R.id.et_conter)).setText("膝关节术后三个月");
        a.findViewById(R.id.iv_tx).performClick();
        fromGallery(a, Color.RED);
        assertEquals("资料完善成功", save(a));
        // The age is stored as the int 67, and the company stays null for this user.
        assertEquals(67, u.age);
        assertEquals("明叔", u.nickName);
        assertEquals("膝关节术后三个月", u.sicknessInfo);
        assertNull(u.company);
        assertEquals(Color.RED, colourOf(server.store.files.get(u.userImage)));
    }

    @Test
    public void refusedPermissionOpensTheAppDetailsPage() {
        signIn("13900000004");
        // The first four screens get xx = yws, while the picture screens and PingJiaActivity get
        // zszp = fu with js = gr.
        Intent yws = new Intent().putExtra("xx", "yws"), fu = new Intent().putExtra("zszp", "fu").putExtra("js", "gr");
        Class<?>[] screens = {PersionCenterActivity.class, PersionCenterActivity2.class, XXWSActivity2.class,
                XXWSActivity3.class, XXWSPicActivity.class, XXWSPicActivity1.class, PingJiaActivity.class};
        int[] taps = {R.id.ll_tx, R.id.ll_tx, R.id.iv_tx, R.id.iv_tx, R.id.iv_add, R.id.iv_pic1, R.id.iv_add};
        for (int k = 0; k < screens.length; k++) {
            Activity a = Robolectric.buildActivity(screens[k].asSubclass(Activity.class), k < 4 ? yws : fu).setup().get();
            settle();
            a.findViewById(taps[k]).performClick();
            tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), k % 2 == 0 ? "拍照" : "从相册选择");
            // Even indexes choose the camera and answer with request code 10001, odd ones the
            // gallery with 10002, so both request paths are covered across the screens.
            a.onRequestPermissionsResult(k % 2 == 0 ? 10001 : 10002, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_DENIED});
            // Earlier starts are dropped so that the next one read comes from the refusal dialog.
            shadowOf(a).clearNextStartedActivities();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            // The refusal dialog's positive button opens this app's details page in the system
            // settings.
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[k].getSimpleName(), Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
            assertEquals("package:" + a.getPackageName(), i.getDataString());
        }
    }

    @Test
    public void profileScreensShowAndSaveNicknameAndAvatar() throws Exception {
        Store.User u = signIn("13900000004");
        String[] names = {"王大夫", "王主任", "老王"};
        Class<?>[] screens = {PersionCenterActivity.class, PersionCenterActivity2.class, PersionCenterActivity3.class};
        for (int k = 0; k < 3; k++) {
            Activity a = (Activity) Robolectric.buildActivity(screens[k].asSubclass(Activity.class)).setup().get();
            settle();
            // The first screen shows the starting nickname, and each later one shows the name the
            // previous pass saved, so every save reaches the store before the next screen loads.
            shows(a, "王强", "市第一医院", k == 0 ? "王医生" : names[k - 1]);
            ((TextView) a.findViewById(R.id.tv_nc)).setText(names[k]);
            a.findViewById(R.id.ll_tx).performClick();
            // Colours alternate blue, green, blue, so each avatar differs from the one saved
            // before it.
            fromCamera(a, k == 1 ? Color.GREEN : Color.BLUE);
            // The right button in the title bar saves the nickname and the avatar.
            a.findViewById(R.id.tv_right).performClick();
            settle();
            assertEquals("资料保存成功", ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());
            assertEquals(names[k], u.nickName);
            assertEquals(k == 1 ? Color.GREEN : Color.BLUE, colourOf(server.store.files.get(u.userImage)));
        }
    }
}
