/*
 * Runs with an Application that registers ExtCodes. Checks that AdHelper finds the ad config, the
 * start-up keys and a provider usable as TappxConfig, each giving its value from the extSettings
 * asset.
 */
package com.solvefen.adpps;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solvefen.adpps.config.TappxConfig;
import com.solvefen.adpps.event.Register;
import com.solvefen.adpps.external.ExtCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = KeysTest.ExtApp.class)
public class KeysTest {

    /** An app that registers ExtCodes, which reads its keys from the extSettings asset. */
    @Register(clazz = ExtCodes.class, tags = {"recovery"})
    public static class ExtApp extends Application {
    }

    @Test
    public void registeredExtCodesGiveTheKeysOfTheAsset() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("v3_7_9Apps", AdHelper.findAdConfig(app).classQuery());
        assertEquals("YOUR_APP_ID", AdHelper.findStartAppKeys(app).appID());
        // instantiateProvider returns a plain object, so the cast also checks that the registered
        // class implements TappxConfig.
        assertEquals("YOUR_TAPPX_KEY", ((TappxConfig) AdHelper.instantiateProvider(app)).key_tappx());
    }
}
