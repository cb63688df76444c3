/*
 * Builds a ResourceConfigManager and checks resolveUrls against baseUrl. The built-in rule gives a
 * download url with webp=true for a .png id and without it for a .mp4 id. After parseConfig with
 * RULES, type 1 resolves first to the configured webp host, keeps the built-in url last and
 * records the host in cachedHosts, while type 2 is unchanged. A new manager calling loadFromPrefs
 * resolves type 1 the same way.
 */
package app.cache.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.im.sdk.internal.uri.ResourceUri;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * IM resource URIs (ks://id/type) resolve to download?resourceId= URLs on the resource host, until a
 * newer rules config names other hosts for the type; the config is kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceUrlRulesTest {

    /**
     * A config envelope whose data field is itself a JSON string, hence the double escaping. It
     * holds one type-1 rule with three url templates, where {RESOURCE_ID} stands for the id.
     */
    private static final String RULES = "{\"version\":2,\"data\":\"{\\\"rules\\\":[{\\\"type\\\":1,"
            + "\\\"url\\\":\\\"http://img.example/f/{RESOURCE_ID}\\\","
            + "\\\"webpUrl\\\":\\\"http://img.example/w/{RESOURCE_ID}\\\","
            + "\\\"webpScaleUrl\\\":\\\"http://img.example/s/{RESOURCE_ID}\\\"}]}\"}";

    @Test
    public void builtInRuleThenConfiguredHost() {
        Application app = RuntimeEnvironment.getApplication();
        ResourceConfigManager manager = new ResourceConfigManager(app, true);
        String base = ResourceConfigManager.baseUrl();

        List<String> urls = manager.resolveUrls(new ResourceUri("ks://photo.png/1"));
        assertEquals(base + "/rest/v2/app/download?resourceId=photo.png&webp=true&kpn=YOUR_KPN", urls.get(0));
        assertEquals(base + "/rest/v2/app/download?resourceId=clip.mp4&kpn=YOUR_KPN",
                manager.resolveUrls(new ResourceUri("ks://clip.mp4/1")).get(0));

        manager.parseConfig(RULES);
        urls = manager.resolveUrls(new ResourceUri("ks://photo.png/1"));
        assertEquals("http://img.example/w/photo.png", urls.get(0));
        assertEquals(base + "/rest/v2/app/download?resourceId=photo.png&webp=true&kpn=YOUR_KPN",
                urls.get(urls.size() - 1));
        assertTrue(manager.cachedHosts.contains("img.example"));
        // another type keeps the built-in rule
        assertTrue(manager.resolveUrls(new ResourceUri("ks://photo.png/2")).get(0).startsWith(base));

        ResourceConfigManager restarted = new ResourceConfigManager(app, true);
        restarted.loadFromPrefs();
        assertEquals("http://img.example/w/photo.png",
                restarted.resolveUrls(new ResourceUri("ks://photo.png/1")).get(0));
    }
}
