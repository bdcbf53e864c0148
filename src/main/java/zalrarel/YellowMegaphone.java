/*
 * Registers a sonic-blast entity type in static initializers, then in onInitialize registers a
 * YellowMegaphoneItem with a stack size of 1 and adds it to an item group through Fabric's
 * ItemGroupEvents. SONIC_BLAST_ENTITY_TYPE is created when this class loads, so SonicBlastEntity
 * and the client initializer can read it at any point after that. YELLOW_MEGAPHONE_ITEM stays null
 * until onInitialize assigns it.
 */
package zalrarel;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import zalrarel.entity.SonicBlastEntity;
import zalrarel.item.YellowMegaphoneItem;

public class YellowMegaphone implements ModInitializer {
	public static final String MOD_ID = "yellow-megaphone-uikqxaka";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Not final because onInitialize assigns it; any read before that call sees null.
	 */
	public static class_1792 YELLOW_MEGAPHONE_ITEM;

	public static final class_5321<class_1299<?>> SONIC_BLAST_ENTITY_TYPE_KEY = class_5321.method_29179(
			class_7924.field_41266,
			class_2960.method_60655(MOD_ID, "sonic_blast")
	);

	/**
	 * The FabricEntityTypeBuilder sets a 0.5 by 0.5 size, a tracking range of 8 blocks and a
	 * tracked update rate of 10. The same key goes to build and to the registry call, which ties
	 * the type to the "sonic_blast" id.
	 */
	public static final class_1299<SonicBlastEntity> SONIC_BLAST_ENTITY_TYPE = class_2378.method_39197(
			class_7923.field_41177,
			SONIC_BLAST_ENTITY_TYPE_KEY,
			FabricEntityTypeBuilder.<SonicBlastEntity>create(
							class_1311.field_17715,
							SonicBlastEntity::new
					)
					.dimensions(class_4048.method_18385(0.5f, 0.5f))
					.trackRangeBlocks(8)
					.trackedUpdateRate(10)
					.build(SONIC_BLAST_ENTITY_TYPE_KEY)
	);

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing Yellow Megaphone Mod!");

		// The key derived from this id is passed to method_63686 here, and again inside
		// registerItem.
		class_2960 itemId = class_2960.method_60655(MOD_ID, "zalrarel");
		class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemId);
		YELLOW_MEGAPHONE_ITEM = registerItem(itemKey, settings -> new YellowMegaphoneItem(settings.method_7889(1)),
				new class_1792.class_1793().method_63686(itemKey).method_7889(1));

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
			entries.method_45421(YELLOW_MEGAPHONE_ITEM);
		});

		LOGGER.info("Yellow Megaphone Mod initialized successfully!");
	}

	/**
	 * The settings get the key through method_63686 before the factory sees them. The produced
	 * item is then registered under that same key, and whatever the registry call returns is
	 * handed back for the caller to store.
	 */
	private static <T extends class_1792> T registerItem(class_5321<class_1792> key, Function<class_1792.class_1793, T> factory, class_1792.class_1793 settings) {
		class_1792.class_1793 idSettings = settings.method_63686(key);
		T item = factory.apply(idSettings);
		return class_2378.method_39197(class_7923.field_41178, key, item);
	}
}
