/*
 * Robolectric tests of the wallet screens, run against TestBackend after JobsWallet.login. They
 * cover the new wallet (balances, history, bond records by date range and the screens it links
 * to), its redirect to login when logged out, and paging of the bond records. Withdrawals are
 * checked against the server's per-user balance, and the old wallet with its record list is
 * opened. Coin and deposit purchases stop at a failed payment, and the old income and margin pages
 * are opened. The JobsWallet helpers wait for a list to reach a row count, read row text, find a
 * row's view, confirm a picker, press a dialog button and return the next started activity.
 */
package com.zenmeto.meeting.views;

import static com.zenmeto.meeting.JobsWallet.ok;
import static com.zenmeto.meeting.JobsWallet.row;
import static com.zenmeto.meeting.JobsWallet.rows;
import static com.zenmeto.meeting.JobsWallet.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cydador.mylibrary.utils.SPHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.fragment.BondResumeRecordFrag;
import com.zenmeto.meeting.views.person.IncomeFragment;
import com.zenmeto.meeting.views.person.MarginFragment;
import com.zenmeto.meeting.views.person.bankcard.ChargeBondActivity;
import com.zenmeto.meeting.views.person.bankcard.TakeBalanceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        JobsWallet.login("13800000001");
    }

    /**
     * Declaring text here hides the statically imported JobsWallet.text, so the tests spell out
     * JobsWallet.text when reading a list row.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsBalancesAndRecordsAndLeadsOn() throws Exception {
        MyWalletNewActivity w = Robolectric.buildActivity(MyWalletNewActivity.class).setup().get();
        // The coin count is on screen as soon as setup ends, so it is asserted without waiting.
        assertEquals("120个", text(w, R.id.tv_xiu_money));
        // The cash balance comes from a request, so the test waits for "150.00".
        TestBackend.waitFor(() -> "150.00".equals(text(w, R.id.textView8)));
        RecyclerView history = rows(w.findViewById(R.id.rv_wallet), 2);
        assertEquals("分享奖金", JobsWallet.text(history, 0, R.id.tv_title));
        assertEquals("提现", JobsWallet.text(history, 1, R.id.tv_title));

        // Picking a start date and then an end date, each confirmed with ok(), gives the date
        // range for the bond records.
        w.findViewById(R.id.tv_date_from).performClick();
        ok();
        w.findViewById(R.id.tv_date_to).performClick();
        ok();
        BondResumeRecordFrag bond = null;
        // Every fragment is checked, and the last BondResumeRecordFrag found is kept.
        for (Fragment f : w.getSupportFragmentManager().getFragments()) {
            bond = f instanceof BondResumeRecordFrag ? (BondResumeRecordFrag) f : bond;
        }
        RecyclerView bills = rows(bond.getView().findViewById(R.id.rv_resume_record), 1);
        assertEquals("订单号：B001", JobsWallet.text(bills, 0, R.id.tv_order_number));

        w.findViewById(R.id.tv_balance).performClick();
        Intent take = JobsWallet.next();
        assertEquals(TakeBalanceActivity.class.getName(), take.getComponent().getClassName());
        // The balance click hands the shown balance to the withdrawal screen in "leftMoney".
        assertEquals("150.00", take.getStringExtra("leftMoney"));
        w.findViewById(R.id.withdraw).performClick();
        assertEquals(ChargeBondActivity.class.getName(), JobsWallet.next().getComponent().getClassName());
        w.findViewById(R.id.tv_charge_xiubi).performClick();
        assertEquals(ChargeXiuBiActivity.class.getName(), JobsWallet.next().getComponent().getClassName());
        w.findViewById(R.id.tv_gift_record).performClick();
        Intent gift = JobsWallet.next();
        assertEquals(WebViewActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals("giftRecord", gift.getStringExtra("type"));
        assertTrue(gift.getStringExtra("url").startsWith("https://")); // it carries the login token
    }

    @Test
    public void aWalletOpenedLoggedOutLeadsToLogin() throws Exception {
        // Removing both the role and the user model leaves the wallet with no logged-in user.
        SPHelper.remove(RuntimeEnvironment.getApplication(), "role");
        SPHelper.remove(RuntimeEnvironment.getApplication(), "usermodel");
        MyWalletNewActivity w = Robolectric.buildActivity(MyWalletNewActivity.class).setup().get();
        // The wallet finishes at once and sends the user to the login screen.
        assertTrue(w.isFinishing());
        assertEquals(LoginActivity.class.getName(), JobsWallet.next().getComponent().getClassName());
    }

    @Test
    public void bondRecordsLoadTheirNextPage() throws Exception {
        // The seed file is read from a path relative to the working directory, so the test depends
        // on where it is run.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/standin/backend/seed.json")), StandardCharsets.UTF_8);
        JsonObject s = new JsonParser().parse(seed).getAsJsonObject();
        JsonArray bills = s.getAsJsonArray("/users/bill-list");
        // Eleven copies of the first bill get ids 2 to 12, and "%03d" makes codes such as "B002"
        // for i = 2, giving 12 bills in all.
        for (int i = 2; i <= 12; i++) {
            JsonObject b = bills.get(0).getAsJsonObject().deepCopy();
            b.addProperty("id", "" + i);
            b.addProperty("code", String.format("B%03d", i));
            bills.add(b);
        }
        // The backend is restarted with the enlarged seed, and login is repeated against it.
        TestBackend.start(s.toString());
        JobsWallet.login("13800000001");
        MyWalletNewActivity w = Robolectric.buildActivity(MyWalletNewActivity.class).setup().get();
        w.findViewById(R.id.tv_date_from).performClick();
        ok();
        w.findViewById(R.id.tv_date_to).performClick();
        ok();
        BondResumeRecordFrag bond = null;
        for (Fragment f : w.getSupportFragmentManager().getFragments()) {
            bond = f instanceof BondResumeRecordFrag ? (BondResumeRecordFrag) f : bond;
        }
        // The first page shows 10 bills, and loading more brings the other 2, in seed order from
        // B001 to B012.
        rows(bond.getView().findViewById(R.id.rv_resume_record), 10);
        ((SmartRefreshLayout) bond.getView().findViewById(R.id.srl_resume_record)).autoLoadmore();
        RecyclerView rv = rows(bond.getView().findViewById(R.id.rv_resume_record), 12);
        assertEquals("订单号：B001", JobsWallet.text(rv, 0, R.id.tv_order_number));
        assertEquals("订单号：B012", JobsWallet.text(rv, 11, R.id.tv_order_number));
    }

    /** The balance screen, opened from the wallet once it shows the balance. */
    static TakeBalanceActivity takeBalance(String balance) throws Exception {
        MyWalletNewActivity w = Robolectric.buildActivity(MyWalletNewActivity.class).setup().get();
        TestBackend.waitFor(() -> balance.equals(text(w, R.id.textView8)));
        w.findViewById(R.id.tv_balance).performClick();
        return Robolectric.buildActivity(TakeBalanceActivity.class, JobsWallet.next()).setup().get();
    }

    @Test
    public void aWithdrawalIsTakenFromTheCallersOwnBalance() throws Exception {
        TakeBalanceActivity t = takeBalance("150.00");
        ((EditText) t.findViewById(R.id.edt_available_balance)).setText("100");
        t.findViewById(R.id.btn_take_balance).performClick();
        // The withdrawal is only sent once the right-hand button of the confirmation dialog is
        // pressed.
        JobsWallet.press(t, "WarningDialog", "right");
        TestBackend.waitFor(() -> "申请提现成功，等待审核中".equals(ShadowToast.getTextOfLatestToast()));
        // a screen still showing the old balance is refused by the server
        TakeBalanceActivity stale = Robolectric.buildActivity(TakeBalanceActivity.class, t.getIntent()).setup().get();
        // The new withdrawal is the first of three records.
        assertEquals("提现100元", JobsWallet.text(rows(stale.findViewById(R.id.rv_record), 3), 0, R.id.tv_title));
        ((EditText) stale.findViewById(R.id.edt_available_balance)).setText("100");
        stale.findViewById(R.id.btn_take_balance).performClick();
        JobsWallet.press(stale, "WarningDialog", "right");
        // The server checks against its balance of 50, so a second withdrawal of 100 is refused
        // even though the screen shows 150.00.
        TestBackend.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh wallet now shows the remaining 50.00.
        takeBalance("50.00");

        SPHelper.remove(RuntimeEnvironment.getApplication(), "usermodel");
        // The second user has a balance of 120.00, no bank card and no withdrawal records.
        JobsWallet.login("13800000002"); // another user: their own balance and no records
        TakeBalanceActivity other = takeBalance("120.00");
        TestBackend.waitFor(() -> "您还未绑定银行卡".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, other.<RecyclerView>findViewById(R.id.rv_record).getAdapter().getItemCount());
    }

    @Test
    public void oldWalletShowsMoneyAndItsRecordList() throws Exception {
        MyWalletActivity old = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The old wallet shows its money from the server with no decimals.
        TestBackend.waitFor(() -> "5000".equals(text(old, R.id.money_show)));
        old.findViewById(R.id.money_detail).performClick();
        Intent detail = JobsWallet.next();
        // The detail list is opened in money mode through the "message" extra.
        assertEquals("money", detail.getStringExtra("message"));
        ScoreDetailListActivity list = Robolectric.buildActivity(ScoreDetailListActivity.class, detail).setup().get();
        RecyclerView rv = rows(list.findViewById(R.id.sdl_recycler), 2);
        assertEquals("分享奖金", JobsWallet.text(rv, 0, R.id.score_detail_reason));
        old.findViewById(R.id.withdraw).performClick();
        Intent take = JobsWallet.next();
        assertEquals(TakeBalanceActivity.class.getName(), take.getComponent().getClassName());
        // The old wallet passes its amount "5000" as "leftMoney" when it opens the withdrawal
        // screen.
        assertEquals("5000", take.getStringExtra("leftMoney"));
    }

    @Test
    public void coinsAreBoughtButStayUnpaid() throws Exception {
        ChargeXiuBiActivity c = Robolectric.buildActivity(ChargeXiuBiActivity.class).setup().get();
        // Three coin packages are offered, and the second one is worth "50".
        RecyclerView rv = rows(c.findViewById(R.id.rv_xiubi_list), 3);
        assertEquals("50", JobsWallet.text(rv, 1, R.id.tv_xiubi_value));
        row(rv, 1, R.id.btn_charge_xiubi).performClick();
        c.findViewById(R.id.tv_alipay).performClick();
        // The Alipay payment fails, so no coins are credited.
        TestBackend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void depositIsToppedUpButStaysUnpaid() throws Exception {
        ChargeBondActivity c = Robolectric.buildActivity(ChargeBondActivity.class).setup().get();
        // Six deposit amounts are offered, and the first is chosen.
        RecyclerView rv = rows(c.findViewById(R.id.rv_charge_bond), 6);
        row(rv, 0, R.id.btn_charge_amount_normal).performClick();
        c.findViewById(R.id.tv_alipay).performClick();
        TestBackend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed payment the screen stays open.
        assertEquals(false, c.isFinishing());
    }

    @Test
    public void oldIncomeAndMarginPagesOpen() {
        // Each fragment is added to its own new host activity, and commitNow leaves it resumed
        // before the check.
        for (Fragment f : new Fragment[] {new IncomeFragment(), new MarginFragment()}) {
            android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            assertEquals(true, f.isResumed());
        }
    }
}
