// Stand-in for Minecraft's player entity.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Player {
    public final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    public GameType gameMode = GameType.SURVIVAL;
    public int foodLevel = 20;
    public ItemStack mainHand = ItemStack.EMPTY;
    public ItemStack useItem = ItemStack.EMPTY;
    private final AttributeInstance maxHealth = new AttributeInstance(20);
    private final RandomSource random = RandomSource.create();
    private float health = 20;

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), t -> t.defaultValue().get());
    }

    public <T> void setData(Supplier<AttachmentType<T>> type, T data) {
        attachments.put(type.get(), data);
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    public RandomSource getRandom() {
        return random;
    }

    public AttributeInstance getAttribute(Identifier attribute) {
        // Any attribute other than max health gives null here.
        return attribute.equals(Attributes.MAX_HEALTH) ? maxHealth : null;
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return (float) maxHealth.getValue();
    }

    public void setHealth(float health) {
        // Only the upper bound is kept here, while Minecraft also clamps the value at zero.
        this.health = Math.min(health, getMaxHealth());
    }

    /**
     * The hand is ignored here, so the off hand also gives the main-hand item, unlike Minecraft.
     */
    public ItemStack getItemInHand(InteractionHand hand) {
        return mainHand;
    }

    public boolean canEat(boolean canAlwaysEat) {
        return canAlwaysEat || isCreative() || foodLevel < 20;
    }

    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
    }
}
