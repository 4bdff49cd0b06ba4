/*
 * Order data held read-only and filled reflectively. BasketSerializer writes it to JSON under
 * snake_case keys, with deliveryAt formatted by NetworkApi.ISO8601_DATE_FORMAT in the default time
 * zone.
 */
package ru.drasazo.marketplace.model.basket;

import java.util.Date;

/**
 * Корзина: данные заказа, которые уходят на сервер
 */
public class Basket {
    private BasketAddress basketAddress;
    /**
     * Boxed Integer and Long fields such as this one stay null when the JSON lacks them, while the
     * boolean flags default to false.
     */
    private Integer change;
    private String comment;
    private Integer cutlery;
    private String contactName;
    private String contactPhone;
    private boolean deliveryAsap;
    /**
     * Null when no time was given; the serializer then leaves delivery_at out of the output.
     */
    private Date deliveryAt;
    private Long deliveryZoneId;
    private boolean needChange;
    private String paymentMethod;
    private boolean takeaway;
    private Integer usedBonuses;

    public BasketAddress getBasketAddress() {
        return basketAddress;
    }

    public Integer getChange() {
        return change;
    }

    public String getComment() {
        return comment;
    }

    public Integer getCutlery() {
        return cutlery;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public boolean isDeliveryAsap() {
        return deliveryAsap;
    }

    public Date getDeliveryAt() {
        return deliveryAt;
    }

    public Long getDeliveryZoneId() {
        return deliveryZoneId;
    }

    public boolean isNeedChange() {
        return needChange;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public boolean isTakeaway() {
        return takeaway;
    }

    public Integer getUsedBonuses() {
        return usedBonuses;
    }
}
