/*
 * Keeps the latest sync payload in one static field; shouldShowUI is false until a payload is set,
 * then true while current max hearts sit below the configured maximum.
 */
package com.example.softhardcore.client;

import com.example.softhardcore.network.ClientboundSyncPayload;

import org.jetbrains.annotations.Nullable;

public class ClientDataCache {
    @Nullable
    private static ClientboundSyncPayload data = null;

    public static void setData(ClientboundSyncPayload newData) {
        data = newData;
    }

    @Nullable
    public static ClientboundSyncPayload getData() {
        return data;
    }

    public static boolean shouldShowUI() {
        return data != null && data.currentMaxHearts() < data.configMaxHearts();
    }
}
