/*
 * Supplies a drag shadow drawn by a stored callback. onProvideShadowMetrics turns the stored
 * packed size into the shadow's bounds and centres the touch point. onDrawShadow temporarily
 * points a drawing scope at the system canvas and runs the callback on it. Both methods read the
 * same packed size, so the drawn area matches the reported bounds.
 */
package dragdrop;

import V0.m_2;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import h0.o_2;

public final class ComposeDragShadowBuilder extends View.DragShadowBuilder {
    public final V0.d_2 density;
    // Width and height as float bits in the high and low 32 bits
    public final long packedSize;
    public final f2.c_2 content;

    public ComposeDragShadowBuilder(V0.d_2 density, long packedSize, f2.c_2 content) {
        this.density = density;
        this.packedSize = packedSize;
        this.content = content;
    }

    @Override // android.view.View.DragShadowBuilder
    public final void onDrawShadow(Canvas canvas) {
        j0.b_2 drawScope = new j0.b_2();
        m_2 layoutDirection = m_2.Ltr;
        Canvas sharedCanvas = h0.c_2.a;
        h0.b_2 shadowCanvas = new h0.b_2();
        shadowCanvas.a = canvas;
        // Swap in the shadow's draw parameters, draw, then restore the previous ones
        j0.a_2 drawParams = drawScope.d;
        V0.c_2 previousDensity = drawParams.a;
        m_2 previousLayoutDirection = drawParams.b;
        o_2 previousCanvas = drawParams.c;
        long previousSize = drawParams.d;
        drawParams.a = this.density;
        drawParams.b = layoutDirection;
        drawParams.c = shadowCanvas;
        drawParams.d = this.packedSize;
        shadowCanvas.k();
        this.content.invoke(drawScope);
        shadowCanvas.i();
        drawParams.a = previousDensity;
        drawParams.b = previousLayoutDirection;
        drawParams.c = previousCanvas;
        drawParams.d = previousSize;
    }

    @Override // android.view.View.DragShadowBuilder
    public final void onProvideShadowMetrics(Point point, Point touchPoint) {
        long size = this.packedSize;
        V0.d_2 density = this.density;
        // size >> 32 takes the upper half and the 4294967295L mask takes the lower half. Each half
        // is divided by density.b() and then passed to density.L. For example, with width bits of
        // 300f and b() returning 2, L receives 150f.
        point.set(density.L(Float.intBitsToFloat((int) (size >> 32)) / density.b()), density.L(Float.intBitsToFloat((int) (size & 4294967295L)) / density.b()));
        // Integer division puts the touch point at the centre, rounding down: a 151 by 100 shadow
        // gives 75, 50.
        touchPoint.set(point.x / 2, point.y / 2);
    }
}
