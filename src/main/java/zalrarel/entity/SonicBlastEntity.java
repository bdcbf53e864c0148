/*
 * A class_3857 projectile that emits one field_38908 effect at its position on each server-side
 * method_5773 call. It removes itself once field_6012 passes 60, on any entity hit, and on block
 * hits of type field_1332. A class_1309 target takes DAMAGE, and the owner is credited in the
 * damage source when it is a class_1309.
 */
package zalrarel.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

import zalrarel.YellowMegaphone;

public class SonicBlastEntity extends class_3857 {

    private static final float DAMAGE = 4.0f;

    /**
     * The entity type's factory (SonicBlastEntity::new in YellowMegaphone) uses this signature, so
     * it must keep matching that builder.
     */
    public SonicBlastEntity(class_1299<? extends class_3857> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * The shooter recorded through method_7432 is what method_24921 later returns in the hit
     * handler, where it decides which damage source is used.
     */
    public SonicBlastEntity(class_1937 world, class_1309 shooter) {
        super(YellowMegaphone.SONIC_BLAST_ENTITY_TYPE, world);
        this.method_7432(shooter);
        this.method_5814(shooter.method_23317(), shooter.method_23320(), shooter.method_23321()); // Spawn near shooter's eyes
    }

    public SonicBlastEntity(class_1937 world, double x, double y, double z) {
        super(YellowMegaphone.SONIC_BLAST_ENTITY_TYPE, world);
        this.method_5814(x, y, z);
    }

    @Override
    protected class_1792 method_16942() {
        return class_1802.field_38746;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // The pattern match limits the effect to a class_3218 world and also supplies the typed
        // reference that method_65096 needs.
        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_65096(class_2398.field_38908, this.method_23317(), this.method_23318(), this.method_23321(),
                    1, 0, 0, 0, 0);
        }
        // The check is strict, so removal comes on the first call where field_6012 is 61. This
        // ends the blast even if it never hits anything.
        if (this.field_6012 > 60) {
            this.method_31472();
        }
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        super.method_7454(entityHitResult);
        // Both the field_9236 test and the class_3218 match must pass, so a client-side copy
        // neither deals damage nor removes itself.
        if (!this.method_37908().field_9236 && this.method_37908() instanceof class_3218 serverWorld) {
            if (entityHitResult.method_17782() instanceof class_1309 target) {
                // With a class_1309 owner, the source is built from both this blast and the owner.
                // Otherwise method_48830 supplies a source with no owner.
                if (this.method_24921() instanceof class_1309 owner) {
                    target.method_64397(serverWorld,
                            this.method_37908().method_48963().method_48800(this, owner),
                            DAMAGE);
                } else {
                    target.method_64397(serverWorld,
                            this.method_37908().method_48963().method_48830(), DAMAGE);
                }
            }
            // This runs for any entity hit, even one that is not a class_1309, so the first entity
            // struck always consumes the blast.
            this.method_31472();
        }
    }

    @Override
    protected void method_7488(class_239 blockHitResult) {
        super.method_7488(blockHitResult);
        // Only hits whose method_17783 is field_1332 remove the blast here. Other hit types leave
        // it to the age limit in method_5773.
        if (!this.method_37908().field_9236 && blockHitResult.method_17783() == class_239.class_240.field_1332) {
            this.method_31472();
        }
    }
}
