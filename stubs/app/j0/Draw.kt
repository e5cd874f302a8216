// Stand-in: the draw scope and its parameters under the shrunk names that ComposeDragShadowBuilder
// swaps while it draws.
package j0

class a_2 {
    @JvmField var a: V0.c_2? = null
    @JvmField var b: V0.m_2 = V0.m_2.Ltr
    @JvmField var c: h0.o_2 = h0.b_2()
    @JvmField var d: Long = 0L
}

class b_2 {
    @JvmField val d = a_2()
}
