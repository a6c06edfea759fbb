package com.cyteTec.videostatus.adapter;

import static com.cyteTec.videostatus.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cyteTec.videostatus.R;
import com.cyteTec.videostatus.Util.Constants;
import com.cyteTec.videostatus.item.*;
import com.cyteTec.videostatus.model.RewardItem;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Checks the simpler list adapters for booking links, categories, reward points, followed users
 * and withdrawals. Each test looks at the texts, drawables and sizes in the rows and at the
 * callbacks or intents that clicks produce.
 */
public class ListAdaptersTest extends AdapterTest {
    @After public void reset() { Constants.appDetails = null; }

    @Test public void bookingApps() {
        RecyclerView r = list(new BookingAppAdapter(List.of(new BookingAppItem("Hotel", "1 May", "50", "h.png", "http://b.example/h")), a));
        View row = r.getChildAt(0);
        assertEquals("Hotel|1 May|50", texts(row, textView_title_reward_point_adapter,
                textView_date_reward_point_adapter, textView_point_reward_point_adapter));
        row.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://b.example/h", i.getDataString());
    }

    @Test public void bookingLinkWithNoAppShowsMessage() {
        // With activity checking on, Robolectric refuses to start an intent that no activity
        // resolves, so the adapter's fallback toast becomes visible.
        shadowOf(a.getApplication()).checkActivities(true);
        list(new BookingAppAdapter(List.of(new BookingAppItem("Hotel", "1 May", "50", "h.png", "")), a)).getChildAt(0).performClick();
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test public void categories() {
        RecyclerView r = list(new CategoryAdapter(a, List.of(new CategoryItem("Love", "", "42")), "7", l));
        View row = r.getChildAt(0), img = row.findViewById(imageView_category_adapter);
        int w = a.getResources().getDisplayMetrics().widthPixels;
        assertEquals("Love (42)", texts(row, textView_category_adapter));
        // The image is half the screen width wide and a quarter high; on a 360-pixel-wide screen
        // that is 180 by 90.
        assertEquals(w / 2, img.getWidth());
        assertEquals(w / 4, img.getHeight());
        img.performClick();
        // A category click passes position 0 and the string given as the adapter's third argument.
        assertEquals(List.of("0,7,"), calls);
    }

    static RewardItem reward(String name, String desc) { return new RewardItem(name, desc, "/r.png", "1 May", "10:00", "+5"); }

    @Test public void rewards() {
        // The first item has a blank name and a "Gold - Weekly" description, which is split at the
        // dash into title and type. The second has a name, used as title with the description as
        // type. The third has a blank name and no dash, so the description fills both fields.
        RecyclerView r = list(new RewardPointAdapter(a, List.of(reward("", "Gold - Weekly"), reward("Bonus", "Daily"), reward("", "Silver"))));
        int t = textView_title_reward_point_adapter, ty = textView_type_reward_point_adapter;
        assertEquals("Gold|Weekly|1 May|10:00|+5", texts(r.getChildAt(0), t, ty, textView_date_reward_point_adapter,
                textView_time_reward_point_adapter, textView_point_reward_point_adapter));
        assertEquals("Bonus|Daily", texts(r.getChildAt(1), t, ty));
        assertEquals("Silver|Silver", texts(r.getChildAt(2), t, ty));
    }

    @Test public void followedUsers() {
        UserFollowAdapter ad = new UserFollowAdapter(a, List.of(new FollowUserItem("5", "Ann", "", "true"),
                new FollowUserItem("6", "Bob", "", "false")), l);
        RecyclerView r = list(ad);
        TextView ann = r.getChildAt(0).findViewById(textView_user_follow_adapter);
        assertEquals("Ann", ann.getText().toString());
        assertEquals(R.drawable.ic_verification, res(ann.getCompoundDrawables()[2]));
        assertNull(((TextView) r.getChildAt(1).findViewById(textView_user_follow_adapter)).getCompoundDrawables()[2]);
        r.getChildAt(1).performClick();
        assertEquals(List.of("1,,6"), calls);
        // A holder made by hand is bound to a verified user, its avatar is changed, and it is then
        // rebound to an unverified user, checking that binding resets the end drawable and puts
        // back user_profile.
        RecyclerView.ViewHolder h = ad.onCreateViewHolder(r, 0);
        ad.onBindViewHolder(h, 0);
        ((ImageView) h.itemView.findViewById(imageView_user_follow_adapter)).setImageResource(R.drawable.ic_fav);
        ad.onBindViewHolder(h, 1);
        assertNull(((TextView) h.itemView.findViewById(textView_user_follow_adapter)).getCompoundDrawables()[2]);
        assertEquals(R.drawable.user_profile, icon(h.itemView, imageView_user_follow_adapter));
    }

    static WithdrawalItem draw(String s) { return new WithdrawalItem("w" + s, "100", "5", "1 May", s); }

    @Test public void withdrawals() {
        // The currency from appDetails is appended to each price, giving "5 USD".
        Constants.appDetails = new AppDetails("USD");
        RecyclerView r = list(new WithdrawalAdapter(a, List.of(draw("0"), draw("1"), draw("2")), l, "all"));
        String[] st = {"Pending", "Approved", "Rejected"};
        // Status "0", "1" and "2" map to pending, approved and rejected, each with its own
        // background.
        int[] bg = {R.drawable.button_background, R.drawable.approve_bg, R.drawable.reject_bg};
        for (int i = 0; i < 3; i++) {
            View row = r.getChildAt(i);
            assertEquals("Points: 100|1 May|5 USD|" + st[i], texts(row, textView_point_rm_adapter,
                    textView_date_rm_adapter, textView_price_rm_adapter, textView_status_rm_adapter));
            assertEquals(bg[i], res(row.findViewById(relativeLayout_status_rm_adapter).getBackground()));
        }
        // A pending status click only shows a toast and adds no callback. The approved status
        // click reports "Point Status", and both a rejected row click and its detail area report
        // "Reward Point".
        click(r.getChildAt(0), relativeLayout_status_rm_adapter);
        assertEquals("Your payment is pending", ShadowToast.getTextOfLatestToast());
        click(r.getChildAt(1), relativeLayout_status_rm_adapter);
        r.getChildAt(2).performClick();
        click(r.getChildAt(2), relativeLayout_detail_rm_adapter);
        assertEquals(List.of("1,Point Status,w1", "2,Reward Point,w2", "2,Reward Point,w2"), calls);
    }
}
