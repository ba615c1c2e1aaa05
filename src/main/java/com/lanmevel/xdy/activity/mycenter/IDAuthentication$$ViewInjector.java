/*
 * Binds the layout views of IDAuthentication to its fields and wires its click handlers. inject
 * looks up each id in source, casts the view to the field's type and stores it. It also attaches
 * debounced listeners so that the front image, back image and resubmit views call uploadFrontCard,
 * uploadBackCard and resubmit. reset clears the stored references. inject must run before the
 * activity touches any of these fields, which are null until then.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

public class IDAuthentication$$ViewInjector<T extends IDAuthentication> implements ButterKnife.Injector<T> {

    /**
     * Each findRequiredView call fails with its quoted description when the id is missing from
     * source. castView fails the same way when the view's class does not match the field type. So
     * the layout must contain every id below, each with a matching widget class.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.sideStrokeLayout = finder.castView(
                finder.findRequiredView(source, R.id.rl_font_stroke, "field 'rlSideStroke'"), R.id.rl_font_stroke, "field 'rlSideStroke'");
        target.fontStrokeLayout = finder.castView(
                finder.findRequiredView(source, R.id.rl_side_stroke, "field 'rlFontStroke'"), R.id.rl_side_stroke, "field 'rlFontStroke'");
        View view;
        // The front-image view needs both a field and a click handler, so it is looked up once
        // into the shared local and reused for both.
        view = finder.findRequiredView(source, R.id.iv_card_front, "field 'ivCardFront' and method 'frontClick'");
        target.cardFrontImage = finder.castView(view, R.id.iv_card_front, "field 'ivCardFront'");
        // DebouncingOnClickListener drops further debounced clicks until a re-enable it posts to
        // the main thread has run. A quick double tap therefore starts only one permission request
        // or scan.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadFrontCard();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_card_back, "field 'ivCardBack' and method 'backClick'");
        target.cardBackImage = finder.castView(view, R.id.iv_card_back, "field 'ivCardBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadBackCard();
            }
        });
        // From here on, the views are stored in fields only and get no listeners.
        target.idRemindText = finder.castView(
                finder.findRequiredView(source, R.id.tv_id_remind, "field 'tvIDRemind'"), R.id.tv_id_remind, "field 'tvIDRemind'");
        target.nameEdit = finder.castView(
                finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
        target.idNumberEdit = finder.castView(
                finder.findRequiredView(source, R.id.et_id_number, "field 'etIDNumber'"), R.id.et_id_number, "field 'etIDNumber'");
        target.provideEdit = finder.castView(
                finder.findRequiredView(source, R.id.et_provide_content, "field 'etProvideContent'"), R.id.et_provide_content, "field 'etProvideContent'");
        target.timeEdit = finder.castView(
                finder.findRequiredView(source, R.id.et_time, "field 'etTime'"), R.id.et_time, "field 'etTime'");
        target.nextButton = finder.castView(
                finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'"), R.id.tv_next, "field 'tvNext'");
        target.nameLayout = finder.castView(
                finder.findRequiredView(source, R.id.rl_name, "field 'rlName'"), R.id.rl_name, "field 'rlName'");
        target.idNumberLayout = finder.castView(
                finder.findRequiredView(source, R.id.rl_id_number, "field 'rlIDNumber'"), R.id.rl_id_number, "field 'rlIDNumber'");
        target.provideLayout = finder.castView(
                finder.findRequiredView(source, R.id.rl_provide, "field 'rlProvide'"), R.id.rl_provide, "field 'rlProvide'");
        target.timeLayout = finder.castView(
                finder.findRequiredView(source, R.id.rl_time, "field 'rlTime'"), R.id.rl_time, "field 'rlTime'");
        target.idCardScroll = finder.castView(
                finder.findRequiredView(source, R.id.sv_id_card, "field 'svIDCard'"), R.id.sv_id_card, "field 'svIDCard'");
        target.waitLayout = finder.castView(
                finder.findRequiredView(source, R.id.rl_wait, "field 'rlWait'"), R.id.rl_wait, "field 'rlWait'");
        target.failLayout = finder.castView(
                finder.findRequiredView(source, R.id.rl_fail, "field 'rlFail'"), R.id.rl_fail, "field 'rlFail'");
        target.waitDescText = finder.castView(
                finder.findRequiredView(source, R.id.tv_wait_desc, "field 'tvWaitDesc'"), R.id.tv_wait_desc, "field 'tvWaitDesc'");
        target.failDescText = finder.castView(
                finder.findRequiredView(source, R.id.tv_fail_desc, "field 'tvFail'"), R.id.tv_fail_desc, "field 'tvFail'");
        // The resubmit view gets only a click handler and no field, so reset has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.tv_resubmit, "method 'resubmitClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resubmit();
            }
        });
    }

    /**
     * Drops every field reference that inject set, so the target no longer holds its views. The
     * click listeners stay attached to the views themselves.
     */
    @Override
    public void reset(T target) {
        target.sideStrokeLayout = null;
        target.fontStrokeLayout = null;
        target.cardFrontImage = null;
        target.cardBackImage = null;
        target.idRemindText = null;
        target.nameEdit = null;
        target.idNumberEdit = null;
        target.provideEdit = null;
        target.timeEdit = null;
        target.nextButton = null;
        target.nameLayout = null;
        target.idNumberLayout = null;
        target.provideLayout = null;
        target.timeLayout = null;
        target.idCardScroll = null;
        target.waitLayout = null;
        target.failLayout = null;
        target.waitDescText = null;
        target.failDescText = null;
    }

}
