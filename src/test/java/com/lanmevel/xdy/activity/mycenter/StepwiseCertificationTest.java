/*
 * Robolectric tests for the certification screens, stepping through them by hand against the stub
 * server. Each test takes the intent a screen starts from its shadow and uses it to build the next
 * activity. Results from the city picker, the OCR scanner and the gallery are passed back with
 * receiveResult, in the same way onActivityResult would receive them. The shared State st is reset
 * for every test and checked for saved certification records, uploaded files and the account's
 * certStatus. Further tests start from server-side statuses RE and AU and check how
 * RequestUtils.checkCertification routes them.
 */
package com.lanmevel.xdy.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.city.ProvinceActivity;
import com.lanmevel.xdy.activity.ocr.MyIDCardActivity;
import com.lanmevel.xdy.activity.web.JSBridgeWebActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.utils.RequestUtils;
import com.lanmevel.xdy.utils.Utility;
import com.linkface.idcard.IDCardActivity;
import com.linkface.ocr.card.Card;
import com.linkface.ocr.idcard.IDCard;
import com.zxy.tiny.Tiny;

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

import java.io.File;

/** BasicInformation -> IDAuthentication (OCR) -> MaterialAuthentication -> PersonalCertification. */
@RunWith(RobolectricTestRunner.class)
public class StepwiseCertificationTest {

    private State st;

    @Before
    public void setUp() {
        TestSupport.server();
        // Keeps the freshly reset server state so the tests can seed it and read back what the
        // screens sent.
        st = StubServer.reset();
        CertificationActivityTest.login("10003", "13800000003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * True only once the view holds a drawable not created from the placeholder resource; a null
     * drawable counts as not replaced. Callers poll it because pictures are set asynchronously.
     */
    private static boolean replaced(ImageView view, int placeholder) {
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() != placeholder;
    }

    /** One side through the OCR screen on the LinkFace stand-in. */
    private static void scan(IDAuthentication activity, int side, IDCard card) throws Exception {
        activity.findViewById(side).performClick();
        Intent toScan = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyIDCardActivity.class.getName(), toScan.getComponent().getClassName());
        IDCardActivity.setNextScan(1, card, Images.jpeg());
        MyIDCardActivity scanner = Robolectric.buildActivity(MyIDCardActivity.class, toScan).setup().get();
        // The scanner finishes itself once it has delivered its result, so its result code and
        // intent are only read after that.
        TestSupport.waitFor(scanner::isFinishing);
        shadowOf(activity).receiveResult(toScan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** A picture from the gallery (request 1900). */
    private static void fromGallery(Activity activity) throws Exception {
        // Expects the most recently started intent to be the gallery pick, so the caller must have
        // pressed the pick-photo button just before.
        Intent toGallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, toGallery.getAction());
        // A real JPEG on disk, so the screen can decode the picked file; a missing file takes the
        // "图片异常" path tested below.
        File picked = Images.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg"));
        shadowOf(activity).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    @Test
    public void basicIdAndCompanyStepsSubmitForReview() throws Exception {
        BasicInformation basic = Robolectric.buildActivity(BasicInformation.class,
                new Intent().putExtra("certStatus", "NO")).setup().get();
        TextView next = basic.findViewById(R.id.tv_next);
        basic.findViewById(R.id.rl_city).performClick();
        Intent toCity = shadowOf(basic).getNextStartedActivity();
        assertEquals(ProvinceActivity.class.getName(), toCity.getComponent().getClassName());
        // The picker returns province and city separately; the server record later stores them
        // joined as "浙江-杭州".
        shadowOf(basic).receiveResult(toCity, Activity.RESULT_OK, new Intent().putExtra("province", "浙江").putExtra("city", "杭州"));
        ((EditText) basic.findViewById(R.id.et_company_name)).setText("示例担保");
        ((EditText) basic.findViewById(R.id.et_company_address)).setText("杭州市示例路3号");
        // Next stays disabled with city, name and address filled in; choosing the company type is
        // what enables it.
        assertFalse(next.isEnabled());
        CertificationActivityTest.pick(basic, R.id.rl_company_type, 0);
        assertTrue(next.isEnabled());
        next.performClick();
        // Next submits to the server first and only then starts the ID step, so the test waits for
        // the started intent.
        TestSupport.waitFor(() -> shadowOf(basic).peekNextStartedActivity() != null);
        Intent toId = shadowOf(basic).getNextStartedActivity();
        assertEquals(IDAuthentication.class.getName(), toId.getComponent().getClassName());
        assertEquals("浙江-杭州", st.certifications.get("10003").getString("city"));

        IDAuthentication id = Robolectric.buildActivity(IDAuthentication.class, toId).setup().get();
        // The front scan supplies the ID number and name; the back scan supplies the issuing
        // authority and validity period.
        scan(id, R.id.iv_card_front, new IDCard(Card.Side.FRONT, "330106199202023456", "钱七", null, null));
        scan(id, R.id.iv_card_back, new IDCard(Card.Side.BACK, null, null, "杭州市公安局西湖分局", "2015.01.01-2035.01.01"));
        assertEquals("钱七", ((EditText) id.findViewById(R.id.et_name)).getText().toString());
        ImageView front = id.findViewById(R.id.iv_card_front);
        ImageView back = id.findViewById(R.id.iv_card_back);
        // Both card images must show the scanned pictures before next is pressed.
        TestSupport.waitFor(() -> replaced(front, R.drawable.img_id_card_zhen) && replaced(back, R.drawable.img_id_card_fan));
        id.findViewById(R.id.tv_next).performClick();
        TestSupport.waitFor(() -> shadowOf(id).peekNextStartedActivity() != null);
        Intent toMaterial = shadowOf(id).getNextStartedActivity();
        assertEquals(MaterialAuthentication.class.getName(), toMaterial.getComponent().getClassName());
        // The ID step stores the card data locally as JSON, which later steps read back.
        assertEquals("钱七", JSONObject.parseObject(Utility.getCardInfoJson(id)).getString("name"));

        MaterialAuthentication material = Robolectric.buildActivity(MaterialAuthentication.class, toMaterial).setup().get();
        // The company name typed in the basic step is shown again on the material screen.
        assertEquals("示例担保", ((EditText) material.findViewById(R.id.et_company_name)).getText().toString());
        material.findViewById(R.id.iv_logo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
        fromGallery(material);
        TextView finish = material.findViewById(R.id.tv_next);
        TestSupport.waitFor(() -> replaced(material.findViewById(R.id.iv_logo), R.drawable.img_company_logo));
        // One picture (the logo) is not enough; finish is enabled only once the contract picture
        // is also in place.
        assertFalse(finish.isEnabled());
        material.findViewById(R.id.iv_contract).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
        fromGallery(material);
        TestSupport.waitFor(finish::isEnabled);
        finish.performClick();
        // A certStatus of "IN" on the server means the submission went through and is waiting for
        // review.
        TestSupport.waitFor(() -> "IN".equals(st.accountById("10003").certStatus));
        JSONObject rec = st.certifications.get("10003");
        assertEquals("COM", rec.getString("certificationForm"));
        assertEquals("330106199202023456", rec.getString("card"));
        // The record holds ids of uploaded files, which must resolve to files stored on the
        // server.
        assertNotNull(st.files.get(rec.getString("ownSignature")));
        assertNotNull(st.files.get(rec.getString("cardNegative")));
    }

    @Test
    public void personalStepSendsHandHeldPhoto() throws Exception {
        // Saves the card info directly, standing in for the ID step, so the material screen can go
        // straight to the personal branch.
        Utility.saveCardInfo(RuntimeEnvironment.getApplication(), "{\"name\":\"钱七\",\"card\":\"330106199202023456\","
                + "\"authority\":\"杭州市公安局\",\"expiryDate\":\"2015.01.01-2035.01.01\",\"cardFront\":\"AQID\",\"cardNegative\":\"BAUG\"}");
        MaterialAuthentication material = Robolectric.buildActivity(MaterialAuthentication.class,
                new Intent().putExtra("qualificationsInfo", "{}").putExtra("basicInfo", "{}")).setup().get();
        // The title bar's right button only reads "个人认证" after the screen has loaded, so the test
        // waits before tapping it.
        TestSupport.waitFor(() -> "个人认证".equals(material.titleBar.getRightTextView().getText().toString()));
        material.titleBar.getRightTextView().performClick();
        Intent toPersonal = shadowOf(material).getNextStartedActivity();
        PersonalCertification personal = Robolectric.buildActivity(PersonalCertification.class, toPersonal).setup().get();

        personal.findViewById(R.id.tv_agreement).performClick();
        Intent toAgreement = shadowOf(personal).getNextStartedActivity();
        assertEquals(JSBridgeWebActivity.class.getName(), toAgreement.getComponent().getClassName());
        assertEquals(ConstantURL.IDENT_AGREEMENT_URL, toAgreement.getStringExtra("url"));

        TextView next = personal.findViewById(R.id.tv_next);
        // Submit stays disabled until the hand-held photo has been picked and loaded.
        assertFalse(next.isEnabled());
        personal.findViewById(R.id.iv_personal_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
        fromGallery(personal);
        TestSupport.waitFor(next::isEnabled);
        next.performClick();
        TestSupport.waitFor(() -> "IN".equals(st.accountById("10003").certStatus));
        JSONObject rec = st.certifications.get("10003");
        // "PER" marks a personal submission; unlike the company one, it carries the hand-held
        // photo file.
        assertEquals("PER", rec.getString("certificationForm"));
        assertNotNull(st.files.get(rec.getString("cardHandheld")));
    }

    @Test
    public void unreadablePictureKeepsPersonalStepWaiting() throws Exception {
        Tiny.getInstance().init(RuntimeEnvironment.getApplication()); // as MaterialAuthentication, the screen before, does
        PersonalCertification personal = Robolectric.buildActivity(PersonalCertification.class).setup().get();
        personal.findViewById(R.id.iv_personal_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
        Intent toGallery = shadowOf(personal).getNextStartedActivity();
        // the gallery answers with a picture that can't be read (gone from storage)
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg");
        shadowOf(personal).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        // An unreadable pick only yields the "图片异常" toast, so next stays disabled.
        TestSupport.waitFor(() -> "图片异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(personal.findViewById(R.id.tv_next).isEnabled());
    }

    @Test
    public void statusFromServerShowsResultPanel() {
        // Seeds a rejection ("RE") with a reason that the ID screen should show.
        st.accountById("10003").certStatus = "RE";
        st.certifications.put("10003", new JSONObject());
        st.certifications.get("10003").put("remark", "手持照片与身份证不符");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // checkCertification reads the status from the server and starts the ID screen with that
        // status passed on in the intent.
        RequestUtils.checkCertification(home);
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent toId = shadowOf(home).getNextStartedActivity();
        assertEquals("RE", toId.getStringExtra("certStatus"));
        IDAuthentication id = Robolectric.buildActivity(IDAuthentication.class, toId).setup().get();
        TextView fail = id.findViewById(R.id.tv_fail_desc);
        // The remark arrives asynchronously and fills the failure panel, which is then visible.
        TestSupport.waitFor(() -> "手持照片与身份证不符".equals(fail.getText().toString()));
        assertEquals(android.view.View.VISIBLE, id.findViewById(R.id.rl_fail).getVisibility());
        id.findViewById(R.id.tv_resubmit).performClick();
        // Resubmitting starts the flow again as a fresh certification with status "NO".
        assertEquals("NO", shadowOf(id).getNextStartedActivity().getStringExtra("certStatus"));
    }

    @Test
    public void certifiedAccountIsAskedBeforeRecertifying() {
        // "AU" marks an account that is already certified, so checkCertification asks before
        // starting anything.
        st.accountById("10003").certStatus = "AU";
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RequestUtils.checkCertification(home);
        Dialog ask = TestSupport.shownDialog(R.id.tv_content);
        assertEquals("您已经通过认证,是否重新认证?", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("点错了", ((TextView) ask.findViewById(R.id.tv_cancel)).getText().toString());
        // Cancel closes the dialog without starting any screen.
        ask.findViewById(R.id.tv_cancel).performClick();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Asks again to take the confirm path; confirming starts the ID screen with "AU" passed
        // on.
        RequestUtils.checkCertification(home);
        TextView again = TestSupport.shownDialog(R.id.tv_content).findViewById(R.id.tv_do);
        assertEquals("重新认证", again.getText().toString());
        again.performClick();
        Intent toId = shadowOf(home).getNextStartedActivity();
        assertEquals(IDAuthentication.class.getName(), toId.getComponent().getClassName());
        assertEquals("AU", toId.getStringExtra("certStatus"));
    }
}
