/*
 * Entry point that, during construction, wires four things onto the mod event bus: the mod's data
 * attachment registry, the server-side config spec, network payload registration and config-event
 * listeners.
 */
package com.example.softhardcore;

import com.example.softhardcore.config.SoftHardcoreConfig;
import com.example.softhardcore.data.SoftHardcoreAttachments;
import com.example.softhardcore.food.FoodPoolManager;
import com.example.softhardcore.network.SoftHardcoreNetworking;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(SoftHardcoreMod.MODID)
public class SoftHardcoreMod {
    public static final String MODID = "softhardcore";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public SoftHardcoreMod(IEventBus modEventBus, ModContainer modContainer) {
        SoftHardcoreAttachments.REGISTRY.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.SERVER, SoftHardcoreConfig.SPEC);
        modEventBus.addListener(SoftHardcoreNetworking::register);
        // Both the first load and any later reload of the config trigger the same cache
        // invalidation, so food pool data built from older config values is thrown away whenever
        // the values may have changed.
        modEventBus.addListener(ModConfigEvent.Loading.class, event -> FoodPoolManager.invalidateCache());
        modEventBus.addListener(ModConfigEvent.Reloading.class, event -> FoodPoolManager.invalidateCache());
    }
}
