/*
 * Creates one object, given the lookup its dependencies come from.
 */
package components;

public interface InstanceFactory {
    Object create(ComponentLookup lookup);
}
