/*
 * Point-in-polygon and distance helpers for Geography values. isPtInPoly maps the point and each
 * vertex to Point2D.Double with x as longitude and y as latitude, then point2DIsPtInPoly counts
 * how many polygon edges a vertical ray from the point toward larger y crosses. An odd count means
 * inside, and a point on a vertex or edge counts as inside. apart and pointInCircle measure
 * distance through DistanceUtils.getDistance.
 */
package com.selderen.module.common.utils

import com.selderen.module.common.bottom.entity.po.Geography
import com.selderen.utils.DistanceUtils
import java.awt.geom.Point2D

/**
 * Demo entry point that tests one point against a fixed 23-vertex polygon and prints the boolean
 * result.
 */
fun main(args: Array<String>) {
    val ge = Geography(116.57,40.01).isPtInPoly(listOf(
            Geography(116.17,39.93),
            Geography(116.16,39.92),
            Geography(116.19,39.88),
            Geography(116.15,39.71),
            Geography(116.18,39.71),
            Geography(116.23,39.78),
            Geography(116.42,39.81),
            Geography(116.44,39.80),
            Geography(116.46,39.79),
            Geography(116.59,39.81),
            Geography(116.54,39.81),
            Geography(116.57,39.84),
            Geography(116.71,39.92),
            Geography(116.66,39.93),
            Geography(116.60,39.94),
            Geography(116.54,39.94),
            Geography(116.51,39.98),
            Geography(116.50,40.01),
            Geography(116.55,40.03),
            Geography(116.69,40.13),
            Geography(116.54,40.08),
            Geography(116.50,40.06),
            Geography(116.47,40.05)
    ))
    println(ge)

}

fun Geography.isPtInPoly(polygon: List<Geography>): Boolean {
    return Point2D.Double(this.longitude, this.latitude).isPtInPoly(polygon.toPoint2D())
}

/**
 * Vertex order is kept, because consecutive entries form the polygon's edges.
 */
fun List<Geography>.toPoint2D() = this.fold(listOf<Point2D.Double>()) { acc, geography ->
    acc + Point2D.Double(geography.longitude, geography.latitude)
}

fun Point2D.Double.isPtInPoly(pts: List<Point2D.Double>) = point2DIsPtInPoly(this, pts)

/**
 * 判断坐标点是否在多边形内
 *
 * @param point
 * @param pts   点集
 * @return [ture 在多边形内部,false不在多边形内部]
 */
fun point2DIsPtInPoly(
        point: Point2D.Double,
        pts: List<Point2D.Double>): Boolean {
    val N = pts.size
    var boundOrVertex = true //如果点位于多边形的顶点或边上，也算做点在多边形内，直接返回true
    var intersectCount = 0//cross points count of x
    val precision = 2e-10 //浮点类型计算时候与0比较时候的容差
    var p1: Point2D.Double //neighbour bound vertices
    var p2: Point2D.Double
    // The list needs at least one vertex, since pts[0] throws on an empty list.
    p1 = pts[0]//left vertex
    // Each pass handles edge (pts[i-1], pts[i % N]), so the final pass with i = N closes the ring
    // back to pts[0].
    for (i in 1..N) {
        if (point == p1) {
            return boundOrVertex//如果点位于多边形的顶点或边上，也算做点在多边形内，直接返回true
        }
        p2 = pts[i % N]//right vertex
        // An edge whose x range excludes the point cannot meet the vertical ray.
        if (point.x < Math.min(p1.x, p2.x) || point.x > Math.max(p1.x, p2.x)) {//X坐标不在x1,x2范围内
            //射线平行于多边形的一条边以及点在多边形一条边的延长线的情况不算相交
            p1 = p2
            continue//next ray left point
        }

        if (point.x > Math.min(p1.x, p2.x) && point.x < Math.max(p1.x, p2.x)) {//X坐标在x1,x2之间（不等于x1或x2）
            if (point.y <= Math.max(p1.y, p2.y)) {//Y坐标小于等于y1,y2最大值
                if (p1.x == p2.x && point.y >= Math.min(p1.y, p2.y)) {//如果x1=x2
                    return boundOrVertex//如果点位于多边形的顶点或边上，也算做点在多边形内，直接返回true
                }

                if (p1.y == p2.y) {//水平线(y1=y2)的情况
                    if (p1.y == point.y) {//点位于直线上，即点位于多边形的顶点或边上，也算做点在多边形内，直接返回true
                        return boundOrVertex
                    } else {//射线穿过算是相交
                        ++intersectCount
                    }
                } else {//非水平线非垂直线的情况
                    // Example: p1=(0,0), p2=(4,2), point=(1,0.3) gives xinters = 1*2/4 + 0 = 0.5;
                    // 0.3 < 0.5, so the edge lies above the point and counts as one crossing.
                    val xinters = (point.x - p1.x) * (p2.y - p1.y) / (p2.x - p1.x) + p1.y//计算射线与线段交点的Y坐标
                    if (Math.abs(point.y - xinters) < precision) {
                        //点与多边形边上的点之间有可能会有精度误差而导致误判，p与xinters差的绝对值小于precision表示点在边上
                        return boundOrVertex//如果点位于多边形的顶点或边上，也算做点在多边形内，直接返回true
                    }
                    if (point.y < xinters) {//X坐标在x1,x2之间（不等于x1或x2），Y坐标小于交点的Y
                        ++intersectCount
                    }
                }
            }
        } else {//X坐标等于x1或x2的情况
            // The ray passes exactly through vertex p2 when it is at or above the point. Each
            // vertex is checked only here as a right vertex, so it is counted once. p3 is the
            // vertex after p2.
            if (point.x == p2.x && point.y <= p2.y) {
                val p3 = pts[(i + 1) % N]//next neighbour vertex of the right vertex
                // If p1 and p3 lie on opposite sides of the point's x, the boundary crosses the
                // ray (one crossing). If they lie on the same side, it only touches the ray, and
                // two crossings leave the parity unchanged.
                if (point.x >= Math.min(p1.x, p3.x) && point.x <= Math.max(p1.x, p3.x)) {
                    ++intersectCount
                } else {
                    intersectCount += 2
                }
            }
        }
        p1 = p2 //next ray left point
    }

    // Even-odd rule: for example, a ray that enters and then leaves crosses twice, so the point is
    // outside.
    return if (intersectCount % 2 == 0) {//偶数在多边形外
        false
    } else { //奇数在多边形内
        true
    }

}

/**
 * Latitude is passed before longitude. pointInCircle compares r in whatever unit getDistance
 * returns and includes points exactly at distance r.
 */
fun Geography.apart(ge: Geography) = DistanceUtils.getDistance(this.latitude, this.longitude, ge.latitude, ge.longitude)

fun Geography.pointInCircle(ge: Geography, r: Double): Boolean = this.apart(ge) <= r
