/*
 * Drives the science article list and detail screens, the video screen and the full-screen picture
 * viewer through Robolectric against the backend held by AppHost. Each test seeds the store,
 * builds the activity, calls settle() so server replies arrive, then reads the rendered text or
 * the next started intent. Lists are laid out with lay() before rows are clicked or read, because
 * an unmeasured RecyclerView creates no child views.
 */
package com.nordevex.sld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;
import androidx.recyclerview.widget.RecyclerView;
import com.nordevex.sld.Activity.CPdescActivity;
import com.nordevex.sld.Activity.KPdescActivity;
import com.nordevex.sld.Activity.KPlistActivity;
import com.nordevex.sld.Activity.MediaActivity;
import com.nordevex.sld.Activity.PicMaxActivity;
import com.nordevex.sld.Utils.UrlAddress;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import standin.AppHost;
import standin.backend.Store;

/** Science articles (KPlistActivity, KPdescActivity), the video screen and the picture viewer. */
public class ContentTest extends AppHost {

    /**
     * Measures and lays out the view at a fixed 720 by 4000 pixels so a RecyclerView binds child
     * views for its rows; without it getChildAt returns null and texts() sees no rows.
     */
    private static void lay(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 4000);
    }

    @Test
    public void articlesPageTenAtATimeAndOpenTheirText() {
        signIn("13900000005");
        // The nine added articles plus the articles of this type already in the store make twelve,
        // the count asserted after loading more: ten on the first page, two on the second.
        for (int i = 1; i <= 9; i++) {
            Store.Article a = new Store.Article();
            a.id = "X" + i;
            a.type = "article_type_1";
            a.title = "康复小知识" + i;
            a.content = "内容" + i;
            // The single-digit day suffix keeps the timestamp well formed only while i stays below
            // 10.
            a.createTime = "2024-04-0" + i + " 09:00:00";
            server.store.articles.add(a);
        }
        ActivityController<KPlistActivity> kc = Robolectric.buildActivity(KPlistActivity.class).setup();
        KPlistActivity k = kc.get();
        settle();
        RecyclerView rv = k.findViewById(R.id.recycle);
        lay(rv);
        // Only the first page of ten is bound, even though twelve articles of this type exist.
        assertEquals(10, rv.getAdapter().getItemCount());
        String shown = texts(k.getWindow().getDecorView());
        // The decor text starts with the screen title and two seeded articles, and the
        // announcement text never appears in the list.
        assertTrue(shown, shown.startsWith("科普\n膝关节置换术后如何锻炼\n长期卧床老人如何预防压疮\n") && !shown.contains("平台公告"));

        ((RefreshLayout) k.findViewById(R.id.refreshLayout)).autoLoadMore();
        settle();
        lay(rv);
        assertEquals(12, rv.getAdapter().getItemCount());
        // The second page's rows come after the first page's, ending with the last two articles
        // added above.
        assertTrue(texts(rv).endsWith("康复小知识8\n康复小知识9\n"));

        // Clicking the second row starts the detail screen with that row's article id in the "id"
        // extra.
        rv.getChildAt(1).performClick();
        Intent next = shadowOf(k).getNextStartedActivity();
        assertEquals("A2", next.getStringExtra("id"));
        // Back on the list: it starts again from page 1, and a scroll before the reply binds no stale row.
        PlaceOrderTest.row(rv, 0);
        kc.pause().resume();
        rv.scrollBy(0, 600);
        settle();
        // After the reload the adapter again holds ten first-page rows, not the twelve loaded
        // before.
        assertEquals(10, rv.getAdapter().getItemCount());
        // The detail screen is built from the intent the click produced, so it loads the article
        // by that id.
        KPdescActivity d = Robolectric.buildActivity(KPdescActivity.class, next).setup().get();
        settle();
        // Title bar text, article title, creation time and body each appear as their own line.
        assertEquals("科普详情\n长期卧床老人如何预防压疮\n2024-03-05 09:00:00\n每两小时翻身一次，保持皮肤清洁干燥……\n",
                texts(d.getWindow().getDecorView()));
    }

    @Test
    public void unknownArticleIsReported() {
        // An id the store has no article for gives a toast instead of content.
        Robolectric.buildActivity(KPdescActivity.class, new Intent().putExtra("id", "A404")).setup();
        settle();
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoScreenPlaysItsAddress() {
        MediaActivity m = Robolectric.buildActivity(MediaActivity.class).setup().get();
        VideoView v = m.findViewById(R.id.videoView1);
        // The path is not taken from the starting intent, which carries no extras here.
        assertEquals("http://media.example:8090/zxzp/upload/75de637eb0828dc0f0f982d983bb6cc1.mp4", shadowOf(v).getVideoPath());
        // Playback starts during setup without any tap.
        assertTrue(v.isPlaying());
    }

    @Test
    public void productPictureOpensFullScreenAndATapCloses() throws Exception {
        // A solid red 8x8 PNG lets the viewer's centre pixel be checked against a known colour.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.store.files.put("upload/p1.png", png.toByteArray());
        // findFirst().get() throws if the seeded store holds no product P1.
        server.store.products.stream().filter(p -> p.productId.equals("P1")).findFirst().get().productPics = "upload/p1.png";

        CPdescActivity product = Robolectric.buildActivity(CPdescActivity.class,
                new Intent().putExtra("id", "P1").putExtra("type", "")).setup().get();
        settle();
        product.findViewById(R.id.iv_pic).performClick();
        Intent next = shadowOf(product).getNextStartedActivity();
        // The picture extra is the server base address followed by the stored relative path.
        assertEquals(UrlAddress.HTTPIP + "upload/p1.png", next.getStringExtra("pic"));

        PicMaxActivity p = Robolectric.buildActivity(PicMaxActivity.class, next).setup().get();
        settle();
        ImageView iv = p.findViewById(R.id.iv_picmax);
        // The cast assumes Glide placed a GlideBitmapDrawable in the view.
        Bitmap shownPic = ((com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) iv.getDrawable()).getBitmap();
        assertEquals(Color.RED, shownPic.getPixel(shownPic.getWidth() / 2, shownPic.getHeight() / 2));
        // A tap on the picture finishes the viewer.
        iv.performClick();
        assertTrue(p.isFinishing());
    }
}
