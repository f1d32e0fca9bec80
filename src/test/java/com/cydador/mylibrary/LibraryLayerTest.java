/*
 * Drives the library layer against a locally started backend under Robolectric. One test sends
 * requests through MyHttpUtils and checks the success, error and failure replies. Another
 * round-trips JWT claims and a stored object. A third renders two adapters and clicks their rows,
 * and the last opens IllWebActivity to check what its base class sets up.
 */
package com.cydador.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseApplication;
import com.cydador.mylibrary.http.MyHttpUtils;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.model.ResultModel;
import com.cydador.mylibrary.utils.JWTHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.google.gson.Gson;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.adapter.ExpertAdapter;
import com.zenmeto.meeting.adapter.TopicAdapter;
import com.zenmeto.meeting.model.TopicModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.views.IllWebActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The library layer the screens stand on: HTTP client, JWT, preferences, adapters, base activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LibraryLayerTest {
    private String base;
    /**
     * Callbacks from both outcomes append here. JUnit makes a new instance per test, so each test
     * starts with an empty list. Waiting for each size before the next request keeps index i tied
     * to request i.
     */
    private final List<Object> replies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // The base URL is read after the backend starts, from the meeting.server system property.
        base = System.getProperty("meeting.server");
    }

    private MyHttpUtils.ResultCallback<ResultModel> collect() {
        return new MyHttpUtils.ResultCallback<ResultModel>() {
            @Override
            public void onError(ErrModel em) {
                replies.add(em);
            }

            @Override
            public void onResponse(ResultModel rm) {
                replies.add(rm);
            }
        };
    }

    @Test
    public void httpDeliversDataWithPaginationErrorsAndNetworkFailure() throws Exception {
        MyHttpUtils http = MyHttpUtils.getInstance();
        http.doGet(base + "/posts", "", collect());
        TestBackend.waitFor(() -> replies.size() == 1);
        ResultModel rm = (ResultModel) replies.get(0);
        // Serializing the reply's data back to JSON and checking for a leading bracket shows that
        // the list endpoint returned an array.
        assertTrue(new Gson().toJson(rm.getData()).startsWith("["));
        assertTrue(rm.getPagination().getTotal_row() > 1);

        Map<String, Object> login = new HashMap<>();
        login.put("mobile", "13800000001");
        login.put("password", "wrong");
        http.doPost(base + "/mobile-user-sessions", login, "", collect());
        TestBackend.waitFor(() -> replies.size() == 2);
        ErrModel em = (ErrModel) replies.get(1);
        assertEquals(30001, em.getError_code());
        assertTrue(em.getMessage().length() > 0);

        // This request goes to port 1 of the loopback address instead of the backend, and the
        // client is expected to report the failed connection as code -11.
        http.doGet("http://127.0.0.1:1/posts", "", collect());
        TestBackend.waitFor(() -> replies.size() == 3);
        assertEquals(-11, ((ErrModel) replies.get(2)).getError_code());
    }

    @Test
    public void jwtReadsBackAndPreferencesKeepObjects() {
        Map<String, Object> claims = new HashMap<>();
        claims.put("mobile", "13800000001");
        String jwt = JWTHelper.encodeJwt(claims);
        // The token must be three dot-separated runs of letters, digits, underscores and hyphens,
        // the shape of a compact JWT with URL-safe Base64 parts.
        assertTrue(jwt.matches("[\\w-]+\\.[\\w-]+\\.[\\w-]+"));
        // parseJwtToken returns the claims as JSON text, which Gson reads into a Map to find the
        // mobile value again.
        assertEquals("13800000001", new Gson().fromJson(JWTHelper.parseJwtToken(jwt), Map.class).get("mobile"));

        UserModel um = new Gson().fromJson("{\"user_id\":7,\"nickname\":\"张三\",\"mobile\":\"1\"}", UserModel.class);
        SPHelper.savObj(RuntimeEnvironment.getApplication(), "usermodel", um);
        UserModel back = (UserModel) SPHelper.readObj(RuntimeEnvironment.getApplication(), "usermodel");
        assertEquals(7, back.getUser_id());
        assertEquals("张三", back.getNickname());
        // A key that was never saved reads back as null.
        assertEquals(null, SPHelper.readObj(RuntimeEnvironment.getApplication(), "nothing"));
    }

    @Test
    public void adaptersReportItemAndChildClicks() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // Slot 0 holds the last topic position clicked and slot 1 the expert child click: the
        // position for the expert_invist view, or -2 for any other child. A value of -1 means
        // never clicked.
        final int[] clicked = {-1, -1};
        TopicAdapter topics = new TopicAdapter(R.layout.item_topic, Arrays.asList(new TopicModel(1, "找工作", "3"), new TopicModel(2, "面试", "5")));
        topics.setOnItemClickListener((adapter, view, position) -> clicked[0] = position);
        ExpertAdapter experts = new ExpertAdapter(R.layout.expert_item, Arrays.asList(new UserModel(), new UserModel()));
        experts.setOnItemChildClickListener((adapter, view, position) -> {
            clicked[1] = view.getId() == R.id.expert_invist ? position : -2;
            return true;
        });
        // The row at position 1 is bound from the second topic model.
        View topicRow = show(act, topics).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("约5个动态", ((TextView) topicRow.findViewById(R.id.topic_count)).getText().toString());
        topicRow.performClick();
        show(act, experts).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.expert_invist).performClick();
        assertEquals(1, clicked[0]);
        assertEquals(1, clicked[1]);
    }

    private RecyclerView show(Activity act, BaseQuickAdapter<?, ?> adapter) {
        RecyclerView rv = new RecyclerView(act);
        rv.setLayoutManager(new LinearLayoutManager(act));
        rv.setAdapter(adapter);
        act.setContentView(rv);
        // Measuring and laying out at 480 by 800 makes the RecyclerView create view holders;
        // before layout, findViewHolderForAdapterPosition finds none.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    @Test
    public void baseActivityShowsTitleBarAndContent() {
        // The message extra set to add selects the title checked below.
        IllWebActivity act = Robolectric.buildActivity(IllWebActivity.class, new Intent().putExtra("message", "add")).setup().get();
        assertEquals("添加病历", ((TextView) act.findViewById(R.id.middle_text1)).getText().toString());
        assertEquals(View.VISIBLE, act.findViewById(R.id.left_icon).getVisibility());
        assertNotNull(act.findViewById(R.id.webview));
        assertTrue(act.findViewById(R.id.webview) instanceof WebView);
    }
}
