/*
 * A plain item that adds no behaviour beyond the base Item class.
 */
package com.zalvetra.item;

import net.minecraft.world.item.Item;

/**
 * 复刻骨：喂给自己驯服的狼后留在狼身上，狼每次在虚弱期外死亡都会复活（逻辑见 ModItems 与 ZalvetraManager）。
 */
public class RevivalBoneItem extends Item {
    public RevivalBoneItem(Properties props) { super(props); }
}
