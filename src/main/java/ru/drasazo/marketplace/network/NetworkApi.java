package ru.drasazo.marketplace.network;

/**
 * Общие константы сетевого API
 */
public final class NetworkApi {
    /**
     * Дата и время по ISO 8601 со смещением часового пояса, например 2017-05-04T18:30:00+0300
     */
    public static final String ISO8601_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    private NetworkApi() {
    }
}
