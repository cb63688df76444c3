package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import app.launch.HostNetwork;
import app.misc.AccountPrefs;
import app.restserver.RestServer;
import app.user.session.UserManager;
import app.util2.MvPrefs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Going to the background refreshes the WhatsApp share URLs and the signed-in user's security ticket. */
@RunWith(RobolectricTestRunner.class)
public class HotStartModuleTest {

    @Test
    public void backgroundStoresWhatsappUrlsAndTicket() throws Exception {
        HostNetwork.connectWifi();
        Map<String, ?> account = new HashMap<>(AccountPrefs.prefs.getAll());
        Map<String, ?> mv = new HashMap<>(MvPrefs.prefs.getAll());
        try {
            String base = RestServer.start().baseUrl();
            JsonObject signIn;
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(base + "mv/passport/login/google")
                    .post(new FormBody.Builder().add("token", "hot-start-test").build()).build()).execute()) {
                signIn = JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data");
            }
            UserManager.getInstance().saveLoginInfo("google user", "", signIn.get("token").getAsString(),
                    signIn.get("userId").getAsLong(), "", "");
            MvPrefs.prefs.edit().remove("WhatsAppUrls").remove("Ticket").commit();

            new HotStartModule().onBackground();
            long deadline = System.currentTimeMillis() + 10_000;
            while ((MvPrefs.prefs.getString("Ticket", "").isEmpty() || !MvPrefs.prefs.contains("WhatsAppUrls"))
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            Set<String> urls = MvPrefs.prefs.getStringSet("WhatsAppUrls", Collections.emptySet());
            assertEquals(Collections.singleton(base.replace("/rest/", "") + "/share/whatsapp"), urls);
            assertFalse(MvPrefs.prefs.getString("Ticket", "").isEmpty());
        } finally {
            restore(AccountPrefs.prefs, account);
            restore(MvPrefs.prefs, mv);
            UserManager.getInstance().loadUserInfo();
        }
    }

    @SuppressWarnings("unchecked")
    private static void restore(SharedPreferences prefs, Map<String, ?> saved) {
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (Map.Entry<String, ?> e : saved.entrySet()) {
            Object v = e.getValue();
            if (v instanceof String) editor.putString(e.getKey(), (String) v);
            else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
            else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
            else if (v instanceof Set) editor.putStringSet(e.getKey(), (Set<String>) v);
        }
        editor.commit();
    }
}
