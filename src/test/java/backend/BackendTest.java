package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The backend replacement's rules the app's jobs rest on, through HTTP on loopback as the app sends them. */
public class BackendTest {

    private Backend backend;

    @Before
    public void setUp() throws IOException {
        backend = Backend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String raw(String path, String token, String... kv) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + "/miniapp/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (token != null) c.setRequestProperty("token", token);
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        m.put("proxyId", "1");
        c.getOutputStream().write(new Gson().toJson(m).getBytes(UTF_8));
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), UTF_8);
    }

    private JsonObject post(String path, String token, String... kv) throws IOException {
        return new Gson().fromJson(raw(path, token, kv), JsonObject.class);
    }

    private JsonObject ok(JsonObject r) {
        assertEquals(r.toString(), 1, r.get("resultCode").getAsInt());
        return r.getAsJsonObject("resultBody");
    }

    private void refused(JsonObject r) {
        assertNotEquals(r.toString(), 1, r.get("resultCode").getAsInt());
        assertNotNull(r.get("resultMsg").getAsString());
    }

    private String login(String wxId) throws IOException {
        return ok(post("app/appLogin", null, "wxId", wxId, "name", "n" + wxId, "type", "3")).get("token").getAsString();
    }

    @Test
    public void cardPaysOnceAndUnknownTokenExpires() throws IOException {
        String a = login("a");
        String b = login("b");
        JsonObject paid = ok(post("app/exchangeCardNum", a, "cardNum", "PRT100A1"));
        assertEquals(100, paid.get("getIntegral").getAsDouble(), 0);
        assertEquals(100, paid.get("integral").getAsDouble(), 0);
        refused(post("app/exchangeCardNum", a, "cardNum", "PRT100A1"));
        refused(post("app/exchangeCardNum", b, "cardNum", "PRT100A1"));
        refused(post("app/exchangeCardNum", b, "cardNum", "NOSUCHCARD"));
        assertEquals(100, ok(post("app/appLogin", null, "wxId", "a", "type", "3")).get("integral").getAsDouble(), 0);

        String expired = raw("app/exchangeCardNum", "stale", "cardNum", "PRT500B2");
        assertTrue(expired, expired.contains("\"resultCode\":-1"));
        assertTrue(expired, new Gson().fromJson(expired, JsonObject.class).get("resultMsg").getAsString().contains("token"));
    }

    @Test
    public void bargainHelpsOncePerHelperTwiceForSelf() throws IOException {
        String a = login("a");
        String b = login("b");
        JsonObject bargain = ok(post("app/getShareCode", a, "activityId", "1"));
        String code = bargain.get("shareCode").getAsString();
        assertEquals(0, bargain.get("jd").getAsDouble(), 0);
        assertEquals(code, ok(post("app/getShareCode", a)).get("shareCode").getAsString());

        ok(post("app/help", a, "shareCode", code));
        ok(post("app/help", a, "shareCode", code));
        refused(post("app/help", a, "shareCode", code));
        JsonObject helped = ok(post("app/help", b, "shareCode", code));
        refused(post("app/help", b, "shareCode", code));
        refused(post("app/help", b, "shareCode", "NOSUCHCODE"));

        assertEquals(3, helped.getAsJsonArray("helpList").size());
        assertEquals("b", helped.getAsJsonArray("helpList").get(2).getAsJsonObject().get("wxId").getAsString());
        assertEquals(100, helped.get("jd").getAsDouble() + helped.get("balance").getAsDouble(), 1e-9);
        assertTrue(helped.get("balance").getAsDouble() < 100);
        assertEquals(code, ok(post("app/getShareInfo", b, "shareCode", code)).get("shareCode").getAsString());
    }

    @Test
    public void drawOpensAtHeadCountAndPrizePaysOnce() throws IOException {
        // draw 2: head count 3, one seeded participant, 1 first and 2 second prizes
        String a = login("a");
        String b = login("b");
        String c = login("c");
        JsonObject joined = ok(post("app/takeDraw", a, "id", "2"));
        assertEquals(2, joined.get("count").getAsInt());
        assertTrue(joined.get("isDraw").getAsBoolean());
        refused(post("app/takeDraw", a, "id", "2"));
        assertNull(ok(post("app/getOutDrawInfo", a, "drawId", "2")).getAsJsonObject("drawInfo").get("lotteryTimeStr"));

        String code = joined.getAsJsonObject("info").get("shareCode").getAsString();
        refused(post("app/takeDrawHelp", a, "shareCode", code));
        ok(post("app/takeDrawHelp", c, "shareCode", code));
        refused(post("app/takeDrawHelp", c, "shareCode", code));
        assertEquals(1, ok(post("app/getDrawInfo", a, "id", "2")).getAsJsonArray("helps").size());

        ok(post("app/takeDraw", b, "id", "2"));
        refused(post("app/takeDraw", c, "id", "2"));
        JsonObject out = ok(post("app/getOutDrawInfo", a, "drawId", "2"));
        assertNotNull(out.getAsJsonObject("drawInfo").get("lotteryTimeStr"));
        assertNotNull(out.getAsJsonObject("drawInfo").get("firstName"));
        assertEquals(2, out.getAsJsonArray("winList").size());
        assertEquals(2, ok(post("app/getWinListByDrawId", a, "drawId", "2")).getAsJsonArray("list").size());

        int exchanged = 0;
        for (String t : new String[]{a, b}) {
            JsonObject part = ok(post("app/getOutDrawInfo", t, "drawId", "2")).getAsJsonObject("userDrawInfo");
            if (part.get("prize").getAsInt() != 2) continue;
            JsonObject paid = ok(post("app/new_exchange", t, "id", part.get("id").getAsString()));
            assertEquals(50, paid.get("rewardScore").getAsDouble(), 0);
            assertEquals(50, paid.get("allScore").getAsDouble(), 0);
            refused(post("app/new_exchange", t, "id", part.get("id").getAsString()));
            assertEquals(1, ok(post("app/getWinList", t)).getAsJsonArray("list").size());
            exchanged++;
        }
        assertTrue(exchanged > 0);
        boolean past = false;
        for (JsonElement e : ok(post("app/getDrawedList", a, "page", "1", "pageSize", "20")).getAsJsonArray("list")) {
            past |= e.getAsJsonObject().get("id").getAsInt() == 2 && e.getAsJsonObject().get("itemType").getAsInt() == 1;
        }
        assertTrue(past);
    }
}
