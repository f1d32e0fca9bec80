/*
 * Calls HttpTasks and NewHttpTasks against the test backend and checks the what code and parsed
 * model each hands to a main-looper Handler. Replies are copied into got as they arrive. next
 * waits until there is one more reply than when it was called, so the calls run one at a time, in
 * order. The login reply's token is saved with SPHelper before the user-info call that follows it.
 */
package com.zenmeto.meeting.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.model.DynamicListModel;
import com.zenmeto.meeting.model.StatusModel;
import com.zenmeto.meeting.model.TemporaryTokenModel;
import com.zenmeto.meeting.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The https package against the stand-in: each call hands its handler the right what and model. */
@RunWith(RobolectricTestRunner.class)
public class HttpTasksTest {
    /**
     * Messages the handler received, in arrival order. Each is a copy made with Message.obtain,
     * because the original is recycled after handleMessage returns.
     */
    private final List<Message> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            got.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /**
     * Takes the count before waiting, so the reply to the call just made is returned and not an
     * earlier one.
     */
    private Message next() throws Exception {
        int n = got.size();
        TestBackend.waitFor(() -> got.size() > n);
        return got.get(n);
    }

    @Test
    public void listObjectAndStatusCallsParseTheirModels() throws Exception {
        HttpTasks.getHomeDynamic(handler, null, null, 1, 10, null, null);
        Message m = next();
        assertEquals(10006, m.what);
        DynamicListModel feed = (DynamicListModel) m.obj;
        assertTrue(feed.getDatas().size() > 1);
        // The page model's total row count equals the number of posts returned, so the whole feed
        // fits in this page of ten.
        assertEquals(feed.getDatas().size(), feed.getPageModel().getTotal_row());

        HttpTasks.phone_login(handler, "13800000001", "123456");
        m = next();
        assertEquals(10004, m.what);
        SPHelper.put(RuntimeEnvironment.getApplication(), "token", ((TemporaryTokenModel) m.obj).getAccess_token());
        HttpTasks.getUserInfo(handler, 0, null);
        m = next();
        assertEquals(10024, m.what);
        assertEquals("13800000001", ((UserModel) m.obj).getMobile());

        NewHttpTasks.job_person_setdefault(handler, "1");
        m = next();
        // A successful status call arrives with what 10000000.
        assertEquals(10000000, m.what);
        assertEquals("1", ((StatusModel) m.obj).getStatus());
    }

    @Test
    public void errorReplyReachesTheHandlerAs10000() throws Exception {
        // This test makes no login call first, so the same call is answered with an error: what
        // 10000 and error code 10013.
        NewHttpTasks.job_person_setdefault(handler, "1");
        Message m = next();
        assertEquals(10000, m.what);
        assertEquals(10013, ((ErrModel) m.obj).getError_code());
    }
}
