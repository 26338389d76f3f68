package com.zalvetra.item;

import net.minecraft.world.item.Item;

/**
 * 复刻骨：喂给自己驯服的狼后，狼在死亡时复活一次（逻辑见 ModItems 与 ZalvetraManager）。
 */
public class RevivalBoneItem extends Item {
    public RevivalBoneItem(Properties props) { super(props); }
}
