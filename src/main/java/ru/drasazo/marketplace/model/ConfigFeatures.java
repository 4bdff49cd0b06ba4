/*
 * Realm-persisted holder for two feature settings: whether agreeing to the terms of service is
 * required, and the link to those terms. The public getters go through the realmGet$ accessors so
 * that a Realm proxy subclass can override them to read stored values. The constructor injects the
 * object context when the instance is such a proxy.
 */
package ru.drasazo.marketplace.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ru_drasazo_marketplace_model_ConfigFeaturesRealmProxyInterface;

/**
 * Настройки тех или иных дополнительных функций.
 */
@SuppressWarnings("unused")
public class ConfigFeatures extends RealmObject
        implements ru_drasazo_marketplace_model_ConfigFeaturesRealmProxyInterface {
    private boolean requireTosAgreement;
    private String tosLink;

    public ConfigFeatures() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public boolean isRequireTosAgreement() {
        // This calls the accessor, not the field, so a managed proxy returns the stored value
        // rather than this unmanaged copy.
        return realmGet$requireTosAgreement();
    }

    public String getTosLink() {
        return realmGet$tosLink();
    }

    @Override
    public boolean realmGet$requireTosAgreement() {
        return requireTosAgreement;
    }

    @Override
    public String realmGet$tosLink() {
        return tosLink;
    }

    @Override
    public void realmSet$requireTosAgreement(boolean requireTosAgreement) {
        this.requireTosAgreement = requireTosAgreement;
    }

    @Override
    public void realmSet$tosLink(String tosLink) {
        this.tosLink = tosLink;
    }
}
