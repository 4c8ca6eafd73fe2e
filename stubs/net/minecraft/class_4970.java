// Stand-in for net.minecraft.block.AbstractBlock (Yarn AbstractBlock), written for this project.
package net.minecraft;

import java.util.Map;

public abstract class class_4970 implements class_7695 {
    protected final class_2251 settings;

    public class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /** Called by the world once the new state is stored; the world then drops the old block entity. */
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
    }

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1081(0, 0, 0, 1, 1, 1);
    }

    /** Settings: hardness, resistance, opacity and piston behaviour. */
    public static class class_2251 {
        public float hardness, resistance;
        public boolean opaque = true;
        public class_3619 pistonBehavior = class_3619.field_15974;

        public static class_2251 method_9630(class_4970 block) {
            class_2251 s = new class_2251(), o = block.settings;
            s.hardness = o.hardness;
            s.resistance = o.resistance;
            s.opaque = o.opaque;
            s.pistonBehavior = o.pistonBehavior;
            return s;
        }

        public class_2251 method_9632(float strength) {
            hardness = resistance = strength;
            return this;
        }

        public class_2251 method_22488() {
            opaque = false;
            return this;
        }

        public class_2251 method_50012(class_3619 behavior) {
            pistonBehavior = behavior;
            return this;
        }
    }

    /** The state of a block: its block and property values. */
    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
            super(block, values);
        }

        /** Only air gives way to a placed block. */
        public boolean method_26166(class_1750 ctx) {
            return owner == class_2246.field_10124;
        }

        public boolean method_27852(class_2248 block) {
            return owner == block;
        }

        public class_2248 method_26204() {
            return owner;
        }
    }
}
