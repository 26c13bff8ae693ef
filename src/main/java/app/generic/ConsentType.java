/*
 * Groups consent signals: STORAGE bundles the ad and analytics storage signals, and DMA the ad
 * user data signal.
 */
package app.generic;

public enum ConsentType {
    STORAGE(
            ConsentSignal.AD_STORAGE,
            ConsentSignal.ANALYTICS_STORAGE
    ),

    DMA(ConsentSignal.AD_USER_DATA);

    public final ConsentSignal[] types;

    ConsentType(ConsentSignal... consentTypes) {
        this.types = consentTypes;
    }
}
