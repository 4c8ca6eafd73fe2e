/*
 * Sets up the billiards content when the mod starts. One table block, its item and its block
 * entity type are registered under a shared id, and a server receiver handles table actions sent
 * by clients. Each packet is decoded as it arrives and then handed to the server thread. There the
 * sender's world and distance are checked before the values go to the table's block entity at the
 * given position.
 */
package com.garrevio;

import com.garrevio.block.BilliardTableBlock;
import com.garrevio.block.BilliardTableBlockEntity;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3619;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class BilliardsMod implements ModInitializer {
    public static final String MOD_ID = "billiards";

    /**
     * Channel id for action packets; the receiver registered in onInitialize is bound to it, so
     * senders must use the same id.
     */
    public static final class_2960 ACTION_PACKET = new class_2960(MOD_ID, "action");

    // Действия, передаваемые с клиента
    public static final int ACT_JOIN = 0;
    public static final int ACT_LEAVE = 1;
    public static final int ACT_NEW_GAME = 2;
    public static final int ACT_PLACE_CUE = 3;
    public static final int ACT_SHOOT = 4;

    public static final BilliardTableBlock TABLE = new BilliardTableBlock(
            class_4970.class_2251.method_9630(class_2246.field_10075).method_9632(2.5f).method_22488().method_50012(class_3619.field_15972));

    /**
     * Set in onInitialize; the block entity constructor passes it to its superclass, so no table
     * entity may be created before this registration has run.
     */
    public static class_2591<BilliardTableBlockEntity> TABLE_BE;

    @Override
    public void onInitialize() {
        // One id names the block, the item and the block entity type alike.
        class_2960 id = new class_2960(MOD_ID, "billiard_table");
        class_2378.method_10230(class_7923.field_41175, id, TABLE);
        class_1747 item = class_2378.method_10230(class_7923.field_41178, id,
                new class_1747(TABLE, new class_1792.class_1793().method_7889(1)));

        TABLE_BE = class_2378.method_10230(class_7923.field_41181, id,
                FabricBlockEntityTypeBuilder.create(BilliardTableBlockEntity::new, TABLE).build());

        // Adds the table item to a creative item group through Fabric's group event.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(e -> e.method_45421(item));

        // Fields are read in a fixed order (block position, action code, aim, power, two spin
        // values, pocket index), so the sender must write them in exactly this order.
        ServerPlayNetworking.registerGlobalReceiver(ACTION_PACKET, (server, player, handler, buf, sender) -> {
            class_2338 pos = buf.method_10811();
            int action = buf.method_10816();
            float aim = buf.readFloat();
            float power = buf.readFloat();
            float spinX = buf.readFloat();
            float spinY = buf.readFloat();
            int pocket = buf.method_10816();
            // Decoding happens on the receiving thread, while the world is touched only inside
            // this task on the server thread.
            server.execute(() -> {
                if (player.method_37908().field_9236) return;
                // Packets from players farther than the limit of 100 from the block centre are
                // dropped.
                if (player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) > 100) return;
                class_2586 be = player.method_37908().method_8321(pos);
                // Only the centre cell owns a table entity, so positions of outer cells or of
                // removed tables fall through silently.
                if (be instanceof BilliardTableBlockEntity table) {
                    table.handleAction(player, action, aim, power, spinX, spinY, pocket);
                }
            });
        });
    }
}
