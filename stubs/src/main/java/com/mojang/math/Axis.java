// Stand-in for Mojang's com.mojang.math.Axis.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /**
     * Only the positive axes exist here; Minecraft also has XN, YN and ZN.
     */
    Axis XP = a -> new Quaternionf().rotationX(a), YP = a -> new Quaternionf().rotationY(a),
            ZP = a -> new Quaternionf().rotationZ(a);
    Quaternionf rotation(float radians);
    default Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
