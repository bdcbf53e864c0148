/*
 * Checks what the mod and client entrypoints left in the registries once StartLoader has started
 * the mod. That covers the item under the mod id's path "zalrarel", the "sonic_blast" entity type
 * and its settings, the megaphone's single entry in the combat tab, and the client renderer
 * factory for the blast. Both tests read only state that the start left behind.
 */
package zalrarel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4048;
import net.minecraft.class_5617;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_953;
import org.junit.jupiter.api.Test;
import zalrarel.entity.SonicBlastEntity;
import zalrarel.item.YellowMegaphoneItem;

class StartTest {
    @Test
    void modStartRegistersTheItemTheBlastTypeAndTheCombatTabEntry() {
        class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60655(YellowMegaphone.MOD_ID, "zalrarel"));
        assertInstanceOf(YellowMegaphoneItem.class, item);
        assertEquals(1, item.method_7882());
        assertEquals(200, new class_1799(item, 1).method_7936());

        class_1299<?> type = class_7923.field_41177.method_63535(class_2960.method_60655(YellowMegaphone.MOD_ID, "sonic_blast"));
        assertSame(YellowMegaphone.SONIC_BLAST_ENTITY_TYPE, type);
        assertEquals(class_1311.field_17715, type.method_5891());
        assertEquals(new class_4048(0.5f, 0.5f), type.dimensions);
        // 1 chunk comes from the builder's rounding of a block range up to whole chunks, (range +
        // 15) / 16, so any range from 1 to 16 blocks gives 1.
        assertEquals(1, type.trackRangeChunks);
        assertEquals(10, type.trackedUpdateRate);
        // The registered factory builds a SonicBlastEntity when given a fresh world.
        assertInstanceOf(SonicBlastEntity.class, type.create(new class_3218(false)));

        // Invoking the combat tab's event by hand runs every listener registered for that tab into
        // a fresh entry list. The list must hold only the megaphone.
        FabricItemGroupEntries combat = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).invoker().modifyEntries(combat);
        assertEquals(1, combat.stacks.size());
        assertSame(item, combat.stacks.get(0).method_7909());
    }

    @Test
    void clientStartRegistersAFlyingItemRendererForTheBlast() {
        // The factory registered for the blast type must produce a class_953 when given an empty
        // context.
        class_5617<?> factory = EntityRendererRegistry.get(YellowMegaphone.SONIC_BLAST_ENTITY_TYPE);
        assertInstanceOf(class_953.class, factory.create(new class_5617.class_5618()));
    }
}
