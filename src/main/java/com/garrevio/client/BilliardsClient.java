/*
 * Registers BilliardTableRenderer for the table block entity type and installs the hook that
 * BilliardTableBlock calls with a position to open a BilliardScreen there.
 */
package com.garrevio.client;

import com.garrevio.BilliardsMod;
import com.garrevio.block.BilliardTableBlock;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_310;
import net.minecraft.class_5616;

public class BilliardsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        class_5616.method_32144(BilliardsMod.TABLE_BE, BilliardTableRenderer::new);
        BilliardTableBlock.openScreenHook = pos -> class_310.method_1551().method_1507(new BilliardScreen(pos));
    }
}
