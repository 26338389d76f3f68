// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** An item id ("minecraft:diamond_sword", or "diamond_sword" in the minecraft namespace) of BuiltInRegistries.ITEM. */
public class ItemArgument implements ArgumentType<ItemInput> {
    public static ItemArgument item(CommandBuildContext context) {
        return new ItemArgument();
    }

    public static <S> ItemInput getItem(CommandContext<S> context, String name) {
        return context.getArgument(name, ItemInput.class);
    }

    @Override
    public ItemInput parse(String word) throws CommandSyntaxException {
        String[] id = (word.contains(":") ? word : "minecraft:" + word).split(":", 2);
        Item item = null;
        try {
            item = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(id[0], id[1]));
        } catch (IllegalArgumentException e) {
            // not a valid id
        }
        if (item == null) throw new CommandSyntaxException("Unknown item '" + word + "'");
        return new ItemInput(item);
    }
}
