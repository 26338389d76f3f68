/*
 * Registers the "solidified_item" component type that AlloyBoneItem uses to hold its stored
 * equipment as ItemContainerContents. SOLIDIFIED_ITEM only resolves once DATA_COMPONENTS has been
 * registered on the mod event bus.
 */
package com.zalvetra.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModDataComponents {
    /**
     * The namespace must match the item registry's "zalvetra".
     */
    public static final DeferredRegister.DataComponents DATA_COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "zalvetra");

    /**
     * persistent keeps the stored item when the stack is saved. networkSynchronized sends it to
     * clients, where the glint and the tooltip read it.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ItemContainerContents>> SOLIDIFIED_ITEM =
            DATA_COMPONENTS.registerComponentType("solidified_item",
                    builder -> builder.persistent(ItemContainerContents.CODEC)
                            .networkSynchronized(ItemContainerContents.STREAM_CODEC));

    private ModDataComponents() {}
}
