/*
 * Checks that TestActivity, started with notification title and alert extras, adds a TextView as
 * the last child of its content frame that joins both as "Title : <title>  Content : <alert>".
 */
package com.lanmevel.xdy.jPush;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /** Opened from a notification: shows its title and alert text. */
    @Test
    public void showsNotificationTitleAndAlert() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新订单")
                .putExtra(JPushInterface.EXTRA_ALERT, "有一笔新的贷款订单");
        TestActivity screen = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Takes the last child of android.R.id.content, so this only finds the text if that view
        // was added after any other content.
        TextView text = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("Title : 新订单  Content : 有一笔新的贷款订单", text.getText().toString());
    }
}
