// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A node of the command tree: the root, a literal word, or a named argument (type != null). */
public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private Command<S> command;
    private final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command) {
        this.name = name;
        this.type = type;
        this.command = command;
    }

    public String getName() {
        return name;
    }

    public Command<S> getCommand() {
        return command;
    }

    public boolean isLiteral() {
        return type == null;
    }

    /** Literals first, then arguments, each in the order added. */
    public Collection<CommandNode<S>> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public CommandNode<S> getChild(String name) {
        for (CommandNode<S> c : children) if (c.name.equals(name)) return c;
        return null;
    }

    /** Adds a child; one with the same name is merged into the existing one. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = getChild(node.name);
        if (existing != null) {
            if (node.command != null) existing.command = node.command;
            for (CommandNode<S> c : node.children) existing.addChild(c);
            return;
        }
        int i = children.size();
        if (node.isLiteral()) {
            i = 0;
            while (i < children.size() && children.get(i).isLiteral()) i++;
        }
        children.add(i, node);
    }

    /**
     * Reads this node at the cursor, putting an argument's value into arguments. Returns false
     * (cursor unchanged) when a literal does not match; an argument that does not parse throws.
     */
    public boolean parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        if (isLiteral()) {
            String s = reader.getString();
            int end = reader.getCursor() + name.length();
            if (!s.startsWith(name, reader.getCursor()) || (end < s.length() && s.charAt(end) != ' ')) return false;
            reader.setCursor(end);
            return true;
        }
        arguments.put(name, type.parse(reader));
        return true;
    }
}
