/*
 * Connects ModifyBankCardActivity's annotated fields and its save handler to views in a layout,
 * and releases them again on unbind.
 */
package com.zenmeto.meeting.views.person.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ModifyBankCardActivity_ViewBinding implements Unbinder {
  private ModifyBankCardActivity target;

  private View btnBankcardSaveView;

  @UiThread
  public ModifyBankCardActivity_ViewBinding(ModifyBankCardActivity target) {
    // Uses the window's decor view as the root for every id lookup, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyBankCardActivity_ViewBinding(final ModifyBankCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so a
    // layout missing any of these fields fails at bind time.
    target.edtBankcard = Utils.findRequiredViewAsType(source, R.id.edt_bankcard, "field 'edtBankcard'", EditText.class);
    target.edtCardNum = Utils.findRequiredViewAsType(source, R.id.edt_card_num, "field 'edtCardNum'", EditText.class);
    target.edtCardName = Utils.findRequiredViewAsType(source, R.id.edt_card_name, "field 'edtCardName'", EditText.class);
    target.edtCardOwner = Utils.findRequiredViewAsType(source, R.id.edt_card_owner, "field 'edtCardOwner'", EditText.class);
    target.edtPhoneNum = Utils.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'edtPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bankcard_save, "field 'btnBankcardSave' and method 'onSaveClicked'");
    target.btnBankcardSave = Utils.castView(view, R.id.btn_bankcard_save, "field 'btnBankcardSave'", QMUIRoundButton.class);
    btnBankcardSaveView = view;
    // The debouncing listener drops clicks that arrive in quick succession, which limits repeated
    // save requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyBankCardActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtBankcard = null;
    target.edtCardNum = null;
    target.edtCardName = null;
    target.edtCardOwner = null;
    target.edtPhoneNum = null;
    target.btnBankcardSave = null;

    // The button reference is kept only here, so the click listener can be removed and the
    // activity is no longer reachable from the view.
    btnBankcardSaveView.setOnClickListener(null);
    btnBankcardSaveView = null;
  }
}
