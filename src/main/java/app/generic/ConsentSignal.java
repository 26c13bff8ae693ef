/*
 * Names three consent kinds: ad storage, analytics storage and ad user data.
 */
package app.generic;

public enum ConsentSignal {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA
}
