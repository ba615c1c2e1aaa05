/*
 * Tests the certification form for user 10003 and the panels chosen by the "certStatus" extra. GO
 * shows the form, IN shows the waiting panel with the server's remark, and RE shows the refusal
 * with a resubmit button. uploadedBefore seeds files and a record so the upload rows show 已上传.
 * fill completes the text fields, two wheel pickers and the city, which comes back from
 * ProvinceActivity. On submit the stub stores codes: picker item 1 becomes ONE_THREE for work time
 * and PETTY_LOAN for company type, and province and city are joined as 北京-北京. login and pick are
 * package-visible so other tests reuse them.
 */
package com.lanmevel.xdy.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.city.ProvinceActivity;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.WheelView;

import backend.State;
import backend.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    /**
     * State returned by StubServer.reset. Tests seed and read the account, files and
     * certifications maps through it.
     */
    private State st;

    @Before
    public void setUp() {
        TestSupport.server();
        st = StubServer.reset();
        login("10003", "13800000003");
    }

    /**
     * Saves a local account holding only id and mobile, with no server call.
     */
    static void login(String userId, String mobile) {
        Account account = new Account();
        account.setUserId(userId);
        account.setMobile(mobile);
        Utility.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    /** The ID-card photos, the qualification proofs and the portrait, as the ID-card upload, the qualification upload and the photo pick leave them. */
    private void uploadedBefore() {
        // Each of the six fields gets a file named after it (such as cardFront.jpg) with three
        // bytes, and the record names it. The record is stored under 10003.
        JSONObject rec = new JSONObject();
        for (String f : new String[]{"cardFront", "cardNegative", "cardHandheld", "ownCard", "ownLogo", "photo"}) {
            st.files.put(f + ".jpg", new byte[]{1, 2, 3});
            rec.put(f, f + ".jpg");
        }
        st.certifications.put("10003", rec);
    }

    private static CertificationActivity start(String certStatus) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificationActivity.class);
        intent.putExtra("certStatus", certStatus);
        return Robolectric.buildActivity(CertificationActivity.class, intent).setup().get();
    }

    /** Taps a picker row until the dictionaries have arrived and the wheel opens, then confirms item. */
    static void pick(Activity activity, int row, int item) {
        // The tap is repeated inside the wait. Early taps, before the dictionaries arrive, open no
        // wheel, so the row is clicked again until the latest dialog is showing and has a
        // positiveButton.
        TestSupport.waitFor(() -> {
            activity.findViewById(row).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.positiveButton) != null;
        });
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.basic_wheel)).setCurrentItem(item);
        // Confirming stores the chosen index. In the submit test, item 1 becomes ONE_THREE for
        // work time and PETTY_LOAN for company type.
        wheel.findViewById(R.id.positiveButton).performClick();
    }

    private static void fill(CertificationActivity activity, String id) {
        type(activity, R.id.et_name, "赵六");
        type(activity, R.id.et_id, id);
        type(activity, R.id.et_company_name, "示例小贷");
        type(activity, R.id.et_company_mobile, "010-66000000");
        type(activity, R.id.et_company_address, "北京市朝阳区示例街2号");
        pick(activity, R.id.rl_work_time, 1);
        pick(activity, R.id.rl_company_type, 1);
        // The city row starts ProvinceActivity. Its answer is simulated with "province" and "city"
        // extras, which are saved as 北京-北京.
        activity.findViewById(R.id.rl_city).performClick();
        Intent toCity = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProvinceActivity.class.getName(), toCity.getComponent().getClassName());
        shadowOf(activity).receiveResult(toCity, Activity.RESULT_OK,
                new Intent().putExtra("province", "北京").putExtra("city", "北京"));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void formSubmitsAndPutsCertificationInReview() {
        uploadedBefore();
        CertificationActivity activity = start("GO");
        TextView tvCard = activity.findViewById(R.id.tv_card);
        // Waits until the uploads seeded on the server are shown before filling, so submit's
        // enabled state reflects them.
        TestSupport.waitFor(() -> "已上传".equals(tvCard.getText().toString()));
        View sub = activity.findViewById(R.id.tv_sub);
        fill(activity, "11010119900101123X");
        assertTrue(sub.isEnabled());
        // Clearing a required field such as the address disables submit. The field is restored
        // before submitting.
        type(activity, R.id.et_company_address, "");
        assertFalse(sub.isEnabled());
        type(activity, R.id.et_company_address, "北京市朝阳区示例街2号");

        sub.performClick();
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // A successful submit moves the account's certStatus to IN.
        assertEquals("IN", st.accountById("10003").certStatus);
        JSONObject rec = st.certifications.get("10003");
        assertEquals("ONE_THREE", rec.getString("workingTime"));
        assertEquals("PETTY_LOAN", rec.getString("comType"));
        assertEquals("北京-北京", rec.getString("city"));
    }

    @Test
    public void serverRefusalIsShownAndFormStays() {
        uploadedBefore();
        CertificationActivity activity = start("GO");
        TextView tvCard = activity.findViewById(R.id.tv_card);
        TestSupport.waitFor(() -> "已上传".equals(tvCard.getText().toString()));
        // The ID 12345 gets past the tap to the server, which refuses it with a toast. The form
        // stays open and certStatus remains GO.
        fill(activity, "12345");
        activity.findViewById(R.id.tv_sub).performClick();
        TestSupport.waitFor(() -> "身份证号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("GO", st.accountById("10003").certStatus);
    }

    @Test
    public void reviewAndRefusedStatesShowTheirPanels() {
        // The stub account's status is set to match the extra, and the remark from the server
        // record is what each panel displays once loaded.
        st.accountById("10003").certStatus = "IN";
        st.certifications.put("10003", new JSONObject());
        st.certifications.get("10003").put("remark", "资料审核中");
        CertificationActivity waiting = start("IN");
        TextView waitDesc = waiting.findViewById(R.id.tv_wait_desc);
        TestSupport.waitFor(() -> "资料审核中".equals(waitDesc.getText().toString()));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.rl_wait).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.sv_commit_info).getVisibility());

        st.accountById("10003").certStatus = "RE";
        st.certifications.get("10003").put("remark", "身份证照片不清晰");
        CertificationActivity refused = start("RE");
        TextView fail = refused.findViewById(R.id.tv_fail);
        TestSupport.waitFor(() -> "身份证照片不清晰".equals(fail.getText().toString()));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.rl_fail).getVisibility());
        // Resubmit starts the screen again with certStatus NO and finishes the refused one.
        refused.findViewById(R.id.tv_resubmit).performClick();
        Intent again = shadowOf(refused).getNextStartedActivity();
        assertEquals("NO", again.getStringExtra("certStatus"));
        assertTrue(refused.isFinishing());
    }
}
