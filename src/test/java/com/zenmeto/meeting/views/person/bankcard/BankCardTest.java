/*
 * Tests withdrawal and the bank-card screens for the logged-in seeker, reaching them through a
 * TakeBalanceActivity built with a fixed available balance of 150.00. withdraw enters an amount,
 * confirms the warning dialog and returns the latest toast, so each limit check fits in one
 * assertion. fill writes the four card fields, lets the main looper run and then saves. The second
 * test uses fill to edit the bound card, then unbinds it and binds a new one, checking that a new
 * withdrawal screen shows each state.
 */
package com.zenmeto.meeting.views.person.bankcard;

import static com.zenmeto.meeting.JobsWallet.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.model.BankCardModel;
import com.zenmeto.meeting.views.BindBankCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        JobsWallet.login("13800000001");
    }

    /**
     * The balance comes from the "leftMoney" extra and not from the server, so the limits below
     * are measured against 150.00.
     */
    TakeBalanceActivity takeBalance() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TakeBalanceActivity.class).putExtra("leftMoney", "150.00");
        return Robolectric.buildActivity(TakeBalanceActivity.class, i).setup().get();
    }

    String withdraw(TakeBalanceActivity t, String amount) {
        ((EditText) t.findViewById(R.id.edt_available_balance)).setText(amount);
        t.findViewById(R.id.btn_take_balance).performClick();
        // The amount is checked only after the right button of the dialog tagged "WarningDialog"
        // is pressed, and the returned toast is whatever that check produced.
        JobsWallet.press(t, "WarningDialog", "right");
        return ShadowToast.getTextOfLatestToast();
    }

    static void fill(ModifyBankCardActivity m, String branch, String num, String owner, String phone) {
        ((EditText) m.findViewById(R.id.edt_bankcard)).setText(branch);
        ((EditText) m.findViewById(R.id.edt_card_num)).setText(num);
        ((EditText) m.findViewById(R.id.edt_card_owner)).setText(owner);
        ((EditText) m.findViewById(R.id.edt_phone_num)).setText(phone);
        // Runs pending main-thread work so that whatever reacts to the typed text, such as filling
        // the card name from the number, has finished before save is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        m.findViewById(R.id.btn_bankcard_save).performClick();
    }

    @Test
    public void withdrawalGoesToTheBoundCardWithinTheLimits() throws Exception {
        TakeBalanceActivity t = takeBalance();
        TextView card = t.findViewById(R.id.tv_bankcard_tip);
        TestBackend.waitFor(() -> "中国银行".equals(card.getText().toString()));
        RecyclerView records = rows(t.findViewById(R.id.rv_record), 2);
        assertEquals("提现5元", JobsWallet.text(records, 0, R.id.tv_title));
        assertEquals("可提现金额（150.00）元", ((TextView) t.findViewById(R.id.tv_available_balance)).getText().toString());

        // With 150.00 available, 50 is below the minimum of 100, 200 exceeds the balance, and 100
        // passes both checks.
        assertEquals("提现金额不能小于100", withdraw(t, "50"));
        assertEquals("可提现金额不足，无法提现", withdraw(t, "200"));
        withdraw(t, "100");
        TestBackend.waitFor(() -> "申请提现成功，等待审核中".equals(ShadowToast.getTextOfLatestToast()));
        // A successful request closes the withdrawal screen.
        assertTrue(t.isFinishing());
    }

    @Test
    public void cardIsChangedDeletedAndBoundAgain() throws Exception {
        TakeBalanceActivity t = takeBalance();
        TestBackend.waitFor(() -> "中国银行".equals(((TextView) t.findViewById(R.id.tv_bankcard_tip)).getText().toString()));
        t.findViewById(R.id.ll_bind_card).performClick();
        // The same ModifyBankCardActivity is reached when a card is already bound, and its title
        // tells this editing mode apart from the binding mode used later.
        ModifyBankCardActivity change = Robolectric.buildActivity(ModifyBankCardActivity.class, JobsWallet.next()).setup().get();
        assertEquals("修改银行卡", ((TextView) change.findViewById(R.id.middle_text1)).getText().toString());
        fill(change, "越秀支行", "6216610000000000001", "张三", "13800000001");
        TestBackend.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // BindBankCardActivity takes the card model in its "message" extra, so the model is parsed
        // from JSON here, with id 1 and the bank name matching the bound card.
        BankCardModel bound = new Gson().fromJson("{\"id\":\"1\",\"bank\":\"中国银行\",\"bind\":true}", BankCardModel.class);
        BindBankCardActivity b = Robolectric.buildActivity(BindBankCardActivity.class,
                new Intent().putExtra("message", bound)).setup().get();
        b.findViewById(R.id.bank_card_delete).performClick();
        JobsWallet.dialogView(b, R.id.tip_right).performClick();
        TestBackend.waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));

        TakeBalanceActivity none = takeBalance();
        // When no card is bound, opening the withdrawal screen shows this toast.
        TestBackend.waitFor(() -> "您还未绑定银行卡".equals(ShadowToast.getTextOfLatestToast()));
        none.findViewById(R.id.ll_bind_card).performClick();
        ModifyBankCardActivity bind = Robolectric.buildActivity(ModifyBankCardActivity.class, JobsWallet.next()).setup().get();
        assertEquals("绑定银行卡", ((TextView) bind.findViewById(R.id.middle_text1)).getText().toString());
        bind.findViewById(R.id.btn_bankcard_save).performClick();
        // Saving the empty form fails on the first required field, the bank branch.
        assertEquals("开户银行不能为空", ShadowToast.getTextOfLatestToast());
        // A seven-digit phone number is refused because the reserved number needs at least 11
        // digits, yet the card name is still filled in from the card number.
        fill(bind, "天河支行", "6222020000000000001", "张三", "1380000");
        assertEquals("中国工商银行·借记卡", ((EditText) bind.findViewById(R.id.edt_card_name)).getText().toString());
        assertEquals("预留号码不能小于11位", ShadowToast.getTextOfLatestToast());
        fill(bind, "天河支行", "6222020000000000001", "张三", "13800000001");
        TestBackend.waitFor(() -> "绑卡成功".equals(ShadowToast.getTextOfLatestToast()));
        TakeBalanceActivity again = takeBalance();
        // A new withdrawal screen shows the newly bound card's name, which shows that the binding
        // reached the server.
        TestBackend.waitFor(() -> "中国工商银行·借记卡".equals(((TextView) again.findViewById(R.id.tv_bankcard_tip)).getText().toString()));
    }
}
