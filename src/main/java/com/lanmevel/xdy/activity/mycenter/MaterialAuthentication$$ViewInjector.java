/*
 * Binds the views of the company-certification layout into a MaterialAuthentication instance and
 * attaches click handlers that call its methods. inject looks up each id in the source, casts it
 * into the matching field, and sets a debounced listener on each clickable id that forwards to the
 * target. reset later sets the same fields back to null. The fields are written directly, so in
 * MaterialAuthentication they must stay non-private and in this package. The listeners keep a
 * reference to the target, so its methods run against whatever state it has at click time.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

/**
 * Generic over the target so one injector serves MaterialAuthentication and any subclass of it.
 */
public class MaterialAuthentication$$ViewInjector<T extends MaterialAuthentication> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout. The quoted text only
        // names the field and handler for that error message, so it need not match the method that
        // is actually called.
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'logoClick'");
        target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
        // ButterKnife's DebouncingOnClickListener drops taps that arrive before the previous one
        // has been handled, so a burst of taps opens the upload dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadLogo();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_work_card, "field 'ivWorkCard' and method 'gongpaiClick'");
        target.ivWorkCard = finder.castView(view, R.id.iv_work_card, "field 'ivWorkCard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadWorkCard();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_business_card, "field 'ivBusinessCard' and method 'mingpianClick'");
        target.ivBusinessCard = finder.castView(view, R.id.iv_business_card, "field 'ivBusinessCard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadBusinessCard();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_contract, "field 'ivContract' and method 'hetongClick'");
        target.ivContract = finder.castView(view, R.id.iv_contract, "field 'ivContract'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadContract();
            }
        });
        // The tv_next view is bound as tvFinish, and its click submits; MaterialAuthentication
        // keeps it disabled until the form is complete.
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvFinish' and method 'finishClick'");
        target.tvFinish = finder.castView(view, R.id.tv_next, "field 'tvFinish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_send_one, "field 'tvSendOne'");
        target.tvSendOne = finder.castView(view, R.id.tv_send_one, "field 'tvSendOne'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.tv_company_type, "field 'tvCompanyType'");
        target.tvCompanyType = finder.castView(view, R.id.tv_company_type, "field 'tvCompanyType'");
        view = finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName'");
        target.etCompanyName = finder.castView(view, R.id.et_company_name, "field 'etCompanyName'");
        view = finder.findRequiredView(source, R.id.et_company_address, "field 'etCompanyAddress'");
        target.etCompanyAddress = finder.castView(view, R.id.et_company_address, "field 'etCompanyAddress'");
        // The city and company-type rows only need a click handler, so no field receives them.
        view = finder.findRequiredView(source, R.id.rl_city, "method 'cityClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseCity();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_company_type, "method 'comTypeClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseComType();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Clears only the view fields; listeners set in inject stay on the views.
        target.ivLogo = null;
        target.ivWorkCard = null;
        target.ivBusinessCard = null;
        target.ivContract = null;
        target.tvFinish = null;
        target.tvSendOne = null;
        target.tvCity = null;
        target.tvCompanyType = null;
        target.etCompanyName = null;
        target.etCompanyAddress = null;
    }
}
