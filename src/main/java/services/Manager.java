/*
 * Holds the store and config it is constructed with as final fields.
 */
package services;

public final class Manager {
    public final Store store;
    public final Config config;

    public Manager(Store store, Config config) {
        this.store = store;
        this.config = config;
    }
}
