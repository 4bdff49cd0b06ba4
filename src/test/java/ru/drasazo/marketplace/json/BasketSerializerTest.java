/*
 * Checks BasketSerializer through a Gson that has it registered. A basket read from camelCase JSON
 * must come out under snake_case keys, with delivery_at written in the default time zone and
 * dropped when unset. The default time zone is put back after each test.
 */
package ru.drasazo.marketplace.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

import ru.drasazo.marketplace.model.basket.Basket;
import ru.drasazo.marketplace.network.NetworkApi;

/**
 * The order's JSON as the network layer writes it: a Gson with BasketSerializer registered.
 */
public class BasketSerializerTest {
    /**
     * Only this Gson has BasketSerializer registered for Basket, matching how the network layer
     * writes orders; the baskets themselves are read with a plain Gson.
     */
    private static final Gson ORDER_GSON = new GsonBuilder().registerTypeAdapter(Basket.class, new BasketSerializer()).create();
    /**
     * Captured per test instance before any test changes it, so restoreTimeZone can reinstate the
     * JVM-wide default that later tests rely on.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void aBasketIsWrittenUnderSnakeCaseKeys() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"));
        Basket basket = new Gson().fromJson("{basketAddress: {street: 'Lenina', houseNumber: '5a', flat: '12', intercomCode: '12K'},"
                + " change: 1000, comment: 'No onion', cutlery: 2, contactName: 'Ivan', contactPhone: '+79001234567',"
                + " deliveryAsap: false, deliveryAt: '2017-05-04T18:30:00Z', deliveryZoneId: 7, needChange: true,"
                + " paymentMethod: 'cash', takeaway: false, usedBonuses: 150}", Basket.class);

        JsonObject json = JsonParser.parseString(ORDER_GSON.toJson(basket)).getAsJsonObject();

        // Removing each checked key leaves only the plain keys for the final equality check.
        // Address fields left null, such as building, do not appear in the output.
        assertEquals(JsonParser.parseString("{street: 'Lenina', house_number: '5a', flat: '12', intercom_code: '12K'}"),
                json.remove("basket_address"));
        String deliveryAt = json.remove("delivery_at").getAsString();
        // 18:30 UTC plus the three-hour Moscow offset gives 21:30+0300.
        assertEquals("2017-05-04T21:30:00+0300", deliveryAt);
        // Parsing under a different default zone shows that the offset in the string, not the
        // default zone, fixes the instant.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Vladivostok"));
        assertEquals(basket.getDeliveryAt(), new SimpleDateFormat(NetworkApi.ISO8601_DATE_FORMAT).parse(deliveryAt));
        assertEquals(JsonParser.parseString("{change: 1000, comment: 'No onion', cutlery: 2, contact_name: 'Ivan',"
                + " contact_phone: '+79001234567', delivery_asap: false, delivery_zone_id: 7, need_change: true,"
                + " payment_method: 'cash', takeaway: false, used_bonuses: 150}"), json);
    }

    @Test
    public void aBasketWithoutDeliveryTimeHasNoDeliveryAt() {
        Basket basket = new Gson().fromJson("{deliveryAsap: true, takeaway: true}", Basket.class);

        JsonObject json = JsonParser.parseString(ORDER_GSON.toJson(basket)).getAsJsonObject();

        // With deliveryAt null the key is absent, and the flags are still written.
        assertFalse(json.has("delivery_at"));
        assertTrue(json.get("delivery_asap").getAsBoolean());
    }
}
