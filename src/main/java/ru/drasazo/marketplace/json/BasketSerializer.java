/*
 * Turns a Basket into the JSON object sent for an order, writing each field by hand under a
 * snake_case key. The nested delivery address is the exception: a separate Gson built here with
 * the lower_case_with_underscores naming policy serializes it. delivery_at is written only when a
 * delivery time is set, using the network date pattern. The current Firebase token is added to
 * every payload.
 */
package ru.drasazo.marketplace.json;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.drasazo.marketplace.model.basket.Basket;
import ru.drasazo.marketplace.model.basket.BasketAddress;
import ru.drasazo.marketplace.network.NetworkApi;

/**
 * Сериализатор представлений корзины
 */

public class BasketSerializer implements JsonSerializer<Basket> {
    @Override
    public JsonElement serialize(Basket basket, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        // A fresh builder is used instead of the passed context, so the address's field names
        // follow the underscore policy set here rather than the outer Gson's configuration.
        GsonBuilder builder = new GsonBuilder();

        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        jsonObject.add("basket_address", builder.create().toJsonTree(basket.getBasketAddress(), BasketAddress.class));
        jsonObject.addProperty("change", basket.getChange());
        jsonObject.addProperty("comment", basket.getComment());
        jsonObject.addProperty("cutlery", basket.getCutlery());
        jsonObject.addProperty("contact_name", basket.getContactName());
        jsonObject.addProperty("contact_phone", basket.getContactPhone());
        jsonObject.addProperty("delivery_asap", basket.isDeliveryAsap());

        Date deliveryAt = basket.getDeliveryAt();
        // With no delivery time the key is left out entirely rather than written as null.
        if (deliveryAt != null) {
            // A new formatter is built on each call; it uses the device's default time zone and
            // locale.
            SimpleDateFormat sdf = new SimpleDateFormat(NetworkApi.ISO8601_DATE_FORMAT);
            jsonObject.addProperty("delivery_at", sdf.format(deliveryAt));
        }

        jsonObject.addProperty("delivery_zone_id", basket.getDeliveryZoneId());
        jsonObject.addProperty("need_change", basket.isNeedChange());
        jsonObject.addProperty("payment_method", basket.getPaymentMethod());
        jsonObject.addProperty("takeaway", basket.isTakeaway());
        jsonObject.addProperty("used_bonuses", basket.getUsedBonuses());
        // The token is read at serialization time, so each payload carries the token current when
        // the basket is sent.
        jsonObject.addProperty("fcm_token", FirebaseInstanceId.getInstance().getToken());

        return jsonObject;
    }
}
