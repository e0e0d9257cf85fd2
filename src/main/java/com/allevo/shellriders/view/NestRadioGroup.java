/*
 * Keeps at most one RadioButton checked among all buttons found below this layout, however deep.
 * Buttons are found as views are added: register walks each added subtree, gives each button an id
 * if it has none and hooks childListener to it. A button becoming checked, by tap or by being
 * checked when added, goes through setCheckedId. setCheckedId unchecks the previous button and
 * then tells the listener.
 */
package com.allevo.shellriders.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * LinearLayout whose RadioButtons, at any depth, are mutually exclusive. Buttons inside a nested
 * RadioGroup belong to that group and are left to it.
 */
public class NestRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }

    /**
     * View.NO_ID while no button is checked.
     */
    private int checkedId = View.NO_ID;
    /**
     * True only while setCheckedId unchecks the old button, so childListener ignores that change
     * instead of clearing checkedId.
     */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (protectFromCheckedChange) {
                return;
            }
            if (isChecked) {
                setCheckedId(buttonView.getId());
            } else if (buttonView.getId() == checkedId) {
                checkedId = View.NO_ID;
            }
        }
    };

    public NestRadioGroup(Context context) {
        super(context);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The other addView overloads, including those used by XML inflation, route through this
        // one, so added children get registered.
        super.addView(child, index, params);
        register(child);
    }

    private void register(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // Ids are needed because the checked button is tracked, and later found, by id.
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            if (button.isChecked()) {
                // When several added buttons are already checked, the last one registered wins,
                // because each later one unchecks the one before.
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup && !(view instanceof RadioGroup)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                register(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        if (id == checkedId) {
            return;
        }
        if (checkedId != View.NO_ID) {
            View old = findViewById(checkedId);
            if (old instanceof RadioButton) {
                protectFromCheckedChange = true;
                ((RadioButton) old).setChecked(false);
                protectFromCheckedChange = false;
            }
        }
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }
}
