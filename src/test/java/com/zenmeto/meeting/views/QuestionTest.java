/*
 * Exercises the question-and-answer screens against TestBackend, signed in through MeQa before
 * each test. MeQa helpers read list rows and their child views, return started intents and fetch
 * data stored on the server. The tests cover listing questions and experts, asking with a picture
 * and a reward, validation toasts, liking and unliking answers, and a priced answer locked behind
 * a payment dialog where payment fails. They also cover answering with a price, what its author
 * and another user then see, replying in a thread, and adopting an answer. Detail and thread
 * screens are opened through the local detail and thread builders.
 */
package com.zenmeto.meeting.views;

import static com.zenmeto.meeting.MeQa.next;
import static com.zenmeto.meeting.MeQa.row;
import static com.zenmeto.meeting.MeQa.rows;
import static com.zenmeto.meeting.MeQa.server;
import static com.zenmeto.meeting.MeQa.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cydador.mylibrary.takephoto.model.TImage;
import com.cydador.mylibrary.utils.SPHelper;
import com.cydador.mylibrary.takephoto.model.TResult;
import com.zenmeto.meeting.MeQa;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        MeQa.login("13800000001");
    }

    /**
     * Builds the detail screen from a three-entry string list under "message": enter type,
     * question id and scope, in that order. Enter type "0" lists the answers, and "1" opens the
     * answer screen at once.
     */
    static QuestionDetailActivity detail(String enterType, String questId, String scope) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class)
                .putStringArrayListExtra("message", new ArrayList<>(Arrays.asList(enterType, questId, scope)));
        return Robolectric.buildActivity(QuestionDetailActivity.class, i).setup().get();
    }

    /**
     * Opens one answer's thread; the id travels inside a Bundle under "message", not as a plain
     * string extra.
     */
    static QuestionReplyActivity thread(String answerId) {
        Bundle b = new Bundle();
        b.putString("answer_id", answerId);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QuestionReplyActivity.class).putExtra("message", b);
        return Robolectric.buildActivity(QuestionReplyActivity.class, i).setup().get();
    }

    @Test
    public void questionsAndExpertsAreListed() throws Exception {
        QuestionActivity a = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        RecyclerView experts = rows(a.findViewById(R.id.frag_expert_recycler), 3);
        assertEquals("王芳", text(experts, 2, R.id.item_expert_name));
        RecyclerView questions = rows(a.findViewById(R.id.frag_question_recycler), 3);
        assertEquals("预算五千左右，想拍风景和人像。", text(questions, 0, R.id.question_item_content));
        // The reward is shown with one decimal place, and a question without a reward shows a
        // separate label.
        assertEquals("悬赏10.0元", text(questions, 0, R.id.question_item_reward));
        assertEquals("未悬赏", text(questions, 1, R.id.question_item_reward));

        row(questions, 1, R.id.answer).performClick(); // an experts-only question
        assertEquals("只有专家才能进行回答！", ShadowToast.getTextOfLatestToast());
        row(questions, 0, R.id.answer).performClick();
        // Answering the first question opens detail with enter type "1", question id "2" and scope
        // "all".
        assertEquals(Arrays.asList("1", "2", "all"), next().getStringArrayListExtra("message"));
    }

    @Test
    public void askingWithPicturesAndRewardIsStored() throws Exception {
        PublishQuestionActivity a = Robolectric.buildActivity(PublishQuestionActivity.class).setup().get();
        // The picture is written into the app's cache directory so the screen can read it from
        // there.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "q.jpg");
        Files.write(pic.toPath(), new byte[] {1, 2, 3});
        // Calling takeSuccess directly with a one-image result skips the photo picker's interface.
        a.takeSuccess(new TResult(new ArrayList<>(Arrays.asList(new TImage(pic.getPath())))));
        ((EditText) a.findViewById(R.id.pub_quest_title)).setText("镜头怎么选？");
        ((EditText) a.findViewById(R.id.pub_quest_content)).setText("想拍人像");
        // Opens the reward dialog; 15 is typed and confirmed on the next lines.
        a.findViewById(R.id.pub_quest_select_money).performClick();
        ((EditText) a.findViewById(R.id.set_value_content)).setText("15");
        a.findViewById(R.id.set_value_right_click).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the double-click guard
        // right_text is the publish action; the tap goes through because the looper was idled past
        // the guard just before.
        a.findViewById(R.id.right_text).performClick();
        TestBackend.waitFor(() -> "发布问题成功".equals(ShadowToast.getTextOfLatestToast()));
        String stored = server("/questions");
        assertTrue(stored, stored.contains("\"title\":\"镜头怎么选？\""));
        // The typed 15 is stored as 1500, a factor of 100, and the stored picture list ends with a
        // .jpg entry.
        assertTrue(stored, stored.contains("\"reward\":1500") && stored.contains(".jpg\"]"));
    }

    @Test
    public void anEmptyQuestionIsRefused() {
        PublishQuestionActivity a = Robolectric.buildActivity(PublishQuestionActivity.class).setup().get();
        // Each tap is preceded by idling, because the guard swallows a second tap within its
        // window.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        a.findViewById(R.id.right_text).performClick();
        assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.pub_quest_title)).setText("标题");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        a.findViewById(R.id.right_text).performClick();
        // With a title present, the next check to fail is the empty content.
        assertEquals("说点什么吧！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answersCanBeLikedAndUnliked() throws Exception {
        QuestionDetailActivity a = detail("0", "2", "all");
        // Row 0 is the header, so the first answer sits at row 1.
        RecyclerView answers = rows(a.findViewById(R.id.question_detail_recycler), 3); // header + 2
        assertEquals("入门建议选微单，轻便画质好。", text(answers, 1, R.id.quest_reply_content));
        assertEquals("3", text(answers, 1, R.id.quest_reply_tv_zan));
        // Liking raises the count from 3 to 4.
        row(answers, 1, R.id.quest_reply_tv_zan).performClick();
        TestBackend.waitFor(() -> "4".equals(text(answers, 1, R.id.quest_reply_tv_zan)));
        // The cai count goes from 0 to 1 while the like count drops back from 4 to 3.
        row(answers, 1, R.id.quest_reply_tv_cai).performClick(); // unliking takes the like back
        TestBackend.waitFor(() -> "1".equals(text(answers, 1, R.id.quest_reply_tv_cai)));
        assertEquals("3", text(answers, 1, R.id.quest_reply_tv_zan));
        // A second cai tap toggles it off, bringing the count back to 0.
        row(answers, 1, R.id.quest_reply_tv_cai).performClick();
        TestBackend.waitFor(() -> "0".equals(text(answers, 1, R.id.quest_reply_tv_cai)));
    }

    @Test
    public void aPricedAnswerStaysLockedBehindItsBuyDialog() throws Exception {
        QuestionDetailActivity a = detail("0", "2", "all");
        RecyclerView answers = rows(a.findViewById(R.id.question_detail_recycler), 3);
        // Row 2 is the priced answer, shown with its price in brackets.
        assertEquals("[5.0元]", text(answers, 2, R.id.quest_reply_price));
        answers.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Tapping a locked answer starts no screen; the buy dialog opens instead.
        assertNull(shadowOf(a).peekNextStartedActivity());
        a.findViewById(R.id.ali_pay).performClick();
        // Payment fails in this environment, and still no screen is started.
        TestBackend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).peekNextStartedActivity());

        answers.findViewHolderForAdapterPosition(1).itemView.performClick(); // a free answer opens
        // The free answer in row 1 opens its thread screen directly.
        assertEquals(QuestionReplyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void answeringWithAPrice() throws Exception {
        QuestionDetailActivity q = detail("1", "2", "all"); // from the answer button: opens the answer screen
        // With enter type "1" the detail screen starts the answer screen for a result as soon as
        // it opens.
        Intent i = shadowOf(q).getNextStartedActivityForResult().intent;
        ReplyAnswerActivity a = Robolectric.buildActivity(ReplyAnswerActivity.class, i).setup().get();
        // An empty submit is refused before anything is checked about the price.
        a.findViewById(R.id.publishing_submit).performClick();
        assertEquals("说点什么吧…", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.publishing_ed)).setText("看预算选镜头");
        ((CheckBox) a.findViewById(R.id.is_free)).setChecked(true);
        a.findViewById(R.id.publishing_submit).performClick();
        assertEquals("请输入付费金额…", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.watch_price)).setText("3");
        a.findViewById(R.id.publishing_submit).performClick();
        TestBackend.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The screen returns RESULT_OK to the detail screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String stored = server("/questions/2/answers");
        // The typed price 3 is stored as amount 300 with type "charge".
        assertTrue(stored, stored.contains("\"body\":\"看预算选镜头\"") && stored.contains("\"type\":\"charge\"") && stored.contains("\"amount\":300"));
        // its author sees it open and its thread opens; another user sees it locked at the price typed
        QuestionDetailActivity d = detail("0", "2", "all");
        // The list now has four rows: the header and three answers, with the new answer at row 1.
        RecyclerView answers = rows(d.findViewById(R.id.question_detail_recycler), 4);
        // For its author the answer's price label is not visible.
        assertTrue(row(answers, 1, R.id.quest_reply_price).getVisibility() != View.VISIBLE);
        // Drains the intents queued so far, so the next getNextStartedActivity returns only the
        // one started by this tap.
        while (shadowOf(d).getNextStartedActivity() != null) {
            continue; // the answer screen opened above
        }
        answers.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The thread screen receives the answer id inside the Bundle under "message".
        Bundle opened = shadowOf(d).getNextStartedActivity().getBundleExtra("message");
        RecyclerView thread = rows(thread(opened.getString("answer_id")).findViewById(R.id.reply2_list), 1);
        TestBackend.waitFor(() -> "看预算选镜头".equals(text(thread, 0, R.id.quest_reply_content)));
        // Removing the stored user model before logging in makes the next detail screen read the
        // other account.
        SPHelper.remove(RuntimeEnvironment.getApplication(), "usermodel");
        MeQa.login("13800000003");
        RecyclerView others = rows(detail("0", "2", "all").findViewById(R.id.question_detail_recycler), 4);
        // Another user sees the new answer locked at the price that was typed.
        assertEquals("[3.0元]", text(others, 1, R.id.quest_reply_price));
    }

    @Test
    public void anAnswersThreadTakesReplies() throws Exception {
        QuestionReplyActivity a = thread("2");
        // Row 0 is the answer itself, and the replies follow it.
        RecyclerView replies = rows(a.findViewById(R.id.reply2_list), 3);
        assertEquals("谢谢分享！", text(replies, 1, R.id.quest_reply_content));
        // Opens the reply input; an empty send is refused next.
        a.findViewById(R.id.reply2_ll_reply).performClick();
        a.findViewById(R.id.reply_send).performClick();
        assertEquals("说点什么吧…", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.reply_et)).setText("学到了");
        a.findViewById(R.id.reply_send).performClick();
        // A successful send appends the reply, bringing the list to four rows.
        TestBackend.waitFor(() -> replies.getAdapter().getItemCount() == 4);
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAskerAdoptsAnAnswerButItStaysUnpaid() throws Exception {
        QuestionReplyActivity a = thread("2");
        RecyclerView thread = rows(a.findViewById(R.id.reply2_list), 3);
        assertEquals("采纳", text(thread, 0, R.id.quest_reply_accept));
        // Adopting opens a payment dialog, and its right button chooses the payment.
        row(thread, 0, R.id.quest_reply_accept).performClick();
        a.findViewById(R.id.tip_right).performClick(); // 支付宝支付
        TestBackend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed payment leaves the thread screen open.
        assertTrue(!a.isFinishing());
    }
}
