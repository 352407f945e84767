/*
 * Geometry helpers for drawing on a coordinate plane. They give slopes from points or angles, and
 * the two points on a line through the origin at a given distance from a point. Quadrant tests
 * then pick one of those points, or a text position beside it, for a given angle. Points set to
 * NaN by clear are unset, and the angle-based pickers round near-zero coordinates in the passed
 * points to 0.
 */
package com.velrolin.fhjr.common;

import android.graphics.PointF;

public class Cal {
    public static double getK(double x, double y) {
        return y / x;
    }
    public static double getK(PointF pointF) {
        return pointF.y / pointF.x;
    }

    // 角度 计算 斜率
    public static double getK(final double angle) {
        double radian = Math.toRadians(angle);
        return Math.tan(radian);
    }

    public static void clear(PointF p) {
        p.x = Float.NaN;
        p.y = Float.NaN;
    }

    public static void clear(PointF[] ps) {
        for (PointF p : ps) {
            clear(p);
        }
    }

    // 利用 勾股定理 计算 两点
    public static PointF[] getPointWithKByDistance(double k, PointF p, double distance, PointF[] points) {
        if (points == null || points.length < 2 || points[0] == null || points[1] == null) {
            points = new PointF[2];
            points[0] = new PointF();
            points[1] = new PointF();
        }
        clear(points);
        double a = 1 + Math.pow(k, 2);
        double b = -2 * (p.x + p.y * k);
        double c = Math.pow(p.x, 2) + Math.pow(p.y, 2) - Math.pow(distance, 2);
        double qDelta = Math.pow(b, 2) - 4 * a * c;
        points[0].x = (float) ((-b + Math.sqrt(qDelta)) / (2 * a));
        points[0].y = (float) (points[0].x * k);
        points[1].x = (float) ((-b - Math.sqrt(qDelta)) / (2 * a));
        points[1].y = (float) (points[1].x * k);
        return points;
    }

    /**
     * Returns 0 strictly inside the bounds, −1 at the lower bound, 1 at the upper, and
     * Integer.MIN_VALUE or MAX_VALUE below or above. Callers testing <= 0 therefore accept the
     * lower bound but not the upper; e.g. 90 is not in 0..90.
     */
    public static Integer range(int x, int x1, int x2) {
        double a = x1, b = x2;
        if (x1 > x2) {
            a = x2;
            b = x1;
        }
        // (x-a)*(x-b)
        return (x - a) * (x - b) < 0 ? 0 : x == a ? -1 : x == b ? 1 : x < a ? Integer.MIN_VALUE : x > b ? Integer.MAX_VALUE : null;
    }

    // 用于 点选时 根据 角度 获取 其中 的某个点
    public static PointF getPointByAngle(PointF[] points, double angle) {
        PointF pValue = null;
        // Angles are reduced to one turn; a negative angle stays negative, range reports it as
        // below 0, and it takes the first branch.
        angle = angle % 360;

        for (PointF p : points) {
            if (Math.abs(p.x) < 0.01f) {
                p.x = 0;
            }

            if (Math.abs(p.y) < 0.01f) {
                p.y = 0;
            }
        }

        if (range((int) angle, 0, 90) <= 0) {
            for (PointF p : points) {
                if (p.x > 0 && p.y >= 0) {
                    pValue = p;
                    break;
                }
            }
        } else if (range((int) angle, 90, 180) <= 0) {
            for (PointF p : points) {
                if (p.x <= 0 && p.y > 0) {
                    pValue = p;
                    break;
                }
            }
        } else if (range((int) angle, 180, 270) <= 0) {
            for (PointF p : points) {
                if (p.x < 0 && p.y <= 0) {
                    pValue = p;
                    break;
                }
            }
        } else if (range((int) angle, 270, 360) <= 0) {
            for (PointF p : points) {
                if (p.x >= 0 && p.y < 0) {
                    pValue = p;
                    break;
                }
            }
        }
        return pValue;
    }

    // 根据 角度 获取 text 的 在 坐标 系中 的位置
    public static PointF getTextPosByAngle(PointF[] points, double angle, PointF textSize, int displace) {
        PointF pValue = null;
        angle = angle % 360;

        for (PointF p : points) {
            if (Math.abs(p.x) < 0.01f) {
                p.x = 0;
            }

            if (Math.abs(p.y) < 0.01f) {
                p.y = 0;
            }
        }

        if (range((int) angle, 0, 90) <= 0) {
            for (PointF p : points) {
                if (p.x > 0 && p.y >= 0) {
                    pValue = p;
                    pValue.set(p.x + displace, p.y + displace);
                    break;
                }
            }
        } else if (range((int) angle, 90, 180) <= 0) {
            for (PointF p : points) {
                if (p.x <= 0 && p.y > 0) {
                    pValue = p;
                    pValue.set(p.x - textSize.x - displace, p.y + displace);
                    break;
                }
            }
        } else if (range((int) angle, 180, 270) <= 0) {
            for (PointF p : points) {
                if (p.x < 0 && p.y <= 0) {
                    pValue = p;
                    pValue.set(p.x - textSize.x - displace, p.y - textSize.y - displace);
                    break;
                }
            }
        } else if (range((int) angle, 270, 360) <= 0) {
            for (PointF p : points) {
                if (p.x >= 0 && p.y < 0) {
                    pValue = p;
                    pValue.set(p.x + displace, p.y - textSize.y - displace);
                    break;
                }
            }
        }
        return pValue;
    }

    /**
     * A damped cosine, scale·e^(step·omega0)·cos(step·omega1), which decays when omega0 is
     * negative; step 0 gives scale.
     */
    public static double bounceValue(long step, float scale, double omega0, double omega1) {
        return scale * Math.exp(step * omega0) * Math.cos(step * omega1);
    }

}
