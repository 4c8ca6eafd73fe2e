// Stand-in for Fabric Loader's net.fabricmc.api.ClientModInitializer, written for this project.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
