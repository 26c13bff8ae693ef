/*
 * Holds the registry, scheduler and settings it is given as final fields, with no behavior of its
 * own.
 */
package services;

public final class Coordinator {
    public final Registry registry;
    public final scheduling.Scheduler scheduler;
    public final Settings settings;

    public Coordinator(Registry registry, scheduling.Scheduler scheduler, Settings settings) {
        this.registry = registry;
        this.scheduler = scheduler;
        this.settings = settings;
    }
}
