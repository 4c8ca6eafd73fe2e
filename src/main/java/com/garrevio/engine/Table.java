/*
 * Builds the table's fixed geometry once at class load, in metres about the table centre: six
 * pocket capture circles and the cushion segments that balls rebound from. The static block fills
 * POCKETS first and then gathers every cushion segment into a list that it turns into the CUSHIONS
 * array.
 */
package com.garrevio.engine;

import java.util.ArrayList;
import java.util.List;

/** 台球桌几何（坐标原点 = 台中心，x 向置球点方向为正）。 */
public final class Table {
    public static final double L = 2.54, W = 1.27;
    public static final double HL = L / 2, HW = W / 2;
    public static final double R = 0.028575;
    public static final double CORNER_CUT = 0.082;     // 角袋切角
    public static final double SIDE_HALF = 0.064;      // 中袋 x 半宽
    /**
     * At x = -0.635, halfway between the centre and the short cushion at x = -1.27.
     */
    public static final double HEAD_STRING_X = -HW;    // 开球线（开球区边界）
    public static final double FOOT_SPOT_X = HW;

    // 袋口判定区: {cx, cy, radius}
    public static final double[][] POCKETS = new double[6][];
    // 库边线段: {x1, y1, x2, y2} 允许球反弹的库边
    public static final double[][] CUSHIONS;
    static {
        // 每侧依次为左角袋、中袋、右角袋
        int i = 0;
        for (int sy = -1; sy <= 1; sy += 2) {
            // The loop runs the sy = -1 side first, so indices 0 to 2 lie at y < 0 and indices 3
            // to 5 lie at y > 0.
            POCKETS[i++] = new double[]{-1.282, sy * 0.647, 0.056};
            // The side pocket centre sits 0.030 beyond the long cushion, at y = ±0.665.
            POCKETS[i++] = new double[]{0.0, sy * (HW + 0.030), 0.050};
            POCKETS[i++] = new double[]{1.282, sy * 0.647, 0.056};
        }
        double c = CORNER_CUT, s = SIDE_HALF;
        List<double[]> segs = new ArrayList<>();
        for (int sy = -1; sy <= 1; sy += 2) {
            // Each long cushion stops at the corner cut and at |x| = 0.064, which leaves the
            // pocket openings free of cushion.
            segs.add(new double[]{-HL + c, sy * HW, -s, sy * HW});          // 长边库
            segs.add(new double[]{s, sy * HW, HL - c, sy * HW});
            // 中袋喇叭口斜边（口宽 ~0.09m）
            segs.add(new double[]{-s, sy * HW, -0.045, sy * (HW + 0.06)});
            segs.add(new double[]{s, sy * HW, 0.045, sy * (HW + 0.06)});
        }
        for (int sx = -1; sx <= 1; sx += 2) {
            // Covers |y| ≤ HW − c = 0.553.
            segs.add(new double[]{sx * HL, -HW + c, sx * HL, HW - c});      // 短边库
        }
        for (int sx = -1; sx <= 1; sx += 2) {
            // 角袋两侧斜边（从切角线点指向各自袋口中心）
            for (int sy = -1; sy <= 1; sy += 2) {
                double px = sx * 1.282, py = sy * 0.647;
                double[][] starts = {{sx * (HL - c), sy * HW}, {sx * HL, sy * (HW - c)}};
                for (double[] a : starts) {
                    double dx = px - a[0], dy = py - a[1], l = Math.hypot(dx, dy);
                    // Each jaw is 0.05 m long and points from a cushion end toward its corner
                    // pocket's centre, along the unit vector (dx/l, dy/l).
                    segs.add(new double[]{a[0], a[1], a[0] + dx / l * 0.05, a[1] + dy / l * 0.05});
                }
            }
        }
        // Holds 18 segments: 8 long-side segments, 2 short cushions and 8 corner jaws.
        CUSHIONS = segs.toArray(new double[0][]);
    }
    private Table() {}

    /**
     * The test is inclusive, so a ball exactly on the head string counts as inside.
     */
    public static boolean inKitchen(double x) { return x <= HEAD_STRING_X; }
}
