/*
 * Walks one order from the finished list of the published side through the reorder flow into the
 * publish form, then tests the voice description end to end. An empty text with no voice is
 * rejected first. Holding the record button produces a two-second recording shown as a playable
 * line, and tapping that line plays the local file. Submitting uploads the file to the test
 * backend, whose new order row must carry a URL serving the same bytes. Order data, player shadows
 * and the audio permission are set up before the activity starts because the flow reads them on
 * the way.
 */
package com.cy.decorate.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cy.decorate.AppDriver;
import com.cy.decorate.MainActivity;
import com.cy.decorate.module5_release.Fragment5_Receipt;
import com.jack.ma.decorate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** On the publish form (re-order of a finished order) a held recording is played back, uploaded and sent as the order's voice description. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecordTest extends MsgTestBase {
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Test
    public void recordPlayUploadWithOrder() throws Exception {
        // Replaces the sample orders with one done order of uid 1, matching the signed-in user, so
        // the finished list shows only it.
        JSONArray orders = new JSONArray();
        orders.add(JSON.parseObject("{id:1,order_id:'MG1',uid:1,st:'done',work_type:'1',skill:'水电工',skill_id:'11',role_type:'师傅',employer:'张先生',"
                + "phone:'13800000001',single_budget:'300',total_pay:'315.00',info_desc:'厨房插座不通电',address:'厦门市思明区湖滨南路1号',house_number:'3栋502',"
                + "area:'350203',lat:24.47,lng:118.1,service_time:'2024-05-02 09:00',order_time:'2024-05-01 10:00:00',apply_detail:[],masters:[]}"));
        Backend.db().put("orders", orders);
        // Players report 2000 ms so preparing succeeds; every created shadow is kept so the newest
        // can be inspected.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Granting the microphone permission up front keeps recording from stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = app.start(MainActivity.class);
        app.run(500).click(R.id.tv_main_tab2).run(300);
        app.click(R.id.tv_f2_t2).run(500);
        app.click("已完工").untilText("再来一单");
        // Reorder first shows a notice dialog; choosing its skip option opens the form prefilled
        // from the finished order, whose description text is awaited.
        app.click("再来一单").untilText("今日不再提示");
        app.click("今日不再提示").untilText("厨房插座不通电");
        Fragment5_Receipt form = (Fragment5_Receipt) main.getTopFragment();
        View root = form.requireView();
        // Emptying the text field leaves neither description, so submitting must be refused with a
        // toast.
        app.type(R.id.et_receipt_message, "");
        app.click(R.id.bt_receipt_bottom);
        app.toast("文字描述或语音描述至少填写一项");

        app.click(R.id.iv_receipt_icon_voice);
        View hold = AppDriver.dialog().findViewById(R.id.iv_torecord);
        long t = SystemClock.uptimeMillis();
        // Down and up share one down time and the up is stamped 2100 ms later, with the looper run
        // for 2100 ms in between, so the hold lasts just over two seconds.
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        app.run(2100);
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, 10, 10, 0));
        app.toast("录制成功");
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_order_detail_vioce_line).getVisibility());
        // The 2100 ms hold is expected to show as 00:02.
        assertEquals("00:02", ((TextView) root.findViewById(R.id.tv_order_detail_time2)).getText().toString());
        byte[] sound = "recorded voice".getBytes();   // what the microphone gave (the recorder writes nothing here)
        // Writes known bytes to the recording's local path so the uploaded copy can be compared
        // exactly later.
        Files.write(Paths.get(form.getAudioBean().getLocalPath()), sound);

        root.findViewById(R.id.ll_order_detail_vioce_line).performClick();
        // The indicator tv_order_detail_3 turning visible is taken as the sign that playback
        // began; the newest player must then be started on the local file.
        app.until(() -> root.findViewById(R.id.tv_order_detail_3).getVisibility() == View.VISIBLE);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        assertEquals(DataSource.toDataSource(form.getAudioBean().getLocalPath()), players.get(players.size() - 1).getDataSource());

        // Submitting asks whether to continue to payment; the store gaining a second order row and
        // the total appearing show that the order was created.
        app.click(R.id.bt_receipt_bottom).tap("继续支付");
        app.until(() -> orders.size() == 2).untilText("315.00");
        String url = orders.getJSONObject(1).getString("info_file");
        // The uploaded file URL must sit under the files path of the base URL given by the
        // decorate.base_url system property.
        assertTrue(url, url.startsWith(System.getProperty("decorate.base_url") + "files/"));
        try (InputStream in = new URL(url).openStream()) {
            // Reading the stream whole with the \A delimiter proves the server stored exactly the
            // bytes written above.
            assertEquals("recorded voice", new java.util.Scanner(in).useDelimiter("\\A").next());
        }
    }
}
