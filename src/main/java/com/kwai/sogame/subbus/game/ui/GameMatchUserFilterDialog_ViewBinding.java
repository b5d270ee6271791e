/*
 * Connects a match-filter dialog to its inflated layout. The constructor looks up seven radio
 * buttons and an OK view by id under source, stores the radio buttons in the dialog's fields, and
 * routes clicks on all eight views to the dialog's single onClick(View). Each clickable view is
 * also kept in a field here so that unbind can later detach its listener. The constructor must run
 * on the UI thread after the layout exists. unbind reverses it once, nulling the dialog's fields
 * and the listeners; a second unbind throws.
 */
package com.kwai.sogame.subbus.game.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.sogame.R;

public class GameMatchUserFilterDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound. unbind nulls it, and that null is how a repeated unbind is detected.
     */
    private GameMatchUserFilterDialog target;

    /**
     * These clickable views are kept only so that unbind can remove their listeners. The dialog
     * holds its own references to the radio buttons but not to the OK view.
     */
    private View genderNoLimitView;
    private View genderMaleView;
    private View genderFemaleView;
    private View ageNoLimitView;
    private View ageSameView;
    private View ageLargeView;
    private View ageSmallView;
    private View okView;

    @UiThread
    public GameMatchUserFilterDialog_ViewBinding(final GameMatchUserFilterDialog target, View source) {
        this.target = target;

        View view;
        // If the id is absent, findRequiredView throws an exception that quotes the description
        // string. A layout missing any of these ids therefore fails construction instead of
        // leaving a null field.
        view = Utils.findRequiredView(source, R.id.rb_gender_no_limit, "field 'rbGenderNoLimit' and method 'onClick'");
        target.rbGenderNoLimit = Utils.castView(view, R.id.rb_gender_no_limit, "field 'rbGenderNoLimit'", RadioButton.class);
        genderNoLimitView = view;
        // Every listener in this constructor calls the same onClick with the clicked view, so the
        // dialog must tell the eight views apart from v alone. The debouncing base class drops a
        // repeated click that arrives while an earlier one is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_gender_male, "field 'rbGenderMale' and method 'onClick'");
        target.rbGenderMale = Utils.castView(view, R.id.rb_gender_male, "field 'rbGenderMale'", RadioButton.class);
        genderMaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_gender_female, "field 'rbGenderFemale' and method 'onClick'");
        target.rbGenderFemale = Utils.castView(view, R.id.rb_gender_female, "field 'rbGenderFemale'", RadioButton.class);
        genderFemaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_age_no_limit, "field 'rbAgeNoLimit' and method 'onClick'");
        target.rbAgeNoLimit = Utils.castView(view, R.id.rb_age_no_limit, "field 'rbAgeNoLimit'", RadioButton.class);
        ageNoLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_age_same, "field 'rbAgeSame' and method 'onClick'");
        target.rbAgeSame = Utils.castView(view, R.id.rb_age_same, "field 'rbAgeSame'", RadioButton.class);
        ageSameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_age_large, "field 'rbAgeLarge' and method 'onClick'");
        target.rbAgeLarge = Utils.castView(view, R.id.rb_age_large, "field 'rbAgeLarge'", RadioButton.class);
        ageLargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_age_small, "field 'rbAgeSmall' and method 'onClick'");
        target.rbAgeSmall = Utils.castView(view, R.id.rb_age_small, "field 'rbAgeSmall'", RadioButton.class);
        ageSmallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The OK view is looked up only for its click and is not written to any dialog field.
        // okView is therefore the only reference this binding holds to it.
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GameMatchUserFilterDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else means a second unbind hits the check above and
        // throws, rather than nulling fields that are already cleared.
        this.target = null;

        target.rbGenderNoLimit = null;
        target.rbGenderMale = null;
        target.rbGenderFemale = null;
        target.rbAgeNoLimit = null;
        target.rbAgeSame = null;
        target.rbAgeLarge = null;
        target.rbAgeSmall = null;

        // Removing each listener drops the anonymous listener object, which captured the dialog.
        // After this the views no longer keep the dialog reachable.
        genderNoLimitView.setOnClickListener(null);
        genderNoLimitView = null;
        genderMaleView.setOnClickListener(null);
        genderMaleView = null;
        genderFemaleView.setOnClickListener(null);
        genderFemaleView = null;
        ageNoLimitView.setOnClickListener(null);
        ageNoLimitView = null;
        ageSameView.setOnClickListener(null);
        ageSameView = null;
        ageLargeView.setOnClickListener(null);
        ageLargeView = null;
        ageSmallView.setOnClickListener(null);
        ageSmallView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
