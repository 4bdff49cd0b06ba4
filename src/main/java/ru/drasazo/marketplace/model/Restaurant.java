/*
 * Read-only restaurant data filled reflectively by Gson. organizationId holds the id of the owning
 * Organization, and the list adapters use it to pair each row with that organization.
 */
package ru.drasazo.marketplace.model;

/**
 * Ресторан организации
 */
public class Restaurant {
    private String name;
    private String address;
    private String photo;
    private long organizationId;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoto() {
        return photo;
    }

    public long getOrganizationId() {
        return organizationId;
    }
}
