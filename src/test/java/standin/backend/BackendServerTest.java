/*
 * Runs BackendServer on a free port with a small seed of one user and one post, and talks to it
 * over real HTTP, using a new server for each test and stopping it afterwards. call sends a
 * request with an optional bearer token and JSON body, then returns the parsed reply with the HTTP
 * status added. jwt builds a token whose middle part carries the claims used as query parameters.
 * The tests cover SMS-code registration and login, the error codes for a wrong password and for
 * guests, creating and paging records in the generic store, the daily sign-in, and the replies,
 * topic and video list of a new post.
 */
package standin.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in backend over real HTTP: sessions, users and the generic store. */
public class BackendServerTest {
    /**
     * Holds one user with the mobile and password that login uses, and one post whose zan_num of 3
     * sets it apart from new posts, which start at 0.
     */
    private static final String SEED = "{\"users\":[{\"user_id\":1,\"nickname\":\"张三\",\"mobile\":\"13800000001\",\"password\":\"123456\"}],"
            + "\"/posts\":[{\"post_id\":1,\"details\":\"第一条动态\",\"zan_num\":3}]}";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which call reads back through server.port().
        server = BackendServer.start(0, SEED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registerWithSmsCodeThenLoginThenGetUser() throws Exception {
        // The server prints the SMS code to standard output, so output is captured while the code
        // is requested and restored in finally even if the request fails.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            assertTrue(call("GET", "/sms/mobile-code?jwt=" + jwt("{\"mobile\":\"13900000009\"}"), null, null).get("data").getAsBoolean());
        } finally {
            System.setOut(console);
        }
        // The code is 4 to 6 digits long, and find fails the test if nothing was printed for this
        // mobile.
        Matcher code = Pattern.compile("SMS code for 13900000009: (\\d{4,6})").matcher(printed.toString("UTF-8"));
        assertTrue(code.find());
        String mobile = "\"mobile\":\"13900000009\",\"password\":\"secret\"";
        // A wrong code is rejected with error 10009, and only then does the printed code register
        // the user.
        assertEquals(10009, call("POST", "/mobile-users", null, "{" + mobile + ",\"mobile_code\":\"x\"}").get("error_code").getAsInt());
        assertTrue(call("POST", "/mobile-users", null, "{" + mobile + ",\"mobile_code\":\"" + code.group(1) + "\"}").get("data").getAsBoolean());

        JsonObject token = call("POST", "/mobile-user-sessions", null, "{" + mobile + "}").getAsJsonObject("data");
        String access = token.get("access_token").getAsString();
        // The middle part of the access token is base64url JSON, so decoding it shows the claims
        // the server put in, including mobile and user_id.
        JsonObject claims = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(access.split("\\.")[1]), StandardCharsets.UTF_8))
                .getAsJsonObject();
        assertEquals("13900000009", claims.get("mobile").getAsString());

        // An empty claim set returns the caller's own user, while uid 1 looks up the seeded user
        // instead.
        JsonObject user = call("GET", "/users?jwt=" + jwt("{}"), access, null).getAsJsonObject("data");
        assertEquals("13900000009", user.get("mobile").getAsString());
        assertEquals(claims.get("user_id").getAsInt(), user.get("user_id").getAsInt());
        assertEquals("张三", call("GET", "/users?jwt=" + jwt("{\"uid\":\"1\"}"), access, null).getAsJsonObject("data").get("nickname").getAsString());
    }

    @Test
    public void wrongPasswordGives30001() throws Exception {
        JsonObject err = call("POST", "/mobile-user-sessions", null, "{\"mobile\":\"13800000001\",\"password\":\"nope\"}");
        // An error comes back with HTTP 400 and a non-empty message next to the error code.
        assertEquals(400, err.get("http").getAsInt());
        assertEquals(30001, err.get("error_code").getAsInt());
        assertTrue(err.get("message").getAsString().length() > 0);
    }

    @Test
    public void createdRecordIsListedWithPaginationAndReadBackById() throws Exception {
        String token = login();
        // The server fills in status, message and a zan_num of 0 on a new record and gives it a
        // fresh post_id.
        JsonObject made = call("POST", "/posts", token, "{\"details\":\"新动态\",\"type\":\"1\"}").getAsJsonObject("data");
        assertEquals("1", made.get("status").getAsString());
        assertEquals("操作成功", made.get("message").getAsString());
        assertEquals(0, made.get("zan_num").getAsInt());
        int id = made.get("post_id").getAsInt();

        // With per_page 1 only one row comes back, and it is the new post, while total_row still
        // counts both posts.
        JsonObject list = call("GET", "/posts?jwt=" + jwt("{\"page\":1,\"per_page\":1}"), token, null);
        JsonArray data = list.getAsJsonArray("data");
        assertEquals(1, data.size());
        assertEquals(id, data.get(0).getAsJsonObject().get("post_id").getAsInt());
        assertEquals(2, list.getAsJsonObject("pagination").get("total_row").getAsInt());

        JsonObject one = call("GET", "/posts/" + id, token, null).getAsJsonObject("data");
        assertEquals("新动态", one.get("details").getAsString());
        // Reading a post by id embeds its author, here the seeded user who is logged in.
        assertEquals("张三", one.getAsJsonObject("author").get("nickname").getAsString());
    }

    @Test
    public void guestOnProtectedCallGets10013() throws Exception {
        // A temporary session gives a guest token, which the server refuses for writes with 10013,
        // and a request with no token at all gets the same code.
        JsonObject token = call("POST", "/temporary-user-sessions", null, null).getAsJsonObject("data");
        String guest = token.get("access_token").getAsString();
        JsonObject err = call("POST", "/posts", guest, "{\"details\":\"x\"}");
        assertEquals(10013, err.get("error_code").getAsInt());
        assertEquals("请先登录", err.get("message").getAsString());
        assertEquals(10013, call("PUT", "/users", null, "{\"nickname\":\"x\"}").get("error_code").getAsInt());
    }

    @Test
    public void aDailySignIsTakenOnceAndCreditsTheScore() throws Exception {
        String token = login();
        assertEquals(0, call("GET", "/users/signs", token, null).getAsJsonObject("data").get("is_signed").getAsInt());
        assertTrue(call("POST", "/users/signs", token, null).get("data").getAsBoolean());
        // A second sign-in on the same day fails with 30020.
        assertEquals(30020, call("POST", "/users/signs", token, null).get("error_code").getAsInt());
        JsonObject sign = call("GET", "/users/signs", token, null).getAsJsonObject("data");
        assertEquals(1, sign.get("is_signed").getAsInt());
        assertEquals("1", sign.getAsJsonObject("table").get("continuous_count").getAsString());
        // continuous_count starts at 1, and history holds today's ISO day of the week, from 1 for
        // Monday to 7 for Sunday.
        assertEquals(String.valueOf(java.time.LocalDate.now().getDayOfWeek().getValue()), sign.getAsJsonObject("table").get("history").getAsString());
        // After this single sign-in the user's score reads "5".
        assertEquals("5", call("GET", "/users?jwt=" + jwt("{}"), token, null).getAsJsonObject("data").get("score").getAsString());
    }

    @Test
    public void aNewPostStartsWithoutRepliesAndIsListedUnderItsTopicAndAsVideo() throws Exception {
        // Reseeds the running server with a tagged post, two tags and one reply on post 1 by
        // editing SEED's text, so the replace works only while SEED contains that exact fragment.
        server.seed(SEED.replace("\"zan_num\":3}]", "\"zan_num\":3,\"type\":1,\"tag\":{\"id\":1,\"name\":\"旅行\"}}],\"/posts/tags\":[{\"id\":1,\"name\":\"旅行\"},{\"id\":2,\"name\":\"职场\"}],"
                + "\"/posts/1/replies\":[{\"reply_id\":1,\"post_id\":1,\"contents\":\"拍得很棒\"}]"));
        String token = login();
        // The tag is given by name and matched to tag id 2, which the topic query below filters
        // on.
        int id = call("POST", "/posts", token, "{\"details\":\"新视频\",\"type\":\"2\",\"tag\":\"职场\"}").getAsJsonObject("data").get("post_id").getAsInt();
        assertEquals(0, call("GET", "/posts/" + id + "/replies", token, null).getAsJsonArray("data").size());
        call("POST", "/posts/" + id + "/replies", token, "{\"contents\":\"第一条\"}");
        JsonObject reply = call("GET", "/posts/" + id + "/replies", token, null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(id, reply.get("post_id").getAsInt());
        // The new reply's id is above the seeded reply's id of 1, so reply ids continue across
        // posts.
        assertTrue(reply.get("reply_id").getAsInt() > 1);
        // Post 1 still has only its single seeded reply after the new one is added.
        assertEquals(1, call("GET", "/posts/1/replies", token, null).getAsJsonArray("data").size());
        JsonArray topic = call("GET", "/posts?jwt=" + jwt("{\"tag_id\":2}"), token, null).getAsJsonArray("data");
        assertEquals(1, topic.size());
        assertEquals(id, topic.get(0).getAsJsonObject().get("post_id").getAsInt());
        // The video list for the new post's id returns just that post.
        JsonArray videos = call("GET", "/posts/videolists/" + id, token, null).getAsJsonArray("data");
        assertEquals(1, videos.size());
        assertEquals(id, videos.get(0).getAsJsonObject().get("post_id").getAsInt());
    }

    private String login() throws Exception {
        JsonObject data = call("POST", "/mobile-user-sessions", null, "{\"mobile\":\"13800000001\",\"password\":\"123456\"}").getAsJsonObject("data");
        return data.get("access_token").getAsString();
    }

    /**
     * Builds a three-part token of base64url header, base64url claims and the literal "sig", and
     * the tests rely on the server reading these claims from the jwt query parameter.
     */
    private static String jwt(String claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".sig";
    }

    /** The reply's JSON with its HTTP status added as "http". */
    private JsonObject call(String method, String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        // For statuses of 400 and above the body is on the error stream, and getInputStream would
        // throw.
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter makes the Scanner return the whole body as one token.
            JsonObject reply = new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
            reply.addProperty("http", status);
            return reply;
        }
    }
}
