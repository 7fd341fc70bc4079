// Stand-in for Banner 1.4.x's com.youth.banner.Transformer, written from its caller
// (HomeActivity passes Transformer.Default); this banner switches images without animation.
package com.youth.banner;

public final class Transformer {
    public static final int Default = 0;
}
