/*
 * Mutable per-player progress: a heart cap, a reroll counter, and two slots each pairing a
 * progress count with a current and a previous food id. CODEC flattens the three two-element
 * arrays into eight named fields and rebuilds through the eight-argument constructor, so its field
 * order must match that constructor. The heart helpers keep the cap from going below zero or above
 * a caller-given maximum.
 */
package com.example.softhardcore.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.Identifier;

public class PlayerProgressData {

    public static final MapCodec<PlayerProgressData> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.INT.fieldOf("currentMaxHearts").forGetter(d -> d.currentMaxHearts),
            Codec.INT.fieldOf("rerollCounter").forGetter(d -> d.rerollCounter),
            Codec.INT.fieldOf("subProgress0").forGetter(d -> d.subProgress[0]),
            Codec.INT.fieldOf("subProgress1").forGetter(d -> d.subProgress[1]),
            Identifier.CODEC.fieldOf("food0").forGetter(d -> d.currentFoods[0]),
            Identifier.CODEC.fieldOf("food1").forGetter(d -> d.currentFoods[1]),
            Identifier.CODEC.fieldOf("prevFood0").forGetter(d -> d.previousFoods[0]),
            Identifier.CODEC.fieldOf("prevFood1").forGetter(d -> d.previousFoods[1])
    ).apply(instance, PlayerProgressData::new));

    public int currentMaxHearts;
    public int rerollCounter;
    public int[] subProgress = new int[2];
    public Identifier[] currentFoods = new Identifier[2];
    public Identifier[] previousFoods = new Identifier[2];

    /**
     * Placeholder for unassigned food slots; needsInit compares with equals, so any current slot
     * still holding it counts as uninitialised.
     */
    private static final Identifier EMPTY = Identifier.withDefaultNamespace("air");

    public PlayerProgressData(int currentMaxHearts, int rerollCounter,
                              int subProgress0, int subProgress1,
                              Identifier food0, Identifier food1,
                              Identifier prevFood0, Identifier prevFood1) {
        this.currentMaxHearts = currentMaxHearts;
        this.rerollCounter = rerollCounter;
        this.subProgress[0] = subProgress0;
        this.subProgress[1] = subProgress1;
        this.currentFoods[0] = food0;
        this.currentFoods[1] = food1;
        this.previousFoods[0] = prevFood0;
        this.previousFoods[1] = prevFood1;
    }

    public static PlayerProgressData createDefault(int maxHearts) {
        return new PlayerProgressData(maxHearts, 0, 0, 0,
                EMPTY, EMPTY, EMPTY, EMPTY);
    }

    public static PlayerProgressData createDefault() {
        // Default cap is 10 hearts; the attachment factory uses this overload.
        return createDefault(10);
    }

    /**
     * Rebuilds through the constructor, so the copy gets fresh arrays and shares none with this
     * instance, though the Identifier elements are the same references.
     */
    public PlayerProgressData copy() {
        return new PlayerProgressData(
                currentMaxHearts, rerollCounter,
                subProgress[0], subProgress[1],
                currentFoods[0], currentFoods[1],
                previousFoods[0], previousFoods[1]
        );
    }

    public boolean needsInit() {
        return currentFoods[0].equals(EMPTY) || currentFoods[1].equals(EMPTY);
    }

    public boolean isAtMaxHearts(int configMax) {
        return currentMaxHearts >= configMax;
    }

    public boolean isSpectator() {
        // Zero or fewer hearts counts as spectator; loseHeart stops at 0, so a player at 1 heart
        // reaches this after one more loss.
        return currentMaxHearts <= 0;
    }

    public void loseHeart() {
        if (currentMaxHearts > 0) {
            currentMaxHearts--;
        }
    }

    /**
     * Returns whether a heart was added: with configMax 10, a cap of 9 becomes 10 and returns
     * true, while a cap of 10 stays and returns false.
     */
    public boolean gainHeart(int configMax) {
        if (currentMaxHearts < configMax) {
            currentMaxHearts++;
            return true;
        }
        return false;
    }

    public void resetSubProgress() {
        subProgress[0] = 0;
        subProgress[1] = 0;
    }
}
