// Stand-in for net.minecraft.client.render.VertexConsumerProvider (Yarn VertexConsumerProvider), written for this
// project, with the host's recording provider.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** Host: keeps each ended vertex, its position transformed by the matrix, under its layer's texture. */
    final class Recorder implements class_4597 {
        public final Map<class_2960, List<Vector3f>> vertices = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            List<Vector3f> out = vertices.computeIfAbsent(layer.texture, t -> new ArrayList<>());
            return new class_4588() {
                private Vector3f position;

                @Override
                public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
                    position = matrix.transformPosition(x, y, z, new Vector3f());
                    return this;
                }

                // These five calls return the consumer and discard their values, unlike a real
                // Minecraft buffer, which writes them into the vertex.
                @Override
                public class_4588 method_22915(float red, float green, float blue, float alpha) {
                    return this;
                }

                @Override
                public class_4588 method_22913(float u, float v) {
                    return this;
                }

                @Override
                public class_4588 method_22922(int overlay) {
                    return this;
                }

                @Override
                public class_4588 method_22916(int light) {
                    return this;
                }

                @Override
                public class_4588 method_23763(Matrix3f matrix, float x, float y, float z) {
                    return this;
                }

                @Override
                public void method_1344() {
                    out.add(position);
                }
            };
        }
    }
}
