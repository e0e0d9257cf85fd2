/*
 * Binds the views and click handling of ButlerRidersActivity. bind creates an InnerUnbinder whose
 * constructor looks up five required views through the Finder and writes them into the activity's
 * fields. It also routes clicks on leftBtn and button to the activity's onClick through debouncing
 * listeners. The unbinder keeps the two clickable views so that unbind can later null the
 * activity's fields, detach those listeners and drop its own target reference.
 */
package com.allevo.shellriders.butler_riders;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.allevo.shellriders.R;
import com.allevo.shellriders.view.MyGridView;

public class ButlerRidersActivity$$ViewBinder<T extends ButlerRidersActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ButlerRidersActivity> implements Unbinder {
    protected T target;

    private View leftBtnView;

    private View buttonView;

    /**
     * Each lookup is required, so a layout lacking one of these ids fails here rather than leaving
     * a field null.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Both clickable views are also kept in fields of the unbinder, because unbind must remove
      // their listeners after the activity's own fields have been cleared.
      view = finder.findRequiredView(source, R.id.leftBtn, "field 'leftBtn' and method 'onClick'");
      target.leftBtn = finder.castView(view, R.id.leftBtn, "field 'leftBtn'");
      leftBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.centerTitle = finder.findRequiredViewAsType(source, R.id.centerTitle, "field 'centerTitle'", TextView.class);
      target.gridCygjMenu = finder.findRequiredViewAsType(source, R.id.gridCygjMenu, "field 'gridCygjMenu'", MyGridView.class);
      target.edXq = finder.findRequiredViewAsType(source, R.id.edXq, "field 'edXq'", EditText.class);
      view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
      target.button = finder.castView(view, R.id.button, "field 'button'");
      buttonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.leftBtn = null;
      target.centerTitle = null;
      target.gridCygjMenu = null;
      target.edXq = null;
      target.button = null;

      leftBtnView.setOnClickListener(null);
      leftBtnView = null;
      buttonView.setOnClickListener(null);
      buttonView = null;

      this.target = null;
    }
  }
}
