/*
 * Checks that a ConfigFeatures filled by Gson from JSON returns the same values through its
 * getters, for a boolean flag and a link string.
 */
package ru.drasazo.marketplace.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class ConfigFeaturesTest {
    @Test
    public void settingsFromJsonComeBackThroughTheGetters() {
        ConfigFeatures features = new Gson().fromJson("{requireTosAgreement: true, tosLink: 'https://example.org/tos'}", ConfigFeatures.class);

        assertTrue(features.isRequireTosAgreement());
        assertEquals("https://example.org/tos", features.getTosLink());
    }
}
