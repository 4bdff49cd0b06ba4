package ru.drasazo.marketplace.model.basket;

/**
 * Адрес доставки корзины. Поля читает только Gson.
 */
@SuppressWarnings("unused")
public class BasketAddress {
    private String street;
    private String houseNumber;
    private String building;
    private String entrance;
    private String floor;
    private String flat;
    private String intercomCode;
}
