/*
 * Robolectric tests that bind hand-built rows into three list adapters and check what the rows
 * show and what a tap starts. Each row is a map of String keys to the values the adapter reads.
 * The test creates or binds a view for a position, then reads its text through TestUtil.text. Taps
 * are checked through the intent Robolectric records as the next started activity of the shared
 * activity. JUnit makes a new instance for each test, so each test gets its own activity and its
 * own record of started intents.
 */
package modle.Adapter;

import static com.ixtabex.xuelema.androidapp.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.hanya.gxls.R;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * The adapters get this activity as their context, so activities they start from it are
     * recorded on its shadow and read back with getNextStartedActivity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Only the finance type, channel and fee differ between bills; the goods name and creation
     * time are the same in every row, so any difference in a row comes from those three values.
     */
    private static Map<String, Object> bill(String financetype, String channel, String fee) {
        Map<String, Object> row = new HashMap<>();
        row.put("goodsname", "课时费");
        row.put("financetype", financetype);
        row.put("channel", channel);
        row.put("fee", fee);
        row.put("created", "2026-12-02 18:30");
        return row;
    }

    @Test
    public void machineOrderRowIsShownAndItsChatIconOpensTheChat() {
        // The callback is empty and the test goes on without waiting, so whether this login
        // succeeds is never checked here.
        JMessageClient.login("13800000003", "", new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
            }
        });
        // The asserts below show where each key ends up: status_text, created with a suffix,
        // order_fee as the price, consignee, mobile and address joined by full-width commas, and
        // custom_username and custom_nickname as chat target and title.
        Map<String, Object> order = new HashMap<>();
        order.put("status_text", "已发货");
        order.put("placer_name", "李华");
        order.put("id", "5");
        order.put("created", "2026-12-01");
        order.put("level", "1");
        order.put("order_fee", "1699");
        order.put("consignee", "李华");
        order.put("mobile", "13800000003");
        order.put("address", "北京市海淀区");
        order.put("custom_nickname", "客服小王");
        order.put("custom_username", "13800000002");
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(order);
        MachineAdapter adapter = new MachineAdapter(activity, rows);
        // A bare FrameLayout is enough as parent, and view type 0 is used because the holder is
        // bound only once, at position 0.
        MachineAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        View row = holder.itemView;
        assertEquals("已发货", text(row, R.id.machine_status_tv));
        assertEquals("2026-12-01购买", text(row, R.id.machine_time_tv));
        // With level "1" the member label shows this fixed text, not a value taken from the row.
        assertEquals("一心会员优惠价", text(row, R.id.machine_vip_tv));
        assertEquals("1699", text(row, R.id.machine_vip_price_tv));
        assertEquals("李华，13800000003，北京市海淀区", text(row, R.id.machine_address_tv));

        // The chat icon starts ChatActivity with targetId taken from custom_username and
        // conv_title from custom_nickname.
        row.findViewById(R.id.machine_chat_image).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13800000002", chat.getStringExtra("targetId"));
        assertEquals("客服小王", chat.getStringExtra("conv_title"));
    }

    @Test
    public void tappingAPostWhoseViewCountIsNoWholeNumberStillOpensIt() {
        List<Map<String, Object>> rows = new ArrayList<>();
        // Each pair is the times value put in the row and the count text expected after one tap:
        // "12.0" is read as twelve and shown as 13, while null is printed as "null".
        String[][] shown = {{"12.0", "浏览量 13"}, {null, "浏览量 null"}};
        for (String[] times : shown) {
            Map<String, Object> post = new HashMap<>();
            // The id is the row's index, "0" then "1", so the learn_id extra can be compared with
            // the loop counter.
            post.put("id", "" + rows.size());
            post.put("upvote", "0");
            post.put("is_upvote", "0");
            post.put("times", times[0]);
            rows.add(post);
        }
        StudyAdapter adapter = new StudyAdapter(rows, activity);
        // One holder serves both positions, so the second bind must overwrite the count the first
        // one set.
        StudyAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        for (int i = 0; i < rows.size(); i++) {
            adapter.onBindViewHolder(holder, i);
            // The count is read after the tap, so the expected text is the one the tap produced.
            holder.itemView.performClick();
            assertEquals(shown[i][1], text(holder.itemView, R.id.study_click_tv));
            // getNextStartedActivity removes the intent it returns, so each pass sees only the one
            // started by its own tap.
            assertEquals("" + i, shadowOf(activity).getNextStartedActivity().getStringExtra("learn_id"));
        }
    }

    @Test
    public void billRowsShowTheirSignAndChannel() {
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(bill("2", "4", "70"));
        rows.add(bill("9", "7", "20"));
        rows.add(bill("8", "5", "15"));
        // Three bills show three sign cases: finance type "2" gives a minus, "9" a plus, and "8"
        // no sign at all.
        NewBillAdapter adapter = new NewBillAdapter(rows, activity);
        assertEquals(3, adapter.getCount());
        FrameLayout parent = new FrameLayout(activity);
        View paid = adapter.getView(0, null, parent);
        assertEquals("确认付款", text(paid, R.id.bill_state_tv));
        assertEquals("-70元", text(paid, R.id.bill_pay_tv));
        assertEquals("钱包", text(paid, R.id.bill_type_tv));
        assertEquals("¥70", text(paid, R.id.bill_fee_tv));
        // Passing the first row's view back as convertView checks that a reused view is fully
        // rewritten for the new bill.
        View reward = adapter.getView(1, paid, parent);
        assertEquals("已到账", text(reward, R.id.bill_state_tv));
        assertEquals("+20元", text(reward, R.id.bill_pay_tv));
        assertEquals("华为支付", text(reward, R.id.bill_type_tv));
        assertEquals("15元", text(adapter.getView(2, null, parent), R.id.bill_pay_tv));
    }
}
