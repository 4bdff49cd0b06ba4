/*
 * Read-only data for an organization that owns restaurants. It has no setters or constructor, so
 * its fields are filled reflectively, as Gson does in the tests.
 */
package ru.drasazo.marketplace.model;

/**
 * Организация: владелец одного или нескольких ресторанов
 */
public class Organization {
    private long id;
    private String name;
    private String about;
    private String logoMediumUrl;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAbout() {
        return about;
    }

    public String getLogoMediumUrl() {
        return logoMediumUrl;
    }
}
