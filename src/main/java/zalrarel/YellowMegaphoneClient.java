/*
 * On the client only, binds the sonic-blast entity type to a class_953 renderer created from each
 * renderer context, then logs that the client setup ran.
 */
package zalrarel;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_953;

@Environment(EnvType.CLIENT)
public class YellowMegaphoneClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		EntityRendererRegistry.register(
				YellowMegaphone.SONIC_BLAST_ENTITY_TYPE,
				context -> new class_953(context)
		);

		YellowMegaphone.LOGGER.info("Yellow Megaphone Mod Client Initializer loaded.");
	}
}
